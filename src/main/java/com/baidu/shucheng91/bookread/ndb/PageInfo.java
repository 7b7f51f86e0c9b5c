package com.baidu.shucheng91.bookread.ndb;

/** A comic page as shown in an ImageView (tag -1000): its index, size and zoom. */
class PageInfo {
    int page;
    int width;
    int height;
    float scale;
    int zoomState;
    boolean leftEdge;
    boolean rightEdge;
}

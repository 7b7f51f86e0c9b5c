package com.baidu.shucheng91.bookread.ndb.effect.geometry;

/** A point in page-view coordinates. */
public class TouchPoint {
    public final float x;
    public final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

package com.baidu.shucheng91.zone.style.view;

/** How a bind changes a list form: build it anew, add the next page's rows, or take rows away. */
public enum CommentMode {
    NONE, APPEND, REMOVE
}

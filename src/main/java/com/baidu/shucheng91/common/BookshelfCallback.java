package com.baidu.shucheng91.common;

/**
 * The content a UIDragView holds, asked whether a drag may start.
 */
public interface BookshelfCallback {

    boolean isDragAllowed();
}

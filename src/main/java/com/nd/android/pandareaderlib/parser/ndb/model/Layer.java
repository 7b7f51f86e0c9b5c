package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.Rect;

/** A part of an NDB page: its content and the place it takes on the page. */
public abstract class Layer {
    private Object data;
    private final Rect bounds;
    private int index = -1;

    protected Layer(Object data, Rect bounds) {
        this.data = data;
        this.bounds = bounds;
    }

    /** The content, null once released. */
    public Object getData() {
        return data;
    }

    public Rect getBounds() {
        return bounds;
    }

    /** The layer's place among the layers of its page. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void release() {
        data = null;
    }
}

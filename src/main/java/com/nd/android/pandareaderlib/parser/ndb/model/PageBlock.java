package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.drawable.Drawable;

/** One decoded page of an NDB book. */
public class PageBlock {
    private final Drawable drawable;

    public PageBlock(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}

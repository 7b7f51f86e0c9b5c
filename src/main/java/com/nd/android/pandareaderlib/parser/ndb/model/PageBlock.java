package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.drawable.Drawable;

import java.util.Collections;

/** One decoded page of an NDB book. */
public class PageBlock extends PageLayer {

    public PageBlock(Drawable drawable) {
        super(drawable, Collections.<Layer>emptyList(), Collections.<LayerRef>emptyList(), (short) 0);
    }
}

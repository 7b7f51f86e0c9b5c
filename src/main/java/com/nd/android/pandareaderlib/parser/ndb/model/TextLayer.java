package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.Rect;

/** A text layer: an article shown over the page. */
public class TextLayer extends Layer {

    public TextLayer(String text, Rect bounds) {
        super(text, bounds);
    }

    public String getText() {
        return (String) getData();
    }
}

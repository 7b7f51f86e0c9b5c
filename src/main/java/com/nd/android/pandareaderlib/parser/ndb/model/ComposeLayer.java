package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.Rect;

import java.util.List;

/** A layer made of other layers laid out in it, with hot spots that open more layers. */
public class ComposeLayer extends Layer {
    private final List<LayerRef> refs;

    public ComposeLayer(List<Layer> children, List<LayerRef> refs, Rect bounds) {
        super(children, bounds);
        this.refs = refs;
    }

    @SuppressWarnings("unchecked")
    public List<Layer> getChildren() {
        return (List<Layer>) getData();
    }

    public List<LayerRef> getRefs() {
        return refs;
    }
}

package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.Rect;

/** A hot spot on a page: type 1 opens a layer, the others link to a page. */
public class LayerRef {
    public int type;
    public int pageIndex;
    /** The layer in that page, -1 for the page itself. */
    public int layerIndex;
    /** The hot spot in page coordinates. */
    public Rect area;

    public LayerRef(int type, int pageIndex, int layerIndex, Rect area) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.layerIndex = layerIndex;
        this.area = area;
    }
}

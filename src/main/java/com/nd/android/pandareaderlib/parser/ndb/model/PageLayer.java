package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/** A page: its picture, its layers and the hot spots that open them. */
public class PageLayer extends ComposeLayer {
    private final short flags;
    private Drawable picture;

    public PageLayer(Drawable picture, List<Layer> layers, List<LayerRef> refs, short flags) {
        super(layers, refs, picture == null ? new Rect() : new Rect(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight()));
        this.picture = picture;
        this.flags = flags;
    }

    public Drawable getDrawable() {
        return picture;
    }

    /** Whether bit {@code flag} of the page's flags is set. */
    public boolean hasFlag(short flag) {
        return (flags >> flag & 1) != 0;
    }

    @Override
    public void release() {
        picture = null;
        super.release();
    }
}

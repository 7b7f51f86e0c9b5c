/*
 * Shows a page layer: the page's drawable is painted under its composed child layers, and both are
 * fitted into the same frame. Taps go on to the hot spots unless the jump view is visible.
 */
package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandareaderlib.parser.ndb.model.PageLayer;

import java.io.IOException;

/** Whole mode: the page's picture with all its layers laid out over it. */
public class WholeModeView extends ComposeLayerView2 {
    private View jumpView;

    public WholeModeView(Context context) {
        super(context);
    }

    public void setBaseLayer(PageLayer page, boolean hasNextPage) throws IOException {
        // A whole page has no next layer, so only hasNextPage can put up the marker.
        setBaseLayer(page, false, hasNextPage);
    }

    /** While the jump panel is over the page, taps are left to it. */
    public void setJumpView(View jumpView) {
        this.jumpView = jumpView;
    }

    public void resetFocus() {
        // Only zoom is reset; the redraw after invalidate uses the new zoom.
        zoom = 1f;
        invalidate();
    }

    @Override
    protected void drawBackground(Canvas canvas, RectF frame) {
        Drawable picture = ((PageLayer) layer).getDrawable();
        if (picture != null) {
            // Stretched to the frame, so the picture lines up with the children mapped into it.
            picture.setBounds((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom);
            picture.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed while the jump view is visible.
        if (jumpView != null && jumpView.getVisibility() == VISIBLE) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}

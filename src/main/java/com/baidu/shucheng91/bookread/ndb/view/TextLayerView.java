/*
 * Shows a text layer in a scrolling TextView over a white background. Zoom changes the text size
 * instead of scaling the drawing, so each zoom override reads the base's clamped zoom back after
 * calling super.
 */
package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.pandareaderlib.parser.ndb.model.Layer;
import com.nd.android.pandareaderlib.parser.ndb.model.TextLayer;

import java.io.IOException;

/** An article layer: its text, scrolled; zooming sizes the text. */
public class TextLayerView extends BaseLayerView {
    private static final float TEXT_SIZE = 18f;
    private final ScrollView scrollView;
    private final TextView textView;

    public TextLayerView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // The ScrollView fills this view and holds the TextView, so long text scrolls vertically.
        scrollView = new ScrollView(context);
        textView = new TextView(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        scrollView.addView(textView);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBaseLayer(Layer layer, boolean hasNextLayer, boolean hasNextPage) throws IOException {
        // Called first: it resets zoom to 1, which the text size set below matches.
        super.setBaseLayer(layer, hasNextLayer, hasNextPage);
        textView.setText(((TextLayer) layer).getText());
        // Size back to 18 sp, in step with the reset zoom.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        resetFocus();
    }

    @Override
    public void zoomIn() {
        super.zoomIn();
        // zoom is clamped to 1..4 by super, so two zoom-ins give 18 × 1.5625 = 28.125 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE * zoom);
    }

    @Override
    public void zoomOut() {
        super.zoomOut();
        // Zooming out stops at zoom 1, so the text never falls below 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE * zoom);
    }

    /** Back to the top of the article. */
    public void resetFocus() {
        // Also called from setBaseLayer, so a newly set article starts at the top.
        scrollView.scrollTo(0, 0);
    }
}

/*
 * Draws a composite layer by fitting the layer's bounds into the view and mapping each child's
 * bounds into that frame. Image children are drawn from bitmaps decoded up front in setBaseLayer.
 * Text children are laid out with StaticLayout and clipped to their place. Taps are tested against
 * the layer's refs through the same frame, so hit areas stay aligned with the drawing as zoom
 * changes. Subclasses can paint under the children through drawBackground.
 */
package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;
import com.nd.android.pandareaderlib.parser.ndb.model.ComposeLayer;
import com.nd.android.pandareaderlib.parser.ndb.model.ImageLayer;
import com.nd.android.pandareaderlib.parser.ndb.model.Layer;
import com.nd.android.pandareaderlib.parser.ndb.model.LayerRef;
import com.nd.android.pandareaderlib.parser.ndb.model.TextLayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** A layer made of layers: each child drawn in its place; a tap on a hot spot goes to the second callback. */
public class ComposeLayerView2 extends BaseLayerView {
    /**
     * Receives the ref of a tapped hot spot; while it is null, onTouchEvent passes on every touch.
     */
    private LayerCallback<LayerRef> callback2;
    /**
     * Bitmaps of the current layer's image children, keyed by child and rebuilt in setBaseLayer so
     * that onDraw never decodes.
     */
    private final Map<Layer, Bitmap> pictures = new HashMap<Layer, Bitmap>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public ComposeLayerView2(Context context) {
        super(context);
        // Composite views answer taps from the start, while the base class leaves interactive
        // false.
        interactive = true;
        textPaint.setColor(Color.BLACK);
    }

    public void setCallback2(LayerCallback<LayerRef> callback2) {
        this.callback2 = callback2;
    }

    @Override
    public void setBaseLayer(Layer layer, boolean hasNextLayer, boolean hasNextPage) throws IOException {
        // Cleared first so pictures of the previous layer don't linger; if a child fails to
        // decode, the throw leaves the map partly filled and the base still holding the old layer.
        pictures.clear();
        for (Layer child : ((ComposeLayer) layer).getChildren()) {
            if (child instanceof ImageLayer) {
                Bitmap picture = ((ImageLayer) child).getBitmap();
                if (picture == null) {
                    throw new IOException("layer picture can't be read");
                }
                pictures.put(child, picture);
            }
        }
        // Called last, so layer, zoom and marker change only after every picture was read.
        super.setBaseLayer(layer, hasNextLayer, hasNextPage);
    }

    /** The frame the layer's content is fitted into. */
    protected RectF frame() {
        Rect bounds = layer.getBounds();
        return fit(bounds.width(), bounds.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer == null || layer.getData() == null) {
            return;
        }
        RectF frame = frame();
        drawBackground(canvas, frame);
        // Text size follows zoom: 14 times scaledDensity times zoom, e.g. 14 × 2 × 1.25 = 35 px at
        // density 2 and zoom 1.25.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity * zoom);
        for (Layer child : ((ComposeLayer) layer).getChildren()) {
            // Child bounds are in the parent's coordinates; map scales them into the fitted frame.
            RectF place = map(child.getBounds(), layer.getBounds(), frame);
            Bitmap picture = pictures.get(child);
            if (picture != null) {
                canvas.drawBitmap(picture, null, place, paint);
            } else if (child instanceof TextLayer && ((TextLayer) child).getText() != null) {
                // Width is clamped to at least 1 so a child narrower than a pixel still gets a
                // positive layout width.
                StaticLayout text = new StaticLayout(((TextLayer) child).getText(), textPaint,
                        Math.max(1, (int) place.width()), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                canvas.save();
                // Clipping keeps text that wraps past the child's height inside its place.
                canvas.clipRect(place);
                canvas.translate(place.left, place.top);
                text.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** What lies under the children; nothing here. */
    protected void drawBackground(Canvas canvas, RectF frame) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || layer == null || layer.getData() == null || callback2 == null) {
            return false;
        }
        RectF frame = frame();
        for (LayerRef ref : ((ComposeLayer) layer).getRefs()) {
            // The first ref whose mapped area holds the point wins; overlapping refs later in the
            // list are never reached.
            if (map(ref.area, layer.getBounds(), frame).contains(event.getX(), event.getY())) {
                // Every event on a hot spot is consumed so the rest of the gesture reaches this
                // view, but the callback fires only on ACTION_UP.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    callback2.onCallback(ref);
                }
                return true;
            }
        }
        return false;
    }
}

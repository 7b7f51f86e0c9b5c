package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;
import com.nd.android.pandareaderlib.parser.ndb.model.Layer;

import java.io.IOException;

/**
 * A view showing one layer of a magazine page, fitted into the view and zoomable; a marker at the right
 * edge tells that more follows.
 */
public abstract class BaseLayerView extends FrameLayout {
    protected LayerCallback<Integer> callback;
    protected Layer layer;
    protected float zoom = 1f;
    protected boolean interactive;
    private boolean more;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseLayerView(Context context) {
        this(context, null);
    }

    public BaseLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markerPaint.setColor(0x99666666);
    }

    public void setCallback(LayerCallback<Integer> callback) {
        this.callback = callback;
    }

    /** Shows the layer; {@code hasNextLayer}/{@code hasNextPage} put up the marker. */
    public void setBaseLayer(Layer layer, boolean hasNextLayer, boolean hasNextPage) throws IOException {
        this.layer = layer;
        zoom = 1f;
        more = hasNextLayer || hasNextPage;
        invalidate();
    }

    public View getView() {
        return this;
    }

    /** Only an interactive view answers taps on its hot spots. */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void zoomIn() {
        zoom = Math.min(zoom * 1.25f, 4f);
        invalidate();
    }

    public void zoomOut() {
        zoom = Math.max(zoom / 1.25f, 1f);
        invalidate();
    }

    /** Where content of the size given lands: fitted into the view, centred, zoomed. */
    protected RectF fit(int contentWidth, int contentHeight) {
        float scale = Math.min(getWidth() / (float) Math.max(contentWidth, 1),
                getHeight() / (float) Math.max(contentHeight, 1)) * zoom;
        float w = contentWidth * scale, h = contentHeight * scale;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /** A rectangle of content coordinates mapped into {@code into}. */
    protected static RectF map(Rect part, Rect content, RectF into) {
        float sx = into.width() / Math.max(content.width(), 1), sy = into.height() / Math.max(content.height(), 1);
        return new RectF(into.left + (part.left - content.left) * sx, into.top + (part.top - content.top) * sy,
                into.left + (part.right - content.left) * sx, into.top + (part.bottom - content.top) * sy);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (more) {
            float size = getResources().getDisplayMetrics().density * 10;
            Path arrow = new Path();
            arrow.moveTo(getWidth() - size, getHeight() / 2f - size);
            arrow.lineTo(getWidth(), getHeight() / 2f);
            arrow.lineTo(getWidth() - size, getHeight() / 2f + size);
            arrow.close();
            canvas.drawPath(arrow, markerPaint);
        }
    }
}

package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.shucheng91.bookread.ndb.effect.geometry.TouchPoint;
import com.nd.android.pandareaderlib.parser.ndb.model.LayerRef;
import com.nd.android.pandareaderlib.parser.ndb.model.PageLayer;

import java.util.List;

/**
 * A page's picture with its hot spots. Whole-page mode fits the page in; otherwise it fills the width
 * from the top. Double-page mode (with whole page) lets the height fill the view. A tap on a hot spot goes
 * to the callback with its index.
 */
public class ThumbImageView extends BaseLayerView {
    private boolean wholePage = true, doublePage;
    private int layerIndex = -1;
    private final Paint highlight = new Paint();

    public ThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlight.setColor(0x330066ff);
    }

    public void setOptions(boolean wholePage, boolean doublePage) {
        this.wholePage = wholePage;
        this.doublePage = doublePage;
    }

    public void updateOptions(boolean wholePage, boolean doublePage) {
        setOptions(wholePage, doublePage);
        invalidate();
    }

    public void setBaseLayer(PageLayer page) {
        layer = page;
        layerIndex = -1;
        zoom = 1f;
        invalidate();
    }

    /** Takes the page the other thumb shows. */
    public void setNext(ThumbImageView other) {
        setBaseLayer((PageLayer) other.layer);
    }

    public void clearContent() {
        setBaseLayer(null);
    }

    /** Marks the hot spot of the layer last opened. */
    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
        invalidate();
    }

    private PageLayer page() {
        return (PageLayer) layer;
    }

    private RectF frame() {
        Rect bounds = page().getBounds();
        if (wholePage && !doublePage) {
            return fit(bounds.width(), bounds.height());
        }
        float scale = (wholePage ? getHeight() / (float) Math.max(bounds.height(), 1)
                : getWidth() / (float) Math.max(bounds.width(), 1)) * zoom;
        float w = bounds.width() * scale, left = (getWidth() - w) / 2;
        return new RectF(left, 0, left + w, bounds.height() * scale);
    }

    /** 1 + the index of the hot spot under the point, 0 when none is. */
    public int hitTest(TouchPoint point) {
        if (page() == null) {
            return 0;
        }
        List<LayerRef> refs = page().getRefs();
        RectF frame = frame();
        for (int i = 0; i < refs.size(); i++) {
            if (map(refs.get(i).area, page().getBounds(), frame).contains(point.x, point.y)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page() == null || page().getDrawable() == null) {
            return;
        }
        RectF frame = frame();
        Drawable picture = page().getDrawable();
        picture.setBounds((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom);
        picture.draw(canvas);
        List<LayerRef> refs = page().getRefs();
        if (layerIndex >= 0 && layerIndex < refs.size()) {
            canvas.drawRect(map(refs.get(layerIndex).area, page().getBounds(), frame), highlight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int hit = hitTest(new TouchPoint(event.getX(), event.getY()));
        if (hit == 0 || callback == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            callback.onCallback(hit - 1);
        }
        return true;
    }
}

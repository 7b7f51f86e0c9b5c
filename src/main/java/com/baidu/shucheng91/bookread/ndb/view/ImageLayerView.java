/*
 * Shows an image layer's bitmap, scaled to fit and centred by the base class's fit, which also
 * applies the current zoom.
 */
package com.baidu.shucheng91.bookread.ndb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nd.android.pandareaderlib.parser.ndb.model.ImageLayer;
import com.nd.android.pandareaderlib.parser.ndb.model.Layer;

import java.io.IOException;

/** A picture layer, fitted into the view. */
public class ImageLayerView extends BaseLayerView {
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageLayerView(Context context) {
        super(context);
    }

    @Override
    public void setBaseLayer(Layer layer, boolean hasNextLayer, boolean hasNextPage) throws IOException {
        // Read before the base is told, so a failure throws without replacing the shown bitmap or
        // layer.
        Bitmap picture = ((ImageLayer) layer).getBitmap();
        if (picture == null) {
            throw new IOException("layer picture can't be read");
        }
        bitmap = picture;
        super.setBaseLayer(layer, hasNextLayer, hasNextPage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null until a layer has been set successfully.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, fit(bitmap.getWidth(), bitmap.getHeight()), paint);
        }
    }
}

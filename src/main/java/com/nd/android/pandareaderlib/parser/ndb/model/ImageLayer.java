package com.nd.android.pandareaderlib.parser.ndb.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/** A picture layer; its data are the encoded image bytes. */
public class ImageLayer extends Layer {

    public ImageLayer(byte[] image, Rect bounds) {
        super(image, bounds);
    }

    /** The decoded picture, null when released or not an image. */
    public Bitmap getBitmap() {
        byte[] image = (byte[]) getData();
        return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}

/*
 * Opens the system content chooser for images. On the activity result it decodes the chosen
 * picture in two passes: sampleSize reads only the bounds to pick a power-of-two sample, and
 * handleResult decodes with that sample and scales the result so its longer side is at most 200
 * px. The bitmap goes to the listener, or null when reading fails.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Lets the user pick a picture from the gallery for the avatar, scaled to at most 200 px, without sending it. */
public class AvatarPicker {
    static final int REQUEST_PICK = 12;
    private static final int MAX_SIZE = 200;
    private final Activity activity;
    private final AvatarPickListener listener;

    public AvatarPicker(Activity activity, AvatarPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    /** Takes the result of the gallery it opened; other requests are left alone. */
    public void handleResult(int requestCode, Intent data) {
        // Other request codes, or a cancelled pick with no data or no URI, return without calling
        // the listener.
        if (requestCode != REQUEST_PICK || data == null || data.getData() == null) {
            return;
        }
        Bitmap avatar = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(data);
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in, null, opts);
            if (picture != null) {
                // Example: a 400 x 300 decode gives scale 0.5 and a 200 x 150 result; a 150 x 100
                // picture keeps scale 1, so small pictures are never enlarged.
                float scale = Math.min(1f, (float) MAX_SIZE / Math.max(picture.getWidth(), picture.getHeight()));
                avatar = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                        Math.max(1, Math.round(picture.getHeight() * scale)), true);
            }
        } catch (Exception e) {
            avatar = null;
        }
        listener.onAvatarPicked(avatar);
    }

    private int sampleSize(Intent data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (Exception e) {
            return 1;
        }
        int sample = 1;
        // Doubles the sample while half the size still reaches 200. Example: 1000 px wide: 500 and
        // 250 continue, 125 stops at sample 4, so it decodes at 250 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }
}

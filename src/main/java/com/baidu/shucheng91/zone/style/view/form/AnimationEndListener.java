/*
 * Loads a badge image for a detail form's title on a background thread and appends it to the title
 * text. doInBackground reads and decodes the bytes at url. onPostExecute then sizes the image to
 * the text height and sets it as an ImageSpan on a trailing space.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.baidu.shucheng91.common.data.DataPullover;

/** Fetches the title's badge image and shows it after the title text. */
class AnimationEndListener extends AsyncTask<Void, Void, Drawable> {
    final StyleDetailWebFormView view;
    final String url;
    final String title;
    final TextView titleView;

    AnimationEndListener(StyleDetailWebFormView view, String url, String title, TextView titleView) {
        this.view = view;
        this.url = url;
        this.title = title;
        this.titleView = titleView;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        // This runs off the main thread, so the read can block without freezing the UI.
        byte[] data = DataPullover.read(url, null);
        // Missing bytes or bytes that do not decode give null, and the title is left as it was.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int height = (int) titleView.getTextSize();
        // The width keeps the image's aspect ratio at the text height: a 40x20 image with 30 px
        // text becomes 60x30. A zero or negative intrinsic height gives a square instead.
        int width = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        // The added space is a placeholder, and the span covers exactly that one character, which
        // the image replaces.
        SpannableString text = new SpannableString(title + " ");
        text.setSpan(new ImageSpan(drawable), title.length(), title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
    }
}

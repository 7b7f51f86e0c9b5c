/*
 * Adapter that serves a PDF's pages to the reader view: the count comes from the parser and each
 * view is a freshly rendered page bitmap.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.pdf.PdfParser;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.ReaderEnv;

/**
 * The pages of a PDF as views: each page drawn at the screen's width.
 */
class PdfAdapter extends BaseAdapter {

    final PdfViewActivity activity;

    private final PdfParser parser;

    PdfAdapter(PdfViewActivity activity, PdfParser parser) {
        this.activity = activity;
        this.parser = parser;
    }

    public int getCount() {
        // A negative page count from the parser is reported as zero pages.
        return Math.max(0, parser.countPages());
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Before the parent is laid out its width is 0, so the screen width is used instead; the
        // max with 1 keeps the width passed to the renderer positive.
        int width = parent.getWidth() > 0 ? parent.getWidth() : ReaderEnv.getInstance().getScreenWidth();
        try {
            Bitmap page = parser.renderPage(position, Math.max(1, width));
            ImageView view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(page);
            return view;
        } catch (Throwable e) {
            Logger.error(e);
            TextView failed = new TextView(activity);
            failed.setGravity(Gravity.CENTER);
            failed.setTextColor(0xFFFFFFFF);
            failed.setText(R.string.load_image_fail);
            return failed;
        }
    }
}

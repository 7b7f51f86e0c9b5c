/*
 * Fills the jump panel's Gallery with one ImageView per drawable. It reuses a recycled ImageView
 * when one is offered and otherwise creates one. Each item's position serves as its id.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** The page thumbs of the jump panel; a page without a picture shows grey. */
class ThumbAdapter extends BaseAdapter {
    /**
     * These sizes are static and shared by every adapter, so a change shows in any adapter's next
     * getView.
     */
    static int thumbWidth = 90;
    static int thumbHeight = 120;

    private final Context context;
    private final Drawable[] thumbs;

    ThumbAdapter(Context context, Drawable[] thumbs) {
        this.context = context;
        // A null array becomes an empty one, so getCount returns 0 instead of failing.
        this.thumbs = thumbs == null ? new Drawable[0] : thumbs;
    }

    @Override
    public int getCount() {
        return thumbs.length;
    }

    @Override
    public Object getItem(int position) {
        return thumbs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new Gallery.LayoutParams(thumbWidth, thumbHeight));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The drawable is set again on each call, so a reused view never keeps another page's
        // picture.
        view.setImageDrawable(thumbs[position] != null ? thumbs[position] : new ColorDrawable(Color.LTGRAY));
        return view;
    }
}

/*
 * Backs a list or grid with a fixed scheme array. Count, items and ids come straight from the
 * array, and each row is a centred TextView styled from its scheme.
 */
package com.baidu.shucheng91.setting.color;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.shucheng91.util.DensityUtil;

/** Each scheme as a swatch: its name in its text colour on its page colour. */
class ColorSchemeAdapter extends BaseAdapter {
    private final Context context;
    private final ColorSchemeInfo[] schemes;

    ColorSchemeAdapter(Context context, ColorSchemeInfo[] schemes) {
        this.context = context;
        this.schemes = schemes;
    }

    @Override
    public int getCount() {
        return schemes.length;
    }

    @Override
    public Object getItem(int position) {
        return schemes[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a given id refers to the same scheme only while the
        // array keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView. Otherwise, including when it is null, a
        // new TextView is made.
        TextView swatch = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Every swatch is as wide as its parent and 120 dp tall, converted to pixels.
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(120)));
        swatch.setGravity(Gravity.CENTER);
        swatch.setText(schemes[position].getName());
        swatch.setTextColor(schemes[position].getTextColor());
        swatch.setBackgroundColor(schemes[position].getBackgroundColor());
        return swatch;
    }
}

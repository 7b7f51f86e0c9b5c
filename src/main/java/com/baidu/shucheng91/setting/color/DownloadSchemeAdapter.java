/*
 * Feeds the download grid from the activity's schemes list directly, with no copy, so
 * notifyDataSetChanged after a flag change redraws that swatch.
 */
package com.baidu.shucheng91.setting.color;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.setting.ColorSchemeItem;
import com.baidu.shucheng91.util.DensityUtil;

/** Each offered scheme as a swatch: its name in its text colour on its page colour, marked when downloaded. */
class DownloadSchemeAdapter extends BaseAdapter {
    private final ColorSchemeDownloadActivity activity;

    DownloadSchemeAdapter(ColorSchemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.schemes.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.schemes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorSchemeItem item = activity.schemes.get(position);
        // A recycled view is reused only when it is a TextView, the one kind this adapter makes.
        TextView swatch = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Each swatch is 120 dp tall, converted to pixels, and spans the column's width.
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(120)));
        swatch.setGravity(Gravity.CENTER);
        // For example, a downloaded scheme named Ocean shows two lines: Ocean, then the downloaded
        // label.
        swatch.setText(item.downloaded ? item.name + "\n" + activity.getString(R.string.colorscheme_downloaded) : item.name);
        swatch.setTextColor(item.textColor);
        swatch.setBackgroundColor(item.backgroundColor);
        return swatch;
    }
}

/*
 * Shows the given ChannelItem list as checkable rows and lets a tap flip an item's selected flag.
 * The list reference is kept as passed, so flips are visible to anyone else holding the same list.
 */
package com.baidu.shucheng91.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.shucheng91.zone.channel.ChannelItem;

import java.util.List;

/** The channel list: one row per channel, ticked when chosen; a tap turns it on or off. */
final class ChannelListAdapter extends BaseAdapter {
    private final PyhChannelActivity activity;
    private final List<ChannelItem> channels;

    ChannelListAdapter(PyhChannelActivity activity, List<ChannelItem> channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a CheckedTextView; otherwise the platform's
        // multiple-choice row layout is inflated, and its root is a CheckedTextView.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(activity, android.R.layout.simple_list_item_multiple_choice, null);
        final ChannelItem item = getItem(position);
        row.setText(item.getTitle());
        row.setChecked(item.isSelected());
        // A new listener is set on every bind so that it refers to the row's current item. A click
        // flips the flag in the model, redraws the rows from it, and then lets the activity update
        // its edit button.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
                activity.updateEditButton();
            }
        });
        return row;
    }
}

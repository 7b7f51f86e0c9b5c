/*
 * Fills favourite rows from a list the adapter owns from construction, so getCount and
 * getEntryList work before any data arrives. Rows reuse a view holder kept in the row's tag. A
 * reused row that switches to another image address falls back to the default cover, and the base
 * adapter's drawable loader is called only while the list is idle.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdFavoriteData;
import com.baidu.shucheng.R;

import java.util.ArrayList;

/** Rows of the user's favourites: cover, name, author and the time it was added. */
public class FavoriteAdapter extends EntryAdapter<NdFavoriteData.Entry> {
    public FavoriteAdapter(Activity activity) {
        super(activity);
        // Starting with an empty list lets callers add to getEntryList() directly; setEntryList
        // can still replace it, even with null.
        entryList = new ArrayList<NdFavoriteData.Entry>();
    }

    public ArrayList<NdFavoriteData.Entry> getEntryList() {
        // Returns the adapter's own list, not a copy, so changes show once notifyDataSetChanged is
        // called.
        return entryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.meta_favorite_item, null);
            holder = new FavoriteViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        NdFavoriteData.Entry entry = entryAt(holder, position, parent);
        holder.entry = entry;
        holder.name.setText(entry.name);
        holder.author.setText(entry.author);
        holder.time.setText(entry.time);
        // TextUtils.equals treats two nulls as equal, so a row with no address before or after
        // keeps its current image.
        if (!TextUtils.equals(holder.imageUrl, entry.imgUrl)) {
            holder.imageUrl = entry.imgUrl;
            holder.isDrawableShowed = false;
            holder.imageView.setImageResource(R.drawable.book_cover_default);
        }
        // Images are fetched only while the list stands still; the scroll listener fetches the rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mDrawablePullover != null) {
            mDrawablePullover.loadDrawable(null, holder);
        }
        return convertView;
    }

    public static class FavoriteViewHolder extends ViewHolder {
        public TextView name;
        public TextView author;
        public TextView time;
        public NdFavoriteData.Entry entry;
    }
}

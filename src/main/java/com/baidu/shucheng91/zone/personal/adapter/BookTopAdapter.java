/*
 * Fills ranking rows from NdBookTopData entries, reusing row views through a view holder kept in
 * each row's tag. The place shown is the position plus one. The avatar and level icon are reset
 * whenever a reused row gets a different picture address. Image loading goes to the base adapter's
 * drawable loader, and only while the list is not scrolling.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdBookTopData;
import com.baidu.shucheng.R;

/** Rows of the readers' ranking: place, picture, name, points and level icon. */
public class BookTopAdapter extends EntryAdapter<NdBookTopData.Entry> {

    public BookTopAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookTopViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is no view to recycle; the holder keeps its child
            // views so later binds skip findViewById.
            convertView = View.inflate(activity, R.layout.meta_booktop_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            holder = new BookTopViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.point = (TextView) convertView.findViewById(R.id.point);
            holder.pointlevel = (ImageView) convertView.findViewById(R.id.pointlevel);
            holder.imageType = ViewHolder.TYPE_AVATAR;
            convertView.setTag(holder);
        } else {
            holder = (BookTopViewHolder) convertView.getTag();
        }
        NdBookTopData.Entry entry = entryAt(holder, position, parent);
        holder.entry = entry;
        // The place is 1-based: position 0 shows "1".
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(entry.nickName);
        holder.point.setText(entry.point);
        // Only when the row now shows a different picture address is the old image swapped for the
        // default avatar and the level icon cleared; the shown flag goes false so the picture is
        // loaded again. A null address on the holder always counts as different.
        if (holder.imageUrl == null || !holder.imageUrl.equals(entry.headImgUrl)) {
            holder.imageUrl = entry.headImgUrl;
            holder.isDrawableShowed = false;
            holder.imageView.setImageResource(R.drawable.home_avatar);
            holder.pointlevel.setImageDrawable(null);
        }
        // While the list scrolls, nothing is fetched and the placeholders stay.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mDrawablePullover != null) {
            mDrawablePullover.bindHolder(null, holder);
            // The level icon is loaded from readerHeroUrl, using the list and position that
            // entryAt stored on the holder.
            mDrawablePullover.loadLevelIcon(holder.absListView, position, holder.pointlevel, entry.readerHeroUrl);
        }
        return convertView;
    }

    public static class BookTopViewHolder extends ViewHolder {
        public TextView rank;
        public TextView name;
        public TextView point;
        public ImageView pointlevel;
        public NdBookTopData.Entry entry;
    }
}

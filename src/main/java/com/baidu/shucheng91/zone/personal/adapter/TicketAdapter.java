/*
 * Binds month-ticket records, each with a cover, a name, a count line, a time and an optional
 * link, to list rows. It follows the same pattern as the other adapters: one inflation per row
 * with a TicketViewHolder as tag, and a cover sized to the default bitmap. Each row shows a cached
 * image, or a placeholder plus a request when the list is not flinging. The count line is built
 * from a string resource and then recolored so each digit shows in the common red colour.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdMonthTicketData$Entry;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.skin.SkinManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TicketAdapter extends SuperAdapter {
    private ArrayList<NdMonthTicketData$Entry> entryList;
    private Activity activity;
    
    /**
     * Default cover size, read once in the constructor and applied to each newly inflated image
     * view.
     */
    private int coverWidth;
    private int coverHeight;

    public TicketAdapter(Activity activity) {
        this.activity = activity;
        
        Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.default_cover)).getBitmap();
        coverWidth = bitmap.getWidth();
        coverHeight = bitmap.getHeight();        
    }
    
    public void setEntryList(ArrayList<NdMonthTicketData$Entry> entryList) {
        this.entryList = entryList;
    }    
    
    
    @Override
    public int getCount() {
        return entryList != null ? entryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entryList != null ? entryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.meta_ticket_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            holder = new TicketViewHolder();
            convertView.setTag(holder);

            holder.imageView = (ImageView) convertView.findViewById(R.id.imgv);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.height = coverHeight;
            layoutParams.width = coverWidth; 
            holder.imageView.setLayoutParams(layoutParams);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.record = (TextView) convertView.findViewById(R.id.record);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.more = convertView.findViewById(R.id.more);
        } else {
            Object object = convertView.getTag();
            if (object != null && object instanceof TicketViewHolder) {
                holder = (TicketViewHolder) object;
            }
        }
        
        holder.position = position;
        holder.absListView = (AbsListView) parent;
        
        NdMonthTicketData$Entry entry = entryList.get(position);
        if (entry != null) {
            holder.entry = entry;
            // The holder gets the entry's resImg as its image URL before the pullover is queried,
            // since pullDrawable receives only the holder.
            holder.imageUrl = holder.entry.resImg;
            if (mDrawablePullover != null) {
                Drawable drawable = mDrawablePullover.getDrawable(entry.resImg);
                if (drawable != null) {
                    holder.imageView.setImageDrawable(drawable);
                    holder.isDrawableShowed = true;
                } else {
                    holder.imageView.setImageResource(R.drawable.default_cover);
                    holder.isDrawableShowed = false;
                    // While flinging no request is made and the placeholder stays, with
                    // isDrawableShowed left false.
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                        mDrawablePullover.pullDrawable(null, holder);
                    }
                }
            }
            holder.name.setText(entry.resName);
            holder.record.setText(String.format(activity.getResources().getString(R.string.usergrade_ticket_record), entry.ticketCount));
            // The text is read back from the view so the spans below are laid over exactly the
            // formatted string.
            CharSequence charSequence = holder.record.getText();
            SpannableStringBuilder stylers =  new SpannableStringBuilder(charSequence);
            // The pattern matches a single digit, so a count of 12 yields two matches, one per
            // digit, each getting its own span; digits that are part of the template text are
            // colored too.
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(charSequence);
            while(m.find()){
                int start = m.start();
                int end = m.end();
                // A new span is built per match because setting one span object again on the
                // builder only moves it to the new range.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.common_red));
                SkinManager.getInstance().applySkin(foregroundColorSpan);
                // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
                // edge of the digit.
                stylers.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Replacing the plain text with the builder is what makes the colored digits visible.
            holder.record.setText(stylers);
            holder.time.setText(entry.addTime);
            holder.more.setVisibility(TextUtils.isEmpty(entry.actionUrl) ? View.INVISIBLE : View.VISIBLE);
        }

        return convertView;
    }

    public static class TicketViewHolder extends ViewHolder {
        public TextView name;    
        public TextView record;    
        public TextView time;
        public View more;
        public NdMonthTicketData$Entry entry;
    }
}

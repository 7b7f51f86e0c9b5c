/*
 * Binds template-two entries, each with a cover image and up to six text lines, to rows of a list.
 * The constructor measures the default cover once, so every inflated row's image slot gets that
 * size. getView reuses rows through a Templ2ViewHolder tag and shows a cached cover from the
 * pullover if it has one. Otherwise it shows the default cover and requests the image only when
 * the list is not flinging. Empty text fields then hide their views and the surrounding panels.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdTempl2Data;
import com.baidu.shucheng.R;

import java.util.ArrayList;

public class Templ2Adapter extends SuperAdapter {
    private ArrayList<NdTempl2Data.Entry> entryList;
    private Activity activity;
    /**
     * Pixel size of the default cover bitmap, used as the fixed size of every row's image view.
     */
    private int coverWidth;
    private int coverHeight;

    public Templ2Adapter(Activity activity) {
        this.activity = activity;
        
        // The cast requires default_cover to be a bitmap drawable; its width and height are read
        // once here rather than on every row.
        Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.default_cover)).getBitmap();
        coverWidth = bitmap.getWidth();
        coverHeight = bitmap.getHeight();  
    }
    
    public void setEntryList(ArrayList<NdTempl2Data.Entry> entryList) {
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
        Templ2ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.meta_templ_2_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            holder = new Templ2ViewHolder();
            convertView.setTag(holder);

            holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
            // The size is set only when a row is inflated, because recycled rows keep these layout
            // params.
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.height = coverHeight;
            layoutParams.width = coverWidth; 
            holder.imageView.setLayoutParams(layoutParams);
            holder.ctt_1 = (TextView) convertView.findViewById(R.id.ctt_1);
            holder.ctt_2 = (TextView) convertView.findViewById(R.id.ctt_2);
            holder.ctt_3 = (TextView) convertView.findViewById(R.id.ctt_3);
            holder.ctt_4 = (TextView) convertView.findViewById(R.id.ctt_4);
            holder.ctt_5 = (TextView) convertView.findViewById(R.id.ctt_5);
            holder.ctt_6 = (TextView) convertView.findViewById(R.id.ctt_6);
            holder.more = convertView.findViewById(R.id.more);
        } else {
            Object object = convertView.getTag();
            if (object != null && object instanceof Templ2ViewHolder) {
                holder = (Templ2ViewHolder) object;
            }
        }
        
        holder.position = position;
        holder.absListView = (AbsListView) parent;
        
        NdTempl2Data.Entry entry = entryList.get(position);
        if (entry != null) {
            holder.entry = entry;
            // The URL is stored on the holder before pullDrawable is called, since that call
            // receives only the holder and a null first argument.
            holder.imageUrl = holder.entry.imageUrl;
            if (mDrawablePullover != null) {
                Drawable drawable = mDrawablePullover.getDrawable(entry.imageUrl);
                if (drawable != null) {
                    holder.imageView.setImageDrawable(drawable);
                    holder.isDrawableShowed = true;
                } else {
                    holder.imageView.setImageResource(R.drawable.default_cover);
                    holder.isDrawableShowed = false;
                    // During a fling the row keeps the placeholder and no request is made;
                    // isDrawableShowed stays false, which marks the row as still lacking its
                    // cover.
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                        mDrawablePullover.pullDrawable(null, holder);
                    }
                }
            }
            
            holder.ctt_1.setText(entry.ctt_1);
            holder.ctt_2.setText(entry.ctt_2);
            holder.ctt_3.setText(entry.ctt_3);
            holder.ctt_4.setText(entry.ctt_4);
            holder.ctt_5.setText(entry.ctt_5);
            holder.ctt_6.setText(entry.ctt_6);
            
            // ctt_1, ctt_3 and ctt_4 become INVISIBLE when empty and keep their space, while
            // ctt_2, ctt_5 and ctt_6 become GONE and collapse the layout around them.
            holder.ctt_1.setVisibility(TextUtils.isEmpty(entry.ctt_1) ? View.INVISIBLE : View.VISIBLE);
            holder.ctt_2.setVisibility(TextUtils.isEmpty(entry.ctt_2) ? View.GONE : View.VISIBLE);
            holder.ctt_3.setVisibility(TextUtils.isEmpty(entry.ctt_3) ? View.INVISIBLE : View.VISIBLE);
            holder.ctt_4.setVisibility(TextUtils.isEmpty(entry.ctt_4) ? View.INVISIBLE : View.VISIBLE);
            holder.ctt_5.setVisibility(TextUtils.isEmpty(entry.ctt_5) ? View.GONE : View.VISIBLE);
            holder.ctt_6.setVisibility(TextUtils.isEmpty(entry.ctt_6) ? View.GONE : View.VISIBLE);
           
            holder.more.setVisibility(TextUtils.isEmpty(entry.actionUrl) ? View.INVISIBLE : View.VISIBLE);
            
            // panel45 is hidden only when both ctt_4 and ctt_5 are empty, and then stays INVISIBLE
            // so it still takes room. For example, empty ctt_4 and ctt_5 with ctt_6 set gives
            // panel45 INVISIBLE and panel456 VISIBLE.
            if (TextUtils.isEmpty(entry.ctt_4) && TextUtils.isEmpty(entry.ctt_5)) {
                convertView.findViewById(R.id.panel45).setVisibility(View.INVISIBLE);
            } else {
                convertView.findViewById(R.id.panel45).setVisibility(View.VISIBLE);
            }
            
            // panel456 collapses with GONE only when ctt_4, ctt_5 and ctt_6 are all empty.
            if (TextUtils.isEmpty(entry.ctt_4) && TextUtils.isEmpty(entry.ctt_5) && TextUtils.isEmpty(entry.ctt_6)) {
                convertView.findViewById(R.id.panel456).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.panel456).setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Row holder that adds the six text views, the more-arrow and the bound entry to the shared
     * image fields of ViewHolder.
     */
    public static class Templ2ViewHolder extends ViewHolder {
        public TextView ctt_1;
        
        public TextView ctt_2;
        
        public TextView ctt_3;
        
        public TextView ctt_4;
        
        public TextView ctt_5;

        public TextView ctt_6;
        
        public View more;
        
        public NdTempl2Data.Entry entry;
    }
}

/*
 * Binds a list of payment records to reusable row views for a list widget. The entry list is set
 * from outside and read on each getCount, getItem and getView call. getView inflates a row once,
 * caches its child views in a PaymentViewHolder stored as the view's tag, then fills in the name,
 * sub-name, price, time and more-arrow from the entry at that position.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdPaymentData$Entry;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.skin.SkinManager;

import java.util.ArrayList;

public class PaymentAdapter extends SuperAdapter {
    private ArrayList<NdPaymentData$Entry> entryList;
    private Activity activity;

    public PaymentAdapter(Activity activity) {
        this.activity = activity;        
    }
    
    public void setEntryList(ArrayList<NdPaymentData$Entry> entryList) {
        this.entryList = entryList;
    }
    
    
    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the list widget asks for no rows at all.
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
        PaymentViewHolder holder = null;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // child lookups are done once here; recycled rows get their holder back from the tag
        // instead.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.meta_payment_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            holder = new PaymentViewHolder();
            convertView.setTag(holder);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.direction = (TextView) convertView.findViewById(R.id.direction);
            holder.cost = (TextView) convertView.findViewById(R.id.cost);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.more = convertView.findViewById(R.id.more);
            holder.coin = (ImageView) convertView.findViewById(R.id.coin);
        } else {
            Object object = convertView.getTag();
            if (object != null && object instanceof PaymentViewHolder) {
                holder = (PaymentViewHolder) object;
            }
        }
        
        // Position and parent list are written on every bind, new or recycled, so the holder
        // reflects the row it currently shows rather than the one it was created for.
        holder.position = position;
        holder.absListView = (AbsListView) parent;
        
        NdPaymentData$Entry entry = entryList.get(position);
        if (entry != null) {
            holder.entry = entry;
            
            holder.name.setText(entry.bookName);
            holder.direction.setText(entry.subName);
            // The cast drops any fractional part, so a price of 12.9 is shown as 12.
            int cost = (int)entry.orderPrice;
            holder.cost.setText(Integer.toString(cost));
            holder.time.setText(entry.payTime);
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without a link
            // stay aligned.
            holder.more.setVisibility(TextUtils.isEmpty(entry.actionUrl) ? View.INVISIBLE : View.VISIBLE);
            if (entry.resType == 2) {
                holder.coin.setImageResource(R.drawable.gift_coin);
            }
        }
        SkinManager.getInstance().applySkin(holder.cost, false);

        return convertView;
    }

    public static class PaymentViewHolder extends ViewHolder {
        public TextView name;    
        public TextView direction;    
        public TextView cost; 
        public TextView time;
        public View more;
        public ImageView coin;
        
        public NdPaymentData$Entry entry;
    }
}

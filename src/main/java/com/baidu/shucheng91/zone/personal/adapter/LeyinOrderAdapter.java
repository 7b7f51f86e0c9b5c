/*
 * Fills order rows from NdLeyinOrderData entries and exposes each row's action button to one
 * outside click listener. The row's entry is stored as the button's tag on every bind, so the
 * listener finds the clicked order in the view it is handed. The button is hidden for entries
 * whose ndAction is empty.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.netprotocol.NdLeyinOrderData;
import com.baidu.shucheng.R;

/** Rows of the user's orders: name, details, time and a button that runs the order's link. */
public class LeyinOrderAdapter extends EntryAdapter<NdLeyinOrderData.Entry> {
    /**
     * Set this before rows are inflated: the buttons of rows made earlier keep the listener they
     * got when they were inflated.
     */
    private View.OnClickListener onClickListener;

    public LeyinOrderAdapter(Activity activity) {
        super(activity);
    }

    /** Hears the row buttons; the button's tag is its Entry. */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeyinOrderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.meta_leyinorder_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            holder = new LeyinOrderViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.action = (TextView) convertView.findViewById(R.id.action);
            // The listener is attached once per inflated row, not on each bind.
            holder.action.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (LeyinOrderViewHolder) convertView.getTag();
        }
        NdLeyinOrderData.Entry entry = entryAt(holder, position, parent);
        holder.entry = entry;
        holder.name.setText(entry.name);
        holder.info.setText(entry.info);
        holder.time.setText(entry.time);
        holder.action.setText(entry.ndActionName);
        // The tag is reset on every bind so that a recycled button points at its new entry.
        holder.action.setTag(entry);
        // GONE rather than INVISIBLE, so the row gives up the button's space.
        holder.action.setVisibility(TextUtils.isEmpty(entry.ndAction) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public static class LeyinOrderViewHolder extends ViewHolder {
        public TextView name;
        public TextView info;
        public TextView time;
        public TextView action;
        public NdLeyinOrderData.Entry entry;
    }
}

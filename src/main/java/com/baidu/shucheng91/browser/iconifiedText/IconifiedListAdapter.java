/*
 * Shows IconifiedTextItem entries as IconifiedTextView_list rows and marks one row, chosen by
 * setSelectedIndex, with the selected background and color. The selected row's view is tagged
 * "selected" so that it is never reused for another row. getView builds a new view whenever the
 * recycled one carries that tag, and otherwise rewrites the label, icon and size of the recycled
 * view.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;

import java.util.ArrayList;
import java.util.List;

public class IconifiedListAdapter extends BaseAdapter {

    private Context context;

    private List<IconifiedTextItem> items = new ArrayList<IconifiedTextItem>();

    int textSize = 17;

    int hintColor = Color.DKGRAY;

    /**
     * -1 matches no position, so no row is highlighted.
     */
    int selectedIndex = -1;

    public IconifiedListAdapter(Context context) {

        this.context = context;

    }

    public int getCount() {

        return items.size();

    }

    public void setSelectedIndex(int index) {

        this.selectedIndex = index;

    }

    public void setItems(List<IconifiedTextItem> list) {
        // Keeps the caller's list itself; it must be non-null because getCount reads its size.
        items = list;

    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        
        IconifiedTextView_list itemView;

        if (convertView == null || (convertView.getTag() != null && ((String)convertView.getTag()).equals("selected"))) {
            
            itemView = new IconifiedTextView_list(context,
                    items.get(position));
        
            itemView.setTextSize(textSize);
            
        } else {
            itemView = (IconifiedTextView_list) convertView;
            
            itemView.setText(items.get(position).getLabel());
            itemView.setIcon(items.get(position).getIcon());
            itemView.setTextSize(textSize);
        }

        if (position == selectedIndex) {
            itemView.setTag(new String("selected"));
            itemView.setBackgroundResource(R.drawable.setting_item_selected);
            itemView.setColor(ApplicationInit.appContext.getResources().getColor(
                    R.color.nd_setting_item_selected));
        } else {
            // Clearing the tag lets this view be recycled again once it is no longer the selected
            // row.
            itemView.setTag(null);
            
            itemView.setBackgroundResource(R.drawable.setting_item_background);
            
            itemView.setColor(ApplicationInit.appContext.getResources().getColorStateList(
            		R.color.color_font_01));
        }

        // Horizontal padding of 10 raw pixels, applied to both new and recycled views.
        itemView.setPadding(10, 0, 10, 0);

        return itemView;
    }

}

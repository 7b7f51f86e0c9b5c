/*
 * Shows FileItem entries as plain TextView rows with the icon drawn to the left of the name,
 * highlighting the row at selectedIndex. Like the iconified adapter, it never reuses a view tagged
 * "selected"; all other recycled TextViews are fully restyled on every call. setItems has to be
 * called before the list asks for a count, since items starts null.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.Logger;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {

    private Context context = null;

    private ArrayList<FileItem> items = null;
    
    private int selectedIndex = -1;
    
    /**
     * Replaced in the constructor by 60 dp converted to pixels; the 60 here is only the value
     * before that.
     */
    private int itemHeight = 60;

    public TextListAdapter(Context context) {
    	
    	itemHeight = DensityUtil.dipToPx(60.0F);

        this.context = context;
        
    }

    public void setItems(ArrayList<FileItem> items) {

        this.items = items;

    }

    public int getCount() {

        return items.size();

    }
    
    public void setSelectedIndex(int index) {
        
        this.selectedIndex = index;
        
    }

    public Object getItem(int position) {

        return items.get(position);

    }

    public long getItemId(int position) {

        return position;

    }
    
    @SuppressLint("SdCardPath") 
	public View getView(int i, View view, ViewGroup parent) {

        TextView textView;

        // A view tagged "selected" is skipped so the highlighted row keeps its own view; a new
        // TextView is built instead.
        if (view == null || (view.getTag() != null && ((String)view.getTag()).equals("selected"))) {

            textView = new TextView(context);

        } else {

            textView = (TextView) view;

        }

        if (i == selectedIndex) {

            textView.setTag(new String("selected"));
            
            textView.setBackgroundResource(R.drawable.setting_item_selected);

            textView
                    .setTextColor(ApplicationInit.appContext.getResources()
                            .getColor(R.color.nd_setting_item_selected));

        } else {

            textView.setTag(null);
            
            textView.setBackgroundResource(R.drawable.setting_item_background);
            
            textView.setTextColor(ApplicationInit.appContext.getResources()
            		.getColorStateList(R.color.color_font_01));
            
        }

        try {

            String name = items.get(i).getName();
            
            if (name.contains("/sdcard/")) {

                // Keeps the slash after the marker: "/mnt/sdcard/books" shows as the SD card label
                // followed by "/books".
                name = context.getString(R.string.web_sd_card)
                        + name.substring(name.indexOf("/sdcard/") + "/sdcard".length());

            }
            
            textView.setText(name);
            
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            
            textView.setCompoundDrawablesWithIntrinsicBounds(items.get(i).getIcon(), null, null, null);
            
            textView.setCompoundDrawablePadding(10);
            
            textView.setPadding(10, 0, 10, 0);
            
            textView.setTextSize(17);
            
            textView.setMaxLines(2);
            
            textView.setGravity(Gravity.CENTER_VERTICAL);
            
        } catch (Exception error) {
            
            // Any failure in the text setup, such as a null name, is logged and the partly styled
            // view is still returned.
            Logger.error(error);
            
        }
        
        // Set outside the try so every row gets the full width and the converted 60 dp height even
        // when setup failed.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight));

        return textView;
        
    }

}

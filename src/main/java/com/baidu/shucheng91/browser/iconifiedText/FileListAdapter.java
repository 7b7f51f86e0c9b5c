/*
 * Adapts a list of FileItem objects to rows for a file picker, optionally preceded by one fixed
 * row built once in the constructor. showParentEntry and showTitle turn that row on, either as a
 * parent-directory entry with its icon or as a plain title, and hideParentEntry turns it off.
 * While it is on, every position after 0 is shifted down by one into items. Each item row is
 * recycled through an ItemHolder and tagged with its FileItem under R.id.filename, the same key
 * the fixed row uses for parentItem.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.theme.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {

    private Context context = null;

    private TextView titleView;

    private View parentIcon;

    private View parentRow;

    /**
     * Placeholder item for the fixed row: no icon or path, with name ".." for the parent entry and
     * null for a title.
     */
    private FileItem parentItem;

    private List<FileItem> items = null;

    private boolean showParent;

    public FileListAdapter(Context context) {

        this.context = context;

        items = new ArrayList<FileItem>();

        showParent = false;

        parentRow = View.inflate(context, R.layout.page_bookpicker_filelist_row, null);

        titleView = (TextView) parentRow.findViewById(R.id.filename);

        parentIcon = parentRow.findViewById(R.id.parent_icon);

        parentItem = new FileItem(null, null, null);

        parentRow.setTag(R.id.filename, parentItem);

    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setItems(List<FileItem> items) {

        this.items = items;

    }

    public int getCount() {

        // With the fixed row on, 3 items give a count of 4.
        return showParent ? items.size() + 1 : items.size();

    }

    public Object getItem(int position) {

        if (showParent && position == 0) {

            // Position 0 yields the row View, not a FileItem, so callers must check the type.
            return parentRow;

        }

        return items.get(showParent ? position - 1 : position);

    }

    public long getItemId(int position) {

        return position;

    }

    public void showParentEntry() {

        showParent = true;

        parentItem.setName("..");

        titleView.setText(R.string.parent_directory);

        parentIcon.setVisibility(View.VISIBLE);

    }
    
    public void showTitle(String title) {
        
        showParent = true;
        
        parentItem.setName((String)null);
        
        titleView.setText(title);
        
        parentIcon.setVisibility(View.GONE);
        
    }

    public void hideParentEntry() {

        showParent = false;

    }

    @SuppressLint("SdCardPath") 
	public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // the first row is the fixed parent/title row while it is shown
        if (showParent) {

            if (position == 0) {

                return parentRow;

            }

            // Shift to an items index: position 2 becomes items.get(1).
            position--;

            // The fixed row has no ItemHolder as its plain tag, so reusing it would leave holder
            // null; a fresh row is inflated instead.
            if (parentRow != convertView) {

                view = convertView;

            } else {

                view = null;

            }

        } else {

            view = parentRow != convertView ? convertView : null;

        }

        ItemHolder holder;

        if (view == null) {

            view = View.inflate(context, R.layout.page_bookpicker_filelist_item_row, null);

            holder = new ItemHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.filename);
            holder.size = (TextView) view.findViewById(R.id.size);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);

            view.setTag(holder);

        } else {

            holder = (ItemHolder) view.getTag();

        }

        FileItem fileItem = items.get(position);

        String name = fileItem.getDisplayName();
        // For "/mnt/sdcard/books" this shows the SD card label followed by "books".
        if (name.contains("/sdcard/")) {

            // Swaps in the SD card label and keeps the name after the "/sdcard/" marker.
            name = context.getString(R.string.web_sd_card)
                    + name.substring(name.indexOf("/sdcard/") + "/sdcard/".length());

        }
        String path = fileItem.getPath();

        holder.name.setText(name);

        holder.icon.setImageDrawable(fileItem.getIcon());
        ThemeManager.getInstance().applyIconTheme(holder.icon, new File(path).isDirectory());

        holder.size.setText(fileItem.getSizeText(context));

        holder.arrow.setImageResource(R.drawable.file_arrow);
        ThemeManager.getInstance().applyIconTheme(holder.arrow, false);

        // Relies on getDisplayName above having run, since that call is what sets the stripped
        // flag; file rows hide the arrow, others show it.
        if (fileItem.isStripped()) {
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }

        view.setTag(R.id.filename, fileItem);

        return view;

    }

}

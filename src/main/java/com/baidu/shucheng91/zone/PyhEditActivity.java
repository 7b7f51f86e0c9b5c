/*
 * Shows the channel list passed in the "edit_list" intent extra as a drag-sortable list and saves
 * the channel order when the screen is left. onCreate turns each ChannelItem into one MatrixCursor
 * row and seeds indexMap with every channel's 1-based position under its idOnly. The same indexMap
 * is handed to EditListAdapter, so the map written by saveAndFinish under "PYH_CHANNEL_SORT" is
 * whatever the adapter holds at that moment. The back key calls saveAndFinish, which returns
 * RESULT_OK to the caller.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.channel.ChannelItem;
import com.baidu.shucheng91.zone.dragview.DragSortListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 频道排序编辑activity
 */
public class PyhEditActivity extends BaseActivity {
    
    private ArrayList<ChannelItem> editList ;
    private DragSortListView dragListView;
    private TextView backView;
    private TextView nameLabel;
    private TextView completeView;
    
    /**
     * Maps each channel's idOnly to its 1-based position; if two channels share an idOnly, the
     * later position overwrites the earlier one.
     */
    HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
    /**
     * Static, so each onCreate replaces the cursor held from any earlier instance.
     */
    private static MatrixCursor cursor;
    private EditListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pyh_edit);
        disableFlingExit();

        nameLabel = (TextView) findViewById(R.id.name_label);
        nameLabel.setText(getString(R.string.pyh_edit_title));
        backView = (TextView) findViewById(R.id.common_back);
        backView.setVisibility(View.GONE);
        completeView = (TextView) findViewById(R.id.right_view);
        completeView.setVisibility(View.VISIBLE);
        completeView.setText(R.string.pad_text_complete);
        completeView.setBackgroundResource(R.drawable.btn_topbar_edge_blue_selector);
        completeView.setOnClickListener(new CompleteClickListener(this));
        
        dragListView = (DragSortListView) findViewById(R.id.draglistview);
        dragListView.setRemoveViewListener(new RemoveViewListener(this));
        
        dragListView.setCacheColorHint(this.getResources().getColor(R.color.transparent));
        dragListView.setDivider(this.getResources().getDrawable(R.color.transparent));
        dragListView.setDividerHeight(0);
        dragListView.setFadingEdgeLength(0);
        dragListView.setDragEnabled(true);
        dragListView.setFloatAlpha(0.99f);
        dragListView.setDragScrollStart(0.33f);
        Intent intent = this.getIntent();
        Serializable serializableExtra = intent.getSerializableExtra("edit_list");
        // If the extra is missing or is not an ArrayList, editList stays null: no adapter or
        // cursor is created and the list shows nothing.
        if (null != serializableExtra && serializableExtra instanceof ArrayList) {
            editList = (ArrayList<ChannelItem>) serializableExtra;
        }
        
        if (editList != null) {
            // Column names and view ids pair by position: "image" fills iconEdit, "name" fills
            // titleEdit, and so on to "idOnly" filling idOnly.
            String[] arrayOfString1 = new String[] { "image", "name", 
            "source", "count", "idOnly" };
            int[] arrayOfInt1 = new int[] { R.id.iconEdit, R.id.titleEdit, 
                    R.id.sourceEdit, R.id.countEdit, R.id.idOnly}; 
            adapter = new EditListAdapter(this, indexMap, this, arrayOfString1, arrayOfInt1);
            dragListView.setAdapter(adapter);
            
            // The leading "_id" column holds the 0-based row index i; the remaining columns match
            // the names given to the adapter.
            cursor = new MatrixCursor(new String[]{"_id", "image","name","source","count", "idOnly"});
            int size = editList.size();
            for (int i = 0; i < size; i++) {
                ChannelItem ch = editList.get(i);
                if (indexMap != null) {
                    // Positions are stored from 1, e.g. the third channel (i = 2) is saved as 3.
                    indexMap.put(ch.getIdOnly(), i + 1);
                }
                cursor.newRow().add(i).add(ch.getImage())
                        .add(ch.getName()).add(ch.getSource())
                        .add(ch.getCount())
                        .add(ch.getIdOnly());
            }
            adapter.setCursor(cursor);
        }
    }
    
    /**
     * Persists the order map first, then reports RESULT_OK and closes, so the caller can read the
     * saved order as soon as the result arrives.
     */
    final void saveAndFinish() {
        if (indexMap != null) {
            DensityUtil.saveMap(indexMap,
                    "PYH_CHANNEL_SORT");
        }
        setResult(RESULT_OK);
        this.finish();
    }
    
    /*
     * 处理手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // The back key always saves before super handles the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows the channel list with each channel's chosen state and writes the choices back when the
 * user leaves. loadChannels turns StyleForm7 items from the loaded form data into ChannelItem
 * entries. It reads each entry's chosen flag and "new" flag from the "PYH_TAB" preferences, then
 * sorts the entries and binds them to the list. On first load it stores the chosen ids in
 * savedOrder. Leaving through back or fling runs saveAndExit, which stores the chosen channels'
 * positions and then sends the id string only when it differs from savedOrder.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.channel.ChannelDataLoader;
import com.baidu.shucheng91.zone.channel.ChannelItem;
import com.baidu.shucheng91.zone.channel.ChannelOrderStore;
import com.baidu.shucheng91.zone.channel.ChannelSorter;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 频道列表界面
 */
public class PyhChannelActivity extends BaseActivity {
    
    /** 新增频道中排在第一位的频道ID */
    private String newTabId;
    /** 进入时已选频道的ID串 */
    private String savedOrder;
    /** 频道排序表 */
    private Map<String, Integer> channelOrder;
    /** 列表集合 */
    ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
    
    /** 频道排序 */
    ChannelSorter channelSorter;
    
    /** 设置ListView的adapter */
    private ChannelListAdapter channelAdapter;

    //保存频道的协议
    private String newSectionUrl = StyleViewBuilder.getUrl("pandapyhnewsectionurl");
    
    private TextView titleView;
    private TextView backView;
    private TextView editView;
    private ListView channelList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);   
        // Window features must be requested before setContentView on the next step, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.layout_pyh_channel);
        
        // Released in saveAndExit and again in onDestroy, so both exit paths reach release.
        channelSorter = new ChannelSorter();
        
        // 设置标题
        titleView = (TextView) findViewById(R.id.name_label);
        titleView.setText(getString(R.string.pyh_tab_title));
        
        // 设置返回按钮
        backView = (TextView) findViewById(R.id.common_back);
        backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        backView.setOnClickListener(new ChannelBackClickListener(this));
        
        // 设置编辑按钮
        editView = (TextView) findViewById(R.id.right_view);
        editView.setVisibility(View.VISIBLE);
        editView.setText(R.string.text_edit);
        editView.setBackgroundResource(R.drawable.btn_topbar_edge_selector);
        editView.setOnClickListener(new ChannelEditClickListener(this));
        
        // ListView 的设置
        channelList = (ListView) findViewById(R.id.channelList);
        channelList.setFastScrollEnabled(true);
        // Transparent selector and divider with zero height: rows show no press highlight and no
        // line between them.
        channelList.setSelector(getResources().getDrawable(R.color.transparent));
        channelList.setDivider(getResources().getDrawable(R.color.transparent));
        channelList.setDividerHeight(0);
        channelList.setFadingEdgeLength(0);
        channelList.setCacheColorHint(0);
        channelList.setFooterDividersEnabled(true);
        
        // 加载频道列表数据
        loadChannels(false);
    }

    /**
     * save channel ids of selected.
     */
    private void saveChannelSelection() {
        
        // Passing true also rewrites each channel's 1/2 chosen flag in preferences before the
        // comparison below.
        String string = buildChannelIds(true);
        
        // A null savedOrder means no snapshot was taken, and equal strings mean nothing changed;
        // in both cases nothing is sent. Example: savedOrder "a,b" and now "b,a" differ, so the
        // new order goes out.
        if (string != null && savedOrder != null && !string.equals(savedOrder)) {
            
            if (!TextUtils.isEmpty(newTabId)) {
                // The held-back new channel is never in the list, so it only gets in here, at the
                // front: newTabId "n" and "a,b" give "n,a,b".
                string = newTabId + "," + string;
            }
            
            NdActionDispatcher.executeAction(this, newSectionUrl, string, null,
                    new ChannelSaveCallback(this));
            
            {
                ActivityStack.getInstance();
                // Takes the activity at index 1 of the stack; when it is a PyhActivity it is
                // reloaded so it shows the saved channels.
                BaseActivity activity = ActivityStack
                        .getActivityAt(1);
                if (activity != null && activity instanceof PyhActivity) {
                    ((PyhActivity) activity).reload();
                }
            }
        }
    }
    
    /**
     * Joins the chosen channels' ids with commas in list order. When doUpdate is set, it also
     * stores 1 for chosen and 2 for other channels under "PYH_TAB" + id. An empty list gives "".
     */
    private String buildChannelIds(boolean doUpdate) {
        String string = "";
        if (channels != null && channels.size() > 0) {
            
            // The editor is opened and committed even when doUpdate is false, in which case the
            // commit holds no changes.
            SharedPreferences.Editor editor = getSharedPreferences("PYH_TAB", MODE_PRIVATE).edit();
            
            for (int i = 0; i < channels.size(); i++) {
                ChannelItem channelItem = channels.get(i);
                String string2 = channelItem.getId();
                
                if (channelItem != null && channelItem.isSelected()) {
                    string += string2 + ",";
                    if (doUpdate) {
                        editor.putInt("PYH_TAB" + string2, 1);
                    }
                } else {
                        if (doUpdate) {
                            editor.putInt("PYH_TAB" + string2, 2);
                        }
                }
            }
            
            editor.commit();
            
        }
        if (string.endsWith(",")) {
            // Drops the trailing comma the loop leaves: "a,b," becomes "a,b".
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }
    
    /**
     * 保存各频道的选择状态，并返回已选频道
     */
    static ArrayList<ChannelItem> collectSelectedChannels(PyhChannelActivity activity) {
        // Same flag writing as buildChannelIds(true), but it returns the chosen items themselves.
        // An empty list gives null, not an empty list, so callers must check for null.
        if (activity.channels != null && activity.channels.size() > 0) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("PYH_TAB", MODE_PRIVATE).edit();
            ArrayList<ChannelItem> selected = new ArrayList<ChannelItem>();
            for (int i = 0; i < activity.channels.size(); i++) {
                ChannelItem channelItem = activity.channels.get(i);
                if (channelItem != null) {
                    if (channelItem.isSelected()) {
                        selected.add(channelItem);
                        editor.putInt("PYH_TAB" + channelItem.getId(), 1);
                    } else {
                        editor.putInt("PYH_TAB" + channelItem.getId(), 2);
                    }
                }
            }
            editor.commit();
            return selected;
        }
        return null;
    }
    
    /**
     * 加载频道数据，并读取本地保存的频道选择状态 <br/>
     * Key为 PYH_TAB + 频道ID
     * Value是 频道是否被选择  1表示被选择，2表示没有被选择
     */
    private void loadChannels(boolean doReload) {
        // Saved per-channel order, read again on each load; onActivityResult clears it before a
        // reload.
        channelOrder = ChannelOrderStore.loadOrders();
        
        // 获取频道数据
        NdStyleFormData pyhData = ChannelDataLoader.load(this);
        // With no data the list keeps what it had (empty on first load), yet is still sorted and
        // bound below.
        if (pyhData != null) {
            
            // list字段
            ArrayList<FormEntity> pyhLst = pyhData.formList;
            
            // 遍历频道数据
            for (FormEntity formItem : pyhLst) {
                
                if (formItem.dataItemList != null) {
                    
                    int count = formItem.dataItemList.size();
                    boolean isFistItem = true;
                    
                    // 遍历样式表单list
                    for (int i = 0; i < count; i++) {
                        
                        // 读取样式表单item
                        FormEntity.StyleForm styleForm = formItem.dataItemList
                                .get(i);
                        
                        // Only StyleForm7 items become channels. Other types still advance i, so
                        // the stored index is the position within this form's list.
                        if (styleForm instanceof FormEntity.StyleForm7) {
                            FormEntity.StyleForm7 s7 = (FormEntity.StyleForm7) styleForm;
                            ChannelItem channelItem = new ChannelItem();
                            channelItem.setId(s7.resID);
                            channelItem.setHref(s7.href);
                            channelItem.setIndex(i);
                            channelItem.setImage(s7.img);
                            
                            // is selected?
                            String id = s7.resID;
                            SharedPreferences shareTab = getSharedPreferences("PYH_TAB", MODE_PRIVATE);
                            // A stored 1 means chosen; 2 or no entry (default 0) means not chosen.
                            int tab = shareTab.getInt("PYH_TAB" + id, 0);
                            channelItem.setSelected(tab == 1);
                            
                            // get displayName
                            ChannelOrderStore.setTitle(channelItem, s7.caption);
                            
                            // The form's first item always gets order 0; the rest take their order
                            // from the saved map, with the chosen state passed in.
                            if (i == 0) {
                                channelItem.setOrder(0);
                            } else {
                                int channelOrder2 = ChannelOrderStore.getOrder(
                                        channelOrder, s7.resID,
                                        channelItem.isSelected());
                                channelItem.setOrder(channelOrder2);
                            }
                            
                            // Is new
                            String id2 = s7.resID;
                            // "PYH_TAB_FIRST" + id marks a channel as new; it defaults to false.
                            boolean first = getSharedPreferences("PYH_TAB",
                                    MODE_PRIVATE).getBoolean("PYH_TAB_FIRST"
                                    + id2, false);
                            
                            /************************** 控制新增频道优先显示在第一位 */
                            //保存新增到频道的第一个频道的id到newTabId
                            if (first && isFistItem) {
                                // Only a form's first StyleForm7 item can be held back this way,
                                // because isFistItem is cleared after it. If several forms flag
                                // one, the last form's id stays in newTabId.
                                newTabId = s7.resID;
                            } else {
                                
                                channels.add(channelItem);
                            }
                            isFistItem = false;
                        }
                    }
                    
                }
            }
        }

        ArrayList<ChannelItem> channelLst = channels;
        // Orders the entries by ChannelItem's own compareTo before they are bound.
        Collections.sort(channelLst);
        if (channelLst != null) {
            channelAdapter = new ChannelListAdapter(this, channelLst);
            channelList.setAdapter(channelAdapter);
            // Only the first load takes the snapshot, so after an edit reload the exit still
            // compares against the state at entry.
            if (!doReload) {
                /* 保存已选频道的当前状态 */
                savedOrder = buildChannelIds(false);
            }
        }

        // Runs after binding, so the button reflects the list just built.
        updateEditButton();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {

        // Request code 1 with RESULT_OK marks a finished edit. loadChannels appends to channels,
        // so the list is cleared first to avoid duplicates. The adapter is told so it stops
        // showing the removed items.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (channels != null) {
                channels.clear();
            }
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
                
            }
            if (channelOrder != null) {
                channelOrder.clear();
            }
            // 编辑后重新加载
            loadChannels(true);
        }
    }
    
    /**
     * Enables the edit button only when at least one channel is chosen; an empty list leaves it
     * disabled.
     */
    final void updateEditButton() {
        if (editView != null) {
            
            TextView textView = editView;
            boolean isSelect = false;
            if (channels != null && channels.size() > 0) {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelItem channelItem = channels.get(i);
                    if (channelItem.isSelected()) {
                        isSelect = true;
                        break;
                    }
                }
            }
            
            textView.setEnabled(isSelect);
        }
    }
    
    final void saveAndExit() {
        
        if (channels != null && channels.size() > 0) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            for (int i = 0; i < channels.size(); i++) {
                ChannelItem channelItem = channels.get(i);
                if (channelItem != null && channelItem.isSelected()) {
                    // Positions count over the whole list and start at 1: [a chosen, b, c chosen]
                    // stores {a:1, c:3}.
                    hashMap.put(channelItem.getId(), i + 1);
                }
            }
            DensityUtil.saveMap(hashMap,
                    "PYH_CHANNEL_SORT");
        }
        
        // Runs after the positions are stored, so the selection is saved after them.
        saveChannelSelection();
        
        if (channelSorter != null) {
            channelSorter.release();
        }
        
        finish();
    }
    
    @Override
    public boolean onFlingExitExcute() {
        saveAndExit();
        // Returning true marks the fling as handled once the save and finish are done.
        return true;
    }
    
    @Override
    protected void onDestroy() {
        if (channelSorter != null) {
            channelSorter.release();
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back saves and finishes, and the key is still passed on to super.onKeyDown
                // below.
                saveAndExit();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

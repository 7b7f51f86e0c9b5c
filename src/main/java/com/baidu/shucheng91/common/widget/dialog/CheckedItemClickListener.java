/*
 * Item-click listener for multi-choice lists. It reads the row's checked state, which the list has
 * already toggled before this call, and copies it into params.checkedItems. It then reports the
 * state to params.multiChoiceListener.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/** Records a multi-choice row's new state and tells the listener. */
class CheckedItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final AlertController.RecycleListView list;
    final AlertController controller;

    CheckedItemClickListener(AlertParams params, AlertController.RecycleListView list, AlertController controller) {
        this.params = params;
        this.list = list;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = list.isItemChecked(position);
        if (params.checkedItems != null) {
            params.checkedItems[position] = checked;
        }
        // This call happens even when checkedItems is null, so multiChoiceListener must be set.
        params.multiChoiceListener.onClick(controller.dialogInterface, position, checked);
    }
}

package com.baidu.shucheng91.common.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/** Passes the tapped row to the item listener; a plain list closes after the tap. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final AlertController controller;

    ItemClickListener(AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.itemClickListener.onClick(controller.dialogInterface, position);
        if (!params.singleChoice) {
            controller.dialogInterface.dismiss();
        }
    }
}

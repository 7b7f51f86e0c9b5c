/*
 * Handles a choice in a favorite row's item menu. Option 0 opens the row's action URL through
 * FavoriteMetaDetail.metaAction. Options 1 and 2 store a delete mode in detail.whichDelete and
 * open the confirm dialog, whose confirm button is handled by
 * FavoriteMetaDetailConfirmDeleteListener, which reads that mode. The resource type captured here
 * is passed on to showConfirmDialog.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.baidu.shucheng91.zone.personal.adapter.FavoriteAdapter.FavoriteViewHolder;

class FavoriteMetaDetailItemDialogListener implements DialogInterface.OnClickListener {
    private final FavoriteMetaDetail detail;
    private final View itemView;
    private final int resType;

    FavoriteMetaDetailItemDialogListener(FavoriteMetaDetail detail, View view, int i) {
        this.detail = detail;
        this.itemView = view;
        this.resType = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The menu is closed first, before a new screen or the confirm dialog can open.
        dialog.dismiss();
        switch (item) {
            case 0:
                // Choosing open sets whichDelete to 0, so no earlier delete choice is left in
                // place.
                detail.whichDelete = 0;
                Object tag = this.itemView.getTag();
                // The row's tag must be a FavoriteViewHolder with an entry and a non-empty
                // actionUrl; otherwise option 0 only closes the menu.
                if (tag != null && tag instanceof FavoriteViewHolder && ((FavoriteViewHolder) tag) != null && ((FavoriteViewHolder) tag).entry != null && !TextUtils.isEmpty(((FavoriteViewHolder) tag).entry.actionUrl)) {
                    FavoriteMetaDetail.metaAction(detail.activity, ((FavoriteViewHolder) tag).entry.actionUrl, true);
                }
                break;
            case 1:
                // Mode 1 makes the confirm listener delete the current item.
                detail.whichDelete = 1;
                break;
            case 2:
                // Mode 2 makes the confirm listener delete all favorites.
                detail.whichDelete = 2;
                break;
            default:
                break;
        }
        // The confirm dialog needs an activity and is shown only when whichDelete holds one of the
        // two delete modes.
        if (detail.activity != null && (detail.whichDelete == 1 || detail.whichDelete == 2)) {
            detail.showConfirmDialog(this.resType);
        }
    }
}

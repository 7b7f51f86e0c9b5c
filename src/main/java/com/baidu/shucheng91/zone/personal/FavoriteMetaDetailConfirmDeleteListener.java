/*
 * Confirm-button handler for the delete dialog: it sends the delete request that the item menu
 * chose earlier and passes on the stored resource type.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.DialogInterface;

class FavoriteMetaDetailConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final FavoriteMetaDetail detail;
    private final int resType;

    FavoriteMetaDetailConfirmDeleteListener(FavoriteMetaDetail detail, int i) {
        this.detail = detail;
        this.resType = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // whichDelete is set by FavoriteMetaDetailItemDialogListener: 1 deletes the tapped item, 2
        // deletes all favorites, and any other value sends nothing.
        switch (detail.whichDelete) {
            case 1:
                detail.requestDeleteCurrentItem(this.resType);
                return;
            case 2:
                detail.requestDeleteAllFavorite(this.resType);
                return;
            default:
                return;
        }
    }
}

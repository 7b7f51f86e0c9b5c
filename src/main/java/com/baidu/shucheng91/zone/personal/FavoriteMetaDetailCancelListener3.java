/*
 * Dialog button handler that closes its dialog through cancel(), for any button index.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.DialogInterface;

class FavoriteMetaDetailCancelListener3 implements DialogInterface.OnClickListener {
    private final FavoriteMetaDetail detail;

    FavoriteMetaDetailCancelListener3(FavoriteMetaDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calling cancel() also triggers the dialog's cancel listener, if one is set, before
        // dismissal.
        dialog.cancel();
    }
}

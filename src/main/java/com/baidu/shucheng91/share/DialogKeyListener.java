/*
 * Handles keys for the share menu's dialog.
 */
package com.baidu.shucheng91.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back closes the menu and its screen. */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ShareMenuActivity activity;

    DialogKeyListener(ShareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of Back acts. Returning true consumes it, while the press and every
        // other key return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}

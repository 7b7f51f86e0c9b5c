/*
 * Builds, without showing, a sign-out confirmation; its OK button clears the stored session
 * through SessionManager, then opens the optional page in the app's web screen, while cancel only
 * closes it.
 */
package com.baidu.shucheng91.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

public class DialogUtil {

    /** Asks before signing out; on yes the session is dropped and the page url, if any, is opened. */
    public static Dialog createLogoutDialog(final Activity activity, final String url) {
        return new AlertDialog.Builder(activity).setMessage(R.string.logout_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SessionManager.save(null, null, false);
                        // A null or empty url opens nothing, but the sign-out above has still
                        // happened.
                        if (!TextUtils.isEmpty(url)) {
                            DensityUtil.openUrl(activity, url);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
    }
}

/*
 * Shows the about screen's help text in an alert dialog titled with the help string; the OK button
 * has no listener, so it only closes the dialog.
 */
package com.baidu.shucheng91;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.shucheng.R;

class HelpClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    HelpClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle(R.string.about_help)
                .setMessage(R.string.about_help_text).setPositiveButton(android.R.string.ok, null).show();
    }
}

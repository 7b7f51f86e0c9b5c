/*
 * Builds a mailto SENDTO intent whose subject is the app name, a space and the version from
 * AboutHelper, then starts it from the about screen.
 */
package com.baidu.shucheng91;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.about.AboutHelper;

/** Opens a mail draft whose subject names the app and its version. */
class FeedbackClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " "
                + AboutHelper.getVersionName(activity));
        // With no mail app installed, startActivity throws ActivityNotFoundException; a short
        // toast reports this instead of crashing the screen.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.about_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }
}

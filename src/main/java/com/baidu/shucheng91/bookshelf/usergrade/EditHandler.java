/*
 * Runs on the main looper, so message 0, posted by GenderItemListener, updates the views on the UI
 * thread. "Done" is enabled only for a non-empty nickname that, together with the gender, differs
 * from the saved values.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: the chosen gender is shown and "done" follows whether anything changed. */
final class EditHandler extends Handler {
    private final UserEditActivity activity;

    EditHandler(UserEditActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // genderIndex must be a valid index into the gender array, or this throws
            // ArrayIndexOutOfBoundsException.
            activity.genderText.setText(activity.getResources().getStringArray(
                    com.baidu.shucheng.R.array.gender)[activity.genderIndex]);
            String nick = activity.getNickInput();
            activity.completeText.setEnabled(nick.length() > 0 && activity.isChanged(nick, activity.genderIndex));
        }
    }
}

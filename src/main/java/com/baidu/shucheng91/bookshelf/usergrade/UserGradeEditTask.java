/*
 * Runs as an AsyncTask: onPreExecute shows the waiting indicator, doInBackground compresses the
 * image and talks to the server, and onPostExecute hides the indicator and reports. The
 * constructor picks the mode: a UserGradeActivity means avatar only, with no server call and no
 * toast; any other owner means a profile edit. In the profile mode, success goes back to the owner
 * by its type. Name and gender screens get their own callback, and a meta detail screen refreshes.
 * Any other owner gets RESULT_OK with the intent and finishes.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.netprotocol.EditAccountData;
import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.zone.account.EditNameActivity;
import com.baidu.shucheng91.zone.account.NewUserEditActivity;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionUpdater;

import java.io.ByteArrayOutputStream;

/**
 * Saves the new avatar as PNG bytes in the intent's "img" extra, behind the waiting indicator. A profile edit
 * (the five-argument form) also sends the new nickname (null: unchanged), gender (-1: unchanged) and avatar to the
 * server, puts them in the intent ("name", "gender", "img") and tells the screen that asked.
 */
public class UserGradeEditTask extends AsyncTask<String, Integer, Boolean> {

    private final UserGradeActivity activity;
    private final Intent intent;
    private final Bitmap bitmap;
    private final Activity owner;
    private final String nickName;
    private final int gender;
    /**
     * Text from the server's answer, used for the failure toast; it is set only in the profile
     * mode.
     */
    private String message;

    UserGradeEditTask(UserGradeActivity activity, Intent intent, Bitmap bitmap) {
        this.activity = activity;
        this.intent = intent;
        this.bitmap = bitmap;
        this.owner = null;
        this.nickName = null;
        this.gender = -1;
    }

    public UserGradeEditTask(Activity owner, Intent intent, Bitmap bitmap, String nickName, int gender) {
        this.activity = null;
        this.intent = intent;
        this.bitmap = bitmap;
        this.owner = owner;
        this.nickName = nickName;
        this.gender = gender;
    }

    @Override
    protected void onPreExecute() {
        if (activity != null) {
            activity.showWaiting(false, 1);
        } else if (owner instanceof BaseActivity) {
            ((BaseActivity) owner).showWaiting(0);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        byte[] png = null;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality 100 is ignored. A failed compression ends the task
            // with false before any request is sent.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
            png = out.toByteArray();
            intent.putExtra("img", png);
        }
        if (owner == null) {
            // In avatar-only mode, success just means bytes were produced, so no bitmap gives
            // false.
            return png != null;
        }
        // Only changed fields are added: nickName "abc" with gender -1 adds just
        // "&newnickname=abc" (encoded). The PNG bytes, or null, are passed along with the URL.
        String url = UrlBuilder.build(UrlConstants.EDIT_ACCOUNT_URL) + (nickName == null ? ""
                : "&newnickname=" + UrlBuilder.encode(nickName)) + (gender < 0 ? "" : "&newsex=" + gender);
        byte[] answer = DataPullover.read(url, png);
        EditAccountData data = answer == null ? null : new EditAccountData(answer);
        if (data == null) {
            return false;
        }
        // The edit counts as saved only when the reply is 10000 and the server reports a
        // modification. A 10000 reply keeps the server's message even when nothing was modified;
        // any other reply keeps its error text.
        boolean saved = data.resultState == 10000 && data.modifyState;
        message = saved || data.resultState == 10000 ? data.message : data.errMsg;
        if (saved) {
            if (nickName != null) {
                intent.putExtra("name", nickName);
            }
            // Gender is put whenever the edit is saved, so -1 reaches the caller when gender was
            // unchanged.
            intent.putExtra("gender", gender);
        }
        return saved;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // In avatar mode, the task only drops the forced indicator and hides it; the result is
        // left in the intent's "img" extra.
        if (activity != null) {
            activity.setMustShowWaiting(false);
            activity.hideWaiting();
            return;
        }
        if (owner instanceof BaseActivity) {
            ((BaseActivity) owner).hideWaiting();
        }
        if (!done) {
            // An empty or missing server text falls back to the generic edit-failure string.
            if (TextUtils.isEmpty(message)) {
                ToastUtil.show(R.string.usergrade_edit_fail);
            } else {
                ToastUtil.show(message);
            }
        } else if (owner instanceof EditNameActivity) {
            ((EditNameActivity) owner).onNicknameSaved();
        } else if (owner instanceof NewUserEditActivity) {
            ((NewUserEditActivity) owner).onGenderSaved();
        } else if (owner instanceof MetaDetailActivity) {
            ((MetaDetailActivity) owner).doRefresh();
        } else {
            // Only a changed nickname updates the stored session info before the owner closes with
            // the filled intent.
            if (nickName != null) {
                SessionUpdater.updateUserInfo(owner, nickName, null, null);
            }
            owner.setResult(Activity.RESULT_OK, intent);
            owner.finish();
        }
    }
}

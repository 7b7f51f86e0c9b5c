/*
 * Routes every click on the personal centre screen by view id. Actions that need an account check
 * SessionManager first and show a not-signed-in toast instead. Screens opened for a result use
 * request codes 9 (profile edit), 11 (gallery), 12 (camera) and 1000 (account detail), plus the
 * activity's loginRequestCode, so their answers return to the activity's onActivityResult under
 * those codes.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.zone.account.Account91LoginActivity;
import com.baidu.shucheng91.zone.account.BaiduPassport;
import com.baidu.shucheng91.zone.personal.MetaDetail;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import java.io.File;

/** The personal centre's buttons: top up, sign, sign-in, avatar and its photo sources, and the account panels. */
class TouchListener implements View.OnClickListener {

    private final UserGradeActivity activity;

    TouchListener(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_view) {
            if (SessionManager.isLoggedIn()) {
                activity.startLocalSign();
            } else {
                ToastUtil.show(R.string.login_not_signed_in);
            }
        } else if (id == R.id.login_91) {
            activity.startActivityForResult(new Intent(activity, Account91LoginActivity.class), activity.loginRequestCode);
        } else if (id == R.id.login_baidu) {
            BaiduPassport.login(activity);
        } else if (id == R.id.common_back || id == R.id.panel_account || id == R.id.gift_account) {
            if (!SessionManager.isLoggedIn()) {
                ToastUtil.show(R.string.login_not_signed_in);
                return;
            }
            // A bare entry carrying only an alias is enough to open the detail screen: the back
            // button opens the payment page, and the two account panels open the account page.
            NdPersonalData.Entry entry = new NdPersonalData.Entry();
            entry.alias = (id == R.id.common_back ? MetaDetail.Meta.payment : MetaDetail.Meta.accound).name();
            MetaDetailHelper.toMetaDeatil(activity, entry, null, 1000);
        } else if (id == R.id.avatar) {
            activity.showDialog(1);
        } else if (id == R.id.vip) {
            UserGradeActivity.dispatchNdAction(activity);
        } else if (id == R.id.edit) {
            activity.startActivityForResult(new Intent().setClassName(activity,
                    "com.baidu.shucheng91.bookshelf.usergrade.UserEditActivity"), 9);
        } else if (id == R.id.ly_from_gallery) {
            // The photo-source dialog is closed before leaving, for either source.
            activity.photoDialog.dismiss();
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 11);
        } else if (id == R.id.ly_from_camera) {
            activity.photoDialog.dismiss();
            // The current time in milliseconds gives the photo a fresh name, kept on the activity;
            // the camera writes the picture under that name plus ".jpg" in the root of external
            // storage.
            activity.photoName = String.valueOf(System.currentTimeMillis());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory(), activity.photoName + ".jpg")));
            activity.startActivityForResult(intent, 12);
        }
    }
}

/*
 * Maps each settings row id to an action: showing a managed dialog by number, starting another
 * screen, or clearing the cache. Activity.showDialog builds each numbered dialog through the
 * activity's onCreateDialog the first time it is shown. The listener holds a plain Activity, so
 * SettingOtherExPanelClickListener can pass its SettingOtherEx to it.
 */
package com.baidu.shucheng91.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.baidu.shucheng.R;
import com.baidu.shucheng.setting.SettingSenior;
import com.baidu.shucheng.ui.common.ToastUtil;

/** The rows of the settings screen: dialogs 5, 6, 9, 10, the typesetting and reading screens, the cache. */
class SettingOtherPanelClickListener implements View.OnClickListener {
    private final Activity activity;

    SettingOtherPanelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.panel_screen_orientation:
                activity.showDialog(5);
                break;
            case R.id.panel_eye_strain:
                activity.showDialog(6);
                break;
            case R.id.panel_keep_screen_on:
                activity.showDialog(10);
                break;
            case R.id.panel_page_setting:
                activity.showDialog(9);
                break;
            case R.id.typeset_setting_layout:
                activity.startActivity(new Intent(activity, SettingTypeSet.class));
                break;
            case R.id.read_setting_layout:
                activity.startActivity(new Intent(activity, SettingSenior.class));
                break;
            case R.id.share_setting_layout:
                activity.startActivity(new Intent().setClassName(activity, "com.baidu.shucheng91.share.ShareSetActivity"));
                break;
            case R.id.layout_clear_cache:
                // blocked until refreshViews makes it clickable again
                v.setClickable(false);
                CacheClearDialog.clearCache(null, null);
                // With a total of 0 only a toast is shown. The row is made clickable again right
                // here, since no dialog follows.
                if (CacheClearDialog.totalBytes == 0) {
                    ToastUtil.showResource(R.string.clear_empty_content);
                    v.setClickable(true);
                } else {
                    // Any nonzero total, even 1 byte, opens the clear dialog and leaves the row
                    // unclickable.
                    CacheClearDialog.getInstance().show(activity, null, null);
                }
                break;
            case R.id.shelf_sort_setting_layout:
                // The shelf sort row opens managed dialog 8.
                activity.showDialog(8);
                break;
            default:
                break;
        }
    }
}

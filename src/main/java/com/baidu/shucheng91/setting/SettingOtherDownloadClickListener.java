/*
 * Flips the download animation or download sound setting when its checkbox or its row is clicked,
 * then shows the new value through the checkbox's selected state. Any other id is ignored.
 */
package com.baidu.shucheng91.setting;

import android.view.View;
import com.baidu.shucheng.R;

/** The download animation and sound switches (the box or its row). */
class SettingOtherDownloadClickListener implements View.OnClickListener {
    private final SettingOther activity;

    SettingOtherDownloadClickListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingContent settings = activity.settingsManager;
        switch (v.getId()) {
            case R.id.checkbox_download_animation:
            case R.id.panel_download_animation:
                settings.setDownloadAnimationEnabled(!settings.isDownloadAnimationEnabled());
                // Reads the value back from the settings rather than reusing the flipped one, so
                // the box shows what the settings report after the write.
                activity.downloadAnimationCheckbox.setSelected(settings.isDownloadAnimationEnabled());
                break;
            case R.id.checkbox_download_sound:
            case R.id.panel_download_sound:
                settings.setDownloadSoundEnabled(!settings.isDownloadSoundEnabled());
                activity.downloadSoundCheckbox.setSelected(settings.isDownloadSoundEnabled());
                break;
            default:
                break;
        }
    }
}

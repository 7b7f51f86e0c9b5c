/*
 * Routes clicks from the ReadProgressMenu buttons, after a per-view throttle, either to panel
 * toggles or to the menu's callback. Buttons that lead away from the menu hide or dismiss it
 * before calling the callback, while the chapter buttons leave it open. The confirm button uses
 * the menu's two-entry page history to jump back to an earlier page.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng91.R;
import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

class ReadProgressClickListener
        implements View.OnClickListener {
    final ReadProgressMenu menu;

    ReadProgressClickListener(ReadProgressMenu menu) {
        this.menu = menu;
    }

    public void onClick(View view) {
        int hashcode = view.hashCode();
        // Runs before every click dispatch and is keyed on the tapped button.
        if (!DensityUtil.isClickAllowed(hashcode, 800)) {
            // When isClickAllowed rejects the tap for this view's hash, the click is ignored
            // entirely.
            return;
        }
        switch (view.getId()) {
            case R.id.real_night_mode_textview:
                // The menu is hidden without animation before the callback runs, so the next
                // screen is not covered by an exiting panel.
                menu.hideMenuWithoutAnimation();
                menu.callback.onNightModeTextClick();
                break;
            case R.id.read_progress_back:
                menu.dismiss();
                menu.callback.onBackClick();
                break;
            case R.id.read_progress_more:
                // 8 and 0 are View.GONE and View.VISIBLE. The more button toggles the action panel
                // and closes the slider if it is open.
                if (menu.actionPanel.getVisibility() == 8) {
                    menu.actionPanel.setVisibility(0);
                } else {
                    menu.actionPanel.setVisibility(8);
                }
                if (menu.sliderPanel.getVisibility() == 0) {
                    menu.sliderPanel.setVisibility(8);
                }
                break;
            case R.id.read_progress_settings:
                // When the action panel is open, the settings button only closes it; otherwise it
                // closes the slider and dismisses the menu.
                if (menu.actionPanel.getVisibility() == 0) {
                    menu.actionPanel.setVisibility(8);
                    break;
                }
                if (menu.sliderPanel.getVisibility() == 0) {
                    menu.sliderPanel.setVisibility(8);
                }
                menu.dismiss();
                break;
            case R.id.tab_toc:
                menu.hideMenuWithoutAnimation();
                menu.callback.onTocTabClick();
                break;
            case R.id.tab_settings:
                menu.hideMenuWithoutAnimation();
                menu.callback.onSettingsTabClick();
                break;
            case R.id.ivNightSwitch:
                menu.hideMenuWithoutAnimation();
                menu.callback.onNightSwitchClick();
                break;
            case R.id.read_progress_actions_title:
                menu.actionPanel.setVisibility(8);
                menu.callback.onActionTitleClick();
                break;
            case R.id.btn_tts_play:
                menu.dismiss();
                menu.callback.onPrimaryActionClick();
                break;
            case R.id.btn_download:
                menu.dismiss();
                menu.callback.onDownloadClick();
                break;
            case R.id.read_progress_actions_cancel:
                menu.dismiss();
                menu.callback.onActionCancelClick();
                break;
            case R.id.pre_chapter:
                // Chapter navigation keeps the menu open, so the slider can keep updating.
                menu.callback.onPreviousChapterClick();
                break;
            case R.id.next_chapter:
                menu.callback.onNextChapterClick();
                break;
            case R.id.read_progress_confirm:
                // Jump back to the page that was shown before the last change
                if (menu.history.size() == 2) {
                    // peekFirst returns the older of the last two recorded pages. Example: after
                    // setPageProgress(10) and an update to 15, confirm jumps to 10; after a
                    // further update to 20, the history is [15, 20] and confirm jumps to 15.
                    // Clearing means the next tap does nothing until two new entries are recorded.
                    menu.callback.jumpToPage(((Integer) menu.history.peekFirst()));
                    menu.history.clear();
                }
                break;
            default:
                // Any clicked view without a case of its own dismisses the menu.
                menu.dismiss();
                break;
        }
    }
}

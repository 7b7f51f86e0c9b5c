/*
 * Hides the brightness panel's percentage label when message 1635 arrives, which resetHideTimer
 * posts one second after the latest change; other messages go to Handler's default handling.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler {

    final BrightnessPopupMenu menu;

    HideHandler(BrightnessPopupMenu paramBrightnessPP) {
		this.menu = paramBrightnessPP;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1635:
            	menu.percentPanel.setVisibility(View.INVISIBLE);
                return;
        }
        super.handleMessage(msg);
    }
}

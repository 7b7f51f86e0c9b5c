/*
 * On the reset broadcast, it selects the auto toggle, clears the manual toggle and disables the
 * panel's seek bar and step buttons; it changes no stored brightness itself.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ResetReceiver extends BroadcastReceiver {

    /**
     * The manual-adjust toggle; labelView holds the auto-adjust toggle.
     */
    final View modeView;

    final TextView labelView;

    final BrightnessPopupMenu menu;



    ResetReceiver(BrightnessPopupMenu paramBrightnessPP,
                         View manual_adjust, TextView auto_adjust) {
        this.menu = paramBrightnessPP;
		this.modeView = manual_adjust;
        this.labelView = auto_adjust;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (modeView != null) {
            modeView.setSelected(false);
            labelView.setSelected(true);
            menu.setControlsEnabled(false);
        }
    }

}

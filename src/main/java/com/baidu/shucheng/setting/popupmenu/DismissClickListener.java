/*
 * Closes the brightness panel when its back panel is tapped.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BrightnessPopupMenu menu;

    DismissClickListener(BrightnessPopupMenu paramBrightnessPP) {
		this.menu = paramBrightnessPP;
	}

	@Override
    public void onClick(View v) {
        menu.dismiss();
    }

}

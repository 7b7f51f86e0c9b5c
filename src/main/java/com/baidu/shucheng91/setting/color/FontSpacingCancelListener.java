/*
 * Cancel button of the character spacing dialog; all of its behaviour comes from
 * DismissClickListener.
 */
package com.baidu.shucheng91.setting.color;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

class FontSpacingCancelListener extends DismissClickListener {
    FontSpacingCancelListener(ColorSetting activity) {
    }
}

/*
 * Cancel button of the font size dialog; all of its behaviour comes from DismissClickListener.
 */
package com.baidu.shucheng91.setting.color;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

class FontSizeCancelListener extends DismissClickListener {
    FontSizeCancelListener(ColorSetting activity) {
    }
}

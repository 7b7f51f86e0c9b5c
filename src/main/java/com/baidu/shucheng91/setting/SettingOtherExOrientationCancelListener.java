/*
 * Inherits all click handling from DismissClickListener, adding no fields or methods of its own.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

class SettingOtherExOrientationCancelListener extends DismissClickListener {
    SettingOtherExOrientationCancelListener(SettingOtherEx activity) {
    }
}

package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

/** Stays to go on editing the name. */
class NameExitNoListener extends DismissClickListener {
    NameExitNoListener(EditNameActivity activity) {
    }
}

package com.baidu.shucheng91.zone.account;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

/** Stays on the page to wait for the code. */
class CountdownWaitListener extends DismissClickListener {
    CountdownWaitListener(CheckPhoneNumberActivity activity) {
    }
}

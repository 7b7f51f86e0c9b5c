/*
 * Links a recharge request to the dialog listener that started it, keeping that listener as its
 * parent.
 */
package com.baidu.shucheng91.zone.novelzone;

import com.baidu.shucheng91.zone.purchase.RechargeListener;

class RechargeCallbackAdapter implements RechargeListener {
    final RechargeDialogClickListener parent;

    RechargeCallbackAdapter(RechargeDialogClickListener rechargeDialogClickListener) {
        this.parent = rechargeDialogClickListener;
    }
}

package com.baidu.shucheng91.zone.purchase;

/** Told of a recharge's outcome; BatchPurchaseManager.recharge never pays, so nothing is told. */
public interface RechargeListener {
}

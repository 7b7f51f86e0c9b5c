/*
 * Callback pair the payment download tasks use to hand off download URLs and final results.
 */
package com.baidu.shucheng91.payment;

import com.baidu.shucheng91.common.ResultMessage;

public interface DownloadCallback {
	
	void onDownloadRequest(String url, String saveDir, int paymentType);
	
	void onResult(ResultMessage msg);

}

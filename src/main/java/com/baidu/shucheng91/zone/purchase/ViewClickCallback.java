/*
 * Callback for a click on a view; KeyForwarder passes null when it reports a Back release.
 */
package com.baidu.shucheng91.zone.purchase;

import android.view.View;

public interface ViewClickCallback {
	void onViewClicked(View view);
}

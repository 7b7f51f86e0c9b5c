/*
 * Single-method callback that is handed a Bundle.
 */
package com.baidu.shucheng91.zone.style.view;

import android.os.Bundle;

public interface FormBundleListener {
    public void onBundleReady(Bundle bundle);
}

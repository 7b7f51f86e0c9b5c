/*
 * Callback taking a form's style, URL, target view and extras bundle.
 */
package com.baidu.shucheng91.zone.style.view;

import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.NdDataConst;

public interface FormActionListener {
    void onFormAction(NdDataConst.FormStyle style, String url, View view, Bundle bundle);
}

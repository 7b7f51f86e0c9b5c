package com.baidu.shucheng91.zone.style.view;

import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.NdDataConst.FormStyle;

/** Told when a form of a style page is tapped: its style, where it leads, the view and its extras. */
public interface OnStyleClickListener {
    void onStyleClicked(FormStyle style, String url, View view, Bundle styleProperties);
}

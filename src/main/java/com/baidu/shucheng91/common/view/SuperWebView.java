package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view the style pages show server HTML in. */
public class SuperWebView extends WebView {
    public SuperWebView(Context context) {
        this(context, null);
    }

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}

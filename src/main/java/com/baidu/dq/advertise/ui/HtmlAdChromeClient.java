package com.baidu.dq.advertise.ui;

import android.webkit.WebChromeClient;

class HtmlAdChromeClient extends WebChromeClient {
    final HtmlAdView htmlView;

    HtmlAdChromeClient(HtmlAdView htmlView) {
        this.htmlView = htmlView;
    }
}

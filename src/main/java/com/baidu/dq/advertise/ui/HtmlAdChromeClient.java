/*
 * A WebChromeClient for HTML ads that keeps every default WebChromeClient behaviour.
 */
package com.baidu.dq.advertise.ui;

import android.webkit.WebChromeClient;

class HtmlAdChromeClient extends WebChromeClient {
    HtmlAdChromeClient(HtmlAdView htmlView) {
    }
}

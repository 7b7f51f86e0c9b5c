package com.baidu.shucheng91.common.view;

/** Told when an InnerWebView is to load again; true when it took care of it. */
public interface UrlOverrideListener {
    boolean onOverrideUrl(WebGroup.InnerWebView view, String url);
}

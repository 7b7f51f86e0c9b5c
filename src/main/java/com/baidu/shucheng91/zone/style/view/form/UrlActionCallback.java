package com.baidu.shucheng91.zone.style.view.form;

import android.webkit.WebViewClient;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

/** The result of an action a link in a form's web view ran: the link counts as handled. */
class UrlActionCallback implements ActionCallback {
    final WebViewClient client;

    UrlActionCallback(WebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        return true;
    }
}

package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.push.SubscribeListener;

/** Keeps the push toggle in step when the book's push setting changes. */
class PushStatusCallback implements SubscribeListener {
    final StylePushStatusFormView view;

    PushStatusCallback(StylePushStatusFormView view) {
        this.view = view;
    }

    @Override
    public void onSubscribeChanged(String bookName, boolean subscribed) {
        if (view.rightView != null && bookName != null && bookName.equals(view.pushId)) {
            view.rightView.setSelected(subscribed);
        }
    }
}

/*
 * Flips the stored subscription for pushId on each tap and shows the new state through the tapped
 * view's selected flag.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.shucheng91.push.BookSubscribeManager;

/** The toggle turns the book's update pushes on or off. */
class PushClickListener implements View.OnClickListener {
    final StylePushStatusFormView view;

    PushClickListener(StylePushStatusFormView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The current state is read fresh on each tap, so the toggle flips from whatever is stored
        // at that moment.
        boolean enabled = !BookSubscribeManager.isSubscribed(view.pushId);
        BookSubscribeManager.setSubscribed(view.pushId, enabled);
        v.setSelected(enabled);
    }
}

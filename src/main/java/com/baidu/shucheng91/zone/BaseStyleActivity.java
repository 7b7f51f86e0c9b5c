package com.baidu.shucheng91.zone;

import android.view.View;

import com.baidu.shucheng91.BaseActivity;

/**
 * The base of the screens built from style pages (store, search, subscriptions, sidebar). The
 * hooks below are what the pages extend to bring their style views up to date.
 */
public class BaseStyleActivity extends BaseActivity {

    /** The view the page's popups anchor to. */
    public View getRootView() {
        return getWindow().getDecorView();
    }

    public void updateStyleState(boolean first, boolean second, boolean third) {
    }

    public void refresh() {
    }

    public void refreshStyle() {
    }

    public void onStyleRefresh() {
    }

    public void onSettingChanged(boolean isNightTheme, boolean changeSetting, boolean changeTheme) {
    }

    /** Brings the page's views up to the state asked and redraws them (after a payment). */
    public void refreshPage(boolean first, boolean second, boolean third) {
        updateStyleState(first, second, third);
        refresh();
    }

    /** Reloads what the page shows, after it changed elsewhere (a payment). */
    public void refreshContent(boolean first, boolean second) {
        updateStyleState(true, first, second);
        refresh();
    }

    @Override
    public void onSkinChanged(boolean skinFlag) {
        super.onSkinChanged(skinFlag);
        onStyleRefresh();
    }
}

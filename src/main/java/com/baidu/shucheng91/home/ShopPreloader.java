package com.baidu.shucheng91.home;

import android.app.Activity;

import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.zone.BookShopActivity;

/** Fetches the book shop's tab pages ahead, off the main thread, once the shop has marked them for refresh. */
public final class ShopPreloader {
    private static final String[] PAGES = {UrlConstants.SHOP_HOME, UrlConstants.SHOP_NOVEL, UrlConstants.SHOP_BOOK,
            UrlConstants.SHOP_MAGAZINE, UrlConstants.SHOP_CARTOON};

    private ShopPreloader() {
    }

    /** How long the shop's pages stay fresh: a day. */
    public static long getUpdateInterval() {
        return 24L * 60 * 60 * 1000;
    }

    public static void preload(Activity activity, int tab) {
        if (!BookShopActivity.refreshPending) {
            return;
        }
        final String url = UrlBuilder.buildUrl(activity, PAGES[tab]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataPullover.read(url, null);
            }
        }, "shop-preload").start();
    }
}

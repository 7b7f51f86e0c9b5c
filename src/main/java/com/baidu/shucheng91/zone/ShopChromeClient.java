package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.BrowserChromeClient;

/** The shop page's chrome client: as any browser screen's. */
class ShopChromeClient extends BrowserChromeClient {
    ShopChromeClient(BookShopActivity activity) {
        super(activity);
    }
}

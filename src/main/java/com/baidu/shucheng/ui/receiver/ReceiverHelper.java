package com.baidu.shucheng.ui.receiver;

import com.baidu.shucheng91.bookread.text.textpanel.StateBannerView;
import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;

/** What the app's broadcast receivers do to the views they keep current. */
public final class ReceiverHelper {
    private ReceiverHelper() {
    }

    /** Shows the time and the battery level now in the reader's banner. */
    public static void refresh(StateBannerView banner) {
        TextDemoPanel.refreshBanner(banner);
    }
}

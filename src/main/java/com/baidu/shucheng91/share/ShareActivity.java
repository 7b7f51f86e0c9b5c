package com.baidu.shucheng91.share;

import com.baidu.shucheng.ui.frame.BaseActivity;

/** Base of the screens that share through WeChat: WXEntryActivity closes the one left open once WeChat answers. */
public class ShareActivity extends BaseActivity {
}

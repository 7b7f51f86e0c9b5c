/*
 * Matches only ShareActivity instances in an ActivityStack search, which lets WXEntryActivity find
 * the share screen it should close.
 */
package com.baidu.shucheng.wxapi;

import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.common.ActivityFilter;
import com.baidu.shucheng91.share.ShareActivity;

class ShareActivityFilter implements ActivityFilter {
    
    final WXEntryActivity activity;
    
    ShareActivityFilter(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(BaseActivity activity) {
        return activity != null && activity instanceof ShareActivity;
    }
}

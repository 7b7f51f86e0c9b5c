/*
 * An ActivityStack filter that matches an activity only when it is a ShareActivity, so a search of
 * the stack finds the share screen among the open activities.
 */
package com.baidu.shucheng91.wxapi;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.share.ShareActivity;

class ShareActivityMatcher implements ActivityStack.Filter {
    final WXEntryActivity activity;

    ShareActivityMatcher(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof ShareActivity;
    }
}

package com.baidu.shucheng91.zone.account;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;

/** Finds the personal page that showed the old account. */
class MetaDetailFilter implements ActivityStack.Filter {
    MetaDetailFilter(Activity owner) {
    }

    @Override
    public boolean accept(Activity activity) {
        return activity instanceof MetaDetailActivity;
    }
}

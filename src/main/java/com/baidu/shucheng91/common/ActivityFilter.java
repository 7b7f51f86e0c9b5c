package com.baidu.shucheng91.common;

import android.app.Activity;

import com.baidu.shucheng.ui.frame.BaseActivity;

/** An ActivityStack filter that looks at the new-home activities only. */
public interface ActivityFilter extends ActivityStack.Filter {
    boolean accept(BaseActivity activity);

    @Override
    default boolean accept(Activity activity) {
        return activity instanceof BaseActivity && accept((BaseActivity) activity);
    }
}

package com.baidu.shucheng91.common.tab;

import android.content.Context;
import android.view.View;

/** Makes the view that shows one tab. */
public interface TabViewFactory {

    View createView(Context context);
}

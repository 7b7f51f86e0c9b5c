package com.baidu.shucheng91.common.widget.dialog;

import android.widget.ListView;

/** Adjusts a dialog's list before its listeners are set. */
public interface ListViewCustomizer {
    void customize(ListView list);
}

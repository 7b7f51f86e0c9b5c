package com.baidu.shucheng91.menu;

/** Told when a pop-up menu has closed; item is the entry that closed it, or null. */
public interface OnDismissListener {
    void onDismiss(MenuItem2 item);
}

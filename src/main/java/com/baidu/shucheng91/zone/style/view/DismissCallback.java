package com.baidu.shucheng91.zone.style.view;

/** Told when a style layout's waiting state may be closed. */
public interface DismissCallback {
    void onDismiss();
}

package com.baidu.shucheng91.zone.style.view;

/** Asked to load the next page of a style layout from the given address. */
public interface OnStyleLayoutMoreListener {
    void onStyleLayoutMore(String url);
}

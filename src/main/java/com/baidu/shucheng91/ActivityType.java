package com.baidu.shucheng91;

/** The kind of screen an activity is; BaseActivity treats the reading types specially. */
public enum ActivityType {
    other, bookshelf, bookshop, cartoon_online, comic, info_browser, magazine, magazine_online, pdf_viewer,
    plugin_detail, synchro_dialog, synchro_shelf, text_view, usergrade, view_image, vip_image
}

package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.zone.StyleItemClickListener;

/** A tapped form of the book page: an "ndaction:" link runs its action, any other link opens in the web screen. */
class SidebarStyleClickListener extends StyleItemClickListener {

    SidebarStyleClickListener(SidebarActivity activity) {
        super(activity);
    }
}

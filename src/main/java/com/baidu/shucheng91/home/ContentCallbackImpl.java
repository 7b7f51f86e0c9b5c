/*
 * Handles a tab choice: the home records the index, closes its slide menu if open, then compares
 * the index with the positions ShuCheng.resolveTabIndexOf gives for slots 0 to 3 and starts the
 * matching screen through switchActivity.
 */
package com.baidu.shucheng91.home;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.shucheng91.bookshelf.BookshelfHelper;
import com.baidu.shucheng91.bookshelf.usergrade.UserGradeActivity;
import com.baidu.shucheng91.panel.ContentCallback;
import com.baidu.shucheng91.zone.PyhActivity;

/** A tab of the panel was chosen: its screen is shown in the home (shelf, store, channels, mine). */
final class ContentCallbackImpl implements ContentCallback {
    /**
     * SINGLE_TOP reuses the screen if it is already on top, and REORDER_TO_FRONT brings an
     * existing instance forward instead of stacking a new one.
     */
    private static final int FLAGS = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
    private final ShuCheng cheng;

    ContentCallbackImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onTabSelected(int index) {
        // Recorded before any check, so even an index matching no slot is kept as the current tab.
        cheng.mCurrentTab = index;
        if (cheng.isSlideMenuOpen()) {
            cheng.toggleSlideMenu();
        }
        // Positions are resolved at each call; an index matching none of the four slots starts
        // nothing.
        if (index == ShuCheng.resolveTabIndexOf(cheng, 0)) {
            cheng.switchActivity(BookshelfHelper.getBookshelfClass(), null, FLAGS);
        } else if (index == ShuCheng.resolveTabIndexOf(cheng, 1)) {
            ShuCheng.openStartPage(cheng);
        } else if (index == ShuCheng.resolveTabIndexOf(cheng, 2)) {
            Bundle bundle = new Bundle();
            // The channels screen is told to hide its title bar.
            bundle.putBoolean("no_title_bar", true);
            cheng.switchActivity(PyhActivity.class, bundle, FLAGS);
        } else if (index == ShuCheng.resolveTabIndexOf(cheng, 3)) {
            cheng.switchActivity(UserGradeActivity.class, null, FLAGS);
        }
    }
}

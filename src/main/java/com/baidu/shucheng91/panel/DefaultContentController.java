/*
 * Builds a horizontal bar of equal-width text tabs and keeps one index, marked, as its only state.
 * A tap goes to selectTab, then showTab, markTab and refresh, and last to the ContentCallback.
 * refresh colours each tab by night mode and by whether it is marked. Tab indexes are positions in
 * TITLES, and mapTabIndex returns them unchanged.
 */
package com.baidu.shucheng91.panel;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.setting.SettingContent;

/** A row of four tabs at the bottom of the panel: shelf, store, channels, mine. */
public class DefaultContentController extends ContentController {
    /**
     * The order fixes each tab's index, which clicks, marked and the callback all use.
     */
    private static final int[] TITLES = {R.string.bookshelf, R.string.home_tab_store,
            R.string.pyh_tab_title, R.string.home_tab_mine};
    private final Activity activity;
    private final ContentCallback callback;
    private LinearLayout tabBar;
    /**
     * -1 marks no tab, so the first selectTab of any index shows it.
     */
    private int marked = -1;

    public DefaultContentController(Activity activity, ContentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void attach(LinearLayout panel) {
        tabBar = new LinearLayout(activity);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(activity);
            tab.setGravity(Gravity.CENTER);
            tab.setText(TITLES[i]);
            // A final copy made in each loop pass gives each listener its own index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, a quarter to each of the four tabs.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        panel.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.home_tab_height)));
    }

    @Override
    public void refresh() {
        // Before attach there is no bar; markTab still stores the index, and the next refresh
        // after attach shows it.
        if (tabBar == null) {
            return;
        }
        boolean night = SettingContent.getInstance().isNightMode();
        tabBar.setBackgroundResource(night ? R.color.home_tab_bar_night : R.color.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == marked);
            tab.setTextColor(activity.getResources().getColor(
                    i == marked ? R.color.home_tab_text_selected : R.color.home_tab_text));
        }
    }

    @Override
    public void selectTab(int index) {
        // Example: with marked at 1, a tap on tab 1 does nothing and a tap on tab 2 shows tab 2.
        if (index != marked) {
            showTab(index);
        }
    }

    @Override
    public void markTab(int index) {
        marked = index;
        refresh();
    }

    @Override
    public void showTab(int index) {
        // The bar is redrawn before the callback shows the screen.
        markTab(index);
        callback.onTabSelected(index);
    }

    @Override
    public int mapTabIndex(int index) {
        return index;
    }

    @Override
    public void applySkin() {
        refresh();
    }
}

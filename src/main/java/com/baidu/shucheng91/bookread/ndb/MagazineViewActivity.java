/*
 * Base of the magazine reader. onCreate applies the saved orientation and fullscreen before
 * super.onCreate, then finds the title and menu layouts and loads the show and hide animations. It
 * wires each tagged child of those layouts to onClick, which closes an open menu first and then
 * runs the tag's action or toggles the page's bookmark. Actions, bookmarks, progress and exit are
 * left to the subclass through the abstract methods.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.ndb.data.ReaderSettings;
import com.baidu.shucheng91.bookread.ndb.view.BaseLayerView;

/**
 * The frame of the magazine reader: settings, the title bar and menu (shown together), the page
 * navigation bar, bookmarks from the menu, closing and reloading. A view tagged with an action number
 * runs that action when clicked; the one tagged "bookmark" adds or removes the page's bookmark.
 */
public abstract class MagazineViewActivity extends BaseActivity implements View.OnClickListener {
    ReaderSettings settings;
    /** 1 while the menu is shown. */
    int menuState;
    WholeMode wholeMode;
    ViewGroup titleLayout;
    ViewGroup menuLayout;
    Animation showAnim, hideAnim;
    /**
     * Menu clicks go to this activity's onClick unless a subclass swaps the listener.
     */
    View.OnClickListener menuClickListener = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        settings = new ReaderSettings(this);
        // Wide screen forces landscape; otherwise the saved orientation applies. Both this and the
        // fullscreen flag are set before super.onCreate runs.
        setRequestedOrientation(settings.isWideScreen() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : settings.getOrientation());
        if (settings.isFullSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        wholeMode = new WholeMode(this);
        titleLayout = (ViewGroup) findViewById(R.id.main_ezine_titleLayout);
        menuLayout = (ViewGroup) findViewById(R.id.menuLayout);
        showAnim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
        // Only direct children of each layout are scanned, and only those with a tag get the
        // listener.
        listenToTagged(titleLayout);
        listenToTagged(menuLayout);
    }

    private void listenToTagged(ViewGroup group) {
        // A layout that isn't found (null) is skipped.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getTag() != null) {
                group.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any tagged click closes an open menu before its action runs.
        if (menuState == 1) {
            hideMenu();
        }
        Object tag = v.getTag();
        if ("bookmark".equals(tag)) {
            if (isBookmarked()) {
                removeBookmark();
            } else {
                addBookmarkFromMenu();
            }
        } else if (tag != null) {
            // Every tag other than "bookmark" must be integer text, or Integer.parseInt throws a
            // NumberFormatException.
            handleMenuAction(Integer.parseInt(tag.toString()));
        }
    }

    /** Buttons for the page before (action 4) and after (action 5). */
    protected View createNavigationBar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The labels map to tags by index: "‹" at 0 gets "4" (page before) and "›" at 1 gets "5"
        // (page after).
        String[] labels = {"‹", "›"};
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(this);
            button.setText(labels[i]);
            button.setTextSize(28);
            button.setPadding(24, 8, 24, 8);
            button.setTag(String.valueOf(4 + i));
            button.setOnClickListener(this);
            bar.addView(button);
        }
        return bar;
    }

    protected void showMenu() {
        // Only the title bar's visibility changes here.
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideMenu() {
        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /** The jump panel with the page thumbs. */
    protected void showPreview() {
        // Action 8 is handled by the subclass's handleMenuAction.
        handleMenuAction(8);
    }

    /** Leaves the reader, its place kept. */
    protected void closeReader() {
        // Progress is saved before exitReader, so the place is kept when the reader closes.
        saveReadProgress();
        exitReader();
    }

    /** Opens the book again, laid out anew. */
    protected void reload() {
        // The intent is taken before finish and started again, so the new screen gets the same
        // extras and lays the book out from scratch.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Entry point for numbered actions: tags, the navigation bar (4, 5), showPreview (8), and
     * listeners such as CancelClickListener (11).
     */
    protected abstract boolean handleMenuAction(int menuActionID);

    protected abstract void exitReader();

    protected abstract void saveReadProgress();

    protected abstract BaseLayerView getCurrentLayerView();

    protected abstract void addBookmarkFromMenu();

    protected abstract boolean isBookmarked();

    protected abstract boolean removeBookmark();
}

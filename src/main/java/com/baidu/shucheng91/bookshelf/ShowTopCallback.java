package com.baidu.shucheng91.bookshelf;

/** The search row stays shown while a search runs or is typed; folding it away drops the keyboard. */
class ShowTopCallback implements ShowTopListener {
    private final BookShelfActivity activity;

    ShowTopCallback(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowingTop() {
        return activity.mSearchMode || activity.mSearchActive;
    }

    @Override
    public void onHideTop() {
        BookShelfActivity.hideSoftInput(activity);
        activity.focusHideButton();
    }
}

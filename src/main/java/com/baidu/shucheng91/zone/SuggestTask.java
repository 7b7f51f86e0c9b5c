package com.baidu.shucheng91.zone;

/** Asks for suggestions for the text, if it is still what the box holds. */
class SuggestTask implements Runnable {
    private final SearchActivity activity;
    private final String text;

    SuggestTask(SearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (text.equals(SearchActivity.getKeyword(activity))) {
            SearchActivity.requestSuggestions(activity, text);
        }
    }
}

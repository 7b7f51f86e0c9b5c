package com.baidu.shucheng91.zone.ndaction;

/** Opens the comic community page (extra "code_visit_url") in the app's web page. */
class ComicSnsCallback extends BookSnsCallback {

    ComicSnsCallback(GoComicSnsNdAction action) {
        super(action);
    }
}

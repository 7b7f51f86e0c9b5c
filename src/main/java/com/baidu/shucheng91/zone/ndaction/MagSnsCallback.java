package com.baidu.shucheng91.zone.ndaction;

/** Opens the magazine community page (extra "code_visit_url") in the app's web page. */
class MagSnsCallback extends BookSnsCallback {

    MagSnsCallback(GoMagSnsNdAction action) {
        super(action);
    }
}

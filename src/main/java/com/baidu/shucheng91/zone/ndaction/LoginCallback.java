package com.baidu.shucheng91.zone.ndaction;

import com.baidu.shucheng.ui.common.CommWebViewActivity;

/** After the sign-in a page asked for, the page is opened again with the new session. */
class LoginCallback implements com.baidu.shucheng91.zone.account.LoginCallback {
    private final LoginNdAction action;

    LoginCallback(LoginNdAction action) {
        this.action = action;
    }

    @Override
    public void logined() {
        if (action.getActivity() instanceof CommWebViewActivity) {
            action.getActivity().recreate();
        }
    }
}

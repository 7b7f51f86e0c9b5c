package com.baidu.shucheng91.zone.ndaction;

/** Once signed in, the share goes on: the permission check, then the share menu. */
class ShareLoginCallback implements com.baidu.shucheng91.zone.account.LoginCallback {
    private final ShareNdAction action;
    private final NdAction2 request;

    ShareLoginCallback(ShareNdAction action, NdAction2 request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void logined() {
        ShareNdAction.checkPermissionAndShare(action, request);
    }
}

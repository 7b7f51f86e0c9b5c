/*
 * When run, closes its session's guide; since GuideSession.dismiss acts once, a repeated run does
 * nothing.
 */
package com.baidu.shucheng91.common.guide;

final class GuideDismissRunnable implements Runnable {
    final GuideSession session;
    final GuideType guideType;

    GuideDismissRunnable(GuideSession session, GuideType guideType) {
        this.session = session;
        this.guideType = guideType;
    }

    @Override
    public void run() {
        session.dismiss();
    }
}

package com.baidu.shucheng91.zone;

/** How the book shop was last left and entered: going back slides the other way; an action waits for its next start. */
class NavigationState {
    static final NavigationState instance = new NavigationState();

    private boolean back;
    private String pendingAction;

    boolean isBackTransition() {
        return back;
    }

    void markForwardTransition() {
        back = false;
    }

    /** True while the shop is left by its back action. */
    void setLeaving(boolean leaving) {
        if (leaving) {
            back = true;
        }
    }

    String getPendingAction() {
        return pendingAction;
    }

    void setPendingAction(String action) {
        pendingAction = action;
    }
}

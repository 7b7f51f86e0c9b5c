/*
 * Posted by PageTouchInterceptor after a touch beyond the shelf page's width; it returns the root
 * pager to the main page, passing true.
 */
package com.baidu.shucheng.ui.main;

class SwitchPageRunnable implements Runnable {
    final PageTouchInterceptor interceptor;

    SwitchPageRunnable(PageTouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        interceptor.activity.showMainPage(true);
    }
}

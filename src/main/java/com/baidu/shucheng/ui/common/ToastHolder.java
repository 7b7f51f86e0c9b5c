/*
 * Holds the one ToastHandler, created when this class is first used and bound to the main looper.
 */
package com.baidu.shucheng.ui.common;

class ToastHolder {
    static final ToastHandler instance = new ToastHandler();
}

/*
 * Callback interface that reports a newly selected index as an int.
 */
package com.baidu.shucheng.setting.popupmenu;

interface OnIndexChangedListener {
    public void onIndexChanged(int index);
}

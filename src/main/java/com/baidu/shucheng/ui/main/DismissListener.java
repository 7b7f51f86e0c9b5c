package com.baidu.shucheng.ui.main;

/** The host of the home pages: switches the root pager and tells pages when the shelf shows. */
public interface DismissListener {
    void onShelfVisibilityChanged(boolean visible);

    void showShelfPage(boolean showAnim);
}

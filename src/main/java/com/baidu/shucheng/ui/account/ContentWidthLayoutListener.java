/*
 * Once the title TextView has been laid out, measures the width its text would need on one line.
 * If that width is over 180dp it gets LinearLayout weight 1, otherwise weight 0. The listener
 * removes itself first, so each registration runs only once.
 */
package com.baidu.shucheng.ui.account;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng91.util.DensityUtil;

/**
 * 计算标题文本宽度并打开/重设linearLayout.weight属性
 *
 */
class ContentWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RecommendAdapter adapter;
    final TextView textView;

    ContentWidthLayoutListener(RecommendAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    /**
     * Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The desired width is a float, and adding 0.5 before the cast rounds it to the nearest
        // pixel, e.g. 180.6 becomes 181.
        int width = (int) (Layout.getDesiredWidth(textView.getText(), textView.getPaint()) + 0.5f);
        if (width > DensityUtil.dipToPx(180.0f)) {
            layoutParams.weight = 1.0f;
        } else {
            layoutParams.weight = 0.0f;
        }
        textView.setLayoutParams(layoutParams);
    }
}

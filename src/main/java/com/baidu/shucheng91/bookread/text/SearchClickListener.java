/*
 * Runs one step of in-book search from the search bar. A click is ignored while the panel is busy.
 * Otherwise a pending reset clears the old key and highlights, the keyboard is hidden and the
 * typed key is checked. A new or changed key resets the match state, stores the trimmed key,
 * records where the search starts and positions the file locator there before searching, while the
 * same key just continues from the last match.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.parser.FileLocator;

import java.io.IOException;

public class SearchClickListener implements View.OnClickListener {
    final TextViewerActivity activity;

    public SearchClickListener(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.textPanelView.isBusy()) {
            return;
        }
        if (activity.searchReset) { // 重置搜索key word,开始新的查找.
            activity.searchKey = null;
            activity.textPanelView.clearSearchHighlight();
            activity.textPanelView.clearSearchResult();
            activity.textPanelView.invalidate();
            activity.searchMatchCount = 0;
        }
        DensityUtil.hideSoftInput(activity.searchBar.getInputField());
        CharSequence msg = activity.searchBar.getInputField().getText();
        if (!isValidKey(msg.toString())) {
            return;
        }
        // A key counts as new when searchKeyChanged is set, no key is stored yet, or the text
        // differs from the stored key.
        if (activity.searchKeyChanged || activity.searchKey == null
                || !activity.searchKey.equals(msg.toString())) {
            activity.searchKeyChanged = false;
            activity.searchReset = false;
            if (activity.searchMatchCount != 0) {
                activity.resetSearch(); //重置查找状态.
                activity.searchMatchCount = 0;
            }

            activity.searchKey = msg.toString().trim();

            activity.searchStartOffset = activity.textPanelView.getCurrentParagraphOffset();
            // searchStartIndex is taken only while it is still 0, so later new keys keep the first
            // recorded index.
            if (activity.searchStartIndex == 0)
                activity.searchStartIndex = activity.textPanelView.getIndex();

            // The locator is created once for bookPath and reused, and later keys seek it to the
            // new start offset. An IOException is only printed, and the search still runs.
            if (activity.searchLocator == null) {
                activity.searchLocator = new FileLocator(activity.bookPath,
                        activity.searchStartOffset);
                try {
                    activity.searchLocator.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    activity.searchLocator.seek(activity.searchStartOffset, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (!activity.searchKey.equals("")) {
                activity.searchRequested = true;
                activity.searchNext();
            }

        } else {
            activity.searchRequested = true;
            activity.searchNext();
        }
        // The search views are updated after every accepted click, on both branches.
        activity.updateSearchViews();
    }

    /**
     * Rejects null or empty text, text over 10 characters, and any ASCII character that is not a
     * letter or digit; the last two cases show a toast. Non-ASCII characters pass. Example: "ab12"
     * and "中文" pass, "a b" fails on the space, and "abcdefghijk" fails on length.
     */
    private boolean isValidKey(String msg) {
        if (msg == null || msg.length() == 0) {
            return false;
        }
        if (msg.length() > 10) {
            ToastUtil.showShort(activity.getString(2131493046));
            return false;
        }
        int len = msg.length();
        for (int i = 0; i < len; i++) {
            char c = msg.charAt(i);
            if (c < '0' || c > '9') {
                if (c < 'a' || c > 'z') {
                    if (c < 'A' || c > 'Z') {
                        // 非字母数字的ASCII字符不允许搜索
                        if (c < 128) {
                            ToastUtil.showShort(activity
                                    .getString(2131493045));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}

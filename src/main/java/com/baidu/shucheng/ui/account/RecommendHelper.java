package com.baidu.shucheng.ui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.netprotocol.SlideRecommandBean;

/** The account page's recommendations: fetched from the server; the entries opened are kept as read. */
class RecommendHelper {
    private final SignInFragment fragment;
    private final RecommendAdapter adapter;
    private final SharedPreferences readMarks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    RecommendHelper(SignInFragment fragment, RecommendAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        readMarks = fragment.getActivity().getSharedPreferences("recommend_read", Context.MODE_PRIVATE);
    }

    /** The server sends no icon with an entry, so the row keeps its own. */
    Drawable getIcon(SlideRecommandBean.RecommandEntry entry) {
        return null;
    }

    boolean isRead(SlideRecommandBean.RecommandEntry entry) {
        return readMarks.getBoolean(entry.getHref(), false);
    }

    void markRead(SlideRecommandBean.RecommandEntry entry) {
        readMarks.edit().putBoolean(entry.getHref(), true).apply();
    }

    /** Loads the list off the UI thread and shows it. */
    void refresh() {
        fragment.setViewVisibility(fragment.progressView, View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SlideRecommandBean bean = NdDataHelper.getSlideRecommandBean();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.setViewVisibility(fragment.progressView, View.GONE);
                        if (bean != null) {
                            adapter.setEntries(bean.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }
}

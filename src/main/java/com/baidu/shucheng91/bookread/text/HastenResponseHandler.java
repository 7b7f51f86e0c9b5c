/*
 * Takes the load thread's result on the main looper and either gives up or fills the screen from
 * it. Tapping a level starts an urge request, whose answer goes through CommentActionListener to
 * the activity's urgeHandler. A successful urge loads the info again, and the result comes back
 * here.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.netprotocol.NdMyUrgeInfoData;
import com.baidu.netprotocol.NdMyUrgeInfoData$Entry;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.util.DensityUtil;

/**
 * Shows the loaded urge info: balance, the urge levels (words to reveal and urges so far), the help
 * link and the footer. Tapping a level sends an urge for it to the action URL.
 */
class HastenResponseHandler extends Handler {
    private final HastenActivity activity;

    HastenResponseHandler(HastenActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The waiting dialog is hidden first so it goes away on both the failure path and the
        // success path.
        activity.hideWaiting();
        NdMyUrgeInfoData data = (NdMyUrgeInfoData) msg.obj;
        // Only result state 10000 counts as loaded; a null result or any other state takes the
        // failure path.
        if (data == null || data.resultState != 10000) {
            ToastUtil.showMessage(data == null ? null : data.errMsg, R.string.hasten_load_fail);
            // The screen closes only when nothing has ever loaded; a failed reload after an urge
            // keeps the earlier info on screen.
            if (activity.urgeInfo == null) {
                activity.finish();
            }
            return;
        }
        // Stored so that a later failure knows earlier info exists.
        activity.urgeInfo = data;
        View root = activity.findViewById(R.id.hasten_main);
        activity.rootView = root;
        if (data.head != null) {
            ((TextView) root.findViewById(R.id.hasten_title)).setText(data.head.title);
            ((TextView) root.findViewById(R.id.hasten_coins)).setText(
                    activity.getString(R.string.hasten_coins, String.valueOf(data.head.coins)));
            ((TextView) root.findViewById(R.id.hasten_info)).setText(data.head.urgeInfo);
        }
        LinearLayout entries = (LinearLayout) root.findViewById(R.id.hasten_entries);
        // Clearing is needed because every reload rebuilds the rows; without it the levels would
        // appear twice.
        entries.removeAllViews();
        if (data.entryList != null) {
            // Starting at 1 keeps the bars' max above zero when every urge count is 0. For urges
            // 3, 7 and 0, max is 7, so the bars show 3/7, 7/7 and 0/7.
            int max = 1;
            for (NdMyUrgeInfoData$Entry entry : data.entryList) {
                max = Math.max(max, entry.urge);
            }
            // The entry is final so the click listener can capture its reveal value.
            for (final NdMyUrgeInfoData$Entry entry : data.entryList) {
                View item = View.inflate(activity, R.layout.layout_hasten_item, null);
                ((TextView) item.findViewById(R.id.hasten_length)).setText(
                        activity.getString(R.string.hasten_reveal, entry.reveal));
                ProgressBar bar = (ProgressBar) item.findViewById(R.id.hasten_bar);
                bar.setMax(max);
                bar.setProgress(entry.urge);
                ((TextView) item.findViewById(R.id.hasten_ticket)).setText(
                        activity.getString(R.string.hasten_ticket, String.valueOf(entry.urge)));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urge(entry.reveal);
                    }
                });
                entries.addView(item);
            }
        }
        TextView span = (TextView) root.findViewById(R.id.hasten_span);
        // With no span, the view's visibility and click handling are left as they were.
        if (data.span != null) {
            final String spanUrl = data.span.url;
            span.setText(data.span.title);
            span.setVisibility(View.VISIBLE);
            span.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DensityUtil.openUrl(activity, spanUrl);
                }
            });
        }
        ((TextView) root.findViewById(R.id.hasten_footer)).setText(data.footer);
        // The root is shown only after every field is filled.
        root.setVisibility(View.VISIBLE);
    }

    private void urge(int reveal) {
        // The waiting dialog is opened only if one is not already showing.
        if (!activity.isWaiting()) {
            activity.showWaiting(false, 1, true);
        }
        // The level goes on the action URL as a query parameter: reveal 500 adds "&reveal=500"
        // before UrlBuilder builds it.
        String target = UrlBuilder.build(activity.url + "&reveal=" + reveal);
        new DataPullover().getNdData(DataType.ACT, target, NdResultData.class,
                new CommentActionListener(activity.urgeHandler), null);
    }
}

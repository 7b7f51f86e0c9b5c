/*
 * Lists StyleForm20 rows, each with optional left text and a push-subscription toggle on the
 * right. The toggle is shown only when the row allows it and BookSubscribeManager has a non-empty
 * account. bindData builds rows for a FormEntity or a single row for a lone StyleForm, and
 * findViewAt descends through the row container to the touched leaf. rightView and pushId are
 * overwritten by each row, so after a bind they refer to the last row; refreshData and the attach
 * hook act on that row only. One shared SubscribeListener is registered for each shown toggle and
 * released on detach.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.push.BookSubscribeManager;
import com.baidu.shucheng91.push.SubscribeListener;
import com.baidu.shucheng91.zone.style.view.FormView;

public class StylePushStatusFormView extends FormView {

    /**
     * Toggle of the most recently built row; its selected state mirrors whether pushId is
     * subscribed.
     */
    View rightView;

    String pushId;

    /**
     * Rebuilt by each buildView call and searched by findViewAt.
     */
    private LinearLayout container = null;

    /** Registered for the rows' books while this view is on a live page; a page taken off lets go of it. */
    private final SubscribeListener pushCallback = new PushStatusCallback(this);

    public StylePushStatusFormView(Context context) {
        super(context);
    }

    public StylePushStatusFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.PUSH_STATUS;
    }

    @Override
    public final <E> void bindData(E rawData, Bundle param) {
        super.bindData(rawData, param);

        View contentView = null;

        if (rawData != null) {
            if (rawData instanceof FormEntity) {
                contentView = buildView((FormEntity) rawData);
            } else if (rawData instanceof FormEntity.StyleForm) {
                FormEntity.StyleForm bean = (FormEntity.StyleForm) rawData;
                if (bean != null) {
                    contentView = createItemView((FormEntity.StyleForm20) bean);
                }
            }
        }
        setFormContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final <E> void refreshData(E rawData, Bundle param) {

        // Re-reads the subscription, so a change made elsewhere shows on the last row's toggle.
        if (rightView != null) {
            rightView.setSelected(BookSubscribeManager
                    .isSubscribed(pushId));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The shown toggle (the last row's) follows its book again on a page put back.
        if (rightView != null && rightView.getVisibility() == View.VISIBLE) {
            BookSubscribeManager.register(pushId, pushCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BookSubscribeManager.unregister(pushCallback);
    }

    @Override
    public final View findViewAt(int touchX, int touchY) {

        int nextX = touchX;
        int nextY = touchY;
        View result = findChildAt(container, nextX, nextY);
        while (result != null && result instanceof ViewGroup) {
            nextX -= result.getLeft();
            nextY -= result.getTop();
            result = findChildAt(result, nextX, nextY);
        }
        return result;
    }

    private View buildView(FormEntity entity) {
        // A non-PUSH_STATUS or empty entity gives an empty container; items that are null or not
        // StyleForm20 are skipped.
        container = null;
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
        }

        if (entity != null
                && entity.style == NdDataConst.FormStyle.PUSH_STATUS
                && entity.dataItemList != null && !entity.dataItemList.isEmpty()) {

            int len = entity.dataItemList.size();
            for (int i = 0; i < len; i++) {
                FormEntity.StyleForm bean = entity.dataItemList.get(i);

                if (bean != null && bean instanceof FormEntity.StyleForm20) {
                    View itemView = createItemView((FormEntity.StyleForm20) bean);
                    if (container != null && itemView != null) {
                        container.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
        return container;
    }

    private View createItemView(FormEntity.StyleForm20 bean) {

        View result = null;

        if (bean != null) {
            // String form of resId, set before the toggle reads it; a later row replaces it.
            pushId = "" + bean.resId;

            result = View.inflate(getContext(), R.layout.style_push_status, null);

            //左边文案
            String leftBuffer = bean.left;
            if (result != null && !TextUtils.isEmpty(leftBuffer)) {
                TextView leftView = (TextView) result.findViewById(R.id.left);
                if (leftView != null) {
                    leftView.setText(leftBuffer);
                    leftView.setVisibility(View.VISIBLE);
                }
            }

            //右侧推送状态按钮
            boolean shieldIsShow = bean.rightIsShow;
            if (result != null) {
                rightView = result.findViewById(R.id.right);
                if (rightView != null) {
                    // Both conditions are needed: rightIsShow from the data and a non-empty
                    // account. Otherwise the toggle is GONE and nothing is registered for this
                    // row.
                    if (shieldIsShow && !TextUtils.isEmpty(BookSubscribeManager
                            .getAccount())) {
                        rightView.setVisibility(View.VISIBLE);
                        rightView.setSelected(BookSubscribeManager
                                .isSubscribed(pushId));

                        BookSubscribeManager
                                .register(pushId, pushCallback);
                    } else {
                        rightView.setVisibility(View.GONE);
                    }
                }
            }

            // The click listener is attached even when the toggle is GONE.
            if (rightView != null) {
                rightView.setOnClickListener(new PushClickListener(this));
            }
        }
        return result;
    }
}

package com.baidu.shucheng91.zone.style.view.form;

import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.common.CallbackManager;

/**
 * A tap on a comment that opens its own page: the form waits under the comment's id for the counts
 * that page posts back ("upCount", "rewardCoin") and shows them on the item.
 */
class ItemMotionListener implements View.OnClickListener, CallbackManager.Callback {
    private final StyleCommentFormView formView;
    private final FormEntity.StyleForm9 form;
    private final View item;

    ItemMotionListener(StyleCommentFormView formView, FormEntity.StyleForm9 form, View item) {
        this.formView = formView;
        this.form = form;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        formView.cacheKey = form.commentId;
        CallbackManager.getInstance().setCallback(this);
    }

    @Override
    public void onCallback(String key, Bundle data) {
        if (key != null && key.equals(form.commentId)) {
            StyleCommentFormView.updateCounts(form, item, data.getInt("upCount"), data.getInt("rewardCoin"));
        }
    }
}

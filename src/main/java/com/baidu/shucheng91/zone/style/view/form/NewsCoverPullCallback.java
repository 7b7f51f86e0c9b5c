package com.baidu.shucheng91.zone.style.view.form;

import android.widget.ImageView;

import com.baidu.shucheng.R;

/** A comment's news picture fetched from img: kept and shown on the news background. */
class NewsCoverPullCallback extends AppLogoPullCallback {

    NewsCoverPullCallback(StyleCommentFormView formView, ImageView image, String img) {
        super(formView, image, img, R.drawable.news_bg_1);
    }
}

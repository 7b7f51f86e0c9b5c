package com.baidu.shucheng91.zone.style.view.form;

import android.widget.TextView;

/** A chapter bought or downloaded: the page below is loaded again to show it. */
class ChapterResultListener extends CommentResultListener {

    ChapterResultListener(MockTabBaseFormView formView, TextView countView) {
        super(formView);
    }
}

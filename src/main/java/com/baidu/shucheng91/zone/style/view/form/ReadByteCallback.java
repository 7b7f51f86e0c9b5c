package com.baidu.shucheng91.zone.style.view.form;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/** A category tab's page read (its readbyte link): its forms replace the loading view, as a comment block's do. */
class ReadByteCallback extends ReadCommentCallback {

    ReadByteCallback(StyleWidgetMockFormView view, int subPosition, LinearLayout page, View progressView, Bundle dataBundle) {
        super(view, subPosition, page, progressView, dataBundle);
    }
}

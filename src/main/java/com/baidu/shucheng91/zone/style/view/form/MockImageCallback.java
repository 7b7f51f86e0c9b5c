package com.baidu.shucheng91.zone.style.view.form;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.zone.style.view.FormView;

/** Shows a mock form's fetched image: as the picture of an image view, as the background of any other view. */
class MockImageCallback implements DrawablePullListener {
    private final FormView formView;
    private final View view;

    MockImageCallback(FormView formView, View view) {
        this.formView = formView;
        this.view = view;
    }

    @Override
    public void onPulled(Drawable drawable, String url) {
        if (drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        view.setVisibility(View.VISIBLE);
    }
}

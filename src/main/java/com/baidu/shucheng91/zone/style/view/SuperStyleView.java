package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the style page's views: where a tap on a form is sent, and the extras sent with it. */
public abstract class SuperStyleView extends FrameLayout {
    protected FormActionListener formActionListener;
    Bundle extras = new Bundle();

    public SuperStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperStyleView(Context context) {
        this(context, null);
    }

    public void setFormActionListener(FormActionListener listener) {
        formActionListener = listener;
    }

    public Bundle getExtras() {
        return extras;
    }
}

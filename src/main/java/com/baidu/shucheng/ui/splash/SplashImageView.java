package com.baidu.shucheng.ui.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The start image over the home; an ad image stays longer than the plain logo. */
public class SplashImageView extends ImageView {
    public static final long LOGO_SHOW_TIME = 1500;
    public static final long AD_SHOW_TIME = 3000;

    public SplashImageView(Context context) {
        super(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long the splash is shown, in ms. */
    public long getImageShowTime() {
        return SplashController.isEnabled() && SplashController.isAdReady() ? AD_SHOW_TIME : LOGO_SHOW_TIME;
    }
}

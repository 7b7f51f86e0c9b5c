package com.baidu.shucheng91.common;

import android.app.Activity;
import android.os.Bundle;

/** A screen built in two steps: its content view, then its views' setup. */
public abstract class MagazineBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        setupViews();
    }

    protected abstract void setupContentView();

    protected abstract void setupViews();
}

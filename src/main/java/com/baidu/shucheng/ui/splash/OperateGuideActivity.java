/*
 * Shows the operation guide text as the whole content view and closes the activity on a tap.
 */
package com.baidu.shucheng.ui.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.frame.BaseActivity;

/** The operation guide page over the home; a tap closes it. */
public class OperateGuideActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TextView is the entire content view, so a tap anywhere on it reaches onClick.
        TextView view = new TextView(this);
        view.setText(R.string.operate_guide);
        view.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

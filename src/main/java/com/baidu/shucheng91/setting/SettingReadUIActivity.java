/*
 * Screen for reading display settings. onCreate inflates the layout, and initViews wires the
 * shared ReadSettingClickListener, seeds each switch's selected state and each group's visibility
 * from AppSettings, and registers LayoutWidthListener to size the groups after layout. The
 * visibility rules here must match those in the listener's click handling, where group 01 shows
 * only while option A is off.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.shucheng.ui.frame.SlidingBackActivity;

/**
 * 正文显示设置。
 */
public class SettingReadUIActivity extends SlidingBackActivity {

    private View.OnClickListener clickListener = new ReadSettingClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_setting_reading);
        initFields();
        initViews();
    }

    private void initFields() {
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title_left);
        title.setText(R.string.text_page_style);

        findViewById(R.id.title_left_button_ll).setOnClickListener(clickListener);

        View root = findViewById(R.id.root_view);
        // The width is unknown before the first layout, so sizing waits for the global layout
        // callback.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this, root));

        // These are the same rules the click listener applies after a toggle.
        root.findViewById(R.id.option_group_01_holder).setVisibility(AppSettings.getInstance().isOptionA() ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.option_group_02_holder).setVisibility(AppSettings.getInstance().isOptionB() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.option_group_03_holder).setVisibility(AppSettings.getInstance().isOptionC() ? View.VISIBLE : View.GONE);

        findViewById(R.id.option_a_text).setOnClickListener(clickListener);
        View option_a = findViewById(R.id.option_a_switch);
        option_a.setOnClickListener(clickListener);
        option_a.setSelected(AppSettings.getInstance().isOptionA());

        findViewById(R.id.option_b_text).setOnClickListener(clickListener);
        View option_b = findViewById(R.id.option_b_switch);
        option_b.setOnClickListener(clickListener);
        option_b.setSelected(AppSettings.getInstance().isOptionB());

        findViewById(R.id.option_c_text).setOnClickListener(clickListener);
        View option_c = findViewById(R.id.option_c_switch);
        option_c.setOnClickListener(clickListener);
        option_c.setSelected(AppSettings.getInstance().isOptionC());
    }

    /**
     * Does nothing when the view or its layout params are missing; otherwise it sets only the
     * width and reapplies the params, which requests a new layout.
     */
    protected void setViewWidth(View child, int width) {
        if (child == null)
            return;

        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null)
            return;
        params.width = width;
        child.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void finish() {
        super.finish();
    }
}

package com.baidu.shucheng91.setting.color;

import android.view.View;

import com.baidu.shucheng.R;

/** A tap on the sample page hides the colour fields to show the whole page, or shows them again. */
class DemoPanelClickListener implements View.OnClickListener {
    private final ColorPickerActivity activity;

    DemoPanelClickListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View picker = activity.findViewById(R.id.color_picker);
        picker.setVisibility(picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

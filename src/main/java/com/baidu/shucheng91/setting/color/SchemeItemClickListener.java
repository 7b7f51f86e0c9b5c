package com.baidu.shucheng91.setting.color;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A scheme of the page opens in ColorSchemeViewer, where it can be used. */
class SchemeItemClickListener implements AdapterView.OnItemClickListener {
    private final ColorSchemeManager manager;

    SchemeItemClickListener(ColorSchemeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        manager.startActivity(new Intent(manager, ColorSchemeViewer.class).putExtra("scheme", manager.pageSchemes[position]));
    }
}

/*
 * Closes ColorSchemeViewer when its back control is tapped, returning to the screen beneath it.
 */
package com.baidu.shucheng91.setting.color;

import android.view.View;

class ViewerBackClickListener implements View.OnClickListener {
    private final ColorSchemeViewer viewer;

    ViewerBackClickListener(ColorSchemeViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        viewer.finish();
    }
}

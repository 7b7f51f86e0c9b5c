/*
 * Serves both the first load, whose message carries every scheme, and page moves, whose empty
 * message reuses them. It slices out the current page and rebinds the grid.
 */
package com.baidu.shucheng91.setting.color;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.baidu.shucheng.R;

/** Shows the page of schemes that currentPage names (four a page); message 0 brings the loaded schemes. */
class SchemeLoadHandler extends Handler {
    private final ColorSchemeManager manager;

    SchemeLoadHandler(ColorSchemeManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            manager.schemes = (ColorSchemeInfo[]) msg.obj;
        }
        // A page move that arrives before the first load has nothing to show.
        if (manager.schemes == null || manager.isFinishing()) {
            return;
        }
        // This is length / 4 rounded up, with a minimum of 1: 9 schemes give 3 pages, and 0 give
        // 1.
        int pages = Math.max(1, (manager.schemes.length + 3) / 4);
        // Clamps the page so stepping past either end lands on a real page.
        manager.currentPage = Math.max(1, Math.min(pages, manager.currentPage));
        manager.pageOffset = (manager.currentPage - 1) * 4;
        // For example, 9 schemes on page 3 give offset 8 and count 1; 0 schemes give count 0 and
        // an empty grid.
        int count = Math.min(4, manager.schemes.length - manager.pageOffset);
        manager.pageSchemes = new ColorSchemeInfo[count];
        System.arraycopy(manager.schemes, manager.pageOffset, manager.pageSchemes, 0, count);

        GridView grid = (GridView) manager.findViewById(R.id.colorscheme_grid);
        grid.setAdapter(new ColorSchemeAdapter(manager, manager.pageSchemes));
        grid.setOnItemClickListener(manager.schemeClickListener);
        grid.setVisibility(View.VISIBLE);
        manager.findViewById(R.id.progress_large).setVisibility(View.GONE);
        // The page buttons are disabled at the ends, so taps cannot push past them.
        manager.findViewById(R.id.prev_page).setEnabled(manager.currentPage > 1);
        manager.findViewById(R.id.next_page).setEnabled(manager.currentPage < pages);
    }
}

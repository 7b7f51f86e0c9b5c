package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

/** After a hasten (urge) vote went through, the page is loaded again to show the new counts. */
class StyleDetailHastenActionCallback implements ActionCallback {
    final StyleDetailHastenFormView view;

    StyleDetailHastenActionCallback(StyleDetailHastenFormView view) {
        this.view = view;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        StyleLayout layout = view.getStyleLayout();
        if (action != null && layout != null) {
            layout.reload(false, true);
        }
        return true;
    }
}

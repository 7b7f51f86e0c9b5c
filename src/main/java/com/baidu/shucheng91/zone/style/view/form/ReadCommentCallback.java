/*
 * Handles the result of a tab page's data request: the loading view is taken off the page first,
 * then the returned content is parsed into form data and each form entity is built into a form
 * view and appended below, in list order. A missing action, or content that fails to parse, leaves
 * the page with no forms; every path returns true.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;
import com.baidu.shucheng91.zone.style.view.FormView;

/** A tab page's data read: its forms replace the loading view; nothing read leaves the page empty. */
class ReadCommentCallback implements ActionCallback {
    private final StyleWidgetMockFormView view;
    private final int subPosition;
    private final LinearLayout page;
    private final View progressView;
    private final Bundle dataBundle;

    ReadCommentCallback(StyleWidgetMockFormView view, int subPosition, LinearLayout page, View progressView, Bundle dataBundle) {
        this.view = view;
        this.subPosition = subPosition;
        this.page = page;
        this.progressView = progressView;
        this.dataBundle = dataBundle;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        // Removed before any check, so a null or unparsable result still takes the loading view
        // away instead of leaving it showing.
        page.removeView(progressView);
        if (action == null) {
            return true;
        }
        NdStyleFormData data;
        try {
            data = new NdStyleFormData(action.getContent());
        } catch (RuntimeException e) {
            // A parse failure is swallowed and still reported as handled, leaving the page with no
            // forms.
            return true;
        }
        if (data.formList != null) {
            for (FormEntity entity : data.formList) {
                FormView form = StyleWidgetMockFormView.createTabFormView(view, subPosition, entity, dataBundle);
                // Entities the factory builds no view for are skipped, so the page can hold fewer
                // forms than the list has.
                if (form != null) {
                    page.addView(form, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        return true;
    }
}

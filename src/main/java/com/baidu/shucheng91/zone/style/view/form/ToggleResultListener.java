/*
 * On a successful flower or egg action, it works out which of the two the form's href names and
 * derives the new count from the stored one. It writes the new state and count into the style
 * layout's data, the count text, the button's selected look and the form data. A failed action
 * changes nothing.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity.StyleForm7;
import com.baidu.netprotocol.NdDataConst.FrameUserDoType;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;
import com.baidu.shucheng91.zone.ndaction.NdActionHref;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

/** A flower or egg given (or taken back): the new state and count go to the layout's data and the button. */
class ToggleResultListener implements ActionResultListener {
    private final MockTabBaseFormView formView;
    private final TextView countView;
    private final StyleForm7 form;
    private final View container;
    private final View arrow;
    private final boolean animate;

    ToggleResultListener(MockTabBaseFormView formView, TextView countView, StyleForm7 form, View container, View arrow,
                         boolean animate) {
        this.formView = formView;
        this.countView = countView;
        this.form = form;
        this.container = container;
        this.arrow = arrow;
        this.animate = animate;
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        // Any user-do type other than EGG counts as a flower, and the kind picks the data keys,
        // e.g. data_num_egg or data_has_flower.
        String kind = NdActionHref.getUserDoType(form.href) == FrameUserDoType.EGG ? "egg" : "flower";
        StyleLayout layout = formView.getStyleLayout();
        // The new status sets the step: a stored 5 becomes 6 when the action turns the state on
        // and 4 when it turns it off.
        int count = formView.getDataInt("data_num_" + kind) + (data.isActionNewStatus ? 1 : -1);
        // Without a layout the stored values are not updated, but the text, button state and form
        // data below still are.
        if (layout != null) {
            layout.putBoolean("data_has_" + kind, data.isActionNewStatus);
            layout.putInt("data_num_" + kind, count);
        }
        if (countView != null) {
            countView.setText(formView.getResources().getString(R.string.flower_or_egg, form.caption, String.valueOf(count)));
        }
        MockTabBaseFormView.updateSelectedState(container, arrow, animate, data.isActionNewStatus);
        MockTabBaseFormView.syncFormData(formView, layout, "data_num_" + kind, count);
    }

    @Override
    public void onActionFail(NdActionData data) {
    }
}

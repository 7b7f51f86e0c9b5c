/*
 * Reacts to an up-vote's outcome. Success marks the button's container as selected, animated or
 * not as configured, and adds one to a numeric count; failure re-enables the container so the vote
 * can be tried again.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** An up-vote sent: the button shows it chosen and its count one more; a failure lets it be tapped again. */
class UpVoteResultListener implements ActionResultListener {
    private final MockTabBaseFormView formView;
    private final TextView countView;
    private final View container;
    private final View arrow;
    private final boolean animate;

    UpVoteResultListener(MockTabBaseFormView formView, TextView countView, View container, View arrow, boolean animate) {
        this.formView = formView;
        this.countView = countView;
        this.container = container;
        this.arrow = arrow;
        this.animate = animate;
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        MockTabBaseFormView.updateSelectedState(container, arrow, animate, true);
        // Follows the share listener's rule: only digit-only text is incremented, and other text
        // stays as it is.
        ShareResultListener.addOne(countView);
    }

    @Override
    public void onActionFail(NdActionData data) {
        container.setEnabled(true);
    }
}

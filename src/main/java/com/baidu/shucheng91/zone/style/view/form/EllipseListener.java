/*
 * Reacts to SmartTextView reporting whether its text is cut, setting the expand view's visibility
 * from that report and the showExtend flag.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.shucheng91.common.view.SmartTextView;

/** Shows the "expand" button only while the text is cut and may still be expanded. */
class EllipseListener implements SmartTextView.OnEllipseListener {
    final StyleWinMessageFormView formView;
    final View extendView;
    final boolean showExtend;

    EllipseListener(StyleWinMessageFormView formView, View extendView, boolean showExtend) {
        this.formView = formView;
        this.extendView = extendView;
        this.showExtend = showExtend;
    }

    @Override
    public void onEllipse(boolean ellipsed) {
        // With showExtend false the button stays hidden even when the text is cut; with showExtend
        // true and ellipsed false it is GONE.
        int visibility = showExtend && ellipsed ? View.VISIBLE : View.GONE;
        if (extendView.getVisibility() != visibility) {
            extendView.setVisibility(visibility);
        }
    }
}

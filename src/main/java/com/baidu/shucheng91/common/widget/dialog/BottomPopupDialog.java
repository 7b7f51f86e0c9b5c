/*
 * A dialog with no title that shows a given view stretched across the screen's width at the
 * bottom. A click on the popup view dismisses the dialog. The content view is made clickable, so
 * when it lies inside the popup, taps on it stop there and do not reach the popup's dismiss
 * listener.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog along the bottom of the screen showing a popup view; a touch outside its content closes it. */
public class BottomPopupDialog extends Dialog {

    public BottomPopupDialog(Context context) {
        super(context);
        // This has to come before any setContentView, which showPopup calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showPopup(View popup, final View content) {
        // A view can have only one parent, so it is detached first; this lets the same popup be
        // shown again after an earlier showPopup.
        if (popup.getParent() instanceof ViewGroup) {
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
        setContentView(popup);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (content != null) {
            content.setClickable(true);
        }
        Window window = getWindow();
        // Gravity and size are set on the window after the content is in place and before show.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}

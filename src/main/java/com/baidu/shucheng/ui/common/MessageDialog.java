/*
 * Shows a two-button message dialog whose title, message and button texts are fixed at
 * construction; the resource-id constructor turns ids into strings at once. `onCreate` fills the
 * views and attaches the button listeners. Custom listeners must be set before the dialog is first
 * created, because they are read only in `onCreate`; otherwise the default confirm and cancel
 * listeners are used.
 */
package com.baidu.shucheng.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.shucheng.ui.frame.BaseDialog;
import com.baidu.shucheng91.R;

public class MessageDialog extends BaseDialog {

    protected Context context;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView positiveButton;
    protected String title;
    protected String message;
    protected String positiveText;
    protected String negativeText;
    protected TextView negativeButton;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * The value -1 leaves the window at the theme's default placement. Any other value is applied
     * as window gravity at full width.
     */
    protected int gravity = -1;

    public MessageDialog(Context context, String title, String message, String positiveText, String negativeText, int gravity) {
        super(context, R.style.common_dialog_transparet);
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.gravity = gravity;
    }

    public MessageDialog(Context context, int title, int message, int positiveText, int negativeText, int gravity) {
        // Each id is resolved with `getString` now, so all four must be valid string resources
        // even if a button goes unused.
        this(context, context.getString(title), context.getString(message), context.getString(positiveText), context.getString(negativeText), gravity);
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_msg_dialog_layout);

        titleView = (TextView)findViewById(R.id.message_title);
        titleView.setText(title);

        contentView = (TextView)findViewById(R.id.message_content);
        contentView.setText(message);

        positiveButton = (TextView)findViewById(R.id.btn_confirm);
        positiveButton.setText(positiveText);
        // A listener set after the first `show` is not attached, since this line runs only once,
        // when the dialog is created.
        if(positiveListener == null) positiveButton.setOnClickListener(new ConfirmClickListener(this));
        else positiveButton.setOnClickListener(positiveListener);
        
        negativeButton = (TextView)findViewById(R.id.btn_cancel);
        negativeButton.setText(negativeText);
        if(negativeListener == null) negativeButton.setOnClickListener(new CancelClickListener(this));
        else negativeButton.setOnClickListener(negativeListener);

        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogLeftRightAnim);
        // For example, passing `Gravity.BOTTOM` makes the dialog a full-width sheet at the bottom;
        // passing -1 skips these attribute changes.
        if(gravity != -1) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = gravity;
            window.setAttributes(wl);
        }
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}

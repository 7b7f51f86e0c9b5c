/*
 * Shows a one-time share-success dialog on the top activity. The request lives in the static
 * ShareSuccessState fields isPending and pendingMessage. showShareSuccess does nothing unless
 * isPending is set, clears the flag, and falls back to the share_suc string when no message is
 * pending. onStop clears both fields, so each success needs a fresh request.
 */
package com.baidu.shucheng91.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ActivityStack;

public class ShareSucDialog extends Dialog {

    private Button okButton;
    private TextView messageView;

    public ShareSucDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_share_suc);
        messageView = (TextView)findViewById(R.id.message);
        okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new ShareSucOkListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    	// Clearing both fields on stop keeps a stale message from reappearing with the next
    	// success dialog.
    	ShareSuccessState.isPending = false;
    	ShareSuccessState.pendingMessage = null;
    }

    public static void showShareSuccess() {
    	if (!ShareSuccessState.isPending) {
    		return;
    	}
    	// The flag is cleared before showing, so a second call does not stack another dialog.
    	ShareSuccessState.isPending = false;
    	ActivityStack.flush();
    	Activity activity = ActivityStack.getTopActivity();
    	ShareSucDialog dialog = new ShareSucDialog(activity, R.style.Theme_nd_Dialog);
    	String message = ShareSuccessState.pendingMessage;
    	if(message == null){
    		message = activity.getString(R.string.share_suc);
    	}
    	// show() runs onCreate, which assigns messageView, so the text can only be set after this
    	// call.
    	dialog.show();
    	if (message != null && dialog.messageView != null && message != null) {
    		dialog.messageView.setText(message);
    	}
    }
}

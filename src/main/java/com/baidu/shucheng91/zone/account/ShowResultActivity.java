/*
 * Shows one of three result dialogs over a full-screen, untitled activity and closes the activity
 * from the dialog's buttons. The caller picks the dialog with the int extra dialogId and may pass
 * text in the string extra message. onCreate reads both, then showDialog hands the id to
 * onCreateDialog, which builds the dialog and keeps it in the dialog field. Message text is split
 * on <br/> into lines, and each line is rendered as HTML in its own row. onDestroy cancels
 * whatever dialog is held.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.CustomDialog;
import com.baidu.shucheng91.util.DensityUtil;

public class ShowResultActivity extends Activity {
	
	/**
	 * Values 1, 2 and 3 select the dialogs built in onCreateDialog; it stays -1 when the extra is
	 * absent.
	 */
	int dialogId = -1;	
	private String message;

	/**
	 * Set by onCreateDialog and kept so onDestroy can cancel it.
	 */
	CustomDialog dialog;

	/**
	 * Returns false for every key, so no key is consumed and the dialog's own key handling still
	 * runs.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {  
        @Override  
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            return false;  
        }  
    };  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both window settings are applied before super.onCreate and before any content is added,
		// which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		super.onCreate(savedInstanceState);
		
		// Without the extra, dialogId becomes -1 and the activity is finished.
		dialogId = this.getIntent().getIntExtra("dialogId", -1);
		message = getIntent().getStringExtra("message");
		
		if(dialogId < 0){
			finish();
		}
		
		// showDialog goes through the activity's managed-dialog mechanism, which calls
		// onCreateDialog the first time an id is shown.
		showDialog(dialogId);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Lines are split before the switch. Cases 1 and 2 render them and case 3 ignores them;
		// null lines give an empty message view.
		String [] lines = getMessageLines();
		switch (id) {
		case 1: {
			// Positive and negative buttons both dismiss the dialog and finish the activity, so
			// either one closes the screen.
			dialog = new CommonDialogBuilder(this).setTitle(R.string.congratulations).setPositiveButton(R.string.goto_book_shop, new DialogInterface.OnClickListener() {                 
		        public void onClick(DialogInterface dialog, int which) {   
		        	dialog.dismiss();  	
					finish();
		        }  
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
		        public void onClick(DialogInterface dialog, int which) {   
		        	dialog.dismiss();
		        	finish();
		        }  
			}).create();
			
			// The builder's default content is cleared before the message rows are put in its
			// place.
			dialog.clearContent();
			dialog.setContentLayout(buildMessageView(lines));
			dialog.setOnKeyListener(keyListener);
		}	
		break;
		case 2: {
			
			// A single button dismisses the dialog and finishes the activity.
			dialog = new CommonDialogBuilder(this).setTitle(R.string.account_login_fail).setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			}).create();
        	dialog.clearContent();
        	dialog.setContentLayout(buildMessageView(lines));
			dialog.setOnKeyListener(keyListener);
		}
		break;
		case 3: {
			// Cancel closes the screen, while the image added below opens the system wireless
			// settings and leaves this dialog up.
			dialog = new CommonDialogBuilder(this).setTitle(R.string.net_process).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {     	
		        public void onClick(DialogInterface dialog, int which) {    
					dialog.dismiss();					
					finish();
		        }  
			}).create();
			
			dialog.clearContent();
			// 15 dp converted to pixels, used as the image's top and bottom margin.
			int padding = DensityUtil.dipToPx(15.0f);
			
			//添加上下的选择器
			{	
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
		                LayoutParams.FILL_PARENT, 
		                LayoutParams.FILL_PARENT);
		        param.gravity = Gravity.CENTER;

		        layout.setLayoutParams(param);
		        
		        ImageView btn = new ImageView(this);
		        btn.setBackgroundResource(R.drawable.sign_retry_selector);
		        btn.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// An explicit component opens the wireless settings page directly instead
						// of letting the system choose an app.
						ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
						startActivity(intent); 
					}
				});
		        
		        param = new LinearLayout.LayoutParams(
		                LayoutParams.WRAP_CONTENT, 
		                LayoutParams.WRAP_CONTENT);		        
		        param.gravity = Gravity.CENTER_HORIZONTAL;		
		        param.topMargin = padding;  
		        param.bottomMargin = padding;  
	            layout.addView(btn, param); 
	            
	            dialog.setContentLayout(layout);
			}

			dialog.setOnKeyListener(keyListener);
		}
		break;
		default:
			break;
		}
		// For an id other than 1, 2 or 3 no dialog is built and the field's current value is
		// returned, which is null on first use.
		return dialog;
	}
	
	
	/**
	 * Splits on the literal <br/>: "Done<br/>Balance: 5" gives two lines, while other spellings
	 * such as <br> stay inside a line. Null when message is null or empty.
	 */
	private String[] getMessageLines() {
		String [] lines = null;
		if(!TextUtils.isEmpty(message)) {
			lines = message.split("<br/>");
		}
		return lines;
	}
	
	/**
	 * Builds a vertical white column with one centred TextView per line. With padding of 7 dp,
	 * every row gets 14 dp side margins, the first row a 7 dp top margin and the last row a 7 dp
	 * bottom margin, so a single line gets both. Null lines give an empty column.
	 */
	private View buildMessageView(String [] lines) {
		int padding = DensityUtil.dipToPx(7.0f);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 
                LayoutParams.FILL_PARENT);
        param.gravity = Gravity.CENTER;
        layout.setLayoutParams(param);
        
        layout.setBackgroundColor(getResources().getColor(R.color.uniform_white));
        
        if(lines != null) {
        	for(int i = 0; i < lines.length; ++i) {
               	TextView txt = new TextView(this);
               	txt.setText(Html.fromHtml(lines[i]));
               	txt.setTextColor(getResources().getColor(R.color.com_tenpay_info_text));
               	txt.setBackgroundColor(getResources().getColor(R.color.uniform_white));
               	txt.setTextSize(16.0f);
               	// Extra line spacing equals the same 7 dp padding.
               	txt.setLineSpacing(padding, 1.0f);
               	
                param = new LinearLayout.LayoutParams(
       	                LayoutParams.WRAP_CONTENT, 
       	                LayoutParams.WRAP_CONTENT);
               	param.gravity = Gravity.CENTER_HORIZONTAL;
               	if(i == 0) {
               		param.topMargin = padding;  
               	}
    	        param.leftMargin = padding * 2;
    	        param.rightMargin = padding * 2;
    	        if(i == lines.length - 1) {
    	        	param.bottomMargin = padding;  
    	        }
                layout.addView(txt, param);
            }
        }
		return layout;
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancelling here closes a dialog still on screen before the activity's window goes away,
		// and clearing the field drops the reference.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		super.onDestroy();
	}
}

/*
 * Sends an SMS to the action's phoneA with its conentA text and listens for the send report
 * through a broadcast receiver. execute reads the parameters and builds the return_suc_url,
 * return_fail_url and return_url addresses by prefixing the server from NetParameters and passing
 * each through UrlBuilder.buildUrl. It then unregisters any earlier receiver and calls sendSms.
 * sendSms registers sentReceiver for the same action string it puts in the PendingIntent. The
 * fields are package-visible, and SmsSendReceiver is built with this instance.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.webkit.WebView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.util.SmsSender;

import java.util.ArrayList;

/**
 * 调用短信发送
 */
public class CallSmsSendNdAction extends NdAction {

	WebView webView;
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		super.executeWithoutView(na, context, root);
		return 0;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {

		int result = 0;
		phoneA = na.getParameter("phoneA");
		contentA = na.getParameter("conentA");
		phoneB = na.getParameter("phoneB");
		contentB = na.getParameter("contentB");
		
		String returnSUCUrl = na.getParameter("return_suc_url");
		String returnFailUrl = na.getParameter("return_fail_url");
		
		returnSucUrl = UrlBuilder.buildUrl(NetParameters.getServer()
				+ returnSUCUrl);

		this.returnFailUrl = UrlBuilder.buildUrl(NetParameters.getServer()
				+ returnFailUrl);

		// Unregistering first keeps a single registration across repeated runs. When none exists,
		// the call throws and the exception is only printed.
		unregisterSmsReceiver(getActivity());
		
		// State is reset to 0 and passed through to SmsSender.send.
		state = 0;
		try {
			sendSms(phoneA, contentA, state);			
	        returnUrl = na.getParameter("return_url");
	        returnUrl = UrlBuilder.buildUrl(NetParameters.getServer()
						+ returnUrl);
	        // returnUrl and webView are set only after sendSms returns without throwing.
	        this.webView = webView;
			
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	@Override
	public final String getActionName() {
		return "callsmssend";
	}
	
	int state = 0;
	String phoneA;
	String contentA;
	String phoneB;
	String contentB;
	private String returnUrl;
	String returnSucUrl;
	String returnFailUrl;
	BroadcastReceiver sentReceiver = new SmsSendReceiver(this);
	private void sendSms(String phone, String content, int state) {
	    
    	// A null phone or content sends nothing and registers nothing, while execute still returns
    	// 0.
    	if(phone != null && content != null) {
			Context context = getActivity();
			try {
				context.registerReceiver(sentReceiver, new IntentFilter(
						"com.baidu.shucheng91.zone.ndaction.CallSmsSend"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(getActivity() instanceof BaseActivity) {
				((BaseActivity)getActivity()).showWaiting(0);
			}
            SmsManager sm = SmsManager.getDefault();
            
            String op = "com.baidu.shucheng91.zone.ndaction.CallSmsSend";
            Intent msg = new Intent(op);

			// Request code 0 and flags 0 on the receiver's action string. The list holds this
			// single PendingIntent even when divideMessage splits long text into several parts.
			PendingIntent mSI = PendingIntent.getBroadcast(getActivity(), 0, msg, 0);
			
            ArrayList<PendingIntent> sentIntentList = new ArrayList<PendingIntent>();
            sentIntentList.add(mSI);
            
            ArrayList<String> list = sm.divideMessage(content); 
                
            SmsSender mSmsSender = SmsSender.getInstance(getActivity().getApplication());
	      	mSmsSender.send(phone, list, sentIntentList, state); 
    	}

	}
    
    private void unregisterSmsReceiver(Context context) {
    	try {
	    	context.unregisterReceiver(sentReceiver);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

}

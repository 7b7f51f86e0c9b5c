/*
 * Receives WeChat callbacks. On creation, and again on each new intent, it passes the intent to
 * the WeChat API, which reports results to WXEventHandler. That handler later posts to
 * finishHandler, which finishes this screen and then the open ShareActivity that
 * finishShareActivity finds.
 */
package com.baidu.shucheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.share.ShareActivity;
import com.baidu.shucheng91.wxapi.WXConfig;
import com.nd.android.pandareaderlib.util.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    
    /**
     * Both helpers are created with the activity, so they exist before onCreate passes them the
     * intent.
     */
    private IWXAPIEventHandler eventHandler = new WXEventHandler(this);
    
    Handler finishHandler = new ShareFinishHandler(this);
    
        @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        registerWxApi();
    }
            
    private void registerWxApi() {
        // A failure while creating the API or handling the intent is only logged, which can leave
        // api null.
        try {
            api = WXAPIFactory.createWXAPI(this, WXConfig.APP_ID, false);
            if (api != null) {
                api.handleIntent(getIntent(), eventHandler);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

	// 收到微信发来的获取消息请求时调用
    final void onAppRequest() {
    }
    
    /**
	 * 处理微信发出的向第三方应用请求的消息体结构
	 *
	 * @param msg 微信发出的消息体
	 */
	final void handleShowMessage(ShowMessageFromWX.Req msg) {
	}
    
    @Override
    protected void onResume() {
            super.onResume();
    }
    
    @Override
    public void finish() {
            super.finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Keeps getIntent in step with the newest intent.
    	setIntent(intent);
        // If creation failed in onCreate, api is null and later intents are ignored.
        if (api != null) {
            api.handleIntent(intent, eventHandler);
        }
    }
    
    final void finishShareActivity() {
        // Searches the activity stack with a filter for ShareActivity. The instanceof check also
        // rejects a null result.
        Activity activity = ActivityStack.getInstance().findActivity(new ShareActivityFilter(this));
        if (activity != null && activity instanceof ShareActivity) {
                activity.finish();
        }
    }
}

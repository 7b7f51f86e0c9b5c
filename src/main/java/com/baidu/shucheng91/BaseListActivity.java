/*
 * Base list screen that tracks its lifecycle and, while power-save mode is on, binds to
 * ModeSetService and listens for battery changes. onResume binds and registers, and onPause
 * unbinds and unregisters. onPause also restores the power settings through SavePower, except when
 * the pause comes from opening another screen. The static launchingOtherActivity flag tells
 * onPause which case applies: it is raised when another screen is started, and on finish or Back
 * unless isFinishingByUser is set, and it is cleared on each pause.
 */
package com.baidu.shucheng91;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.settingservice.ModeSetConnector;
import com.baidu.shucheng91.setting.settingservice.SettingServiceCallback;
import com.baidu.shucheng91.setting.settingservice.ModeSetService;
import com.baidu.shucheng91.util.tracker.ActivityTracker;
import com.nd.android.pandareaderlib.util.ActivityCleaner;

/**
 * 
 * ListActivity基类
 *
 */
public class BaseListActivity extends ListActivity {

	//全局设置
	protected AppSettings settings;

	//省电模式
	protected ModeSetConnector modeSettingService = null;
		
	/**
	 * When true, finish and Back leave launchingOtherActivity as it is, so the pause that follows
	 * them can restore the power settings.
	 */
	protected boolean isFinishingByUser = false;
	
	/** 全局标记：是否正在跳转Activity */
	protected static boolean launchingOtherActivity = false;
	
    /**
     * Set in onResume when power-save mode is on, and cleared at the end of each onPause.
     */
    protected boolean isPowerSaveBound = false;
    protected boolean bindingRequested = false;
    protected int modeFlags = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityTracker.onCreate();
		
	}
	
	protected void onResume() {
		super.onResume();
		
		// Fetched once and then reused on later resumes.
		if (settings==null)
		{
			settings = AppSettings.getInstance();
		}

        if(settings.getSavePowerState()==SavePower.MODE_POWER_SAVE){
        	 this.isPowerSaveBound = true;
			 if (!bindingRequested)
			 {
				 // When the screen has a parent activity, the service intent is built from the
				 // parent's context.
				 Intent intent = this.getParent() != null ? new Intent(this.getParent(),ModeSetService.class) : new Intent(this,ModeSetService.class);			    
			     uiHandler.sendEmptyMessage(SavePower.MSG_BINDING);
			     bindService(intent, modeServiceConnection,Context.BIND_AUTO_CREATE);
			     registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			 }
        }
	}
	protected void onDestroy() {		
		super.onDestroy();
		
		ActivityTracker.onDestroy(this);
		
		ActivityCleaner.clear(this);
		
	}
   /**
    * Registered in onResume and unregistered in onPause, only while power-save binding is active.
    */
   private BroadcastReceiver powerReceiver = new PowerStateReceiver(BaseListActivity.this); 
	/**
	 * 
	 * 跳转新的Activity
	 * 
	 */
	public void startActivity(Intent intent) {
		
		// The flag is static, so it is shared by every BaseListActivity, and one screen's launch
		// affects another screen's next pause.
		launchingOtherActivity = true;
		
		super.startActivity(intent);
	}
	
	/**
	 * 
	 * 跳转新的子Activity
	 * 
	 */
	public void startActivityForResult(Intent intent, int requestCode) {

		launchingOtherActivity = true;
		
		super.startActivityForResult(intent, requestCode);
	}
	
	protected void onPause() {
		super.onPause();
		
                // Mirrors onResume and runs only after it bound, since unregistering a receiver
                // that was never registered throws IllegalArgumentException.
                if(this.isPowerSaveBound){
	              this.unbindService(modeServiceConnection);
		            this.unregisterReceiver(powerReceiver);
		            bindingRequested = false;
                }
		      
		      // Skipped when the pause is caused by moving to another screen.
		      if(this.isPowerSaveBound&&!launchingOtherActivity ){
		    	   SavePower.getInstance().restore(this, true, true);
		      }
		      this.isPowerSaveBound = false;
		      // Reset on each pause, so the next pause restores the power settings unless
		      // something raises the flag again.
		      launchingOtherActivity = false;
	}
	
	public void finish() {
		
		if(!this.isFinishingByUser){
			launchingOtherActivity = true;
		}		
		 super.finish();		
		
	}
	  
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
	  if(keyCode==KeyEvent.KEYCODE_BACK&&!this.isFinishingByUser){
		  launchingOtherActivity = true;
	  }
      return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 省电模式
     */
    protected Handler uiHandler=new UiHandler(this);
    /**
     * The same connection object must be passed to bindService and unbindService, so it is kept as
     * a field.
     */
    private ServiceConnection modeServiceConnection = new ModeServiceConnection(this);
    SettingServiceCallback modeChangeListener = new ModeSetListenerImpl(this);
}

/*
 * Base for viewer screens that keeps a ResourcePool for the activity's lifetime and manages
 * brightness. On resume it either hands brightness back to the system or starts ScreenHelper and
 * applies power-save mode or the saved brightness. On pause it stops ScreenHelper only in the
 * second case.
 */
package com.baidu.shucheng91;

import android.os.Bundle;

import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.common.ScreenHelper;
import com.baidu.shucheng91.common.pool.ResourcePool;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.power.SavePower;

/**
 * 
 * SuperViewer抽象类
 *
 */
public abstract class NewSuperViewerActivity extends BaseActivity 
{
    /** Activity 缓存 */
    protected ResourcePool viewCache;
    
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		viewCache = new ResourcePool();

	}
	
	protected void onResume() 
	{
		super.onResume();
		if(AppSettings.getInstance().isSystemBrightness()==true)
			ScreenHelper.setBrightness(this, -1);
		else{
		ScreenHelper.start();
        // Reloads the saved power state into the shared holder on each resume, before the mode is
        // checked.
        SavePower.getStateHolder().setState(SavePower.readState(this));
        if(SettingContent.getPowerMode()==SavePower.MODE_POWER_SAVE){       
            SavePower.getInstance().apply();
            SavePower.applyPowerSave(this);
        }else
            SavePower.applyBrightness(this, AppSettings.getInstance().getBrightness());
		}
	}
	
	protected void onPause() 
	{
		super.onPause();
		if(AppSettings.getInstance().isSystemBrightness()!=true)
		   ScreenHelper.stop();
	}
	
	/**
	 * 释放缓存
	 */
	protected void onDestroy() 
	{
		// The pool is stopped, cleared and released in that order, then set to null so a second
		// call skips it. All of this happens before super.onDestroy.
		if (null != viewCache) 
		{
                        viewCache.stopAll();
                        viewCache.clearCache();
                        viewCache.release();
                        
			viewCache = null;
		}
		
		super.onDestroy();
	}
}

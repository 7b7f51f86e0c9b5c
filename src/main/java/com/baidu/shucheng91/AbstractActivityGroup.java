package com.baidu.shucheng91;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.baidu.shucheng91.util.tracker.ActivityTracker;

import java.util.Stack;

/**
 * 
 * 抽象的ActivityGroup，定义了Activity基本特征。
 *
 */
public abstract class AbstractActivityGroup extends ActivityGroup{
	
	/**
	 * Stacks keyed by an int, each created on first request in getActivityNameStack.
	 */
	private SparseArray<Stack<Object>> activityStacks;
	
	private LocalActivityManager localActivityManager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//宿主堆栈

                activityStacks=new SparseArray<Stack<Object>>();
		
		ActivityTracker.onCreate();
		//进入动画
		applyEnterAnimation();

	}

	/**
	 * 跳转到新的Activity
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

	}
	
	public void startActivityForResult (Intent intent, int requestCode){
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * 关闭Activity
	 */
	public void finish() {
		super.finish();
		
		// Runs right after super.finish() so the exit transition applies to this close.
		applyExitAnimation();
	}

	

	@Override
	protected void onPause() {
		super.onPause();
			try {
				if (localActivityManager == null)
				{
					localActivityManager = getLocalActivityManager();
				}
                // The manager is fetched once and cached. Child activities learn whether the group
                // itself is finishing.
                localActivityManager.dispatchPause( isFinishing());
			} catch (Exception e) {
				// Errors are printed and swallowed so the group's own pause still finishes.
				e.printStackTrace();
			}
	}
	
	/**
	 * 恢复时通知内部Activity
	 */
	@Override
	protected void onResume() {
		super.onResume();
			try {
				if (localActivityManager == null)
				{
					localActivityManager = getLocalActivityManager();	
				}
				localActivityManager.dispatchResume();		
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	private boolean isInitialized = false;
	private boolean isStackEnabled = false;
	
        /**
         * Returns null before onCreate. Otherwise creates and stores an empty stack the first time
         * a key is asked for.
         */
        public Stack<Object> getActivityNameStack(int key)
        {
                Stack<Object> activityStack = null;
                if (activityStacks != null)
		{
                       activityStack = activityStacks.get(key);
                       if (activityStack == null)
                       {
                               activityStack = new Stack<Object>();
                               activityStacks.put(key, activityStack);
                       }
		}
               return activityStack;
        }

        
	
	/**
	 * 加载进入动画
	 */
	protected void applyEnterAnimation() {
		// Called from onCreate, so it sets the transition into this activity.
		overridePendingTransition(2130968616, 2130968602);
	}
	
	/**
	 * 加载退出动画
	 */
	protected void applyExitAnimation() {
		overridePendingTransition(2130968597, 2130968618);
	}
	

}

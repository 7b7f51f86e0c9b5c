package com.baidu.shucheng91;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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

        
	
	private String pendingId;
	private Intent pendingIntent;

	/** The colours changed (day or night); the group itself has nothing to repaint. */
	public void onSkinChanged(boolean isNightMode) {
	}

	/** A screen was shown in the shell; firstStart for the first one. */
	public void onTabSwitched(boolean firstStart, int index) {
	}

	/** Where the group shows its screens; null before it is ready, and then the screens wait. */
	protected ViewGroup getShellPanel() {
		return null;
	}

	public int getCurrentTab() {
		return 0;
	}

	public final void switchActivity(Class<?> clazz, Bundle extras, int flags) {
		switchActivityWithTag(null, clazz, extras, flags);
	}

	/** Shows the screen (kept under tag, or its class name) in the shell, starting it if needed. */
	public final void switchActivityWithTag(String tag, Class<?> clazz, Bundle extras, int flags) {
		Intent intent = new Intent(this, clazz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(flags);
		show(tag != null ? tag : clazz.getName(), intent);
	}

	/** A screen asked for before the shell was ready. */
	public final boolean hasPendingActivity() {
		return pendingId != null;
	}

	public final void resumePendingActivity() {
		String id = pendingId;
		Intent intent = pendingIntent;
		pendingId = null;
		pendingIntent = null;
		if (id != null) {
			show(id, intent);
		}
	}

	private void show(String id, Intent intent) {
		if (getShellPanel() == null) {
			pendingId = id;
			pendingIntent = intent;
			return;
		}
		boolean firstStart = getCurrentActivity() == null;
		Window window = getLocalActivityManager().startActivity(id, intent);
		showActivityView(getActivityView(getLocalActivityManager().getActivity(id), window));
		Stack<Object> stack = getActivityNameStack(0);
		stack.remove(id);
		stack.push(id);
		onTabSwitched(firstStart, getCurrentTab());
	}

	/** Starts the screen in the group and hands back its view, for the caller to place. */
	public final View startActivityView(String id, Class<?> clazz, Bundle extras) {
		Intent intent = new Intent(this, clazz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		Window window = getLocalActivityManager().startActivity(id, intent);
		return getActivityView(getLocalActivityManager().getActivity(id), window);
	}

	/** A style screen in a group keeps its layout in its root view; others in their window. */
	static View getActivityView(Activity activity, Window window) {
		View view = activity instanceof com.baidu.shucheng91.zone.BaseStyleActivity
				? ((com.baidu.shucheng91.zone.BaseStyleActivity) activity).getRootView() : null;
		return view != null ? view : window.getDecorView();
	}

	/** Puts the view in the shell (or, without one, makes it the group's content). */
	public void showActivityView(View view) {
		ViewGroup panel = getShellPanel();
		if (panel == null) {
			setContentView(view);
			return;
		}
		if (view.getParent() != panel) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			panel.removeAllViews();
			panel.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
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

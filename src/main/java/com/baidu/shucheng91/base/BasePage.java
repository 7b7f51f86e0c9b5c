/*
 * Base class for pages that live inside a host Activity: PageFactory creates a subclass, stores
 * the activity and then calls onCreate, so activity is set from onCreate on. The lifecycle, state
 * and memory hooks are empty and the menu hooks return false, so subclasses override only what
 * they need. Showing, hiding and the visibility check all go through getContentView.
 */
package com.baidu.shucheng91.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.shucheng91.R;

public class BasePage {

	protected Activity activity;
	
	
	private Animation.AnimationListener animationListener = new ViewAnimationListener(this);
	
	protected void onCreate(Bundle bundle) {
		
	}
	
	public void onStart() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onPause() {
		
	}
	
	public void onResume() {
		
	}
	
	public void onDestroy() {
		
	}
	
	public void onSaveState(Bundle bundle) {
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
	
	public void onLowMemory() {
		
	}
	
	/**
	 * Null by default, so showContentView and hideContentAnimated do nothing and isContentVisible
	 * returns false until a subclass supplies a view.
	 */
	public View getContentView() {
		return null;
	}
	
	public void showContentView() {
		View view = getContentView();
		if (view != null && view.getVisibility() != View.VISIBLE)
			view.setVisibility(View.VISIBLE);
	}

	public final void hideContentView() {
		hideContentAnimated(false);
	}
		
	public void hideContentAnimated(boolean animation) {
		View view = getContentView();
		
		if (view != null && view.getVisibility() != View.GONE) {
			if (animation) {
				Animation hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.setup_to_right);
				// The view is not set to GONE here; what happens when the animation ends is left
				// to the listener built in the field above.
				hideAnimation.setAnimationListener(animationListener);
				view.startAnimation(hideAnimation);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	public final boolean isContentVisible() {
		View view = getContentView();
		return view != null && view.getVisibility() == View.VISIBLE;
	}
	
}

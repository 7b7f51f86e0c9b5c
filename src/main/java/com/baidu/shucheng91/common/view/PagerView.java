/*
 * ViewPager that wraps its adapter in PagerAdapterWrapper, opens at the wrapper's start position,
 * and can report taps to a SingleTouchListener with the wrapper's real position. Only its own
 * InternalPageChangeListener is registered with the base class; any other listener passed in is
 * kept in pageChangeListener instead.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import baidu.android.support.v4.view.ViewPager;

public class PagerView extends ViewPager{
	
	android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
	
	PagerAdapterWrapper adapterWrapper;
	
	private PointF downPoint = new PointF();
	
	private PointF currentPoint = new PointF();
	private SingleTouchListener singleTouchListener;
	
	private android.support.v4.view.ViewPager.OnPageChangeListener internalPageListener=new InternalPageChangeListener(this); 
	
	public PagerView(Context context) {
		super(context);
		init();
	}

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOnPageChangeListener(internalPageListener);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With a single-touch listener set, every event is taken from the child pages so this view
		// sees the whole gesture.
		if(singleTouchListener!=null){
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(singleTouchListener!=null){
			currentPoint.x = event.getX();
			currentPoint.y = event.getY();
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downPoint.x = event.getX();
				downPoint.y = event.getY();
			}
			// 处理单击事件
			// 目前设置在touch_up时，x坐标和down的x的差<15,y坐标的还差<15时，说明为单击事件。
			if (event.getAction() == MotionEvent.ACTION_UP&&
					(Math.abs(downPoint.x - currentPoint.x) < 15 && Math.abs(downPoint.y - currentPoint.y) < 15)) {
				// 单击事件 
				int curPos=adapterWrapper!=null?adapterWrapper.getRealPosition(getCurrentItem()):getCurrentItem();
				// A tap is an ACTION_UP within 15 px of the down point on both axes; it is
				// consumed here, and all other events go on to ViewPager paging.
				singleTouchListener.onSingleTouch(curPos);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setOnSingleTouchListener(SingleTouchListener listener){
		this.singleTouchListener=listener;
	}

	@Override
	public void setAdapter(android.support.v4.view.PagerAdapter adapter) {
		adapterWrapper=adapter==null?null:new PagerAdapterWrapper(adapter);
		// Set before super.setAdapter so the first page shown is the wrapper's start position; a
		// null adapter starts at 0.
		super.setRestoredCurItem(adapterWrapper!=null?adapterWrapper.getStartPosition():0);
		super.setAdapter(adapterWrapper);
	}
	
	@Override
	public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
		// Identity check: only the internal listener reaches the base class.
		if(listener==internalPageListener){
			super.setOnPageChangeListener(listener);
		}else{
			pageChangeListener=listener;
		}
	}
}

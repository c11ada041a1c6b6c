/*
 * ViewPager whose swipe handling can be switched off. When scanScroll is false, both touch methods
 * return false without passing the event to ViewPager.
 */
package com.cyvalor.edrive.coach.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 */
public class MyViewPager extends ViewPager {

	private boolean scanScroll = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param scanScroll false时忽略滑动，只能通过setCurrentItem切换页面
	 */
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so ViewPager never sees the event while scanScroll is false, and
		// no drag can begin.
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll && super.onTouchEvent(ev);
	}
}

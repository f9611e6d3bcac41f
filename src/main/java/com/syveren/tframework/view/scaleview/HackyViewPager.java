/*
 * A ViewPager whose touch interception and handling catch an IllegalArgumentException from the
 * parent and report the event as not taken, while any other exception still propagates.
 */
package com.syveren.tframework.view.scaleview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片查看器的ViewPager：图片缩放手势有时让ViewPager拦截触摸时抛出
 * IllegalArgumentException（pointerIndex out of range），这里忽略它
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not claim the gesture, so its children keep
            // receiving it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports this event as unhandled.
            return false;
        }
    }
}

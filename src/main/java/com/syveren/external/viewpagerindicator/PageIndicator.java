/*
 * Contract for a page indicator that is itself a ViewPager page-change listener; implementations
 * bind to a pager, optionally at a starting position, and expose layout params like a view.
 */
package com.syveren.external.viewpagerindicator;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * 页视指标接口。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);
	
	void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
    void notifyDataSetChanged();

    void setLayoutParams(ViewGroup.LayoutParams param);

    ViewGroup.LayoutParams getLayoutParams();

}

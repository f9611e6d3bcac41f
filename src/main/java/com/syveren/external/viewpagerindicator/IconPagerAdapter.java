/*
 * Lets an adapter supply an icon resource ID for each page index.
 */
package com.syveren.external.viewpagerindicator;

public interface IconPagerAdapter {

	/**
	 * 图标资源ID
	 */	
	int getIconResId(int index);

	/**
	 * 总页数
	 */
	int getCount();
}

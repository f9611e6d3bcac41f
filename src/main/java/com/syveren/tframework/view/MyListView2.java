/*
 * A ListView that reports the height of all its items instead of scrolling, for nesting inside
 * another scrolling container.
 */
package com.syveren.tframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可滚动页面中的ListView：按全部条目的高度测量，自身不滚动
 */
public class MyListView2 extends ListView {

    public MyListView2(Context context) {
        super(context);
    }

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec stores its mode in the top two bits, so MAX_VALUE >> 2 is the biggest size
        // allowed. AT_MOST with it lets the list take its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

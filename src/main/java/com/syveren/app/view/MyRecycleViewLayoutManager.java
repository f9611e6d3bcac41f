/*
 * A grid layout manager whose smooth scrolls run through a LinearSmoothScroller. The scroller's
 * time per pixel comes from a field that the setSpeed methods change while the app runs.
 */
package com.syveren.app.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 *  RecyclerView 网格布局 方向 滚动速度控制
 */
public class MyRecycleViewLayoutManager extends GridLayoutManager {

    private Context context;

    /**
     * The scroller's milliseconds per pixel is this value divided by density, so the default gives
     * 0.15 ms per pixel at density 2.
     */
    private float MILLISECONDS_PER_INCH = 0.3f;

    public MyRecycleViewLayoutManager(Context context) {
        // A single span, which the grid lays out as one column in the default orientation.
        super(context,1);
        this.context = context;

    }

    public MyRecycleViewLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The scroller asks the layout manager for the direction toward the target
                // position.
                return MyRecycleViewLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // After setSpeedSlow at density 2, this is 0.6 / 2 = 0.3 ms per pixel, so a
                // 1000-pixel scroll takes about 300 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow() {
        //自己在这里用density去乘，希望不同分辨率设备上滑动速度相同
        MILLISECONDS_PER_INCH = context.getResources().getDisplayMetrics().density * 0.3f;
    }

    /**
     * The value is ten times smaller than in setSpeedSlow, giving 0.03 ms per pixel on any
     * density; a 1000-pixel scroll then takes about 30 ms.
     */
    public void setSpeedFast() {
        MILLISECONDS_PER_INCH = context.getResources().getDisplayMetrics().density * 0.03f;
    }

}

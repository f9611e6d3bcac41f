/*
 * Extends the evaluate package's tag flow layout, keeping its layout and click handling, and adds
 * one optional listener from this package. onTagClick lets the parent handle the tap first, then
 * passes this layout, the tapped view and its position to that listener.
 */
package com.syveren.tframework.view.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局（如搜索历史）：排版同 evaluate.FlowTagLayout，点标签通知本包的OnTagClickListener
 */
public class FlowTagLayout extends com.syveren.tframework.view.evaluate.FlowTagLayout {

    private OnTagClickListener mOnTagClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    @Override
    protected void onTagClick(View tagView, int position) {
        super.onTagClick(tagView, position);
        // The listener stays null until one is set, and taps then only reach the parent's
        // handling.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, tagView, position);
        }
    }
}

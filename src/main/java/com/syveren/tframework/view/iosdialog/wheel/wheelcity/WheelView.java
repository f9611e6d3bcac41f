/*
 * An empty View subclass with only the two standard constructors; it adds no drawing or behaviour
 * of its own.
 */
package com.syveren.tframework.view.iosdialog.wheel.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件（本包监听接口中的类型；应用中没有用到它的方法）
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

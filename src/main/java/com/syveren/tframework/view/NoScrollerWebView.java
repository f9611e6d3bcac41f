/*
 * A WebView that hides its own scroll bars, leaving visible scrolling to an enclosing container.
 */
package com.syveren.tframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在可滚动页面中的WebView：不显示自己的滚动条，滚动交给外层
 */
public class NoScrollerWebView extends WebView {

    public NoScrollerWebView(Context context) {
        super(context);
        init();
    }

    public NoScrollerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoScrollerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by every constructor so the bars are hidden however the view is created.
     */
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}

/*
 * Shows one-line toasts so that only one shown through this class is up at a time. The static
 * lastToast holds the latest, and each show cancels it before showing itself.
 */
package com.syveren.tframework.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 提示框：一条文字的Toast。showMessage在屏幕中间显示，并替换掉上一条。
 */
public class ToastView extends Toast {

    private static Toast lastToast;

    public ToastView(Context context, String text) {
        super(context);
        // 用系统的文字提示布局（新系统上为空，文字由系统显示）
        View view = Toast.makeText(context, text, Toast.LENGTH_SHORT).getView();
        if (view != null) {
            setView(view);
        }
        setText(text);
        setDuration(Toast.LENGTH_SHORT);
    }

    @Override
    public void show() {
        // The previous toast is cancelled before this one is recorded, so this one is not
        // cancelled by its own call.
        hide();
        lastToast = this;
        super.show();
    }

    /**
     * 在屏幕中间提示一条信息
     */
    public static void showMessage(Context context, String text) {
        if (context == null) {
            return;
        }
        ToastView toast = new ToastView(context, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 收起最近显示的提示
     */
    public static void hide() {
        if (lastToast != null) {
            // Cleared after cancelling so later calls do nothing until another toast is shown.
            lastToast.cancel();
            lastToast = null;
        }
    }
}

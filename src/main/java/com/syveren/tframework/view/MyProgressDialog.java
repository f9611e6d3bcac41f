/*
 * Builds a wait dialog in code: a spinner above a white message inside a rounded dark box. The box
 * sits on a transparent window, so only the box shows. The constructor fixes the window features
 * and outside-touch behavior; onCreate creates the views.
 */
package com.syveren.tframework.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈加一行文字（如"加载中"）
 */
public class MyProgressDialog extends Dialog {

    private final String message;

    public MyProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
        // Window features must be requested before content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density. For example, density 3 gives 48 px top and
        // bottom padding, 96 px at the sides, and a 24 px corner radius.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        layout.addView(new ProgressBar(getContext()));
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}

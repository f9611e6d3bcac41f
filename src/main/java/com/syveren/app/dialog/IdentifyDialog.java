/*
 * Captcha dialog: refreshCode makes a new code, stores it in identifyCode and draws it into
 * ivCode, once in onCreate and again on each tap of the picture. One Random supplies both the
 * digits and the drawing noise. On 确定 the listener gets the code on screen and the trimmed input,
 * and decides itself whether they match.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveren.app.R;

import java.util.Random;

/**
 * 图片验证码: shows a random 4-digit code drawn as a picture and asks the user to type it. Tapping
 * the picture draws a new code. 确定 reports confirm false with the code and the typed value (the
 * caller compares them); 取消 only closes the dialog.
 */
public class IdentifyDialog extends Dialog implements View.OnClickListener {
    ImageView ivCode;
    EditText etCode;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    /**
     * Only decides whether touching outside closes the dialog.
     */
    private boolean isCancel = true;
    /**
     * Replaced on every refresh, so the listener always gets the code currently shown.
     */
    private String identifyCode;
    private Random random = new Random();

    public IdentifyDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String identifyCode, String inputValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_identify);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        // Must come after ivCode is found, since refreshCode draws into it.
        refreshCode();
        ivCode.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void refreshCode() {
        StringBuilder code = new StringBuilder();
        // Each digit is drawn independently from 0 to 9, so leading zeros occur, e.g. "0372", and
        // the code is always four characters.
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        identifyCode = code.toString();
        ivCode.setImageBitmap(drawCode(identifyCode));
    }

    /**
     * The code on a light background, each digit a little raised or lowered, crossed by a few
     * lines.
     */
    private Bitmap drawCode(String code) {
        // The bitmap is sized in pixels, not dp; the ImageView scales it.
        int width = 240;
        int height = 80;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            // Channels stay below 150 so digits stay dark against the light grey of 238.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Digit i starts at x = 30 + 50i, so the four sit at 30, 80, 130 and 180 within the
            // 240-pixel width; the baseline 55 moves by nextInt(15) - 7, from -7 to +7, giving 48
            // to 62.
            canvas.drawText(String.valueOf(code.charAt(i)), 30 + i * 50, 55 + random.nextInt(15) - 7, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            // Three lines between random points anywhere in the bitmap, in colours of up to 199
            // per channel.
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_code:
                refreshCode();
                break;
            case R.id.tv_cancel:
                // Cancel calls no listener, so the caller gets no signal for it.
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                if (listener != null) {
                    // The input is trimmed so stray spaces do not affect the caller's comparison.
                    listener.onClick(this, false, identifyCode, etCode.getText().toString().trim());
                }
                break;
        }
    }
}

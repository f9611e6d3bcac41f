/*
 * Shows a non-cancelable dialog with a progress bar and a counter label, updated by callers
 * through refresh. After setContentView in onCreate, ButterKnife fills the view fields, so refresh
 * may only be called after the dialog has been created. The cancel label is the only way to close
 * it.
 */
package com.syveren.app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.alrono.api.response.PublicSettingsResponse;

public class PicDownUpdateProgressDialog extends Dialog {

	@InjectView(R.id.cancel)
	TextView cancel;
	@InjectView(R.id.progress)
	ProgressBar mProgress;
	@InjectView(R.id.tv_down_progress)
	TextView tvDownProgress;
	private Context mContext;
	// 是否是可以点击取消
	private boolean isCancel = true;
    // 点击确认后调用的方法
	private OnCloseListener listener;
	// dialog title
	private String title;

    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    private static final String saveFileName = "/sdcard/daidaigouapk/syveren.apk";

	String dowwnLoadUrl;
	//APP版本信息
	PublicSettingsResponse publicSettingsResponse;

	OnCloseListener onCloseListener;

	/**
	 * Keeps the context, listener, cancel flag and title given by the caller.
	 */
	public PicDownUpdateProgressDialog(Context context, int theme,
                                       String title2, boolean isCancel2, OnCloseListener listener2) {
		super(context, theme);
		this.mContext = context;
		this.listener = listener2;
		this.isCancel = isCancel2;
		this.title = title2;
	}

	/**
	 * Keeps only the context and leaves the listener, title and flag at their defaults.
	 */
	protected PicDownUpdateProgressDialog(Context context,
                                          boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_progress);
		// Injection must follow setContentView, because the views it looks up exist only once the
		// layout is inflated.
		ButterKnife.inject(this);
		setCanceledOnTouchOutside(false);
		// With both outside touches and back presses disabled, only the cancel label dismisses the
		// dialog.
		setCancelable(false);
	}

	/**
	 * nums is the item currently downloading and totalNums is the whole count; for refresh(3, 10)
	 * the bar shows 3 of 10 and the label names 3.
	 */
	public void refresh(int nums ,int totalNums) {
		// The maximum is set before the progress, so a value above the old maximum is not clamped.
		mProgress.setMax(totalNums);
		tvDownProgress.setText("当前下载第"+nums+"张图片");
		mProgress.setProgress(nums);
	}


	@OnClick({ R.id.cancel })
	public void onClick(View view) {
		// Only the cancel id is bound, so every other id falls through and does nothing.
		switch (view.getId()) {
			case R.id.cancel:
				dismiss();
				break;
		}
	}

	public interface OnCloseListener {
		public void onClick(Dialog dialog,  boolean isCancel);
	}

	public void setOnCloseListener(OnCloseListener onCloseListener){
		this.onCloseListener = onCloseListener;
	}

}

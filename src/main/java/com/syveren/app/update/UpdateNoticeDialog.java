/*
 * Shows an update notice with a title and two labels. When either label is clicked, the result
 * goes to the OnCloseListener, with true for cancel and false for submit. The dialog never
 * dismisses itself, so closing it is the listener's job.
 */
package com.syveren.app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;

public class UpdateNoticeDialog extends Dialog {

	@InjectView(R.id.title)
	TextView tvTitle;
	@InjectView(R.id.tv_tip)
	TextView tvTip;
	@InjectView(R.id.cancel)
	TextView cancel;
	@InjectView(R.id.submit)
	TextView submit;
	private Context mContext;
	// 是否是可以点击取消
	private boolean isCancel = true;
	private OnCloseListener listener;
	// dialog title
	private String title;

	/**
	 * The title is only stored here and is shown once onCreate has run.
	 */
	public UpdateNoticeDialog(Context context, int theme,
			 String title2, boolean isCancel2, OnCloseListener listener2) {
		super(context, theme);
		this.mContext = context;
		this.listener = listener2;
		this.isCancel = isCancel2;
		this.title = title2;
	}

	protected UpdateNoticeDialog(Context context,
			boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		ButterKnife.inject(this);
		// The title can be set only after injection, because until then tvTitle is not bound.
		tvTitle.setText(title);
		// isCancel affects only taps outside the dialog; the back key follows the Dialog default.
		setCanceledOnTouchOutside(isCancel);
	}


	@OnClick({ R.id.cancel, R.id.submit }) public void
	onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				// The listener comes from the public constructor; the protected constructor leaves
				// it unset.
				listener.onClick(this,true);
				break;
			case R.id.submit:
				listener.onClick(this,false);
				break;
		}
	}

	public interface OnCloseListener {
		public void onClick(Dialog dialog, boolean filedata);
	}

}

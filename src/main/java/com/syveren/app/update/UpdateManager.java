/*
 * Manages the app update flow. checkUpdateInfo stores the version settings and shows a notice
 * dialog. Submitting that dialog hands the Android download URL to the registered
 * OnAppDownListener, while cancelling it only closes it. showDownloadDialog is a separate path: it
 * asks for storage write permission and, only if the user grants it, opens a progress dialog and
 * starts the APK download.
 */
package com.syveren.app.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;

import com.syveren.app.R;
import com.alrono.api.response.PublicSettingsResponse;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * APP更新管理器类
 */
public class UpdateManager {


	private Context mContext;
	//更新提醒框
	 UpdateNoticeDialog updateNoticeDialog;

	 UpdateProgressDialog updateProgressDialog;

	 //APP版本信息
	PublicSettingsResponse publicSettingsResponse;

	/**
	 * This listener is optional; without it, submitting the notice only closes it.
	 */
	OnAppDownListener onAppDownListener;

 public UpdateManager(Context context) {
		this.mContext = context;
	}

	//检查App版本信息
	public void checkUpdateInfo(PublicSettingsResponse publicSettingsResponse) {
		this.publicSettingsResponse = publicSettingsResponse;
		showNoticeDialog();
	}

	/**
	 * 提示更新界面
	 */
	private void showNoticeDialog() {
		updateNoticeDialog = new UpdateNoticeDialog(mContext,
				R.style.dialog,  "发现新版本，请及时更新", false,
				new UpdateNoticeDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean filedata) {
						// UpdateNoticeDialog passes true for its cancel button and false for its
						// submit button.
						if (filedata) {
							dialog.dismiss();
						} else {
							dialog.dismiss();
							//打开下载页面
							if(onAppDownListener!=null){
								// The URL is read from the stored settings at click time, so their
								// data must be present by then.
								onAppDownListener.goDownLoadWebView(publicSettingsResponse.data.android_down_url);
							}
						}
					}
				});

		updateNoticeDialog.show();// 显示对话框
	}

	public void showDownloadDialog(final String url) {
		// A denied permission emits false, and nothing happens in that case.
		RxPermissions.getInstance(mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				if(aBoolean){
					updateProgressDialog = new UpdateProgressDialog(mContext,
							R.style.dialog,  "软件版本更新", url, false,
							new UpdateProgressDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean filedata) {
								}
							});

					updateProgressDialog.show();// 显示对话框
					// The dialog is shown before the download starts, so it is visible while the
					// download runs.
					updateProgressDialog.downloadApk();
				}

			}
		});


	}

	public void setOnAppDownListener(OnAppDownListener onAppDownListener) {
		this.onAppDownListener = onAppDownListener;
	}

	public interface OnAppDownListener{
     void goDownLoadWebView(String filePath);
    }

}

/*
 * Declares what a web page screen must do: show or hide progress, the page and a full-screen video
 * view, add views to that view, and hook up image clicks.
 */
package com.syveren.app.config;

import android.view.View;

public interface IWebPageView {
	/**
	 * 显示进度条
	 * @param newProgress
	 */
	void startProgress(int newProgress);

	/**
	 * 隐藏进度条
	 */
	void hindProgressBar();


	void showVideoFullView();

	void hindVideoFullView();

	void showWebView();

	void hindWebView();

	void fullViewAddView(View view);

	void addImageClickListener();
}

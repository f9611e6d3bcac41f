/*
 * Sets up the application process. Before onCreate, attachBaseContext installs multidex and
 * initialises the ActiveAndroid database. onCreate then initialises FrontiaApplication, creates a
 * crash-log folder on external storage and installs a default uncaught-exception handler that is
 * given that folder. The static instance is assigned to this at the end of onCreate. showBug adds
 * a floating ImageView through the window manager and creates messageHandler, which removes that
 * view and clears bugImage when it receives a message whose what is 1.
 */
package com.syveren.tframework;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.frontia.FrontiaApplication;
import com.syveren.external.activeandroid.ActiveAndroid;
import com.syveren.tframework.utils.CustomExceptionHandler;

import java.io.File;

/**
 * 框架应用Application封装
 * 
 */
public class TFrameworkApp extends MultiDexApplication implements View.OnClickListener {

	private WindowManager wManager;
	private ImageView bugImage;
	public Context currContext;
	public Handler messageHandler;

	private boolean flag=true;

	private static TFrameworkApp instance;
	
	public static TFrameworkApp getInstance() {
		if (instance == null) {
			instance = new TFrameworkApp();
		}
		return instance;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		ActiveAndroid.initialize(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();

		FrontiaApplication.initFrontiaApplication(this);
		/**
		 * 初始化
		 */
		initConfig();

		// mkdirs also creates missing parent folders; its result is not checked, and it returns
		// false when the folder already exists.
		String cacheFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xz/TFramework/cachelog";

		File storePath = new File(cacheFilePath);
		storePath.mkdirs();
		
		// Applies to every thread that has no handler of its own, for the rest of the process.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(cacheFilePath, null));
		
		instance = this;
	}
	
	void initConfig()
	{
		return;
	}



	/**
	 * 显示系统浮动标志
	 */
	@SuppressWarnings("deprecation")
	public void showBug(Context context) {
		getInstance().currContext=context;
		wManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// TYPE_PHONE places the window above ordinary app windows; the two flags pass touches
		// outside the icon to the windows behind it and keep it from taking key focus.
		wmParams.type =WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = 1;
		wmParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 若存在bug图标根删除
		if (bugImage != null) {
			wManager.removeView(bugImage);
		}
		bugImage = new ImageView(context);
		wManager.addView(bugImage, wmParams);
		bugImage.setOnClickListener(this);
		// The Handler binds to the Looper of the calling thread, so showBug must run on a thread
		// that has one, normally the main thread.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					wManager.removeView(bugImage);
					bugImage = null;
				}
			}
		};
	}



	@Override
	public void onClick(View v) {

	}

	/**
	 * Called when the application is stopping.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
	}
	
}

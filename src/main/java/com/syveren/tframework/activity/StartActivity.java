/*
 * Startup splash that sets no layout in onCreate. It sets the news flag and dialog-shown entries
 * in shared preferences to null, builds an ApiClient whose response hook shows error toasts and
 * handles status 100, and schedules the move to AdActivity on mHandler. The delayed jump and any
 * restore messages all go through the one mHandler field, which onDestroy empties.
 */
package com.syveren.tframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.WelComeActivity;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry splash. It restores the session, then after a one-second delay opens AdActivity and
 * finishes, unless it was destroyed first (e.g. back pressed during the delay).
 */
public class StartActivity extends Activity{    
	  /**
     * 动画完毕。
     */
    private static final int MSG_ANIMATION_IS_OVER = 1;
    private static final int MSG_USER_IS_RESTORED = 2;
    private static final int MSG_SHOPPING_CART_IS_RESTORED = 3;

    private static final int DURATION_2000 = 2000;
    private static final int DURATION_SKIP = 100;

    protected ApiClient apiClient;
    private boolean mIsAppReady;
    @Override    
    protected void onCreate(Bundle savedInstanceState) {      
        super.onCreate(savedInstanceState);


        //删除所有消息的提示记录
        SharedPrefsUtil.getInstance(StartActivity.this).setNewsFlag("news",null);
        // initApiClient runs before initializeApp, which schedules the jump; no request is sent
        // from this screen in onCreate.
        initApiClient();
        initializeApp();

        mIsAppReady = false;
        SharedPrefsUtil.getInstance(this).setDialogShow(null);
    }   
       
    /** 
     * 第一次启动时，向用户展示欢迎界面
     */  
    private void firstStart() {
        View startView = View.inflate(this, R.layout.splash, null);   
    		//显示欢迎界面
    	setContentView(startView);
	Intent intent = new Intent(this, WelComeActivity.class);
	startActivity(intent);
	finish();     	
    }

    /**
     * 初始化用户会话，并延时跳转到广告页。
     */
    private void initializeApp() {
        // A saved token goes into the SESSION singleton; with or without one, the jump is
        // scheduled.
        String session = SharedPrefsUtil.getInstance(getApplicationContext()).getSession();
        if (session !=  null) {
            SESSION.getInstance().token = session;
        } else {
            mIsAppReady = true;
        }
        skipActivity(1);
    }


    private Handler mHandler = new Handler() {

        // Each MSG_USER_IS_RESTORED or MSG_SHOPPING_CART_IS_RESTORED adds one. mIsAppReady is set
        // when the count reaches exactly 2, e.g. one of each or two of the same kind, and later
        // messages do not set it again.
        int mActionCount = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_USER_IS_RESTORED:
                case MSG_SHOPPING_CART_IS_RESTORED:
                    mActionCount++;
                    if (mActionCount == 2) {
                        mIsAppReady = true;
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private void initApiClient() {
        // Hooks handed to ApiClient, as in AdActivity, except that a null response only shows the
        // network toast and returns false.
        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public void beforeAjaxPost(final JSONObject jsonObject, String str, boolean b) {
            }

            @Override
            public boolean afterAjaxPost(final JSONObject jsonObject, String str , boolean b) {
                try {
                    if (jsonObject == null){
                        toast("网络错误，请检查网络设置");
                        return false;
                    }
                    // Status 100 signs out a ready user and opens the pre-login screen; the status
                    // 0 check after it is a separate if on the same key.
                    if(jsonObject.getInt("status") == 100) {
                        if (UserController.getInstance().isUserReady()) {
                            UserController.getInstance().signout();
                            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                            Intent intent = new Intent(StartActivity.this, PopActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }if (jsonObject.getInt("status")== 0){
                        toast(jsonObject.getString("result"));
                    }
                } catch (JSONException e) {
                    // Missing keys are only logged; true is still returned.
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public String getToken() {
                return SharedPrefsUtil.getInstance(getApplicationContext()).getSession();
            }

            @Override
            public String getApiUrl() {
                // The api.url system property overrides the built-in base URL when set.
                return System.getProperty("api.url", "https://api.mall.example/index.php/api");
            }
        });
    }
    protected void toast(String content) {
        ToastView toast = new ToastView(StartActivity.this, content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and runnable on mHandler, which is how the
        // delayed jump is cancelled.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }
    /**
     * min is in seconds, so 1 gives a 1000 ms delay. The runnable is posted on the mHandler field,
     * which is created on the main thread, so the runnable runs there.
     */
    private void skipActivity(int min) {
        Handler mHandler = this.mHandler;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling finish after starting AdActivity takes the splash off the back stack, so
                // pressing back on the next screen does not return here.
                Intent intent = new Intent(StartActivity.this, AdActivity.class);
                startActivity(intent);
                finish();
            }
        }, min*1000);
    }

}

/*
 * Launch advertisement screen. onCreate shows a loading dialog and requests the public settings.
 * On success the response is cached as JSON in shared preferences, the ad image is loaded and a
 * countdown starts whose ticks update the skip label. When the countdown finishes or the skip area
 * is tapped, a user who is not signed in goes to the pre-login screen inside PopActivity and any
 * other user goes to BTCMainActivity; this activity then finishes. The time field is shared by the
 * success, failure and null-response paths; the last two create the 4-second default only while
 * time is null, so they never start a second timer.
 */
package com.syveren.tframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.PublicSettingsRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActivity  extends Activity {
    /**
     * 动画完毕。
     */
    private static final int MSG_ANIMATION_IS_OVER = 1;
    private static final int MSG_USER_IS_RESTORED = 2;
    private static final int MSG_SHOPPING_CART_IS_RESTORED = 3;

    private static final int DURATION_2000 = 2000;
    private static final int DURATION_SKIP = 100;

    @InjectView(R.id.tv_jump)
    TextView tvJump;
    @InjectView(R.id.rl_jump)
    RelativeLayout rlJump;
    @InjectView(R.id.iv_ad_image)
    ImageView ivAdImage;
    protected ApiClient apiClient;
    private boolean mIsAppReady;
    /**
     * Countdown that drives navigation; it stays null until a response or failure arrives, which
     * is why onDestroy and onViewClicked check it before cancelling.
     */
    TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_ad);
        // Binds tvJump, rlJump and ivAdImage before the request, whose callbacks use them.
        ButterKnife.inject(this);
        //删除所有消息的提示记录
        SharedPrefsUtil.getInstance(AdActivity.this).setNewsFlag("news",null);
        initApiClient();
        initializeApp();
        mIsAppReady = false;
        SharedPrefsUtil.getInstance(this).setDialogShow(null);
        // Whichever response path runs first dismisses the dialog; onDestroy dismisses it again if
        // it is still showing.
        myProgressDialog = new MyProgressDialog(this,"加载中");
        myProgressDialog.show();
        publicSettingsRequest = new PublicSettingsRequest();
        apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {
                // Ignores a response that arrives once the activity has started finishing, e.g.
                // after the back key.
                if(AdActivity.this == null || AdActivity.this.isFinishing())
                    return;
                if(myProgressDialog!=null){
                    if (myProgressDialog.isShowing()){
                        myProgressDialog.dismiss();
                    }
                }
                // The parsed response is serialised back to JSON with Gson and stored as the
                // public-settings entry in shared preferences.
                PublicSettingsResponse publicSettingsResponse = new PublicSettingsResponse(obj);
                Gson gson =  new  Gson();
                String json =  gson.toJson(publicSettingsResponse);
                SharedPrefsUtil.getInstance(AdActivity.this).setPublicSetting(json);
                Utils.getImage(AdActivity.this,ivAdImage,publicSettingsResponse.data.launch_ad_img);
                // One second is added so the first label shows the configured number. With
                // launch_ad_seconds of "3" the timer runs 4000 ms, and the first tick gets just
                // under 4000 ms left and shows 3. A null or empty value falls back to the same
                // 4000 ms.
                if(!TextUtils.isEmpty(publicSettingsResponse.data.launch_ad_seconds)){
                    time = new TimeCount((Integer.parseInt(publicSettingsResponse.data.launch_ad_seconds)+1)*1000,1000);
                }else{
                    time = new TimeCount(4000,1000);
                }
                time.start();
            }
        }, new ApiClient.OnFailListener() {
            @Override
            public void callback(JSONObject obj) {
                // A reply without status 1 (e.g. an HTML error page) never reaches the success
                // listener, so the dialog is closed and the default countdown started here.
                if(AdActivity.this.isFinishing())
                    return;
                if(myProgressDialog!=null && myProgressDialog.isShowing()){
                    myProgressDialog.dismiss();
                }
                if(time==null){
                    time = new TimeCount(4000,1000);
                    time.start();
                }
            }
        });

    }


    MyProgressDialog myProgressDialog;
    private PublicSettingsRequest publicSettingsRequest;



    /**
     * 初始化用户会话。
     */
    private void initializeApp() {
        // A saved session token is copied into the SESSION singleton; a missing one only sets
        // mIsAppReady.
        String session = SharedPrefsUtil.getInstance(getApplicationContext()).getSession();
        if (session !=  null) {
            SESSION.getInstance().token = session;
        } else {
            mIsAppReady = true;
        }
    }

    private void initApiClient() {
        // Hooks handed to ApiClient: afterAjaxPost inspects a response object, getToken reads the
        // saved session from preferences on each call, and getApiUrl supplies the base URL.
        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public void beforeAjaxPost(final JSONObject jsonObject, String str, boolean b) {
            }

            @Override
            public boolean afterAjaxPost(final JSONObject jsonObject, String str , boolean b) {
                try {
                    // A null response is handled like the failure listener: it shows a toast,
                    // closes the dialog and starts the default countdown if none exists, so the
                    // screen still moves on without settings.
                    if (jsonObject == null){
                        toast("网络错误，请检查网络设置");
                        if(myProgressDialog!=null && myProgressDialog.isShowing()){
                            myProgressDialog.dismiss();
                        }
                        if(time==null && !AdActivity.this.isFinishing()){
                            time = new TimeCount(4000,1000);
                            time.start();
                        }
                        return false;
                    }
                    // Status 0 shows the server's result text; status 100 with a signed-in user
                    // signs out and opens the pre-login screen. Any other status passes without
                    // action.
                    if (jsonObject.getInt("status")== 0){
                        toast(jsonObject.getString("result"));
                    }
                    if(jsonObject.getInt("status") == 100) {
                        if (UserController.getInstance().isUserReady()) {
                            UserController.getInstance().signout();
                            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                            Intent intent = new Intent(AdActivity.this, PopActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A missing status or result key lands here; the method still returns true.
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
        ToastView toast = new ToastView(AdActivity.this, content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from firing after destruction, which would
        // otherwise start another screen.
        if(time!=null)
        time.cancel();
        if(myProgressDialog!=null && myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }
    }
    @OnClick(R.id.rl_jump)
    public void onViewClicked() {
        // Cancelling first keeps onFinish from navigating a second time before this activity is
        // destroyed.
        if(time!=null)
            time.cancel();
        // gCurrentFragment is a static field on PopActivity and is set before starting it;
        // onFinish makes the same choice between the two screens.
        if(!UserController.getInstance().isUserReady()) {
            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
            Intent intent = new Intent(AdActivity.this, PopActivity.class);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(AdActivity.this, BTCMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds: the total run time and the spacing between ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(AdActivity.this == null || AdActivity.this.isFinishing())
                return;
            if(time!=null)
                time.cancel();
            if(!UserController.getInstance().isUserReady()) {
                PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                Intent intent = new Intent(AdActivity.this, PopActivity.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(AdActivity.this, BTCMainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(AdActivity.this == null || AdActivity.this.isFinishing())
                return;
            // Integer division drops the remainder, so 2999 ms left shows "2 跳过".
            tvJump.setText(millisUntilFinished / 1000+" 跳过");
        }
    }
}

/*
 * Phone-number login screen with an SMS code, plus a WeChat login through the Umeng social API.
 * Tapping get-code validates the number, and sendCode requests a code, keeps the server's code
 * value and the number it was sent to, and starts a 60-second TimeCount that locks the button.
 * login checks the typed input against those stored values, posts the login request, saves the
 * returned token, and opens BTCMainActivity. The WeChat path fetches profile data and then
 * userBindRequest either logs in the same way or opens the bind page. Each success posts
 * FinishLoginPageEvent, and onEvent receives it to finish the hosting activity.
 */
package com.syveren.app.fragment.usernew;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishLoginPageEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.TiaoKuanWebViewFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.MD5;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.SmsSend_verify_codeRequest;
import com.alrono.api.request.UserLoginRequest;
import com.alrono.api.request.User_bindCallbackRequest;
import com.alrono.api.response.SmsSend_verify_codeResponse;
import com.alrono.api.response.UserLoginResponse;
import com.alrono.api.response.User_bindCallbackResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserNewLoginFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    /**
     * Argument key under which newInstance stores param1 and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.et_user_tel)
    EditText et_user_tel;
    @InjectView(R.id.et_user_code)
    EditText et_user_code;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.tv_tel_login)
    TextView tvTelLogin;
    @InjectView(R.id.ll_register)
    LinearLayout llRegister;
    /**
     * Countdown for the get-code button, created in onCreateView and started only after a code is
     * successfully sent.
     */
    TimeCount time;
    /**
     * Result of the last successful sendCode; login reads its data.tele_token.
     */
    SmsSend_verify_codeResponse smsSend_verify_codeResponse;
    private String mParam1;
    /**
     * Code value from the send response, compared in login against the MD5 of the typed code.
     */
    private String sms_code;
    /**
     * Untrimmed number the last code was sent to; null until a send succeeds.
     */
    private String sms_tele;

    /**
     * Writes the static navigation-bar flag and the shared title before the fragment exists, then
     * puts param1 in the arguments so Android can restore it when it re-creates the fragment.
     */
    public static UserNewLoginFragment newInstance(String param1) {
        PopActivity.gShowNavigationBar = true;
        title = "手机号登录";
        UserNewLoginFragment fragment = new UserNewLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to re-instantiate fragments.
     */
    public UserNewLoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_new_user_login, container, false);
        // Fills the @InjectView fields and click bindings; every later use of et_user_tel or
        // tvGetCode depends on this call.
        ButterKnife.inject(this, myView);
        // onCreateView can run again for the same instance, but unregistering happens only in
        // onDestroy; EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        et_user_tel.requestFocus();
        // Total of 60000 ms with a tick every 1000 ms.
        time = new TimeCount(60000, 1000);
        return myView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which is why TimeCount checks tvGetCode for null.
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject object) {

    }

    @OnClick({R.id.tv_tel_login, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tel_login:
                //登录
                login();
                break;
            case R.id.tv_get_code:
                //发送验证码
                if (TextUtils.isEmpty(et_user_tel.getText().toString().trim())) {
                    ToastView.showMessage(getActivity(), "请输入手机号");
                } else {
                    // The length is taken after trimming, so a 10-character entry stops here and
                    // no code is sent.
                    if (et_user_tel.getText().toString().trim().length() != 11) {
                        ToastView.showMessage(getActivity(), "请输入11位手机号");
                        return;
                    }
                    sendCode();
                }
                break;
        }
    }

    /**
     * Checks run in this order: empty number, empty code, number length, then the number and code
     * are matched against what the last sendCode stored. Only then does the request go out.
     */
    private void login() {
        if (TextUtils.isEmpty(et_user_tel.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "请输入手机号");
        } else if (TextUtils.isEmpty(et_user_code.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "请输入验证码");
        } else if (et_user_tel.getText().toString().trim().length() != 11) {
            ToastView.showMessage(getActivity(), "请输入11位手机号");
        } else {
            //校验手机号与验证码
            if (sms_tele == null) {
                toast("请重新获取验证码!");
                return;
            } else {
                // Compares the raw text with the raw number sent earlier. A trailing space typed
                // after getting the code fails here even though the trimmed number matches.
                if (!sms_tele.equals(et_user_tel.getText().toString())) {
                    toast("您输入的手机号有变动，请重新获取验证码!");
                    return;
                }
            }
            if (sms_code == null) {
                toast("请重新获取验证码!");
                return;
            } else {
                // Hashes the untrimmed typed code with MD5, so the stored value has to be in that
                // hashed form to match.
                if (!sms_code.equals(MD5.getMD5(et_user_code.getText().toString()))) {
                    toast("验证码错误!");
                    return;
                }
            }

            // Stops the countdown and restores the button the way onFinish would.
            if (time != null) {
                time.cancel();
            }
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_Main));
            tvGetCode.setClickable(true);
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            UserLoginRequest userLoginRequest = new UserLoginRequest();
            userLoginRequest.tele = et_user_tel.getText().toString().trim();
            // sms_tele is set in the same callback that assigns this response, so passing the
            // checks above means the response exists.
            userLoginRequest.tele_token = smsSend_verify_codeResponse.data.tele_token;
            // The code is sent as its MD5, not as typed.
            userLoginRequest.code = MD5.getMD5(et_user_code.getText().toString());
            userLoginRequest.dev = Build.BRAND + " " + Build.MODEL;
            apiClient.doUserLogin(userLoginRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // The reply can arrive after the activity has finished, so the callback
                    // returns before touching any UI.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }

                    final UserLoginResponse response = new UserLoginResponse(object);
                    //记录session到本地
                    SharedPrefsUtil.getInstance(getActivity()).setSession(response.data.token);
                    SESSION.getInstance().token = response.data.token;//保存到接口访问全局变量

                    // Either value of invite_uid leads to the same steps: store the user, open
                    // BTCMainActivity, post the finish event.
                    if (!TextUtils.isEmpty(response.data.invite_uid)) {

                        //记录user,然后跳到首页
                        UserController.getInstance().setUserTable(response.data);
                        Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                        getActivity().startActivity(intent);

                        // Received by onEvent in every registered subscriber, including this
                        // fragment, which finishes its hosting activity.
                        EventBus.getDefault().post(new FinishLoginPageEvent("OK"));
                    } else {
                        //记录user
                        UserController.getInstance().setUserTable(response.data);
                        //跳到首页
                        Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                        getActivity().startActivity(intent);
                        EventBus.getDefault().post(new FinishLoginPageEvent("OK"));

                    }

                }
            });
        }
    }

    /**
     * Sends the untrimmed text, the same form that login later compares with sms_tele.
     */
    private void sendCode() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        final SmsSend_verify_codeRequest request = new SmsSend_verify_codeRequest();
        request.tele = et_user_tel.getText().toString();
        apiClient.doSmsSend_verify_code(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The response, code and number are replaced together, so a new send makes any
                // earlier code stop matching.
                smsSend_verify_codeResponse = new SmsSend_verify_codeResponse(object);
                sms_code = smsSend_verify_codeResponse.data.code;
                sms_tele = request.tele;

                toast("验证码已发送");
                //计时
                time.start();
            }
        });

    }

    //点击协议
    @OnClick(R.id.ll_register)
    public void clickTiaoKuan() {
        // Opens the terms page through the inherited startActivityWithFragment, with the title and
        // a null second argument.
        TiaoKuanWebViewFragment tiaoKuanWebViewFragment = TiaoKuanWebViewFragment.newInstance("使用条款", null);
        startActivityWithFragment(tiaoKuanWebViewFragment);
    }

    //点击微信登录
    @OnClick(R.id.ll_wechat_login)
    public void clickWechatLogin() {
        // The dialog stays up through authorization; onError and onCancel dismiss it, and on
        // completion the userBindRequest callbacks do.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();


        // Requests the WEIXIN profile of the user; the listener methods report the outcome.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                //成功
                for (String key : map.keySet()) {
                    // Logs each key the platform returned.
                    Log.e("-----wechat", "Key=" + key);
                }
                //登录
                String wechat_name = null;//微信名称
                String wechat_image = null;//微信头像
                // An empty name or iconurl stays null instead of being passed on as an empty
                // string.
                if (!TextUtils.isEmpty(map.get("name"))) {
                    wechat_name = map.get("name");
                }
                if (!TextUtils.isEmpty(map.get("iconurl"))) {
                    wechat_image = map.get("iconurl");//微信
                }

                // The uid becomes keyid, the account key the bind request sends to the server.
                userBindRequest(map.get("uid"), wechat_name, wechat_image);

            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                ToastView.showMessage(getActivity(), "获取用户资料失败");

                Log.e("-----wechat", throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }
        });


    }

    /**
     * On success, this does the same as phone login: save the token, store the user, open the main
     * page, post the finish event. On failure, status "2" opens the bind page with the WeChat id,
     * name and avatar so the account can be linked; any other status only closes the dialog.
     */
    private void userBindRequest(final String keyId, final String wechatName, final String wechatImage) {
        User_bindCallbackRequest user_bindCallbackRequest = new User_bindCallbackRequest();
        user_bindCallbackRequest.keyid = keyId;
        user_bindCallbackRequest.dev = Build.BRAND + " " + Build.MODEL;
        apiClient.doUser_bindCallback(user_bindCallbackRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                User_bindCallbackResponse callbackResponse = new User_bindCallbackResponse(object);
                //保存session
                SharedPrefsUtil.getInstance(getActivity()).setSession(callbackResponse.data.token);
                SESSION.getInstance().token = callbackResponse.data.token;

                if (!TextUtils.isEmpty(callbackResponse.data.invite_uid)) {
                    //记录user
                    UserController.getInstance().setUserTable(callbackResponse.data);
                    //跳到首页
                    Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                    getActivity().startActivity(intent);
                    EventBus.getDefault().post(new FinishLoginPageEvent("OK"));

                } else {
                    //记录user
                    UserController.getInstance().setUserTable(callbackResponse.data);
                    //跳到首页
                    Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                    getActivity().startActivity(intent);
                    EventBus.getDefault().post(new FinishLoginPageEvent("OK"));

                }
            }
        }, new ApiClient.OnFailListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                User_bindCallbackResponse callbackResponse = new User_bindCallbackResponse(object);
                // Only status "2" leads anywhere; other failures leave the user on this screen.
                if (callbackResponse.status.equals("2")) {
                    //跳转绑定页面
                    UserNewLoginBindSecondFragment userNewLoginBindSecondFragment = UserNewLoginBindSecondFragment.newInstance(keyId, wechatName, wechatImage);
                    startActivityWithFragment(userNewLoginBindSecondFragment);
                }
            }
        });
    }

    /**
     * Runs on the main thread for every FinishLoginPageEvent, including those this fragment posts,
     * and closes the hosting activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishLoginPageEvent finishLoginPageEvent){
        getActivity().finish();
    }


    /**
     * 发送验证码显示计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {
            //计时完毕时触发
            if (getActivity() == null || getActivity().isFinishing() || tvGetCode == null) {
                return;
            }
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_Main));
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            if (getActivity() == null || getActivity().isFinishing() || tvGetCode == null) {
                return;
            }
            //按钮不可点击
            tvGetCode.setClickable(false);
            // Integer division truncates, so a tick with 45300 ms left shows 45.
            tvGetCode.setText( millisUntilFinished/1000 + "s后重发");
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_Main));
        }
    }
}

/*
 * Binds an account to a phone number through an SMS code. Tapping tvGetCode calls sendCode, whose
 * callback stores the server's code response, the code and the phone number it was sent to, then
 * starts a 60-second resend countdown. login checks the typed input against those stored values
 * and only then sends a login request. Because login reads state that sendCode fills in, a code
 * must be fetched before login can pass. When a FinishLoginPageEvent arrives, onEvent finishes the
 * hosting activity.
 */
package com.syveren.app.fragment.usernew;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishLoginPageEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.MD5;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.SmsSend_verify_codeRequest;
import com.alrono.api.request.UserLoginRequest;
import com.alrono.api.response.SmsSend_verify_codeResponse;
import com.alrono.api.response.UserLoginResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class UserNewLoginBindSecondFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    @InjectView(R.id.et_user_tel)
    EditText et_user_tel;
    @InjectView(R.id.et_user_code)
    EditText et_user_code;

    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.tv_tel_login)
    TextView tvTelLogin;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Sent as keyid in the login request.
     */
    private String mParam1;
    /**
     * login reads tele_token from this response. It is set in the same callback as sms_tele and
     * sms_code, and login checks those first, so it is filled in by the time it is read.
     */
    SmsSend_verify_codeResponse smsSend_verify_codeResponse;
    TimeCount time;
    /**
     * Phone text the last code was sent to. It is stored untrimmed and compared with untrimmed
     * field text, so any edit, including added spaces, forces a new code.
     */
    private String sms_tele;
    /**
     * Code from the server reply. login passes only when it equals MD5.getMD5 of the typed code.
     */
    private String sms_code;

    String wechatName;
    String wechatImage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static UserNewLoginBindSecondFragment newInstance(String param1, String wechatName, String wechatImage) {
        // Both assignments change static state from a static method, so every instance sees the
        // last title set, even before this fragment is created.
        PopActivity.gShowNavigationBar = true; //显示顶部标题栏
        title = "绑定主账号";
        UserNewLoginBindSecondFragment fragment = new UserNewLoginBindSecondFragment();
        Bundle args = new Bundle();
        // Arguments outlive fragment recreation, and onCreate reads them back under the same keys.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, wechatName);
        args.putString(ARG_PARAM3, wechatImage);
        fragment.setArguments(args);
        return fragment;
    }

    public UserNewLoginBindSecondFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields stay null, and login would then send a null keyid.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            wechatName = getArguments().getString(ARG_PARAM2);
            wechatImage = getArguments().getString(ARG_PARAM3);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_new_user_login_bind, container, false);

        // inject must come first: et_user_tel is null until it runs.
        ButterKnife.inject(this, myView);
        // onCreateView can run again for the same fragment, and EventBus throws if an object is
        // registered twice. Unregistering in onDestroy keeps the subscription alive across view
        // recreations.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        et_user_tel.requestFocus();
        // A 60-second countdown ticking once per second; each new view gets a fresh timer.
        time = new TimeCount(60000, 1000);

        return myView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before reset stops ticks from touching tvGetCode after it has been set to
        // null.
        if (time != null) {
            time.cancel();
        }
        ButterKnife.reset(this);
    }


    @Override
    public void callback(JSONObject jsonResp) {

    }

    @OnClick({R.id.tv_tel_login, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tel_login:
                login();
                break;
            case R.id.tv_get_code:
                // Example: typing "12345" trims to length 5, so the user is asked for 11 digits
                // and no code is requested.
                if (TextUtils.isEmpty(et_user_tel.getText().toString().trim())) {
                    ToastView.showMessage(getActivity(), "请输入手机号");
                } else if (et_user_tel.getText().toString().trim().length() != 11) {
                    ToastView.showMessage(getActivity(), "请输入11位手机号");
                } else {
                    sendCode();
                }

                break;
        }
    }

    private void login() {

        // Checks run in order: empty phone, empty code, length not 11, no code fetched, phone
        // changed since fetching, code hash mismatch. Only the first failing check is shown to the
        // user.
        if (TextUtils.isEmpty(et_user_tel.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "请输入手机号");
        } else if (TextUtils.isEmpty(et_user_code.getText().toString().trim())) {
            ToastView.showMessage(getActivity(), "请输入验证码");
        } else if (et_user_tel.getText().toString().trim().length() != 11) {
            ToastView.showMessage(getActivity(), "请输入11位手机号");
        } else if (sms_tele == null) {
            toast("请重新获取验证码!");
        } else if (!sms_tele.equals(et_user_tel.getText().toString())) {
            toast("您输入的手机号有变动，请重新获取验证码!");
        } else if (sms_code == null) {
            toast("请重新获取验证码!");
        } else if (!sms_code.equals(MD5.getMD5(et_user_code.getText().toString()))) {
            toast("验证码错误!");
        } else {
            // Stopping the timer and restoring tvGetCode right away lets the user request a new
            // code without waiting.
            if (time != null) {
                time.cancel();
            }
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_Main));
            tvGetCode.setClickable(true);
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            UserLoginRequest userLoginRequest = new UserLoginRequest();
            userLoginRequest.keyid = mParam1;
            userLoginRequest.tele = et_user_tel.getText().toString().trim();
            // The token comes from the last code response, and the code is sent as its MD5 hash,
            // not as typed.
            userLoginRequest.tele_token = smsSend_verify_codeResponse.data.tele_token;
            userLoginRequest.code = MD5.getMD5(et_user_code.getText().toString());
            // Device label built from the brand and model joined by one space.
            userLoginRequest.dev = Build.BRAND + " " + Build.MODEL;


            apiClient.doUserLogin(userLoginRequest, new UserNewLoginBindSecondFragment$1(this));

        }
    }

    private void sendCode() {

        // The dialog is kept in the shared field so the callback can dismiss it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        SmsSend_verify_codeRequest request = new SmsSend_verify_codeRequest();
        request.tele = et_user_tel.getText().toString();
        apiClient.doSmsSend_verify_code(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonResp) {
                // Returns before touching views if the host is gone.
                if (getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                smsSend_verify_codeResponse = new SmsSend_verify_codeResponse(jsonResp);
                sms_code = smsSend_verify_codeResponse.data.code;
                // Stores the number the code was actually sent to, not the current field text, so
                // login catches any edit made while waiting.
                sms_tele = request.tele;
                toast("验证码已发送");

                // onTick disables tvGetCode on every tick, so no other code can be requested until
                // onFinish re-enables it.
                time.start();

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishLoginPageEvent event) {

        // ThreadMode.MAIN delivers this on the main thread, where finishing an activity is
        // allowed.
        getActivity().finish();

    }


    /**
     * Drives the resend label on tvGetCode. onTick keeps it disabled and shows the seconds left;
     * onFinish restores the label and makes it clickable.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (getActivity()==null||getActivity().isFinishing()){
                return;
            }
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_Main));
            tvGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (getActivity()==null||getActivity().isFinishing()){
                return;
            }
            tvGetCode.setClickable(false);
            // Integer division truncates: 59850 ms left shows 59 seconds.
            tvGetCode.setText(millisUntilFinished / 1000 + "s后重发");
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_Main));
        }
    }

}

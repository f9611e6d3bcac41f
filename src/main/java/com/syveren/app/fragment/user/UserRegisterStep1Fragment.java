/*
 * Runs the first step of registering, or of resetting a password, by phone. The phone number is
 * checked and a code is sent by SMS once an image code is entered correctly in a dialog. On next,
 * the typed phone and code are compared with those saved from the send reply, and the user is
 * logged in with the phone, the hashed code and the reply's token. The action type given to
 * newInstance travels in the arguments and picks the title in onCreate. A 60-second TimeCount
 * keeps the send button disabled and shows the seconds left after a code goes out.
 */
package com.syveren.app.fragment.user;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.IdentifyDialog;
import com.syveren.app.fragment.BaseShikuFragment;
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

import org.json.JSONObject;

public class UserRegisterStep1Fragment extends BaseShikuFragment {

    @InjectView(R.id.sendVerificationCode)
    TextView sendVerificationCode;
    @InjectView(R.id.invite_code)
    EditText inviteCode;
    @InjectView(R.id.mobile_et)
    EditText mobile_et;
    @InjectView(R.id.sms_code)
    EditText sms_code_et;
    @InjectView(R.id.btnnext)
    TextView mNext;
    @InjectView(R.id.ll_license)
    LinearLayout ll_license;


    /**
     * Key under which the action type is stored in the arguments and read back in onCreate.
     */
    private static final String ARG_ACTION_TYPE = "action_type";


    public static final String ACTION_REGISTER = "register"; // 注册操作
    public static final String ACTION_RESET_PASSWORD = "reset_password"; // 找回密码操作
    /**
     * Only ever set from the arguments; onCreateView calls equals on it, so the fragment must
     * carry the argument, as newInstance arranges.
     */
    private String mActionType;

    private OnFragmentInteractionListener mListener;
    private TimeCount time;

    IdentifyDialog identifyDialog;

    /**
     * Holds the last SMS send reply; onNext reads its tele_token, so a send must have succeeded
     * before next reaches the login call.
     */
    SmsSend_verify_codeResponse smsSend_verify_codeResponse;

    /**
     * sms_code is the code from the send reply, compared against the MD5 of the typed code;
     * sms_tele is the number the code was sent to.
     */
    private String sms_code;
    private String sms_tele;

    /**
     * Sets the static title and top text before the instance exists. An action type other than the
     * two constants leaves them unchanged, and a null one throws on equals.
     */
    public static UserRegisterStep1Fragment newInstance(String action_type) {
        PopActivity.gShowNavigationBar = true;
        if (action_type.equals(ACTION_REGISTER)) {
            title = "登录";
            topRightText = "";
        } else if (action_type.equals(ACTION_RESET_PASSWORD)) {
            title = "找回密码";
            topRightText = "";
        }
        UserRegisterStep1Fragment fragment = new UserRegisterStep1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION_TYPE, action_type);
        fragment.setArguments(args);

        return fragment;
    }

    public UserRegisterStep1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActionType = getArguments().getString(ARG_ACTION_TYPE);
            // Repeats the title choice from the arguments, so a fragment the system recreates
            // without newInstance still gets the right title.
            if (mActionType.equals(ACTION_REGISTER)) {
                title = "登录";
                topRightText = "";
            } else if (mActionType.equals(ACTION_RESET_PASSWORD)) {
                title = "找回密码";
                topRightText = "";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        myView = inflater.inflate(R.layout.layout_user_register1, container, false);
        ButterKnife.inject(this, myView);
        // 60000 ms in total with a tick every 1000 ms, so the button counts down roughly one
        // minute in whole seconds.
        time = new TimeCount(60 * 1000, 1000);
        if (mActionType.equals(ACTION_RESET_PASSWORD)) {
            ll_license.setVisibility(View.GONE);
        } else {
            ll_license.setVisibility(View.GONE);
        }

        mobile_et.requestFocus();
        return myView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the send button on each resume; a countdown still running disables it again on
        // its next tick.
        sendVerificationCode.setText("获取验证码");
        sendVerificationCode.setTextColor(getResources().getColor(R.color.white));
        sendVerificationCode.setClickable(true);
    }

    @OnClick(R.id.btnnext)
    public void onNext() {
        int[][] rules;

        // Each row gives a string resource and a view id; the phone row also carries the value 8.
        // validateRules must pass before the code checks below.
        rules = new int[][]{
                {
                        R.string.rl_mobile, R.id.mobile_et, 8},
                {
                        R.string.rl_sms_code, R.id.sms_code},
        };


        if (validateRules(rules)) {
            // The checks run in order: a code must have been sent, the phone must be unchanged
            // since sending, a code must be known, and the MD5 of the typed code must equal the
            // saved one. The first failure shows a toast and stops.
            if (sms_tele == null) {
                toast("请重新获取验证码!");
                return;
            }
            // The number is compared exactly as typed, just as sms_tele was saved without
            // trimming.
            if (!sms_tele.equals(mobile_et.getText().toString())) {
                toast("您输入的手机号有变动，请重新获取验证码!");
                return;
            }
            if (sms_code == null) {
                toast("请重新获取验证码!");
                return;
            }
            if (!sms_code.equals(MD5.getMD5(sms_code_et.getText().toString()))) {
                toast("验证码错误!");
                return;
            }


            // Stops the countdown and restores the button before the login request goes out.
            if (time != null) {
                time.cancel();
            }
            sendVerificationCode.setText("获取验证码");
            sendVerificationCode.setTextColor(getResources().getColor(R.color.white));
            sendVerificationCode.setClickable(true);

            myProgressDialog = new MyProgressDialog(getActivity(),
                    "加载中");
            myProgressDialog.show();

            UserLoginRequest userLoginRequest = new UserLoginRequest();
            userLoginRequest.tele = mobile_et.getText().toString().trim();
            // tele_token comes from the stored send reply, code is hashed with the same MD5 as the
            // check above, and dev joins brand and model with a space.
            userLoginRequest.tele_token = smsSend_verify_codeResponse.data.tele_token;
            userLoginRequest.code = MD5.getMD5(sms_code_et.getText().toString());
            userLoginRequest.dev = Build.BRAND + " " + Build.MODEL;

            apiClient.doUserLogin(userLoginRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // Returns early when the activity is gone or finishing, so no dialog or
                    // activity call is made on a detached fragment.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }

                    // The reply's data is stored in every case: the user goes to UserController,
                    // and the token goes to shared preferences and the in-memory SESSION before
                    // the activity closes.
                    UserLoginResponse response = new UserLoginResponse(object);

                    UserController.getInstance().setUserTable(response.data);

                    SharedPrefsUtil.getInstance(getActivity()).setSession( response.data.token);

                    SESSION.getInstance().token = response.data.token;
                    getActivity().finish();

                }
            });

        }

    }


    /**
     * Shows the image verification dialog. A wrong entry shows a toast and opens a fresh dialog
     * through a recursive call, repeating until the input equals the code; only a match sends the
     * SMS request.
     */
    private void showDialog() {
        identifyDialog = new IdentifyDialog(getActivity(), R.style.dialog,
                null, false, new IdentifyDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String identifyCode, String inputValue) {

                if (!inputValue.equals(identifyCode)) {

                    ToastView.showMessage(getActivity(), "图片验证码输入错误");
                    showDialog();
                } else {

                    myProgressDialog = new MyProgressDialog(getActivity(),
                            "加载中");
                    myProgressDialog.show();

                    final SmsSend_verify_codeRequest request = new SmsSend_verify_codeRequest();
                    // The number is taken untrimmed, matching the exact comparison in onNext.
                    request.tele = mobile_et.getText().toString();
                    apiClient.doSmsSend_verify_code(request, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject object) {

                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            // Saves the reply together with the code and number it belongs to,
                            // which onNext checks later, then starts the countdown.
                            smsSend_verify_codeResponse = new SmsSend_verify_codeResponse(object);

                            sms_code = smsSend_verify_codeResponse.data.code;
                            // request is final so this callback can read back the exact number
                            // that was sent.
                            sms_tele = request.tele;
                            toast("验证码已发送");
                            time.start();
                        }
                    });
                }

            }
        });

        identifyDialog.show();
    }


    @OnClick(R.id.sendVerificationCode)
    public void onSendVerificationCode() {
        // Only the phone rule is checked here, with the same extra value 8 as in onNext.
        int[][] rules = new int[][]{
                {
                        R.string.rl_mobile, R.id.mobile_et, 8}
        };

        if (!validateRules(rules)) {
            return;
        }
    }

    @OnTextChanged(value = {R.id.mobile_et, R.id.sms_code},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged() {
        // Next is enabled only when both fields hold at least one character; for example, a filled
        // phone with an empty code leaves it disabled.
        mNext.setEnabled(
                mobile_et.length() > 0 && sms_code_et.length() > 0);
    }


    // 手机验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // Passes the total duration and the tick interval straight to CountDownTimer.
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The timer can outlive the view; after reset sendVerificationCode is null, so both
            // callbacks return early then.
            if (getActivity() == null || getActivity().isFinishing() || sendVerificationCode == null) {
                return;
            }
            sendVerificationCode.setText("获取验证码");
            sendVerificationCode.setTextColor(getResources().getColor(R.color.white));
            sendVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (getActivity() == null || getActivity().isFinishing() || sendVerificationCode == null) {
                return;
            }
            sendVerificationCode.setClickable(false);
            // Shows the whole seconds left, for example 42700 ms left shows "42s".
            sendVerificationCode.setText(millisUntilFinished / 1000 + "s");
            sendVerificationCode.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Callback contract that receives a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}

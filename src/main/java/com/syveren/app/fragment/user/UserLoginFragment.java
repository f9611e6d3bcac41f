/*
 * Shows the login screen, checks that account and password are filled in, and sends them to the
 * login API. On the reply it either shows the server's message or stores the returned user and
 * session token and closes the hosting activity. The generated injector fills the view fields and
 * click bindings in onCreateView, and onDestroyView clears them again. The fragment registers with
 * the default EventBus when its view is created and unregisters in onDestroy, so a
 * FinishLoginEvent closes the activity. It is its own API success listener, so callback receives
 * the login reply.
 */
package com.syveren.app.fragment.user;

import android.os.Bundle;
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
import com.syveren.app.event.FinishLoginEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.UserLoginRequest;
import com.alrono.api.response.UserLoginResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The InjectView fields are package-visible so the generated injector can assign them directly.
 */
public class UserLoginFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {
    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.top_menu_text_title)
    TextView top_menu_text_title;
    @InjectView(R.id.toprightbtn)
    TextView toprightbtn;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.loginbtn)
    TextView tvLogin;

    @InjectView(R.id.btnforgetpsw)
    TextView btnforgetpsw;

    /**
     * Sets the shared PopActivity flag that hides the navigation bar; the constructor sets the
     * same flag, so a fragment built either way hides it.
     */
    public static UserLoginFragment newInstance() {
        PopActivity.gShowNavigationBar = false;
        UserLoginFragment fragment = new UserLoginFragment();
        return fragment;
    }

    public UserLoginFragment() {
        PopActivity.gShowNavigationBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_user_login, container, false);
        ButterKnife.inject(this, v);
        // Empties the text of the right-hand top button and sets the screen title.
        toprightbtn.setText("");
        top_menu_text_title.setText("用户登录");

        username.requestFocus();

        // The check stops a second registration when onCreateView runs again on the same instance
        // for a recreated view.
        if (!EventBus.getDefault().isRegistered(UserLoginFragment.this)) {
            EventBus.getDefault().register(UserLoginFragment.this);
        }
        return v;
    }

    /**
     * Delivered on the main thread, so the activity is finished from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishLoginEvent event) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy, not onDestroyView, so the instance still gets events
        // while its view is gone.
        if (EventBus.getDefault().isRegistered(UserLoginFragment.this)) {
            EventBus.getDefault().unregister(UserLoginFragment.this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    @OnClick({R.id.loginbtn, R.id.btnforgetpsw, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register: {
                UserRegisterStep1Fragment userRegisterStep1Fragment = UserRegisterStep1Fragment.newInstance("register");
                startActivityWithFragment(userRegisterStep1Fragment);
                break;
            }
            // For password reset the login activity is finished right after the new screen starts,
            // whereas registration leaves login on the stack.
            case R.id.btnforgetpsw: {   //点击找回密码
                UserRegisterStep1Fragment resetPswFragment = UserRegisterStep1Fragment.newInstance("reset_password");
                startActivityWithFragment(resetPswFragment);
                getActivity().finish();//关闭当前
                break;
            }
            case R.id.loginbtn:
                // Both fields are trimmed before the empty check, so input made only of spaces
                // counts as empty and stops with a toast.
                if (Utils.isEmpty(username.getText().toString().trim())) {
                    ToastView.showMessage(getActivity(), "请输入登录账号！");
                    return;
                }
                if (Utils.isEmpty(password.getText().toString().trim())) {
                    ToastView.showMessage(getActivity(), "请输入登录密码！");
                    return;
                }

                // Kept in the shared myProgressDialog field so callback can dismiss it when the
                // reply arrives.
                myProgressDialog = new MyProgressDialog(getActivity(), getActivity().getResources().getString(R.string.text_load));
                myProgressDialog.show();
                UserLoginRequest request = new UserLoginRequest();
                // The account goes in tele and the password in code, trimmed the same way as in
                // the checks above.
                request.tele = username.getText().toString().trim();
                request.code = password.getText().toString().trim();
                apiClient.doUserLogin(request, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(JSONObject object) {
        // The reply may arrive after the fragment has left its activity; then nothing is done and
        // the dialog is not dismissed here.
        if (getActivity() != null) {
            if (myProgressDialog.isShowing()) myProgressDialog.dismiss();
            UserLoginResponse response = new UserLoginResponse(object);
            // A status of "0" shows the server's result text. Any other status, null included,
            // stores the returned user in UserController, saves its token as the session and
            // closes the activity.
            if ("0".equals(response.status)) {
                ToastView.showMessage(getActivity(), response.result);
            } else if (!"0".equals(response.status)) {
                UserController.getInstance().setUserTable(response.data);
                SharedPrefsUtil.getInstance(getActivity()).setSession(response.data.token);
                getActivity().finish();
            }
        }
    }


    /**
     * Bound to the back image by the injector; closes the hosting activity.
     */
    @OnClick(R.id.iv_back)
    void backbtnClick() {
        getActivity().finish();
    }
}

/*
 * Runs the pre-login screen, which offers phone login, the terms page, a contact image dialog and
 * WeChat login. When the view is created, it binds the views, subscribes to EventBus and fills the
 * service phone and WeChat texts from the cached public-settings JSON. WeChat login shows the
 * myProgressDialog, asks Umeng for the WeChat profile and sends the uid to the bind-callback API.
 * On success it stores the session token and opens BTCMainActivity. On status "2" it opens the
 * bind screen with the uid, name and avatar. A FinishLoginPageEvent closes the hosting activity.
 */
package com.syveren.app.fragment.usernew;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.LoginImageDialog;
import com.syveren.app.event.FinishLoginPageEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.TiaoKuanWebViewFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.User_bindCallbackRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.User_bindCallbackResponse;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The interface's own callback is left empty. The WeChat request passes separate anonymous success
 * and failure listeners instead.
 */
public class UserPreLoginFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    /**
     * These fields are filled by the generated injector in onCreateView and nulled in
     * onDestroyView, so they are usable only between those two calls.
     */
    @InjectView(R.id.tv_tel_login)
    TextView tvTelLogin;
    @InjectView(R.id.ll_register)
    LinearLayout llRegister;
    @InjectView(R.id.tv_contact)
    TextView tvContact;
    /**
     * Replaced by a new dialog on every contact click.
     */
    LoginImageDialog loginImageDialog;

    @InjectView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @InjectView(R.id.tv_service_wechat)
    TextView tvServiceWechat;

    @InjectView(R.id.tv_wechat_text)
    TextView tvWechatText;
    @InjectView(R.id.ll_wechat_login)
    LinearLayout llWechatLogin;

    public static UserPreLoginFragment newInstance() {
        // gShowNavigationBar is a static flag. The constructor clears it too, so every
        // construction path turns it off, not just this factory.
        PopActivity.gShowNavigationBar = false;
        UserPreLoginFragment fragment = new UserPreLoginFragment();

        return fragment;
    }

    public UserPreLoginFragment() {
        PopActivity.gShowNavigationBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_syveren_pre_login, container, false);
        // Injection must come before the settings block below, which writes to the bound text
        // views.
        ButterKnife.inject(this, view);
        // The guard is needed because EventBus rejects a second register of the same subscriber.
        // onCreateView can run more than once per instance, while unregister happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // With no cached settings, the WeChat label is hidden and tvServiceTel keeps its layout
        // text.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.service_tele)) {
                tvServiceTel.setText("供货商请联系：" + publicSettingsResponse.data.service_tele);
            }
            // If service_weixin is empty, only the label is hidden, and tvServiceWechat keeps
            // whatever text the layout gave it.
            if (!TextUtils.isEmpty(publicSettingsResponse.data.service_weixin)) {
                tvWechatText.setVisibility(View.VISIBLE);
                tvServiceWechat.setText(publicSettingsResponse.data.service_weixin);

            } else {
                tvWechatText.setVisibility(View.GONE);
            }


        }else{
            tvWechatText.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView means FinishLoginPageEvent is still
        // received after the view is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject json) {

    }

    @OnClick(R.id.tv_tel_login)
    public void onViewClicked() {
        UserNewLoginFragment fg = UserNewLoginFragment.newInstance(null);
        startActivityWithFragment(fg);
    }

    @OnClick(R.id.ll_register)
    public void clickTiaoKuan() {
        TiaoKuanWebViewFragment fg = TiaoKuanWebViewFragment.newInstance("使用条款", null);
        startActivityWithFragment(fg);
    }

    /**
     * MAIN thread mode runs finish on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishLoginPageEvent event) {
        getActivity().finish();
    }

    /*添加联系图片*/
    @OnClick(R.id.tv_contact)
    public void clickContact() {
        // Nothing is shown when no public settings are cached.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            // The close listener does nothing, so tapping close has no effect on this fragment.
            loginImageDialog = new LoginImageDialog(getActivity(), R.style.dialog, publicSettingsResponse.data.login_ad_img, true, new LoginImageDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm, int userId) {
                }
            });
            loginImageDialog.show();
        }
    }

    /*微信登录*/
    @OnClick(R.id.ll_wechat_login)
    public void clickWechatLogin() {
        // A new progress dialog is created on each click. The callbacks below dismiss whichever
        // dialog the field holds when they run.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String wechatName = null, wechatImage = null;
                // Only the key names of the profile map are logged, not the values.
                for (String key : data.keySet()) {
                    Log.e("-----wechat", "Key=" + key);
                }
                // Empty name or iconurl values stay null rather than empty strings. uid is passed
                // on exactly as the map returns it.
                if (!TextUtils.isEmpty(data.get("name"))) {
                    wechatName = data.get("name");
                }
                if (!TextUtils.isEmpty(data.get("iconurl"))) {
                    wechatImage = data.get("iconurl");
                }
                // The progress dialog stays up here and is dismissed by the bind request's success
                // or failure listener.
                userBindRequest(data.get("uid"), wechatName, wechatImage);
            }


            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Returns without touching the dialog when the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
                ToastView.showMessage(getActivity(), "获取用户资料失败");
                Log.e("-----wechat", t.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // Cancel only closes the progress dialog and shows no message.
                if (myProgressDialog != null) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
            }

        });
    }

    private void userBindRequest(final String keyId, final String wechatName, final String wechatImage) {
        final User_bindCallbackRequest requestBody = new User_bindCallbackRequest();
        requestBody.keyid = keyId;
        // dev is BRAND and MODEL joined by one space.
        requestBody.dev = Build.BRAND + " " + Build.MODEL;
        apiClient.doUser_bindCallback(requestBody, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject json) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (myProgressDialog != null) {
                            if (myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                        }
                        User_bindCallbackResponse response = new User_bindCallbackResponse(json);
                        // The token is written both to shared preferences and to the SESSION
                        // singleton.
                        SharedPrefsUtil.getInstance(getActivity()).setSession(response.data.token);
                        SESSION.getInstance().token = response.data.token;
                        // Both branches save response.data as the user table, open BTCMainActivity
                        // and finish the current activity.
                        if (!TextUtils.isEmpty(response.data.invite_uid)) {
                            UserController.getInstance().setUserTable(response.data);
                            Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {
                            UserController.getInstance().setUserTable(response.data);
                            Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }
                    }
                },
                new ApiClient.OnFailListener() {
                    @Override
                    public void callback(JSONObject json) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (myProgressDialog != null) {
                            if (myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                        }
                        User_bindCallbackResponse response = new User_bindCallbackResponse(json);
                        // Only status "2" leads to the bind screen, which receives the WeChat uid,
                        // name and avatar URL (null when empty). Any other failure just closes the
                        // progress dialog.
                        if (response.status.equals("2")) {
                            UserNewLoginBindFragment fg2 = UserNewLoginBindFragment.newInstance(keyId, wechatName, wechatImage);
                            startActivityWithFragment(fg2);
                        }
                    }
                });
    }
}

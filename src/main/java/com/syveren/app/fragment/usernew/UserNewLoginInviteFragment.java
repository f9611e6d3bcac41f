/*
 * Collects an invite code, typed in or filled from a QR scan, sends it to the server and then
 * opens the main activity. newInstance packs a login response as JSON, plus an optional wechatName
 * and wechatImage, into arguments; onCreate reads them back and onCreateView parses the JSON and
 * binds the views. On confirm, the invite-code update runs first and its returned user is cached
 * in UserController. When a name or image was passed, a profile update is chained before
 * navigating. Scanning goes through a permission request and a capture fragment started for
 * result, and the result comes back through onActivityResult.
 */
package com.syveren.app.fragment.usernew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.InviteTipDialog;
import com.syveren.app.event.FinishLoginPageEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.RootUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.UserUpdateRequest;
import com.alrono.api.request.UserUpdate_invite_userRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.UserLoginResponse;
import com.alrono.api.response.UserUpdateResponse;
import com.alrono.api.response.UserUpdate_invite_userResponse;
import com.alrono.api.table.UserTable;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The class-level callback is empty; each request passes its own anonymous listener instead.
 */
public class UserNewLoginInviteFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {


    @InjectView(R.id.tv_invite_rule)
    TextView tvInviteRule;
    @InjectView(R.id.et_user_invite_code)
    EditText etUserInviteCode;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    @InjectView(R.id.iv_scan_code)
    LinearLayout ivScanCode;
    @InjectView(R.id.tv_wechat_id)
    TextView tvWechatId;
    /**
     * Argument keys: param1 carries the login response JSON, and param2 and param3 carry
     * wechatName and wechatImage.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    InviteTipDialog inviteTipDialog;

    private String mParam1;
    private String wechatName;
    private String wechatImage;
    /**
     * Request code given when starting the capture fragment and matched in onActivityResult.
     */
    public static final int REQUEST_CUSTOM_SCAN = 1000;
    private UserLoginResponse userLoginResponse;

    public UserNewLoginInviteFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UserNewLoginInviteFragment.
     */
    public static UserNewLoginInviteFragment newInstance(String mParam, String wechatName, String wechatImage) {
        // Writes static fields rather than instance state: PopActivity's navigation-bar flag and
        // the inherited title. Calling this factory changes them for every reader of those fields.
        PopActivity.gShowNavigationBar = true;
        title = "邀请码";
        UserNewLoginInviteFragment fragment = new UserNewLoginInviteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mParam);
        args.putString(ARG_PARAM2, wechatName);
        args.putString(ARG_PARAM3, wechatImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three strings stay null, and onViewClicked then takes the path
        // that goes straight to the main screen.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            wechatName = getArguments().getString(ARG_PARAM2);
            wechatImage = getArguments().getString(ARG_PARAM3);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_syveren_new_user_login_invite, container, false);
        ButterKnife.inject(this, v);
        // An empty param1 leaves userLoginResponse null.
        if (!TextUtils.isEmpty(mParam1)) {
            userLoginResponse = new Gson().fromJson(mParam1, UserLoginResponse.class);
        }

        tvWechatId.setText("填写邀请码时注意区分大小写哦~");
        etUserInviteCode.requestFocus();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject object) {

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Whitespace-only input counts as empty, and the trimmed text is what gets sent, so
        // surrounding spaces never reach the server.
        if (TextUtils.isEmpty(etUserInviteCode.getText().toString().trim())){
            ToastView.showMessage(getActivity(),"请输入邀请码");
        }else {
            // A new progress dialog is created on each confirm; the success callback below
            // dismisses it.
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            userUpdateInviteUserRequest = new UserUpdate_invite_userRequest();
            userUpdateInviteUserRequest.invite_code = etUserInviteCode.getText().toString().trim();
            apiClient.doUserUpdate_invite_user(userUpdateInviteUserRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // The response can arrive after the screen has closed, and returning early
                    // avoids calling into an activity that is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    UserUpdate_invite_userResponse userUpdateInviteUserResponse = new UserUpdate_invite_userResponse(object);
                    // The user from the response replaces the one cached in UserController before
                    // any navigation.
                    UserController.getInstance().setUserTable(userUpdateInviteUserResponse.data.user);
                    // The code goes straight to the main screen only when both wechatName and
                    // wechatImage are empty. If either is set, both are sent as they are; for
                    // example, a name with a null image sends img as null.
                    if (TextUtils.isEmpty(wechatName)&&TextUtils.isEmpty(wechatImage)){
                        Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        // Posted after this activity finishes, so screens subscribed to
                        // FinishLoginPageEvent can close as well.
                        EventBus.getDefault().post(new FinishLoginPageEvent("OK"));
                    }else{
                        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
                        userUpdateRequest.user = new UserTable();
                        userUpdateRequest.user.username = wechatName;
                        userUpdateRequest.user.img = wechatImage;
                        // Chained off the first success. Navigation waits for this call too, and
                        // its response replaces the user cached a moment earlier.
                        apiClient.doUserUpdate(userUpdateRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject object) {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                UserUpdateResponse response = new UserUpdateResponse(object);
                                UserController.getInstance().setUserTable(response.data);
                                Intent intent = new Intent(getActivity(), BTCMainActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                                EventBus.getDefault().post(new FinishLoginPageEvent("OK"));
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Written by onViewClicked and replaced on each confirm.
     */
    UserUpdate_invite_userRequest userUpdateInviteUserRequest;

    /**
     * 处理二维码扫描结果
     */
    private void handleScanResult(Intent data) {
        // Handles result_type 1, whose decoded text is in result_string, and result_type 2, which
        // shows a failure toast. Other types, missing data and missing extras change nothing.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // The code is the last six characters of the scan. A scan of six or fewer
                    // characters is used whole; a 20-character string keeps only indexes 14 to 19.
                    if (result.length() <= 6) {
                        etUserInviteCode.setText(result);
                    } else {
                        String temResult = result.substring(result.length() - 6);
                        etUserInviteCode.setText(temResult);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. An OK result with any request code other than
        // REQUEST_CUSTOM_SCAN finishes the host activity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOM_SCAN:
                    handleScanResult(data);
                    break;
                default:
                    getActivity().finish();
                    break;
            }
        }

    }

    public void qrcode() {
        // Camera and storage are requested together, and the single Boolean is true only if every
        // permission was granted.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {// 获取摄像头权限
                            // Beyond the permission grant, RootUtil.cameraIsCanUse must also pass.
                            // Failing either check opens the settings prompt for camera and
                            // storage access instead of the scanner.
                            if (RootUtil.cameraIsCanUse()) {
                                CustomCaptureFragment customCaptureFragment = CustomCaptureFragment.newInstance(null, null);
                                // Started for result with REQUEST_CUSTOM_SCAN so that
                                // onActivityResult routes the answer to handleScanResult.
                                startActivityForResultWithFragment(customCaptureFragment, REQUEST_CUSTOM_SCAN);
                            } else {
                                TakePhotoDialog.openSetting(getActivity(), "相机和读写");
                            }
                        } else {
                            TakePhotoDialog.openSetting(getActivity(), "相机和读写");
                        }
                    }
                });

    }

    @OnClick(R.id.iv_scan_code)
    public void clickQr() {
        qrcode();
    }

    @OnClick(R.id.tv_invite_rule)
    public void clickRule() {
        // Does nothing when no public settings are cached. Otherwise the cached JSON goes through
        // PublicSettingsResponse and back to JSON, so the dialog receives only the fields that
        // class maps.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            // The close listener is empty, so closing the dialog has no effect on this screen.
            inviteTipDialog = new InviteTipDialog(getActivity(), R.style.dialog, new Gson().toJson(publicSettingsResponse), true, new InviteTipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isCancel, int position) {

                }
            });
            inviteTipDialog.show();
        }
    }
}

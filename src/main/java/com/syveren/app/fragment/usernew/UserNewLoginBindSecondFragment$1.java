/*
 * Handles a successful login response after phone binding. It first stores the token in two
 * places: SharedPreferences, so it survives a restart, and the in-memory SESSION, so requests made
 * right away carry it. It also hands the user record to UserController. It then sends a profile
 * update built from the WeChat name and image that the fragment holds. The response's invite_uid
 * decides which of two listeners receives the update result.
 */
package com.syveren.app.fragment.usernew;

import android.text.TextUtils;

import com.syveren.app.controller.UserController;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.alrono.api.ApiClient;
import com.alrono.api.request.UserUpdateRequest;
import com.alrono.api.response.UserLoginResponse;
import com.alrono.api.table.UserTable;

import org.json.JSONObject;

/**
 * 绑定手机号登录成功：保存登录信息，再用微信昵称和头像更新资料；更新完成后（$1$1 / $1$2）进入首页
 */
class UserNewLoginBindSecondFragment$1 implements ApiClient.OnSuccessListener {
    /**
     * The hosting fragment; its activity, WeChat fields and apiClient are all read here.
     */
    final UserNewLoginBindSecondFragment fragment;

    UserNewLoginBindSecondFragment$1(UserNewLoginBindSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(JSONObject jsonResp) {
        // The response can arrive after the page has closed; without this check the code below
        // would work on a null or finishing activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        UserLoginResponse userLoginResponse = new UserLoginResponse(jsonResp);
        // Persisting the token and setting SESSION.token together keeps the stored and in-memory
        // sessions equal before the next request is sent.
        SharedPrefsUtil.getInstance(fragment.getActivity()).setSession(userLoginResponse.data.token);
        SESSION.getInstance().token = userLoginResponse.data.token;
        UserController.getInstance().setUserTable(userLoginResponse.data);

        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        userUpdateRequest.user = new UserTable();
        userUpdateRequest.user.username = fragment.wechatName;
        userUpdateRequest.user.img = fragment.wechatImage;
        // The request is the same in both branches; only the listener differs, chosen by whether
        // the login data carries a non-empty invite_uid.
        if (!TextUtils.isEmpty(userLoginResponse.data.invite_uid)) {
            fragment.apiClient.doUserUpdate(userUpdateRequest, new UserNewLoginBindSecondFragment$1$1(this));
        } else {
            fragment.apiClient.doUserUpdate(userUpdateRequest, new UserNewLoginBindSecondFragment$1$2(this));
        }
    }
}

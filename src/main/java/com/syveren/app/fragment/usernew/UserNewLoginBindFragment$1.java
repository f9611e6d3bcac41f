/*
 * Handles a successful bind-and-login reply for the given fragment. It stores the token in
 * preferences and in the SESSION singleton, and saves the user in UserController. It then sends a
 * profile update with the fragment's wechatName and wechatImage. Whether the update reply goes to
 * UserNewLoginBindFragment$1$1 or $1$2 depends on whether the login reply has an invite_uid.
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
class UserNewLoginBindFragment$1 implements ApiClient.OnSuccessListener {
    final UserNewLoginBindFragment fragment;

    UserNewLoginBindFragment$1(UserNewLoginBindFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(JSONObject resp) {
        // Nothing is stored or sent if the page has already closed.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            UserLoginResponse response = new UserLoginResponse(resp);
            // The token is saved before the update request is sent, so that request runs as the
            // newly logged-in user.
            SharedPrefsUtil.getInstance(this.fragment.getActivity()).setSession(response.data.token);
            SESSION.getInstance().token = response.data.token;
            UserController.getInstance().setUserTable(response.data);

            UserUpdateRequest request = new UserUpdateRequest();
            request.user = new UserTable();
            request.user.username = this.fragment.wechatName;
            request.user.img = this.fragment.wechatImage;
            // The same update request is sent in both cases; only the listener that handles its
            // reply changes.
            if (!TextUtils.isEmpty(response.data.invite_uid)) {
                this.fragment.apiClient.doUserUpdate(request, new UserNewLoginBindFragment$1$1(this));
            } else {
                this.fragment.apiClient.doUserUpdate(request, new UserNewLoginBindFragment$1$2(this));
            }
        }
    }
}

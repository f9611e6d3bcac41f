/*
 * Handles a successful login reply for the fragment held in parent. If the hosting activity still
 * exists and is not finishing, it dismisses the progress dialog and stores the returned user data
 * in UserController. It then opens BTCMainActivity and posts a FinishLoginPageEvent so that
 * subscribed login pages close themselves.
 */
package com.syveren.app.fragment.usernew;

import android.content.Intent;

import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishLoginPageEvent;
import com.syveren.btc.activity.BTCMainActivity;
import com.alrono.api.ApiClient;
import com.alrono.api.response.UserUpdateResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class UserNewLoginBindSecondFragment$1$1 implements ApiClient.OnSuccessListener {
    final UserNewLoginBindSecondFragment$1 parent;

    UserNewLoginBindSecondFragment$1$1(UserNewLoginBindSecondFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public void callback(JSONObject jsonResp) {

        // This check comes first because every later step needs a live activity. When it returns
        // early, the dialog is left showing.
        if (parent.fragment.getActivity() == null || parent.fragment.getActivity().isFinishing()) {
            return;
        }
        if (parent.fragment.myProgressDialog != null && parent.fragment.myProgressDialog.isShowing()) {
            parent.fragment.myProgressDialog.dismiss();
        }


        UserUpdateResponse userLoginResponse = new UserUpdateResponse(jsonResp);
        UserController.getInstance().setUserTable(userLoginResponse.data);
        Intent intent = new Intent(parent.fragment.getActivity(), BTCMainActivity.class);
        parent.fragment.getActivity().startActivity(intent);
        EventBus.getDefault().post(new FinishLoginPageEvent("OK"));
    }
}

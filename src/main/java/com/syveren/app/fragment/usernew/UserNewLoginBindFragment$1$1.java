/*
 * Handles a successful user-update response for the login-bind fragment reached through outer. It
 * dismisses the progress dialog and stores the returned user data in UserController. It then opens
 * BTCMainActivity and posts FinishLoginPageEvent so the fragment closes its login page.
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

class UserNewLoginBindFragment$1$1 implements ApiClient.OnSuccessListener {
    final UserNewLoginBindFragment$1 outer;

    UserNewLoginBindFragment$1$1(UserNewLoginBindFragment$1 outer) {
        this.outer = outer;
    }

    public void callback(JSONObject resp) {
        // The response is dropped when the host activity is gone or finishing, so no user data is
        // stored and no screen opens.
        if (this.outer.fragment.getActivity() != null && !this.outer.fragment.getActivity().isFinishing()) {
            if (this.outer.fragment.myProgressDialog != null && this.outer.fragment.myProgressDialog.isShowing()) {
                this.outer.fragment.myProgressDialog.dismiss();
            }
            UserUpdateResponse response = new UserUpdateResponse(resp);
            UserController.getInstance().setUserTable(response.data);
            Intent intent = new Intent(this.outer.fragment.getActivity(), BTCMainActivity.class);
            this.outer.fragment.getActivity().startActivity(intent);
            // The fragment's onEvent receives this and finishes the activity that hosts the login
            // page.
            EventBus.getDefault().post(new FinishLoginPageEvent("OK"));
        }
    }
}

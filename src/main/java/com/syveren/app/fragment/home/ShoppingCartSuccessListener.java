/*
 * Handles a successful add-to-cart response for the fragment by closing its progress dialog,
 * showing a confirmation toast, saving a cart flag and showing ivMsg.
 */
package com.syveren.app.fragment.home;

import android.view.View;

import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.json.JSONObject;

class ShoppingCartSuccessListener implements ApiClient.OnSuccessListener {

    final HomeMettingPlaceFragment fragment;

    ShoppingCartSuccessListener(HomeMettingPlaceFragment homeMettingPlaceFragment) {
        this.fragment = homeMettingPlaceFragment;
    }

    @Override
    public void callback(JSONObject jsonObject) {
        // Returns early when the fragment has no activity or it is finishing, because each later
        // step uses that activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (fragment.myProgressDialog != null && fragment.myProgressDialog.isShowing()) {
            fragment.myProgressDialog.dismiss();
        }
        ToastView.showMessage(fragment.getActivity(), "加入购物车成功");
        // Saves "1" as the shopping-cart flag in shared preferences.
        SharedPrefsUtil.getInstance(fragment.getActivity()).setShoppingCart("1");
        fragment.ivMsg.setVisibility(View.VISIBLE);
    }

}

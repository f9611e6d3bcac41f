/*
 * Serves as the base for fragments that call the API. onAttach builds an ApiClient whose listener
 * supplies the session token and base URL and checks each reply, dismissing the shared
 * myProgressDialog and showing a toast on errors. A reply with status 100 signs the user out,
 * opens the pre-login screen and finishes the activity. The lifecycle hooks report the subclass
 * name to analytics and cancel requests on destroy.
 */
package com.syveren.app.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syveren.app.UMengAnalyticsHelper;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.fragment.BackHandledFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseShikuFragment extends BackHandledFragment {
    public MyProgressDialog myProgressDialog;
    public ApiClient apiClient;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The client is built in onAttach, so apiClient stays null until the fragment is attached.
        // Its callbacks look up the current activity each time they run.
        apiClient = new ApiClient(getActivity(), new ApiClient.OnApiClientListener() {
            //请求前
            @Override
            public void beforeAjaxPost(JSONObject postData, String priority, boolean isShowProgress) {

            }

            //请求返回 提示错误信息
            @Override
            public boolean afterAjaxPost(JSONObject json, String url, boolean isShowProgress) {
                // Returns false for a null reply, status 100 or status 0. Returns true for any
                // other status, and also when a field cannot be read and the JSONException is only
                // printed.
                try {
                    //json返回错误
                    if (json == null) {
                        // A null reply shows the network-error toast only while the activity is
                        // still alive.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            toast("网络错误，请检查网络设置");
                        }
                        return false;
                    }
                    if (json.getInt("status") == 100) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        toast(json.getString("result"));
                        UserController.getInstance().signout();
                        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                        startActivityWithFragment(userPreLoginFragment);
                        //通过事件总线通知关闭主界面
                        EventBus.getDefault().post(new FinishMainEvent("OK"));
                        getActivity().finish();
                        return false;
                    } else if (json.getInt("status") == 0) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        // Replies from URLs containing /user/exist skip the toast, so a status 0
                        // there fails silently while still returning false.
                        if (!url.contains("/user/exist")) {
                            toast(json.getString("result"));
                        }
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public String getToken() {
                return SharedPrefsUtil.getInstance(getActivity()).getSession();
            }

            @Override
            public String getApiUrl() {
                // The api.url system property, when set, replaces the fixed default base URL.
                return System.getProperty("api.url", "https://api.shop-service.example/index.php/api");
            }
        });

    }

    //提示信息
    @Override
    protected void toast(String msg) {
        ToastView toast = new ToastView(getActivity(), msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected BaseShikuFragment setItemImgSize(View rootView, int itemImgID) {
        View itemImg = rootView;
        // An id of 0 means rootView itself is resized. Otherwise the child with that id is
        // resized, and nothing happens if it is not found.
        if (itemImgID != 0) {
            itemImg = rootView.findViewById(itemImgID);
        }
        if (itemImg != null) {
            // Width is the window width and height is half of it, so a 1080-pixel-wide window
            // gives 1080 by 540. The params are LinearLayout params, meant for a view whose parent
            // is a LinearLayout.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getWindowWidth(getActivity()), Utils.getWindowWidth(getActivity()) / 2);
            itemImg.setLayoutParams(llp);
        }
        return this;
    }

    protected BaseShikuFragment setItemImgSize(int itemImgID) {
        // Looks the id up inside the inherited myView, so call this only after a subclass has
        // assigned myView.
        return setItemImgSize(myView, itemImgID);
    }

    protected BaseShikuFragment setItemImgSize(View rootView) {
        return setItemImgSize(rootView, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page under the runtime subclass name, so each subclass is tracked on its
        // own.
        UMengAnalyticsHelper.getInstance(getActivity()).onPause(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengAnalyticsHelper.getInstance(getActivity()).onResume(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that was destroyed without ever being attached.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
    }
}

package com.syveren.app.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishWebEvent;
import com.syveren.app.fragment.agent.WebViewData;
import com.syveren.app.fragment.agent.WebViewOrderData;
import com.syveren.app.fragment.money.PayWebFragment;
import com.syveren.app.fragment.usernew.UserNewInviteTestShareFragment;
import com.syveren.app.view.ImageClickInterface;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代购网页（VIP购买、联系我们、代理中心打开的 h5 页面），与 AgentFragment 一样处理 app:// 协议
 */
public class WebViewDaiFragment extends WebViewFragment {
    /**
     * Absent from the bundle when the two-argument newInstance was used; isPageHost then reads the
     * default true.
     */
    private static final String ARG_TOKEN = "arg_token";

    public static WebViewDaiFragment newInstance(String title, String url) {
        return withArgs(new WebViewDaiFragment(), title, url);
    }

    /**
     * 网页用 APPOpenURL 打开的页面：withToken 为 false（不在打开它的页面的域名下）时不带登录 cookie
     */
    public static WebViewDaiFragment newInstance(String title, String url, boolean withToken) {
        // withArgs has already set a bundle, so getArguments() is non-null here.
        WebViewDaiFragment fragment = newInstance(title, url);
        fragment.getArguments().putBoolean(ARG_TOKEN, withToken);
        return fragment;
    }

    @Override
    boolean isPageHost(String url) {
        // withToken false turns off every cookie sync for this instance, even for URLs on the same
        // host.
        return getArguments().getBoolean(ARG_TOKEN, true) && super.isPageHost(url);
    }

    public WebViewDaiFragment() {
        // Required empty public constructor
    }

    @Override
    void initPage() {
        // The guard stops a second register() call from throwing if initPage runs again on the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The initial page gets the token cookie only when a user is ready and the token argument
        // allows it.
        if (UserController.getInstance().isUserReady() && isPageHost(webUrl)) {
            syncCookie(webUrl);
        }
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Mixed-content mode only exists from Lollipop on; on earlier versions the WebView default
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                //没有传入标题时显示网页标题
                if (TextUtils.isEmpty(webTitle) && topMenuTextTitle != null && !TextUtils.isEmpty(pageTitle)) {
                    topMenuTextTitle.setText(pageTitle);
                }
            }
        });
        // Exposes ImageClickInterface to page scripts under the name "injectedObject".
        mWebView.addJavascriptInterface(new ImageClickInterface(getActivity()), "injectedObject");//js 与h5交互
        mWebView.setWebViewClient(new MyWebViewClient());
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Once detached from its activity, every navigation is swallowed, since starting
            // fragments needs the activity.
            if (getActivity() == null) {
                return true;
            }
            if (url.contains("app://")) {
                try {
                    String decodeWord = new String(Base64.decode(url.substring(6), Base64.NO_WRAP), "utf-8");
                    if (decodeWord.contains("APPInvite")) {//邀请好友
                        startActivityWithFragment(UserNewInviteTestShareFragment.newInstance(null, null));
                    } else if (decodeWord.contains("APPOpenURL")) {//打开 h5 页面
                        WebViewData webViewData = new Gson().fromJson(decodeWord, WebViewData.class);
                        // The new page gets withToken true only if its URL has the same host as
                        // this page's starting URL.
                        startActivityWithFragment(WebViewDaiFragment.newInstance("", webViewData.getParams().getUrl(), isPageHost(webViewData.getParams().getUrl())));
                    } else if (decodeWord.contains("APPOrderPage")) {//跳转支付页面
                        WebViewOrderData webViewOrderData = new Gson().fromJson(decodeWord, WebViewOrderData.class);
                        // Started for a result with request code 1995; the payment page ends this
                        // page later by posting FinishWebEvent.
                        startActivityForResultWithFragment(PayWebFragment.newInstance(null, webViewOrderData.getParams().getOrder_id()), 1995);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The cookie is rewritten before each same-host navigation so the token is present
                // on the new request.
                if (UserController.getInstance().isUserReady() && isPageHost(url)) {
                    syncCookie(url);
                }
                view.loadUrl(url);
            }
            // Returning true tells the WebView the URL was handled, so only the explicit loadUrl
            // above loads it.
            return true;
        }
    }

    /**
     * 网页订单支付成功（PayWebFragment 发出）后关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishWebEvent event) {
        // Events can arrive after the fragment has left its activity; the check keeps finish()
        // from running on null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initPage so the bus holds no reference to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

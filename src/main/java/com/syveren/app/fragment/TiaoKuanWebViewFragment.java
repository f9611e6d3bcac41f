/*
 * Terms-of-use page that reuses WebViewFragment's layout and argument handling but loads without
 * any login cookie. When no URL was passed, initPage falls back to register_url from the cached
 * public-settings JSON, then initWebView loads whichever URL results or shows a toast if none is
 * found.
 */
package com.syveren.app.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syveren.tframework.utils.SharedPrefsUtil;
import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;

/**
 * 使用条款：登录前阅读，地址为空时取缓存的公共设置中的注册协议地址 register_url
 */
public class TiaoKuanWebViewFragment extends WebViewFragment {

    public static TiaoKuanWebViewFragment newInstance(String title, String url) {
        return withArgs(new TiaoKuanWebViewFragment(), title, url);
    }

    public TiaoKuanWebViewFragment() {
        // Required empty public constructor
    }

    @Override
    void initPage() {
        // The fallback only runs when no URL was passed and the cached settings string is
        // non-empty, so Gson is never handed an empty string.
        if (TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (publicSettingsResponse != null && publicSettingsResponse.data != null) {
                // A null register_url leaves webUrl empty, which sends initWebView to the toast
                // branch.
                webUrl = publicSettingsResponse.data.register_url;
            }
        }
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Every link stays inside this WebView; no cookie is synced here, unlike the base class.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Empty URL: nothing is loaded and the user only sees the "no terms" toast.
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        } else {
            toast("暂无使用条款");
        }
    }
}

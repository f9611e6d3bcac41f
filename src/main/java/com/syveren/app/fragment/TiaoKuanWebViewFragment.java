package com.syveren.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;

/**
 * 使用条款：登录前阅读，地址为空时取缓存的公共设置中的注册协议地址 register_url
 */
public class TiaoKuanWebViewFragment extends BaseShikuFragment {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_URL = "arg_url";

    private String webTitle;
    private String webUrl;

    LinearLayout ivBack;
    TextView topMenuTextTitle;
    WebView mWebView;

    public static TiaoKuanWebViewFragment newInstance(String title, String url) {
        PopActivity.gShowNavigationBar = false;
        TiaoKuanWebViewFragment fragment = new TiaoKuanWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public TiaoKuanWebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webTitle = getArguments().getString(ARG_TITLE);
            webUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_webview, container, false);
        ivBack = (LinearLayout) myView.findViewById(R.id.iv_back);
        topMenuTextTitle = (TextView) myView.findViewById(R.id.top_menu_text_title);
        mWebView = (WebView) myView.findViewById(R.id.webview);

        if (!TextUtils.isEmpty(webTitle)) {
            topMenuTextTitle.setText(webTitle);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        if (TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (publicSettingsResponse != null && publicSettingsResponse.data != null) {
                webUrl = publicSettingsResponse.data.register_url;
            }
        }
        initWebView();
        return myView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        } else {
            toast("暂无使用条款");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }
}

/*
 * Shows a web page in a WebView under a title bar with a back button, taking title and URL from
 * fragment arguments. withArgs builds those arguments for this class and its subclasses; onCreate
 * reads them, and onCreateView binds the views before calling initPage, which subclasses override
 * to decide cookie syncing and then call initWebView. Links followed inside the page load in the
 * same WebView, with the login token written as a cookie only for URLs on the starting page's
 * host. isPageHost and syncCookie are shared with the subclasses.
 */
package com.syveren.app.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;

import java.net.URLEncoder;

/**
 * 通用网页：标题 + 地址（会员认证、余额记录、申请提现、申请退款/售后 ...）
 * TiaoKuanWebViewFragment、WebViewDaiFragment 用同一个页面，各自改 initPage/initWebView
 */
public class WebViewFragment extends BaseShikuFragment {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_URL = "arg_url";

    /**
     * Package-private so subclasses can read and replace them; TiaoKuanWebViewFragment fills
     * webUrl in when it is empty.
     */
    String webTitle;
    String webUrl;

    LinearLayout ivBack;
    TextView topMenuTextTitle;
    WebView mWebView;

    public static WebViewFragment newInstance(String title, String url) {
        return withArgs(new WebViewFragment(), title, url);
    }

    /**
     * Every factory in this class family passes through here, so each also sets the static
     * PopActivity.gShowNavigationBar to false as a side effect.
     */
    static <T extends WebViewFragment> T withArgs(T fragment, String title, String url) {
        PopActivity.gShowNavigationBar = false;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave webTitle and webUrl null; the empty checks later then skip the
        // title and the load.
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

        // With no title the text view keeps its layout text; WebViewDaiFragment later fills in the
        // page's own title.
        if (!TextUtils.isEmpty(webTitle)) {
            topMenuTextTitle.setText(webTitle);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // initPage must run after the views are bound because every override touches mWebView.
        initPage();
        return myView;
    }

    /**
     * 标题和返回键设好后：同步登录 cookie 并加载网页（子类各自改写）
     */
    void initPage() {
        //退款/售后页面可能改变了订单，返回时通知订单列表刷新（AllOrderFragment 请求码 10，结果 91）
        getActivity().setResult(91);

        // The first load syncs the token for webUrl with no host check; later navigations require
        // isPageHost.
        if (UserController.getInstance().isUserReady()) {
            syncCookie(webUrl);
        }
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes every load go to the network, so the page reflects server state on
        // each visit.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without an activity nothing loads, but true is still returned so the WebView
                // also does nothing.
                if (getActivity() != null) {
                    if (UserController.getInstance().isUserReady() && isPageHost(url)) {
                        syncCookie(url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }
        });
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        }
    }

    boolean isPageHost(String url) {
        if (webUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    //添加cookie信息（登录用户的 token）
    void syncCookie(String url) {
        // Empty or null URLs are skipped because CookieManager needs a target URL for the cookie.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // CookieSyncManager must be created before getInstance() is called on it further down,
            // or that call throws.
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The token is URL-encoded so characters such as "=" or ";" do not break the cookie
            // string.
            cookieManager.setCookie(url, "token=" + URLEncoder.encode(UserController.getInstance().getUser().token));
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view may not have been created, so mWebView can still be null here.
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }
}

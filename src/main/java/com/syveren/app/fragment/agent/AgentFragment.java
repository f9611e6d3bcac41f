package com.syveren.app.fragment.agent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.RefreshWebEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewDaiFragment;
import com.syveren.app.fragment.money.PayWebFragment;
import com.syveren.app.fragment.usernew.UserNewInviteTestShareFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.app.view.ImageClickInterface;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.NoScrollerWebView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.UserUcenterData;
import com.alrono.api.request.UserUcenterRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.UserUcenterResponse;
import com.alrono.api.table.UserTable;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also listens for refresh and load-more gestures, but only refresh does work, since load-more is
 * turned off in onCreateView and its handler is empty.
 */
public class AgentFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.iv_userhead_no)
    ImageView ivUserheadNo;
    @InjectView(R.id.iv_userhead)
    RoundedImageView ivUserhead;
    @InjectView(R.id.ll_un_login)
    LinearLayout llUnLogin;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.iv_level)
    ImageView ivLevel;
    @InjectView(R.id.tv_user_vip)
    TextView tvUserVip;
    @InjectView(R.id.rl_level)
    RelativeLayout rlLevel;
    @InjectView(R.id.tv_user_id)
    TextView tvUserId;
    @InjectView(R.id.rl_middile)
    RelativeLayout rlMiddile;
    @InjectView(R.id.iv_right_top)
    ImageView ivRightTop;
    @InjectView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @InjectView(R.id.ll_login)
    LinearLayout llLogin;
    @InjectView(R.id.ll_edit)
    LinearLayout llEdit;
    @InjectView(R.id.webview)
    NoScrollerWebView mWebView;
    @InjectView(R.id.tvInvitecode)
    TextView tvInvitecode;
    @InjectView(R.id.llCopy)
    LinearLayout llCopy;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.ll_consult)
    LinearLayout llConsult;
    @InjectView(R.id.llHaveVIP)
    LinearLayout llHaveVIP;
    @InjectView(R.id.webviewVIP)
    NoScrollerWebView webviewVIP;
    @InjectView(R.id.llVIP)
    LinearLayout llVIP;
    @InjectView(R.id.llRoot)
    LinearLayout llRoot;
    private String mParam1;
    private String mParam2;
    /**
     * Last user-center response; clickCopy reads the invite code from it, so copying does nothing
     * until the first response has arrived.
     */
    private UserUcenterResponse userGetResponse;
    private UserUcenterRequest userGetRequest;
    private boolean isFirst = true;

    public AgentFragment() {

    }

    /**
     * Clears the shared static flag PopActivity.gShowNavigationBar as a side effect, then stores
     * both strings in the arguments Bundle so they survive re-creation of the fragment.
     */
    public static AgentFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        AgentFragment fragment = new AgentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_agent, container, false);


        // Must run before any use of the injected fields below, starting with ptrlSv.
        ButterKnife.inject(this, v);//依赖注入框架初始化完成。

        // The check matters because onCreateView runs again each time the view is recreated while
        // the same fragment object lives on, and EventBus throws on a second register;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSv.setEnableRefresh(true);
        // With load-more off, only the pull-to-refresh path in onRefresh can fire.
        ptrlSv.setEnableLoadmore(false);

        initData();


        return v;
    }


    /**
     * Shows the inherited progress dialog and requests user center data; the response updates the
     * shared UserController user and rebuilds the UI. The dialog is closed either here when the
     * response arrives or in onPageFinished once a page loads.
     */
    private void initData() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        userGetRequest = new UserUcenterRequest();
        apiClient.doUserUcenter(userGetRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // The response can arrive after the user has left, so nothing is updated when the
                // fragment is detached or its activity is closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                // Must be assigned before initUI, which reads userGetResponse.data directly rather
                // than only its parameter.
                userGetResponse = new UserUcenterResponse(object);
                UserController.getInstance().setUserTable(userGetResponse.data.user);
                initUI(userGetResponse.data);
            }
        });
    }


    /**
     * Three cases lead to the purchase layout and load the purchase page into webviewVIP: a null
     * user, an empty level_id, or a level_id parsing below 1. Any other value shows the member
     * center, so "0" gives purchase and "2" gives the member center. The checks read
     * userGetResponse while the member branch reads the parameter; the shown callers pass
     * userGetResponse.data, so both refer to the same user.
     */
    private void initUI(UserUcenterData userUcenterData) {
        if (userGetResponse.data.user != null) {

            // Testing for empty first keeps parseInt below from being given an empty string.
            if (TextUtils.isEmpty(userGetResponse.data.user.level_id)) {
                //还不是会员
                llHaveVIP.setVisibility(View.GONE);
                llVIP.setVisibility(View.VISIBLE);
                topMenuTextTitle.setText("VIP购买");

                llConsult.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                // Goes to the String overload, which configures webviewVIP and loads the given
                // page.
                initUI("https://api.agent-shop.example/h5/dai/vip");

                llRoot.setVisibility(View.GONE);
            } else if (Integer.parseInt(userGetResponse.data.user.level_id) < 1) {
                //还不是会员
                llHaveVIP.setVisibility(View.GONE);
                llVIP.setVisibility(View.VISIBLE);
                topMenuTextTitle.setText("VIP购买");

                llConsult.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                initUI("https://api.agent-shop.example/h5/dai/vip");

                llRoot.setVisibility(View.GONE);
            } else {
                //已经是会员
                llHaveVIP.setVisibility(View.VISIBLE);
                llVIP.setVisibility(View.GONE);

                llRoot.setVisibility(View.VISIBLE);

                topMenuTextTitle.setText("VIP中心");
                ivSearch.setVisibility(View.GONE);
                llConsult.setVisibility(View.VISIBLE);

                UserTable user = userUcenterData.user;

                ivUserhead.setVisibility(View.VISIBLE);
                ivUserheadNo.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
                llUnLogin.setVisibility(View.GONE);

                // Glide shows no_login_head both when loading fails and when image is null.
                String image = user.img;
                Glide.with(getActivity())
                        .load(image)
                        .error(R.drawable.no_login_head)
                        .fallback(R.drawable.no_login_head)
                        .into(ivUserhead);

                // Falls back to the phone field when the username is empty.
                if (!TextUtils.isEmpty(user.username)) {
                    tvUserName.setText(user.username);
                } else {
                    tvUserName.setText(user.tele);
                }

                // An empty id or invite code leaves whatever text the view already had, from the
                // layout or from an earlier response.
                if (!TextUtils.isEmpty(user.id)) {
                    tvUserId.setText("会员ID：" + user.id);
                }

                if (!TextUtils.isEmpty(user.invite_code)) {
                    tvInvitecode.setText("邀请码：" + user.invite_code);
                }

                // A missing level or empty title hides the level icon but keeps the previous
                // tvUserVip text.
                if (null != user.user_level && !TextUtils.isEmpty(user.user_level.title)) {
                    tvUserVip.setText(user.user_level.title);
                    ivLevel.setVisibility(View.VISIBLE);
                } else {
                    ivLevel.setVisibility(View.GONE);
                }


                // The member page URL comes from public settings cached as JSON in shared
                // preferences; with nothing cached, mWebView is never loaded. The cached string is
                // read twice, once for the check and once for parsing.
                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
                    PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity())
                            .getPublicSetting(), PublicSettingsResponse.class);
                    initUIHaveVIP(publicSettingsResponse.data.agent_url);
                }

            }
        } else {
            //还不是会员
            llHaveVIP.setVisibility(View.GONE);
            llVIP.setVisibility(View.VISIBLE);
            topMenuTextTitle.setText("VIP购买");

            llConsult.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);
            initUI("https://api.agent-shop.example/h5/dai/vip");

            llRoot.setVisibility(View.GONE);
        }
    }


    /**
     * Delivered on the main thread so it may touch views; the getView check skips the reload when
     * the view is gone, because initData's response writes to the injected views, which
     * onDestroyView has nulled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWebEvent event) {
        if (getView() == null) {
            return;
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 上拉加载
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same request as initData but without the progress dialog; the refresh indicator stops
        // only when a response arrives and the activity is still present.
        userGetRequest = new UserUcenterRequest();
        apiClient.doUserUcenter(userGetRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                userGetResponse = new UserUcenterResponse(object);
                UserController.getInstance().setUserTable(userGetResponse.data.user);
                initUI(userGetResponse.data);
                ptrlSv.finishRefresh();
                ptrlSv.finishLoadmore();
            }
        });
    }

    /**
     * Declared listener for the class, which only closes the progress dialog; the requests in this
     * class pass their own anonymous listeners instead.
     */
    @Override
    public void callback(JSONObject object) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
    }

    /**
     * Sets up webviewVIP with JavaScript, DOM storage, zoom without on-screen controls and default
     * caching, then loads the page and attaches an upload-aware chrome client, the injectedObject
     * bridge and a MyWebViewClient tied to this page's host. Every refresh calls it again, so
     * settings and clients are reapplied and the page reloads.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initUI(String contactVIP) {

        WebSettings settings = webviewVIP.getSettings();
        settings.setLoadWithOverviewMode(false);

        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);//支持缓存

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式

        settings.setUseWideViewPort(true);
        webviewVIP.setInitialScale(100); //初始为 100%


        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setPluginState(WebSettings.PluginState.ON);//支持插件
        settings.setDomStorageEnabled(true);//设置适应Html5 // DOM Storage

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources inside https pages on API 21 and later, where this setting
            // exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webviewVIP.loadUrl(contactVIP);
        webviewVIP.setWebChromeClient(new WebChromeClient() {


            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The narrower overloads pass their arguments on to the three-argument form,
                // filling in a catch-all type and a null capture.
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            // WebView versions before API 21 call this method by name. It keeps the single-file
            // callback for onActivityResult and opens a chooser for any file type, ignoring
            // acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one API 21 upload is held at a time, so any earlier callback is answered
                // with null before the new one is stored.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;

                // createIntent builds the picker from the page's accept types. If no activity can
                // handle it, the callback is dropped and returning false leaves the request to
                // WebView's default handling.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }
        });

        // Exposes an ImageClickInterface to page scripts under the name injectedObject.
        webviewVIP.addJavascriptInterface(new ImageClickInterface(getActivity()), "injectedObject");//js 与h5交互


        // Passing the page URL lets the client recognize later links and requests to the same
        // host.
        webviewVIP.setWebViewClient(new MyWebViewClient(contactVIP));
    }


    /**
     * Same configuration as the String overload of initUI, but applied to mWebView with the member
     * page URL. Both web views share mUploadMessage and mUploadMessage5, so only one pending
     * upload of each kind is tracked across them.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initUIHaveVIP(String agentUrl) {

        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(false);

        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);//支持缓存

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式

        settings.setUseWideViewPort(true);
        mWebView.setInitialScale(100); //初始为 100%


        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setPluginState(WebSettings.PluginState.ON);//支持插件
        settings.setDomStorageEnabled(true);//设置适应Html5 // DOM Storage

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.loadUrl(agentUrl);
        mWebView.setWebChromeClient(new WebChromeClient() {


            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }
        });

        mWebView.addJavascriptInterface(new ImageClickInterface(getActivity()), "injectedObject");//js 与h5交互


        // If agentUrl is null, the client has no host, so no request gets the token cookie and
        // every APPOpenURL flag is false.
        mWebView.setWebViewClient(new MyWebViewClient(agentUrl));
    }


    /**
     * Request codes that route onActivityResult to the pre-API-21 and the API 21 upload callbacks;
     * they must differ from each other and from 1995.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Pending single-file upload from openFileChooser, cleared once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file upload from onShowFileChooser, cleared once answered or when no chooser
     * could start.
     */
    private ValueCallback<Uri[]> mUploadMessage5;

    /**
     * Copies the bare invite code, without the label shown in tvInvitecode, and confirms with a
     * toast; it returns silently while no response or invite code is available.
     */
    @OnClick(R.id.llCopy)
    public void clickCopy() {

        if (userGetResponse == null || userGetResponse.data == null || userGetResponse.data.user == null
                || TextUtils.isEmpty(userGetResponse.data.user.invite_code)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(userGetResponse.data.user.invite_code);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, userGetResponse.data.user.invite_code));
        }
        Toast.makeText(getActivity(), "邀请码已复制到粘贴板", Toast.LENGTH_SHORT).show();


    }

    /**
     * Users who are not ready are sent to the pre-login screen instead of the contact page.
     */
    @OnClick(R.id.ll_consult)
    public void clickConsult() {

        if (!UserController.getInstance().isUserReady()) {
            goLogin();
            return;
        }
        WebViewDaiFragment webViewDaiFragment = WebViewDaiFragment.newInstance("", "https://api.agent-shop.example/h5/dai/contact_us");
        startActivityWithFragment(webViewDaiFragment);
    }

    public void goLogin() {
        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
        startActivityWithFragment(userPreLoginFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);//依赖注入框架销毁。
    }

    //添加cookie信息
    private void syncCookie(String url) {
        // Clears every cookie in the WebView store, including those for other hosts, then sets a
        // single URL-encoded token cookie for url and flushes it. shouldInterceptRequest calls it
        // for each same-host request while the user is ready. Any exception, such as a null token
        // failing in URLEncoder, is printed and ignored.
        try {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除
            cookieManager.removeAllCookie();

            cookieManager.setCookie(url, "token=" + URLEncoder.encode(UserController.getInstance().getUser().token));
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the guarded register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1995 is the request code MyWebViewClient gives PayWebFragment; only a result code of the
        // same value reloads the data, and any other result for that request is ignored.
        if (requestCode == 1995 && resultCode == 1995) {//支付成功
            initData();
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage != null) {
                // A cancelled or empty result is delivered as null, so the page's upload request
                // completes either way.
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            // The version check is needed because FileChooserParams exists only from API 21;
            // parseResult yields null when the chooser was cancelled.
            if (mUploadMessage5 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mUploadMessage5 = null;
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        private final String mHost;

        MyWebViewClient(String pageUrl) {
            // Only the host is kept, so scheme, path and query are dropped and any page on that
            // host matches later, with case ignored.
            mHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e("------->", url);
            //url得到js上传的信息
            if (getActivity() == null) {
                return true;
            }
            if (url.contains("app://")) {
                String base64 = url.substring(6);//app://字段
                // Any decoding or JSON failure is caught and ignored, so a malformed link does
                // nothing and the method still returns true.
                try {
                    // The decoded text is tested for marker words in a fixed order (APPInvite,
                    // APPOpenURL, APPOrderPage) and the first one found decides the action; text
                    // with none of them does nothing.
                    String decodeWord = new String(Base64.decode(base64, Base64.NO_WRAP), "utf-8");

                    //解析url
                    if (decodeWord.contains("APPInvite")) {//邀请好友

                        UserNewInviteTestShareFragment userNewInviteTestShareFragment = UserNewInviteTestShareFragment.newInstance(null, null);
                        startActivityWithFragment(userNewInviteTestShareFragment);

                    } else if (decodeWord.contains("APPOpenURL")) {//调h5 地址页面
                        Gson gson = new Gson();
                        // For APPOpenURL the decoded text is JSON whose params.url opens in
                        // WebViewDaiFragment. The extra argument is true only when that url's host
                        // equals this page's host, ignoring case.
                        WebViewData webViewData = gson.fromJson(decodeWord, WebViewData.class);
                        WebViewDaiFragment webViewDaiFragment = WebViewDaiFragment.newInstance("", webViewData.getParams().getUrl(),
                                mHost != null && mHost.equalsIgnoreCase(Uri.parse(webViewData.getParams().getUrl()).getHost()));
                        startActivityWithFragment(webViewDaiFragment);

                    } else if (decodeWord.contains("APPOrderPage")) {//跳转支付页面


                        Gson gson = new Gson();
                        // For APPOrderPage the JSON's params.order_id goes to PayWebFragment,
                        // started with request code 1995 so onActivityResult can reload the data
                        // afterwards.
                        WebViewOrderData webViewOrderData = gson.fromJson(decodeWord, WebViewOrderData.class);
                        PayWebFragment payWebFragment = PayWebFragment.newInstance(null, webViewOrderData.getParams().getOrder_id());
                        startActivityForResultWithFragment(payWebFragment, 1995);
                    }

                } catch (Exception e) {

                }

            } else {
                // Reloading here keeps the new page under this client and its host check.
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Closes the progress dialog from initData as soon as any page finishes, in either web
         * view, since both use this client class.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            isFirst = false;
        }

        /**
         * Runs for every resource request on API 21 and later, off the main thread. Same-host
         * requests made while the user is ready first reset the cookie store to a fresh token
         * cookie. It then returns the default response, so it never supplies content itself.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String host = request.getUrl().getHost();
            if (UserController.getInstance().isUserReady() && mHost != null && mHost.equalsIgnoreCase(host)) {
                syncCookie(url);
            }

            return super.shouldInterceptRequest(view, url);
        }
    }
}

/*
 * Shows an order's express details above a WebView page. The order id, page URL and title arrive
 * as fragment arguments. onCreateView requests the order's express record, and its success
 * callback fills the express_sn and carrier labels, writes the user's token cookie for the page
 * URL, and only then configures and loads the WebView. While pages load, each request to the
 * page's own host gets the token cookie set again, and links stay inside the same WebView. File
 * inputs on the page go through a system chooser whose result returns in onActivityResult.
 */
package com.syveren.app.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.request.OrderExpressRequest;
import com.alrono.api.response.OrderExpressResponse;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ExpressWebViewFragment extends BaseShikuFragment {
    /**
     * These bundle keys are shared by newInstance and onCreate, so both must use the same
     * constants.
     */
    private static final String ARG_URL = "arg_url";
    private static final String ARG_Title = "arg_title";
    private static final String ARG_ORDER_ID = "arg_order_id";

    @InjectView(R.id.iv_back)
    LinearLayout ivBack;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.tv_yun_order)
    TextView tvYunOrder;
    @InjectView(R.id.tv_yun_name)
    TextView tvYunName;
    @InjectView(R.id.tv_yun_tel)
    TextView tvYunTel;
    @InjectView(R.id.webview)
    WebView mWebView;

    private String webUrl = "";
    private String title = "";
    private String orderId;
    private OnFragmentInteractionListener mListener;
    private boolean isFirst = true;
    OrderExpressRequest orderExpressRequest;
    OrderExpressResponse orderExpressResponse;

    /**
     * Clears the static PopActivity.gShowNavigationBar flag as a side effect of building the
     * fragment, then stores the three strings as arguments. Any of them may be null.
     */
    public static ExpressWebViewFragment newInstance(String title, String webUrl, String orderId) {
        PopActivity.gShowNavigationBar = false;
        ExpressWebViewFragment fragment = new ExpressWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, webUrl);
        args.putString(ARG_Title, title);
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, webUrl and title stay empty and orderId stays null.
        if (getArguments() != null) {
            webUrl = getArguments().getString(ARG_URL);
            title = getArguments().getString(ARG_Title);
            orderId = getArguments().getString(ARG_ORDER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned to the inherited myView so base helpers such as setItemImgSize(int) can find
        // views in this layout.
        myView = inflater.inflate(R.layout.fg_alrono_express_webview, container, false);
        ButterKnife.inject(this, myView);
        if (!TextUtils.isEmpty(title)) {
            topMenuTextTitle.setText(title);
        }
        // The dialog stays up until onPageFinished, or until an error reply handled by the base
        // class dismisses it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        orderExpressRequest = new OrderExpressRequest();
        orderExpressRequest.order_id = orderId;
        apiClient.doOrderExpress(orderExpressRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                // The reply can arrive after the user has left, so it returns early rather than
                // touching a finished activity's views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                orderExpressResponse = new OrderExpressResponse(json);
                // Each label is set only when its value is non-empty, so a missing value leaves
                // the layout's own text.
                if (!TextUtils.isEmpty(orderExpressResponse.data.express_sn))
                    tvYunOrder.setText("运单号：" + orderExpressResponse.data.express_sn);
                if (orderExpressResponse.data.express != null) {
                    if (!TextUtils.isEmpty(orderExpressResponse.data.express.express_name))
                        tvYunName.setText("国内承运人：" + orderExpressResponse.data.express.express_name);
                    if (!TextUtils.isEmpty(orderExpressResponse.data.express.tele))
                        tvYunTel.setText("国内承运人电话：" + orderExpressResponse.data.express.tele);
                }

                // The cookie is written before initUI calls loadUrl, so the first page request
                // already carries the token.
                if (UserController.getInstance().isUserReady()) {
                    syncCookie(webUrl);
                    Log.i("syncCookie", "syncCookie true");
                }
                // initUI is only called here, so the page loads only after this callback runs.
                initUI();
            }
        });
        return myView;
    }

    private void initUI() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Pages loaded from file URLs may not read content from other origins.
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // The cache is bypassed, so every load is fetched again.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // https 页面不加载 http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.loadUrl(webUrl);
        mWebView.setWebViewClient(new ExpressWebViewFragment.MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads override nothing in the public API. Each chains to
            // the three-argument form, which stores the callback and opens a chooser for any file
            // type, ignoring acceptType and capture.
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
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier pending callback is answered with null first, so the page is not left
                // waiting on it.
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
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back finishes the whole host activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("------->", url);
            if (getActivity() != null) {
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page, not just the first; later calls find the dialog already
            // dismissed.
            super.onPageFinished(view, url);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            isFirst = false;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String sUrl = request.getUrl().toString();
            if (UserController.getInstance().isUserReady() && isPageHost(sUrl)) {
                CookieManager.getInstance().setCookie(sUrl, "token=" + URLEncoder.encode(UserController.getInstance().getUser().token));
            }
            return super.shouldInterceptRequest(view, sUrl);
        }
    }

    private boolean isPageHost(String url) {
        // A null URL, or a URL without a host such as a data: URI, counts as a different host.
        if (webUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String pageHost = Uri.parse(webUrl).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    private void syncCookie(String url) {
        try {
            // CookieSyncManager is created and synced for older platforms that need cookies
            // flushed explicitly.
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Existing cookies are cleared before the token cookie is set for url, so cookies from
            // an earlier session do not reach the page.
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();
            StringBuilder sbCookie = new StringBuilder();
            sbCookie.append("token=");
            sbCookie.append(URLEncoder.encode(UserController.getInstance().getUser().token));
            String cookieValue = sbCookie.toString();

            cookieManager.setCookie(url, cookieValue);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two distinct request codes let onActivityResult tell which callback style opened the
     * chooser.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Pending chooser callbacks. Each one is answered once and then cleared in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // The result is null when the picker was cancelled or returned no intent, which tells
            // the page nothing was chosen.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) return;
            // parseResult turns the result code and intent into the array form, or null when the
            // picker was cancelled.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }
    }
}

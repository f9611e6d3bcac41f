/*
 * Shows the user's account page: a profile header, order counters, balances and a set of rows that
 * each open another screen. Views are bound in onCreateView and released in onDestroyView.
 * onResume and pull-to-refresh both fetch the user centre data through apiClient, store the
 * returned user and token in UserController, SharedPrefsUtil and SESSION, and pass the data to
 * initUI, which switches between the logged-in and logged-out layouts. Every click handler except
 * clickQuan first asks UserController whether a user is ready and opens the pre-login screen if
 * not. Order screens are opened for result with request code 3, and onActivityResult turns their
 * result code into a BottomSelectedEvent posted on EventBus.
 */
package com.syveren.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syveren.QiYUBean;
import com.syveren.app.R;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.fragment.attention.AttentionFragment;
import com.syveren.app.fragment.message.MessageListFragment;
import com.syveren.app.fragment.money.RestMoneyFragment;
import com.syveren.app.fragment.order.OrderTotalFragment;
import com.syveren.app.fragment.quan.QuanTotalFragment;
import com.syveren.app.fragment.scan.ScanProductBarFragment;
import com.syveren.app.fragment.usernew.UserNewEditFragment;
import com.syveren.app.fragment.usernew.UserNewInviteCodeFragment;
import com.syveren.app.fragment.usernew.UserNewInviteFriendFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.protocol.SESSION;
import com.syveren.tframework.utils.RootUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.UserUcenterData;
import com.alrono.api.request.UserUcenterRequest;
import com.alrono.api.response.UserUcenterResponse;
import com.alrono.api.table.UserTable;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements OnRefreshLoadmoreListener so ptrlSv can call back into onRefresh when the user pulls
 * down.
 */
public class UserFragment extends BaseShikuFragment implements OnRefreshLoadmoreListener {
    /**
     * These are the Bundle keys under which newInstance stores its two strings and from which
     * onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 and mParam2 are copied from the arguments in onCreate. They stay null when the
     * fragment was built without arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Fields bound by UserFragment$$ViewInjector are package-private so the injector in the same
     * package can assign them. They are non-null only between ButterKnife.inject in onCreateView
     * and ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.ll_unpay)
    LinearLayout llUnpay;
    @InjectView(R.id.iv_level)
    ImageView iv_level;
    @InjectView(R.id.ll_unSendProduct)
    LinearLayout llUnSendProduct;
    @InjectView(R.id.ll_SendProduct)
    LinearLayout llSendProduct;
    @InjectView(R.id.ll_cancel)
    LinearLayout llCancel;
    @InjectView(R.id.ll_sale)
    LinearLayout llSale;
    @InjectView(R.id.rl_my_money)
    RelativeLayout rlMyMoney;
    @InjectView(R.id.ll_invite_code)
    LinearLayout llInviteCode;
    @InjectView(R.id.ll_invite_friend)
    LinearLayout llInviteFriend;
    @InjectView(R.id.rl_sales_total)
    RelativeLayout rlSalesTotal;
    @InjectView(R.id.ll_identify)
    LinearLayout llIdentify;
    @InjectView(R.id.iv_right_top)
    ImageView ivRightTop;
    @InjectView(R.id.iv_userhead)
    RoundedImageView ivUserhead;
    @InjectView(R.id.ll_un_login)
    LinearLayout llUnLogin;
    @InjectView(R.id.ll_login)
    LinearLayout llLogin;
    @InjectView(R.id.ll_edit)
    LinearLayout llEdit;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_user_vip)
    TextView tvUserVip;
    @InjectView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @InjectView(R.id.tv_sale_nums)
    TextView tvSaleNums;
    @InjectView(R.id.tv_sale_money)
    TextView tvSaleMoney;
    @InjectView(R.id.tv_daigou_money)
    TextView tvDaigouMoney;
    @InjectView(R.id.tv_restmoney)
    TextView tvRestmoney;
    @InjectView(R.id.tv_unpay_nums)
    TextView tvUnpayNums;
    @InjectView(R.id.ll_unpay_circle)
    LinearLayout llUnpayCircle;
    @InjectView(R.id.tv_unSend_nums)
    TextView tvUnSendNums;
    @InjectView(R.id.ll_unSend_circle)
    LinearLayout llUnSendCircle;
    @InjectView(R.id.ll_attention_second)
    LinearLayout llAttentionSecond;
    @InjectView(R.id.ll_attention)
    LinearLayout llAttention;
    @InjectView(R.id.iv_userhead_no)
    ImageView ivUserheadNo;
    @InjectView(R.id.tv_send_nums)
    TextView tvSendNums;
    @InjectView(R.id.ll_send_circle)
    LinearLayout llSendCircle;
    @InjectView(R.id.tv_cancel_nums)
    TextView tvCancelNums;
    @InjectView(R.id.ll_cancel_circle)
    LinearLayout llCancelCircle;
    @InjectView(R.id.tv_hold_money)
    TextView tvHoldMoney;
    @InjectView(R.id.ll_upgrade)
    LinearLayout llUpgrade;
    @InjectView(R.id.ll_duizhang)
    LinearLayout llDuizhang;
    @InjectView(R.id.ll_contact)
    LinearLayout llContact;
    @InjectView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @InjectView(R.id.tv_user_id)
    TextView tvUserId;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.iv_message)
    ImageView ivMessage;
    @InjectView(R.id.rl_my_quan)
    RelativeLayout rlMyQuan;
    @InjectView(R.id.llRedPackage)
    LinearLayout llRedPackage;
    @InjectView(R.id.tvQuan)
    TextView tvQuan;
    /**
     * userGetResponse holds the most recent successful user centre reply. It is null until the
     * first fetch completes, and it is read by initUI and clickRestMoney.
     */
    UserUcenterRequest userGetRequest;
    UserUcenterResponse userGetResponse;
    TipDialog tipDialog;

    /**
     * Stores both strings in the argument Bundle instead of in fields, so they survive when the
     * framework re-creates the fragment.
     */
    public static UserFragment newInstance(String param1, String param2) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The public no-argument constructor lets the framework re-create the fragment. Values passed
     * in must go through newInstance's arguments.
     */
    public UserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created through the constructor alone, so
        // both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fg_syveren_user, container, false);
        // Binding must happen before the next lines touch ptrlSv.
        ButterKnife.inject(this, v);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSv.setEnableRefresh(true);
        // Only pull-to-refresh is enabled. This is why onLoadmore can stay empty.
        ptrlSv.setEnableLoadmore(false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset every bound field is null. Any network callback that lands later relies on
        // its getView() check to skip initUI.
        ButterKnife.reset(this);
    }

    /**
     * Opens the same pre-login screen as goLogin.
     */
    public void signin() {
        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
        startActivityWithFragment(userPreLoginFragment);
    }

    /**
     * Runs each time the fragment comes back to the foreground. Returning from login or from an
     * order screen therefore reloads the profile and counters.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With no ready user, the logged-out layout is shown straight away and no request is sent.
        if (!UserController.getInstance().isUserReady()) {
            initUI(false, null);
        } else {
            // myProgressDialog is inherited from the base fragment. It is only shown for this
            // path, not for pull-to-refresh.
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            userGetRequest = new UserUcenterRequest();
            apiClient.doUserUcenter(userGetRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // The dialog is dismissed before the activity check, so it is closed even when
                    // the rest of the callback is skipped.
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    // If the activity is gone or finishing, the reply is dropped. getActivity()
                    // would otherwise be needed later for preferences and Glide.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    userGetResponse = new UserUcenterResponse(object);
                    // The token is stored in three places: in UserController's user table, in
                    // SharedPrefsUtil so it persists, and in the in-memory SESSION singleton.
                    UserController.getInstance().setUserTable(userGetResponse.data.user);
                    SharedPrefsUtil.getInstance(getActivity()).setSession(userGetResponse.data.user.token);
                    SESSION.getInstance().token = userGetResponse.data.user.token;
                    // getView() is null once onDestroyView has run. At that point the bound fields
                    // are null too, so initUI is skipped.
                    if (getView() != null) {
                        initUI(true, userGetResponse.data);
                    }
                }
            });
        }
    }

    boolean mNeedRefresh = true;

    /**
     * With isUserReady true, userUcenterData must be non-null, because its user is read
     * immediately. With false, the argument is ignored, and callers pass null.
     */
    private void initUI(boolean isUserReady, UserUcenterData userUcenterData) {
        if (isUserReady) {
            UserTable user = userUcenterData.user;
            ivUserhead.setVisibility(View.VISIBLE);
            ivUserheadNo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            llUnLogin.setVisibility(View.GONE);
            String image = user.img;
            // Glide shows no_login_head both when image is null (fallback) and when loading fails
            // (error).
            Glide.with(getActivity()).load(image).error(R.drawable.no_login_head).fallback(R.drawable.no_login_head).into(ivUserhead);
            // An empty username falls back to the tele field. For example, username "" and tele
            // "138..." shows the tele value.
            if (!TextUtils.isEmpty(user.username)) {
                tvUserName.setText(user.username);
            } else {
                tvUserName.setText(user.tele);
            }
            // When id is empty, tvUserId keeps whatever text it had before.
            if (!TextUtils.isEmpty(user.id)) {
                tvUserId.setText("会员ID：" + user.id);
            }
            llUpgrade.setVisibility(View.VISIBLE);
            // Only the exact string "1" gives the verified label. Null, empty or any other value
            // shows the unverified label.
            if (!TextUtils.isEmpty(user.is_auth)) {
                if (user.is_auth.equals("1")) {
                    tvAuthStatus.setText("已认证");
                } else {
                    tvAuthStatus.setText("未认证");
                }
            } else {
                tvAuthStatus.setText("未认证");
            }

            // An empty quans count is shown as zero. For example, "3" becomes "3个" and null
            // becomes "0个".
            if (!TextUtils.isEmpty(user.quans)) {
                tvQuan.setText(user.quans + "个");
            } else {
                tvQuan.setText("0个");
            }
            // Without a level title, only the icon is hidden. tvUserVip keeps its previous text.
            if (user.user_level != null && !TextUtils.isEmpty(user.user_level.title)) {
                tvUserVip.setText(user.user_level.title);
                iv_level.setVisibility(View.VISIBLE);
            } else {
                iv_level.setVisibility(View.GONE);
            }
            // level_id decides between the basic and the full layout. For example, empty or "0"
            // hides the invite code, attention and red package rows and shows llAttentionSecond,
            // while "2" shows the three rows and hides llAttentionSecond. Integer.parseInt throws
            // NumberFormatException on a non-numeric value.
            if (TextUtils.isEmpty(user.level_id)) {
                llInviteCode.setVisibility(View.GONE);
                llAttention.setVisibility(View.GONE);
                llAttentionSecond.setVisibility(View.VISIBLE);
                llRedPackage.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(user.level_id) < 1) {
                    llInviteCode.setVisibility(View.GONE);
                    llAttention.setVisibility(View.GONE);
                    llAttentionSecond.setVisibility(View.VISIBLE);
                    llRedPackage.setVisibility(View.GONE);
                } else {
                    llInviteCode.setVisibility(View.VISIBLE);
                    llAttention.setVisibility(View.VISIBLE);
                    llAttentionSecond.setVisibility(View.GONE);
                    llRedPackage.setVisibility(View.VISIBLE);
                }
            }
            // Each total is only overwritten when the server sent a non-empty value. Otherwise the
            // previous text, such as the zeros set by the logged-out branch, stays.
            if (!TextUtils.isEmpty(userUcenterData.total_pay_order_nums)) {
                tvSaleNums.setText(userUcenterData.total_pay_order_nums + "件");
            }
            if (!TextUtils.isEmpty(userUcenterData.total_pay_order_amount)) {
                tvSaleMoney.setText("￥" + userUcenterData.total_pay_order_amount);
            }
            if (!TextUtils.isEmpty(userUcenterData.total_pay_order_sprice)) {
                tvDaigouMoney.setText("￥" + userUcenterData.total_pay_order_sprice);
            }
            if (!TextUtils.isEmpty(user.coins)) {
                tvRestmoney.setText("￥" + user.coins);
            }
            // These badge checks read userGetResponse.data, which both callers also pass as
            // userUcenterData, so the two are the same object. A count of "0" hides the badge. Any
            // other string, for example "12", shows the badge with that exact text.
            if (userGetResponse.data.total_no_pay_order.equals("0")) {
                llUnpayCircle.setVisibility(View.GONE);
            } else {
                llUnpayCircle.setVisibility(View.VISIBLE);
                tvUnpayNums.setText(userGetResponse.data.total_no_pay_order);
            }
            if (userGetResponse.data.total_pay_order.equals("0")) {
                llUnSendCircle.setVisibility(View.GONE);
            } else {
                llUnSendCircle.setVisibility(View.VISIBLE);
                tvUnSendNums.setText(userGetResponse.data.total_pay_order);
            }
            if (userGetResponse.data.total_deliver_order.equals("0")) {
                llSendCircle.setVisibility(View.GONE);
            } else {
                llSendCircle.setVisibility(View.VISIBLE);
                tvSendNums.setText(userGetResponse.data.total_deliver_order);
            }
            if (userGetResponse.data.total_cancel_order.equals("0")) {
                llCancelCircle.setVisibility(View.GONE);
            } else {
                llCancelCircle.setVisibility(View.VISIBLE);
                tvCancelNums.setText(userGetResponse.data.total_cancel_order);
            }
        } else {
            // The logged-out branch resets the figures and hides all four badges. The name, id,
            // level and auth texts are left as they were, but their llLogin container is hidden.
            ivUserhead.setVisibility(View.GONE);
            ivUserheadNo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            tvSaleNums.setText("0件");
            tvSaleMoney.setText("￥0.00");
            tvDaigouMoney.setText("￥0.00");
            tvRestmoney.setText("￥0");
            llUnpayCircle.setVisibility(View.GONE);
            llUnSendCircle.setVisibility(View.GONE);
            llSendCircle.setVisibility(View.GONE);
            llCancelCircle.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the order list on status "0" with request code 3. The order screen's result then
     * reaches onActivityResult.
     */
    @OnClick(R.id.rl_my_order)
    public void onViewClicked() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            OrderTotalFragment orderTotalFragment = OrderTotalFragment.newInstance(null, "0");
            startActivityForResultWithFragment(orderTotalFragment, 3);
        }
    }

    /**
     * The order rows map to statuses as follows: ll_unpay "1", ll_unSendProduct "2",
     * ll_SendProduct "3", ll_cancel "4". Each is opened for result with request code 3. iv_setting
     * opens the same edit screen as clickGo. The two attention rows open identical
     * AttentionFragment instances, because only one of them is visible at a time.
     */
    @OnClick({R.id.ll_unpay, R.id.ll_unSendProduct, R.id.ll_SendProduct, R.id.ll_cancel, R.id.ll_attention_second, R.id.ll_attention, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    UserNewEditFragment userNewEditFragment = UserNewEditFragment.newInstance();
                    startActivityWithFragment(userNewEditFragment);
                }
                break;
            case R.id.ll_unpay:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    OrderTotalFragment unPayorderTotalFragment = OrderTotalFragment.newInstance(null, "1");
                    startActivityForResultWithFragment(unPayorderTotalFragment, 3);
                }
                break;
            case R.id.ll_unSendProduct:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    OrderTotalFragment unSendOrderTotalFragment = OrderTotalFragment.newInstance(null, "2");
                    startActivityForResultWithFragment(unSendOrderTotalFragment, 3);
                }
                break;
            case R.id.ll_SendProduct:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    OrderTotalFragment sendOrderTotalFragment = OrderTotalFragment.newInstance(null, "3");
                    startActivityForResultWithFragment(sendOrderTotalFragment, 3);
                }
                break;
            case R.id.ll_cancel:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    OrderTotalFragment cancelOrderTotalFragment = OrderTotalFragment.newInstance(null, "4");
                    startActivityForResultWithFragment(cancelOrderTotalFragment, 3);
                }
                break;
            case R.id.ll_attention:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    AttentionFragment attentionFragment = AttentionFragment.newInstance(null, null);
                    startActivityWithFragment(attentionFragment);
                }
                break;
            case R.id.ll_attention_second:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    AttentionFragment attentionFragmentSecond = AttentionFragment.newInstance(null, null);
                    startActivityWithFragment(attentionFragmentSecond);
                }
                break;
        }
    }

    @OnClick(R.id.ll_sale)
    public void clickSale() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            // The after-sale list is shown as a web page inside WebViewFragment, titled with the
            // first argument.
            WebViewFragment webViewFragment = WebViewFragment.newInstance("售后单", "https://api.shop.example/index.php/h5/user/refund_lists");
            startActivityWithFragment(webViewFragment);
        }
    }

    @OnClick(R.id.rl_my_money)
    public void clickRestMoney() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            // Hands the balance screen the coins string from the last fetched response, the same
            // value shown in tvRestmoney.
            RestMoneyFragment restMoneyFragment = RestMoneyFragment.newInstance(userGetResponse.data.user.coins, null);
            startActivityWithFragment(restMoneyFragment);
        }
    }

    @OnClick(R.id.ll_invite_code)
    public void clickInviteCode() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            UserNewInviteCodeFragment userNewInviteCodeFragment = UserNewInviteCodeFragment.newInstance(null, null);
            startActivityWithFragment(userNewInviteCodeFragment);
        }
    }

    @OnClick(R.id.ll_about)
    public void ll_about() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            WebViewFragment contactWebViewFragment =
                    WebViewFragment.newInstance("常见问题", "https://api.shop.example/h5/help/index");
            startActivityWithFragment(contactWebViewFragment);
        }
    }

    @OnClick(R.id.ll_scan)
    public void ll_scan() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            // The scan screen is reached only through the login check here and then the permission
            // request in qrcode.
            qrcode();
        }
    }

    /**
     * Requests camera and storage together. RxPermissions emits true only when both are granted.
     * Even when granted, RootUtil.cameraIsCanUse must confirm the camera can actually open.
     * Otherwise the user is sent to the system settings prompt, just as when a permission is
     * denied.
     */
    public void qrcode() {
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            if (RootUtil.cameraIsCanUse()) {
                                ScanProductBarFragment scanProductBarFragment = ScanProductBarFragment.newInstance(null, null);
                                startActivityWithFragment(scanProductBarFragment);
                            } else {
                                TakePhotoDialog.openSetting(getActivity(), "相机和读写");
                            }
                        } else {
                            TakePhotoDialog.openSetting(getActivity(), "相机和读写");
                        }
                    }
                });
    }


    @OnClick(R.id.ll_invite_friend)
    public void clcikInviteFriend() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            UserNewInviteFriendFragment userNewInviteFriendFragment = UserNewInviteFriendFragment.newInstance(null, null);
            startActivityWithFragment(userNewInviteFriendFragment);
        }
    }

    @OnClick(R.id.rl_sales_total)
    public void clickSalesTotal() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            WebViewFragment contactWebViewFragment =
                    WebViewFragment.newInstance("销售统计", "https://api.shop.example/index.php/h5/user/sales_statistics");
            startActivityWithFragment(contactWebViewFragment);
        }
    }

    @OnClick(R.id.ll_identify)
    public void clickIdentify() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            WebViewFragment contactWebViewFragment =
                    WebViewFragment.newInstance("会员认证", "https://api.shop.example/index.php/h5/user/realname_auth");
            startActivityWithFragment(contactWebViewFragment);
        }
    }

    /**
     * Every guarded handler in this class goes through here when no user is ready.
     */
    public void goLogin() {
        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
        startActivityWithFragment(userPreLoginFragment);
    }

    @OnClick(R.id.ll_edit)
    public void clickGo() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            UserNewEditFragment userNewEditFragment = UserNewEditFragment.newInstance();
            startActivityWithFragment(userNewEditFragment);
        }
    }

    /**
     * The branch is chosen by the clicked view's id, and both branches require a ready user.
     */
    @OnClick({R.id.ll_duizhang, R.id.ll_contact})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ll_duizhang:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    WebViewFragment webViewFragment =
                            WebViewFragment.newInstance("对账单", "https://api.shop.example/h5/user/order_item_lists");
                    startActivityWithFragment(webViewFragment);
                }
                break;
            case R.id.ll_contact:
                if (!UserController.getInstance().isUserReady()) {
                    goLogin();
                } else {
                    // When the Unicorn service reports it is not available, the tap does nothing.
                    if (Unicorn.isServiceAvailable()) {
                        String title = "示例商城";
                        ConsultSource source = new ConsultSource("https://8.163.com/", "示例商城", "custom information string");
                        // The user's fields are sent as a list of key/value beans. mobile_phone is
                        // added with hidden set and no value.
                        YSFUserInfo userInfo = new YSFUserInfo();
                        userInfo.userId = UserController.getInstance().getUser().id;
                        ArrayList<QiYUBean> userList = new ArrayList<>();
                        QiYUBean qiYUBeanName = new QiYUBean();
                        qiYUBeanName.key = "real_name";
                        qiYUBeanName.value = UserController.getInstance().getUser().username;
                        QiYUBean qiYUBeanMobile = new QiYUBean();
                        qiYUBeanMobile.key = "mobile_phone";
                        qiYUBeanMobile.hidden = true;
                        QiYUBean qiYUBeanEmail = new QiYUBean();
                        qiYUBeanEmail.key = "email";
                        qiYUBeanEmail.value = UserController.getInstance().getUser().email;
                        QiYUBean qiYUBeanAvatar = new QiYUBean();
                        qiYUBeanAvatar.key = "avatar";
                        qiYUBeanAvatar.value = UserController.getInstance().getUser().img;
                        userList.add(qiYUBeanName);
                        userList.add(qiYUBeanMobile);
                        userList.add(qiYUBeanEmail);
                        userList.add(qiYUBeanAvatar);
                        // Gson turns the list into a JSON array string for userInfo.data.
                        // setUserInfo runs before openServiceActivity, so the chat opens with
                        // these fields attached.
                        userInfo.data = new Gson().toJson(userList);
                        Unicorn.setUserInfo(userInfo);
                        Unicorn.openServiceActivity(getActivity(), title, source);
                    }
                }
                break;
        }
    }

    /**
     * All three level views share this handler, so tapping any of them opens the same explanation
     * page.
     */
    @OnClick({R.id.rl_bottom, R.id.rl_middile, R.id.rl_level})
    public void clickLevel() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            WebViewFragment contactWebViewFragment =
                    WebViewFragment.newInstance("会员级别说明", "https://api.shop.example/index.php/h5/user/article_page?type=level_abst");
            startActivityWithFragment(contactWebViewFragment);
        }
    }

    /**
     * Request code 3 comes only from the order screens opened above. Result codes 1 to 4 and 6 are
     * forwarded as the same digit, while 5 is posted as "0". For example, an order screen
     * finishing with result 5 posts BottomSelectedEvent("0"). Any other combination is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 5) {
            EventBus.getDefault().post(new BottomSelectedEvent("0"));
        } else if (requestCode == 3 && resultCode == 1) {
            EventBus.getDefault().post(new BottomSelectedEvent("1"));
        } else if (requestCode == 3 && resultCode == 2) {
            EventBus.getDefault().post(new BottomSelectedEvent("2"));
        } else if (requestCode == 3 && resultCode == 3) {
            EventBus.getDefault().post(new BottomSelectedEvent("3"));
        } else if (requestCode == 3 && resultCode == 4) {
            EventBus.getDefault().post(new BottomSelectedEvent("4"));
        } else if (requestCode == 3 && resultCode == 6) {
            EventBus.getDefault().post(new BottomSelectedEvent("6"));
        }
    }

    /**
     * Load-more is disabled in onCreateView, so this callback is not expected to run.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    /**
     * Repeats the onResume fetch without a progress dialog, since the refresh header already shows
     * progress. It does not check isUserReady first.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        userGetRequest = new UserUcenterRequest();
        apiClient.doUserUcenter(userGetRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                userGetResponse = new UserUcenterResponse(object);
                UserController.getInstance().setUserTable(userGetResponse.data.user);
                SharedPrefsUtil.getInstance(getActivity()).setSession(userGetResponse.data.user.token);
                SESSION.getInstance().token = userGetResponse.data.user.token;
                if (getView() != null) {
                    initUI(true, userGetResponse.data);
                    // The refresh animation is only finished on this path, after initUI has
                    // updated the views.
                    ptrlSv.finishRefresh();
                    ptrlSv.finishLoadmore();
                }
            }
        });
    }

    /**
     * The same login check as the other rows applies before the message list opens.
     */
    @OnClick(R.id.iv_message)
    public void clcikMessage() {
        if (!UserController.getInstance().isUserReady()) {
            goLogin();
        } else {
            MessageListFragment messageListFragment = MessageListFragment.newInstance(null, null);
            startActivityWithFragment(messageListFragment);
        }
    }

    /**
     * This is the one handler that opens its screen directly, with no isUserReady check.
     */
    @OnClick(R.id.rl_my_quan)
    public void clickQuan() {
        QuanTotalFragment quanTotalFragment = QuanTotalFragment.newInstance(null, null);
        startActivityWithFragment(quanTotalFragment);
    }
}

/*
 * Shows one topic. onCreateView injects the views, builds the list header and calls bindTopic with
 * the topic parsed from mParam1; bindTopic fills the header, restarts the countdown and reloads
 * page one. Item pages arrive in callback, which replaces or extends mProductList for the adapter,
 * while refresh and load-more page through topicItemListsRequest five items at a time. A Timer
 * ticking every 1000 ms drives startCount, which posts padded digits to handler on the UI thread.
 * Share and save rounds fill bitmapArrayList, picList, picIdList and resultBitmaps, and end in the
 * save or share methods, which write composed pictures through ShareToolUtil.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.PublicShort_urlRequest;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.PublicShort_urlResponse;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_skuTable;
import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.HomeImgGridAdapter;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.SaveForwardPhotoDialog;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.event.TopicTableEvent;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.app.fragment.search.TopicItemSearchFragment;
import com.syveren.app.update.PicDownUpdateProgressDialog;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Time;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Topic page of the ad entry: the topic's header, countdown and item list, like
 * HomeMettingPlaceFragment, with the topic's quick "播货" sheet (ll_bohuo) whose steps are the
 * HomeAdMettingPlaceFragment$-classes and the share helpers of this package.
 * <p>
 * A share or save round collects the picture URLs in bitmapArrayList, their ".jpg" file names in
 * picList and the picture ids in picIdList; the finished bitmaps go to resultBitmaps. When the share
 * sheet opens, bitmapArrayList takes the finished bitmaps, which is what the sheet's listeners
 * ($20, ShareConfirmListener) read. mParam1 is the topic JSON, mParam2 the topic id and mParam3 "1"
 * to hide the countdown.
 * <p>
 * Anonymous classes written directly in this class get the names HomeAdMettingPlaceFragment$1,
 * $2 ...; there must stay fewer than 20 of them, since $20 and $21 are the files of this package.
 * For the same reason no member is private: javac would add access$NNN methods for the anonymous
 * classes, and those names are taken by the ones below. The downloads of a share round, the share
 * intent and the price line are PicShareFragment's.
 */
public class HomeAdMettingPlaceFragment extends PicShareFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @InjectView(R.id.ll_bohuo)
    LinearLayout llBohuo;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.iv_drop)
    ImageView ivDrop;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.tab_one)
    LinearLayout tabOne;
    @InjectView(R.id.tab_two)
    LinearLayout tabTwo;
    @InjectView(R.id.tab_three)
    LinearLayout tabThree;
    @InjectView(R.id.tab_four)
    LinearLayout tabFour;
    @InjectView(R.id.tab_five)
    LinearLayout tabFive;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.rv_attention)
    ListView rvAttention;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;

    String mParam1;
    String mParam2;
    String mParam3;
    TopicTable topicTable;
    /**
     * Handed to the adapter's constructor; callback clears and extends this same list and then
     * notifies the adapter, so it is never replaced by a new list.
     */
    ArrayList<ItemTable> mProductList = new ArrayList<>();
    /**
     * Starts true; callback recomputes it for every non-empty page, and once it is false load-more
     * only stops its spinner.
     */
    boolean haveNext = true;
    /**
     * Carries the current page number between calls; onRefresh and onLoadmore reuse it, so
     * refreshCurrent has to create it before either of them runs.
     */
    Topic_itemListsRequest topicItemListsRequest;
    /**
     * The last page from the list request; clickBohuo fetches its own response and does not use
     * this one.
     */
    Topic_itemListsResponse topicItemListsResponse;
    LVTopicDetailListAdapter rvAttentionListAdapter;

    View headView;
    ImageView ivTopic;
    TextView tvTopicTitle;
    TextView tvStartTime;
    TextView tvEndTopText;
    LinearLayout llCounttime;
    LinearLayout ll_notice;
    TextView tv_topic_notice;
    ExpandableTextView textView;
    GridView gvImage;
    GridView gvImageSecond;
    TextView tvDay;
    TextView tvHour;
    TextView tvMinute;
    TextView tvSeconds;
    Timer timerCount;

    /**
     * Countdown state: day, hour, minute and second hold the time left, and each *NotAlready flag
     * says that unit still has time to hand down. initData sets these fields and startCount
     * decrements them.
     */
    public long day = 0L;
    public long hour = 0L;
    public long minute = 0L;
    public long second = 0L;
    public boolean dayNotAlready = false;
    public boolean hourNotAlready = false;
    public boolean minuteNotAlready = false;
    public boolean secondNotAlready = false;

    /**
     * Picture URLs while a round collects them; the finished bitmaps once the share sheet opens.
     */
    ArrayList bitmapArrayList = new ArrayList();
    /**
     * The ".jpg" file names of bitmapArrayList's URLs, index by index.
     */
    ArrayList picList = new ArrayList();
    ArrayList<String> picIdList = new ArrayList<>();
    /**
     * Pictures saved in the current save round (count is the pictures downloaded); the steps that
     * start a round set both back to 0. The finished bitmaps go to resultBitmaps (getResultBitmaps,
     * getResultBitmaps).
     */
    int downPicNums;
    /**
     * Built once in onCreateView; the save handlers report progress to it and finishSave closes
     * it.
     */
    PicDownUpdateProgressDialog picDownUpdateProgressDialog;
    SystemShareDialog systemShareDialog;
    SaveForwardPhotoDialog saveForwardPhotoDialog;
    BoHuoDialogF boHuoDialogF;
    TopicListDialogF topicListDialogF;

    public static HomeAdMettingPlaceFragment newInstance(String param1, String param2, String param3) {
        PopActivity.gShowNavigationBar = false;
        HomeAdMettingPlaceFragment fragment = new HomeAdMettingPlaceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_metting_place, container, false);
        ButterKnife.inject(this, v);
        // The middle tab is shown only when the cached public settings have an agent_url.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            tabMiddle.setVisibility(TextUtils.isEmpty(publicSettingsResponse.data.agent_url) ? View.GONE : View.VISIBLE);
        }
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // Guarded because onCreateView can run again for the same fragment, and EventBus throws
        // when a subscriber registers twice; the matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Closing the save progress also closes the loading dialog and resets the save count.
        picDownUpdateProgressDialog = new PicDownUpdateProgressDialog(getActivity(), R.style.dialog, null, false, new PicDownUpdateProgressDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean bIsForce) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                downPicNums = 0;
            }
        });

        // Inflated without a parent and added as the ListView header before setAdapter, the order
        // older ListView versions require.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_syveren_topic_item_head, null);
        ivTopic = (ImageView) headView.findViewById(R.id.iv_pic);
        tvTopicTitle = (TextView) headView.findViewById(R.id.tv_pro_title);
        tvStartTime = (TextView) headView.findViewById(R.id.tv_start_time);
        tvEndTopText = (TextView) headView.findViewById(R.id.tv_end_top_text);
        llCounttime = (LinearLayout) headView.findViewById(R.id.ll_counttime);
        tvDay = (TextView) headView.findViewById(R.id.tv_day);
        tvHour = (TextView) headView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) headView.findViewById(R.id.tv_minute);
        tvSeconds = (TextView) headView.findViewById(R.id.tv_seconds);
        ll_notice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        tv_topic_notice = (TextView) headView.findViewById(R.id.tv_topic_notice);
        textView = (ExpandableTextView) headView.findViewById(R.id.text_view_expandable);
        gvImage = (GridView) headView.findViewById(R.id.gv_image);
        gvImageSecond = (GridView) headView.findViewById(R.id.gv_image_second);
        // This page forwards through the "播货" sheet only.
        headView.findViewById(R.id.ll_consult).setVisibility(View.GONE);
        headView.findViewById(R.id.ll_zhuanfa).setVisibility(View.GONE);
        headView.findViewById(R.id.ll_forward).setVisibility(View.GONE);
        rvAttentionListAdapter = new LVTopicDetailListAdapter(mProductList, getActivity());
        rvAttention.addHeaderView(headView);
        rvAttention.setAdapter(rvAttentionListAdapter);

        // Runs last because bindTopic uses the header views and the adapter set up above.
        bindTopic(new Gson().fromJson(mParam1, TopicTable.class));
        return v;
    }

    /**
     * Shows a topic: header, countdown and its first page of items. Called again when another
     * topic is picked from the title drop-down.
     */
    void bindTopic(TopicTable data) {
        topicTable = data;
        // Every page request reads the topic id from mParam2, so after a topic is picked from the
        // drop-down, refresh and load-more follow the new topic.
        mParam2 = data.id;
        if (timerCount != null) {
            // Cleared first, so a tick already running sees the old countdown as finished.
            secondNotAlready = false;
            timerCount.cancel();
        }
        // Drops digits already posted for the old topic so they cannot overwrite the new
        // countdown.
        handler.removeMessages(0);
        topMenuTextTitle.setText(data.title);
        String countTo = null;
        // time_flag "on" counts down to etime and "wait" to stime; any other flag, or mParam3
        // equal to "1", hides both the label and the digits.
        if (!"1".equals(mParam3) && "on".equals(data.time_flag)) {
            tvEndTopText.setText("距离结束还剩");
            countTo = data.etime;
        } else if (!"1".equals(mParam3) && "wait".equals(data.time_flag)) {
            tvEndTopText.setText("距离开始还剩");
            countTo = data.stime;
        }
        if (countTo == null) {
            tvEndTopText.setVisibility(View.GONE);
            llCounttime.setVisibility(View.GONE);
        } else {
            tvEndTopText.setVisibility(View.VISIBLE);
            llCounttime.setVisibility(View.VISIBLE);
            long endTime = 0;
            try {
                // If the date fails to parse, endTime stays 0 and the remaining time is negative;
                // initData then leaves every unit at 0, and each tick shows "00".
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(countTo).getTime();
            } catch (Exception e) {
            }
            // Example: 90061 seconds left gives 1 day, 1 hour, 1 minute and 1 second.
            initData((endTime - System.currentTimeMillis()) / 1000);
            timerCount = new Timer();
            // The first run has no delay, so the first tick takes off one second immediately;
            // after that it runs every 1000 ms.
            timerCount.schedule(new HomeAdMettingPlaceFragmentTimerTask(this), 0, 1000);
        }
        Utils.getImage(getActivity(), ivTopic, data.img);
        if (!TextUtils.isEmpty(data.title)) {
            tvTopicTitle.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.stime)) {
            // "yyyy-MM-dd HH:mm:ss" is shown as "MM-dd HH:mm".
            String[] dateTime = data.stime.split(" ");
            // Requires stime to have a space with at least five characters on each side;
            // substring(5) removes the "yyyy-" part and substring(0, 5) keeps "HH:mm".
            tvStartTime.setText(dateTime[0].substring(5) + " " + dateTime[1].substring(0, 5));
        }
        if (!TextUtils.isEmpty(data.prices)) {
            ll_notice.setVisibility(View.VISIBLE);
            tv_topic_notice.setText("公告：" + data.prices);
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.adv)) {
            textView.setText(data.adv);
        }
        // Exactly four images use the second grid.
        HomeImgGridAdapter homeImgGridAdapter = new HomeImgGridAdapter(data.topic_img_list, getActivity());
        // A null image list counts as not four, so the first grid is shown with an adapter over
        // null.
        boolean four = data.topic_img_list != null && data.topic_img_list.size() == 4;
        gvImage.setVisibility(four ? View.GONE : View.VISIBLE);
        gvImageSecond.setVisibility(four ? View.VISIBLE : View.GONE);
        (four ? gvImageSecond : gvImage).setAdapter(homeImgGridAdapter);
        rvAttentionListAdapter.topicTable = data;
        refreshCurrent();
    }

    /**
     * Reloads page 1 of the current topic. The countdown's timer thread calls it too, so the work
     * is posted to the UI thread.
     */
    public void refreshCurrent() {
        // Checked here and again inside the Runnable, because the activity can start finishing
        // between the post and the run.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                myProgressDialog.show();
                topicItemListsRequest = new Topic_itemListsRequest();
                topicItemListsRequest.pageParams = new PageParamsData();
                // Five items per page; onRefresh and onLoadmore use the same size, so the page
                // numbers stay consistent.
                topicItemListsRequest.pageParams.perPage = "5";
                topicItemListsRequest.pageParams.page = "1";
                topicItemListsRequest.topic_id = mParam2;
                apiClient.doTopic_itemLists(topicItemListsRequest, HomeAdMettingPlaceFragment.this);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Replaces only pageParams of the request object that refreshCurrent built; no loading
        // dialog is shown on this path.
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = "5";
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The next page number comes from the last request, so "2" becomes "3"; pageParams is
            // replaced rather than edited.
            int page = Integer.valueOf(topicItemListsRequest.pageParams.page);
            topicItemListsRequest.pageParams = new PageParamsData();
            topicItemListsRequest.pageParams.perPage = "5";
            topicItemListsRequest.pageParams.page = String.valueOf(page + 1);
            topicItemListsRequest.topic_id = mParam2;
            apiClient.doTopic_itemLists(topicItemListsRequest, this);
        } else {
            // No more pages, so this only stops the load-more indicator.
            ptrlSv.finishLoadmore();
        }
    }

    /**
     * Item pages. Page 1 replaces the list; each item with SKUs gets its first SKU in stock
     * preselected.
     */
    @Override
    public void callback(JSONObject result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        topicItemListsResponse = new Topic_itemListsResponse(result);
        // Page "1" clears the list, so a refresh replaces the items while later pages add to them.
        if ("1".equals(topicItemListsResponse.data.pageInfo.page)) {
            mProductList.clear();
        }
        if (topicItemListsResponse.data.list == null || topicItemListsResponse.data.list.size() == 0) {
            // An empty page hides the 播货 button and leaves haveNext unchanged; after a cleared
            // first page the list shows no items.
            llBohuo.setVisibility(View.GONE);
        } else {
            llBohuo.setVisibility(View.VISIBLE);
            // Compared as strings: page "3" of totalPage "3" sets haveNext to false.
            haveNext = !topicItemListsResponse.data.pageInfo.totalPage.equals(topicItemListsResponse.data.pageInfo.page);
            for (ItemTable itemTable : topicItemListsResponse.data.list) {
                if (itemTable.item_sku_list != null) {
                    for (Item_skuTable itemSkuTable : itemTable.item_sku_list) {
                        // A SKU with empty stock or stock "0" counts as sold out; the first other
                        // SKU is checked, the item is marked, and the inner loop stops.
                        if (!TextUtils.isEmpty(itemSkuTable.stock) && !itemSkuTable.stock.equals("0")) {
                            itemSkuTable.isChecked = true;
                            itemTable.isJiaGou = true;
                            break;
                        }
                    }
                }
            }
            mProductList.addAll(topicItemListsResponse.data.list);
        }
        // The list layout is shown after every response, even when the first page is empty.
        ptrlSvNo.setVisibility(View.GONE);
        ptrlSv.setVisibility(View.VISIBLE);
        rvAttentionListAdapter.notifyDataSetChanged();
        // The listener is set again on every page; a long-pressed text goes to the inherited copy
        // method.
        rvAttentionListAdapter.setOnCopyLongClickListener(new LVTopicDetailListAdapter.OnCopyLongClickListener() {
            @Override
            public void onCopyClick(String text) {
                copy(text);
            }
        });
        // All four indicators are finished together, whichever layout started the gesture.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ivMsg != null) {
            // The icon is visible only while the cached shopping-cart string is non-empty.
            ivMsg.setVisibility(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart()) ? View.GONE : View.VISIBLE);
        }
        if (rvAttentionListAdapter != null) {
            // Redraws the rows so that prices including a markup changed in the meantime are shown
            // current.
            rvAttentionListAdapter.notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- clicks

    /**
     * The topic's "播货" sheet: fetches the first 10 items, then the markup dialog, whose confirm
     * ($21) opens BoHuoDialogF.
     */
    @OnClick(R.id.ll_bohuo)
    public void clickBohuo() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        Topic_itemListsRequest request = new Topic_itemListsRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        // Ten items, fetched separately from the list's own request and paging.
        request.pageParams.perPage = "10";
        request.topic_id = mParam2;
        apiClient.doTopic_itemLists(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The dialog opens only after the fetch, so its confirm listener ($21) already
                // holds the fetched items to build the sheet from.
                BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                // The listener is set after show(); the dialog reads it only when confirm is
                // clicked, so this order works.
                boHuoSettingDialogF.setOnConfirmListener(new HomeAdMettingPlaceFragment$21(HomeAdMettingPlaceFragment.this, new Topic_itemListsResponse(object), topicTable.id));
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Started with request 0, which onActivityResult treats as the search page.
                TopicItemSearchFragment topicItemSearchFragment = TopicItemSearchFragment.newInstance(new Gson().toJson(topicTable), null);
                startActivityForResultWithFragment(topicItemSearchFragment, 0);
                break;
            case R.id.iv_setting:
                BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String price) {
                        // Only redraws the list; the dialog has already stored the markup before
                        // it calls this listener.
                        rvAttentionListAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @OnClick(R.id.iv_drop)
    public void clickDrop() {
        // The current topic id goes to the list dialog; the topic the user picks comes back as a
        // TopicTableEvent to onEvent.
        topicListDialogF = TopicListDialogF.newInstance(topicTable.id, null);
        topicListDialogF.show(getActivity().getFragmentManager(), "TOPIC_DIALOG");
    }

    @OnClick(R.id.top_menu_text_title)
    public void Drop() {
        clickDrop();
    }

    /**
     * A topic picked in TopicListDialogF.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicTableEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, which bindTopic needs because it
        // updates views.
        bindTopic(event.getTopicTable());
    }

    /**
     * Each tab closes this activity with its own result code, which the caller uses to pick a tab.
     */
    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // Codes: tab_one 5, tab_two 1, tab_three 2, tab_four 3, tab_five 4, tab_middle 6;
        // AttentionFragment maps 5 to tab "0" and keeps the others as they are.
        switch (view.getId()) {
            case R.id.tab_one:
                getActivity().setResult(5);
                break;
            case R.id.tab_two:
                getActivity().setResult(1);
                break;
            case R.id.tab_three:
                getActivity().setResult(2);
                break;
            case R.id.tab_four:
                getActivity().setResult(3);
                break;
            case R.id.tab_middle:
                getActivity().setResult(6);
                break;
            case R.id.tab_five:
                getActivity().setResult(4);
                break;
        }
        // Finishes even when no case matched; the activity's result then stays whatever it was.
        getActivity().finish();
    }

    /**
     * A tab picked on the search page (request 0) is passed on the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 6 cover every tab code; a cancelled result (0) or any other code keeps this
        // page open.
        if (requestCode == 0 && resultCode >= 1 && resultCode <= 6) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Customer service about this topic, with its short link, when the service is available.
     */
    @OnClick(R.id.ll_metting_kefu)
    public void clickKefu() {
        // Returns without showing any dialog when the customer-service SDK reports that it is
        // unavailable.
        if (!Unicorn.isServiceAvailable()) {
            return;
        }
        // Without cached settings the URL has no domain part and starts with "topic_id=".
        String url = "";
        final PublicSettingsResponse publicSettingsResponse = TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting()) ? null
                : new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
        if (publicSettingsResponse != null) {
            url = publicSettingsResponse.data.share_domain + "?";
        }
        // Example: topic 12 with markup "5.5" gives share_domain + "?topic_id=12&add_price=5.5";
        // without a markup, add_price stays empty.
        url = url + "topic_id=" + topicTable.id + "&add_price=";
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING"))) {
            url = url + SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING");
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        PublicShort_urlRequest publicShortUrlRequest = new PublicShort_urlRequest();
        publicShortUrlRequest.url = url;
        apiClient.doPublicShort_url(publicShortUrlRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                PublicShort_urlResponse publicShortUrlResponse = new PublicShort_urlResponse(object);
                // The short link is the settings' short_url followed by the returned code; without
                // cached settings it is empty.
                String shortUrl = publicSettingsResponse == null ? "" : publicSettingsResponse.data.short_url + publicShortUrlResponse.data.code;
                ConsultSource source = new ConsultSource("https://8.163.com/", "示例商城", null);
                source.productDetail = new ProductDetail.Builder()
                        .setTitle(TextUtils.isEmpty(topicTable.title) ? "" : topicTable.title)
                        .setDesc("会场开始时间：" + topicTable.stime)
                        .setNote("会场活动：" + topicTable.adv)
                        .setPicture(topicTable.img)
                        .setUrl(shortUrl)
                        .setShow(1)
                        .setAlwaysSend(true)
                        .build();
                // The user id is sent only when the user is ready; otherwise the session opens
                // without user info.
                if (UserController.getInstance().isUserReady()) {
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = UserController.getInstance().getUser().id;
                    Unicorn.setUserInfo(userInfo);
                }
                Unicorn.openServiceActivity(getActivity(), "示例商城", source);
            }
        });
    }

    // ---------------------------------------------------------------- countdown

    /**
     * Splits a number of seconds into days, hours, minutes and seconds; zero or less stops the
     * countdown at its first tick.
     */
    public void initData(long cuntTime) {
        // Every unit and flag is reset first, so a later call for a new topic starts from zero.
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;
        // Each flag is set only when its unit is reached: 59 s sets only secondNotAlready, while
        // 3600 s also sets the minute and hour flags and leaves minute and second at 0.
        if (cuntTime > 0) {
            secondNotAlready = true;
            second = cuntTime;
            if (second >= 60) {
                minuteNotAlready = true;
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    if (hour >= 24) {
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
    }

    /**
     * One tick, on the timer's thread: counts down one second and posts the digits to handler.
     */
    public void startCount(TextView tvDay, TextView tvHour, TextView tvMinutes, TextView tvSeconds) {
        // A unit borrows from the next larger one when it runs out, so 1 min 0 s becomes 0 min 59
        // s. A flag drops when its unit reaches 0 and no larger unit is left. Once
        // secondNotAlready is false, the digits stay fixed.
        if (secondNotAlready) {
            if (second > 0) {
                --second;
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                }
            } else if (minuteNotAlready) {
                if (minute > 0) {
                    --minute;
                    second = 59;
                    if (minute == 0 && !hourNotAlready) {
                        minuteNotAlready = false;
                    }
                } else if (hourNotAlready) {
                    if (hour > 0) {
                        --hour;
                        minute = 59;
                        second = 59;
                        if (hour == 0 && !dayNotAlready) {
                            hourNotAlready = false;
                        }
                    } else if (dayNotAlready) {
                        // No check for day > 0 is needed, because dayNotAlready is cleared as soon
                        // as day reaches 0.
                        --day;
                        hour = 23;
                        minute = 59;
                        second = 59;
                        if (day == 0) {
                            dayNotAlready = false;
                        }
                    }
                }
            }
        }
        // Each unit is padded to two digits: 7 becomes "07" and 12 stays "12"; a day count above
        // 99 keeps all its digits.
        Time time = new Time();
        time.day = day < 10 ? "0" + day : "" + day;
        time.hour = hour < 10 ? "0" + hour : "" + hour;
        time.minutes = minute < 10 ? "0" + minute : "" + minute;
        time.seconds = second < 10 ? "0" + second : "" + second;
        Message message = new Message();
        message.what = 0;
        message.obj = time;
        // This runs on the timer thread, while handler was created in a field initializer on the
        // main thread, so the views are only changed there.
        handler.sendMessage(message);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after the activity has started finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing() || msg.what != 0) return;
            Time time = (Time) msg.obj;
            tvDay.setText(time.day);
            tvHour.setText(time.hour);
            tvMinute.setText(time.minutes);
            tvSeconds.setText(time.seconds);
        }
    };

    // ---------------------------------------------------------------- share and save

    /**
     * Works out shareTotalPrice (price + sprice + the topic's markup) and shareMarketPrice for an
     * item and returns its description with that price in place of "%s".
     */
    String shareDesc(ItemTable itemTable) {
        // Example: price "10" and sprice "2.5" give "12.50"; with a stored markup of "5.5",
        // shareTotalPrice becomes "18.00". An empty sprice counts as 0.
        String tempPrice = ArithmeticUtil.addDecimal(itemTable.price, itemTable.sprice, 2);
        String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING");
        shareTotalPrice = TextUtils.isEmpty(addPrice) ? tempPrice : ArithmeticUtil.addDecimal(tempPrice, addPrice, 2);
        shareMarketPrice = itemTable.mprice;
        // shareTotalPrice and shareMarketPrice are set even when there is no description, because
        // the save handlers call this only to get those fields.
        if (TextUtils.isEmpty(itemTable.desc_format)) {
            return "";
        }
        // With no "%s" the split gives one part and the price is appended at the end; "Price %s"
        // gives "Price " followed by the price.
        String[] str = itemTable.desc_format.split("%s");
        return str[0] + shareTotalPrice + (str.length > 1 ? str[1] : "");
    }

    /**
     * Empties the lists of a share or save round.
     */
    void clearRound() {
        // Clears all four lists, including the inherited resultBitmaps, so the next round's
        // indexes start at 0 and stay in step.
        bitmapArrayList.clear();
        picList.clear();
        picIdList.clear();
        resultBitmaps.clear();
    }

    /**
     * The share sheet for pictures without a text picture in front ($20 handles the choice).
     */
    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText, ArrayList urls, ArrayList picNormalList, ArrayList picIdList) {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Must run before the sheet opens, because the sheet's listener reads bitmapArrayList as
        // the finished bitmaps.
        takeResultBitmaps();
        ShareDialogF shareDialog = ShareDialogF.newInstance(null, null);
        shareDialog.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        // The lists are passed as references and read when the user chooses, so clearing them
        // before then changes what the listener sees.
        shareDialog.setOnConfirmListener(new HomeAdMettingPlaceFragment$20(this, picNormalList, isMultiPic, picIdList));
    }

    /**
     * The share sheet for pictures that get a text picture with the prices in front
     * (ShareConfirmListener handles the choice).
     */
    @Override
    void shareMsgPing(String itemId, String desc) {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        takeResultBitmaps();
        ShareDialogF shareDialog = ShareDialogF.newInstance(null, null);
        shareDialog.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        // The two prices are passed as their values at this moment, while the lists are passed as
        // references.
        shareDialog.setOnConfirmListener(new ShareConfirmListener(this, picList, desc, itemId, shareTotalPrice, shareMarketPrice, isMultiPic, picIdList));
    }

    /**
     * From here on bitmapArrayList holds the finished bitmaps, in the order the sheet's listeners
     * read them.
     */
    void takeResultBitmaps() {
        // Cleared first so that bitmaps from an earlier round are not mixed in; resultBitmaps
        // itself is not emptied here.
        bitmapArrayList.clear();
        bitmapArrayList.addAll(resultBitmaps);
    }

    public void saveBatch(ArrayList picNormalList) {
        myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
        myProgressDialog.show();
        // Earlier share files are removed first. Bitmap i is then saved under a name made from
        // picNormalList entry i and picIdList entry i, so bitmapArrayList and picIdList must be at
        // least as long as picNormalList.
        ShareToolUtil.deleExistFile();
        for (int i = 0; i < picNormalList.size(); i++) {
            ShareToolUtil.saveSharePic(getActivity(), (Bitmap) bitmapArrayList.get(i), saveName((String) picNormalList.get(i), picIdList.get(i)));
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);
    }

    /**
     * Like saveBatch, with the text picture saved first as "ddg" + id + "ddg.jpg".
     */
    public void saveBatchPing(ArrayList picNormalList, String msgText, String id, String shareTotalPrice, String shareMarketPrice) {
        myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
        myProgressDialog.show();
        ShareToolUtil.deleExistFile();
        // The text picture, 300 px wide, is saved first, ahead of the item pictures.
        ShareToolUtil.saveSharePic(getActivity(), createTextToImage(300, 80, 16, msgText, shareTotalPrice, shareMarketPrice), "ddg" + id + "ddg.jpg");
        for (int i = 0; i < picNormalList.size(); i++) {
            ShareToolUtil.saveSharePic(getActivity(), (Bitmap) bitmapArrayList.get(i), saveName((String) picNormalList.get(i), picIdList.get(i)));
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);
    }

    /**
     * Sends the pictures straight to the chosen app.
     */
    public void systemShare(boolean isMultiPic, ArrayList picNormalList, AppInfoVo appInfo) {
        ShareToolUtil.deleExistFile();
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < picNormalList.size(); i++) {
            // Collects the files that saveSharePic returns, in order, so sendToApp shares them in
            // the sheet's order.
            files.add(ShareToolUtil.saveSharePic(getActivity(), (Bitmap) bitmapArrayList.get(i), saveName((String) picNormalList.get(i), picIdList.get(i))));
        }
        sendToApp(isMultiPic, files, appInfo);
    }

    /**
     * Like systemShare, with the text picture in front. picNormalList and picIdList are the
     * sheet's lists; when ShareConfirmListener already put the text picture in front, entry i of
     * picNormalList pairs with entry i - 1 of picIdList.
     */
    public void systemPingShare(boolean isMultiPic, ArrayList picNormalList, String msgText, String id, String shareTotalPrice, ArrayList picIdList, AppInfoVo appInfoVo, String shareMarketPrice) {
        ShareToolUtil.deleExistFile();
        ArrayList<File> files = new ArrayList<>();
        files.add(ShareToolUtil.saveSharePic(getActivity(), createTextToImage(300, 80, 16, msgText, shareTotalPrice, shareMarketPrice), "ddg" + id + "ddg.jpg"));
        // Example: 4 names and 3 ids give offset 1, so entry 0, the slot of the text picture, is
        // skipped and entry i uses id i - 1; equal sizes give offset 0.
        int offset = picNormalList.size() - picIdList.size();
        for (int i = offset; i < picNormalList.size(); i++) {
            files.add(ShareToolUtil.saveSharePic(getActivity(), (Bitmap) bitmapArrayList.get(i), saveName((String) picNormalList.get(i), (String) picIdList.get(i - offset))));
        }
        sendToApp(isMultiPic, files, appInfoVo);
    }

    void sendToApp(boolean isMultiPic, ArrayList<File> files, AppInfoVo appInfo) {
        Intent intent = shareIntent(isMultiPic, files);
        // When shareIntent returns null, the share ends without starting anything.
        if (intent == null) {
            return;
        }
        // Targets the chosen app's launcher component directly instead of going through the system
        // chooser.
        intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName()));
        startActivity(intent);
    }

    /**
     * 跳转至微信
     */
    public void jumpWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the target app in its own task; if the component is not installed,
            // the catch below shows a toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------- pictures

    /**
     * The picture with the description under it and the price line (shareTotalPrice in red, the
     * market price struck through).
     */
    public Bitmap createTextImage(Bitmap picBitmap, int width, int height, int txtSize, String innerTxt, String shareTotalPrice) {
        // A fixed 320 px is added below the picture for the text and price; anything drawn beyond
        // that falls outside the bitmap.
        Bitmap bm = Bitmap.createBitmap(width, height + 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(picBitmap, 0, 0, new Paint());
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(txtSize);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        // Wraps the text at the picture's width; translate(10, height + 20) places it 20 px below
        // the picture.
        StaticLayout layout = new StaticLayout(innerTxt, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(10, height + 20);
        layout.draw(canvas);
        // The price line sits 30 px below the last line of text, in the translated coordinates,
        // and uses the field shareMarketPrice because this method has no parameter for it.
        drawPrices(canvas, 0, layout.getHeight() + 30, 26, shareTotalPrice, shareMarketPrice);
        canvas.restore();
        return bm;
    }

    /**
     * A text picture: the description and the price line on white.
     */
    public Bitmap createTextToImage(int width, int height, int txtSize, String innerTxt, String shareTotalPrice, String shareMarketPrice) {
        // The height grows by 3 px per character: 100 characters on a height of 80 give 80 + 300 +
        // 4 = 384 px.
        Bitmap bm = Bitmap.createBitmap(width, height + innerTxt.length() * 3 + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(txtSize);
        textPaint.setAntiAlias(true);
        StaticLayout layout = new StaticLayout(innerTxt, textPaint, width - 30, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(10, 20);
        layout.draw(canvas);
        drawPrices(canvas, 0, layout.getHeight() + 30, 20, shareTotalPrice, shareMarketPrice);
        canvas.restore();
        return bm;
    }

    /**
     * The picture on white with the price line at (10, 140).
     */
    Bitmap makeFiveBitmap(Bitmap bitmap, String shareTotalPrice, int textSize) {
        // The result has the same size as the source, so the price line at (10, 140) is drawn over
        // the picture.
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        drawPrices(canvas, 10, 140, textSize, shareTotalPrice, shareMarketPrice);
        return bm;
    }

    // ---------------------------------------------------------------- downloads (worker threads)

    /**
     * The last picture of a getBitmap round opens the share sheet.
     */
    @Override
    void shareDownloaded(String desc) {
        // Passes the shared lists themselves; shareMsg then refills bitmapArrayList with the
        // finished bitmaps.
        shareMsg(isMultiPic, "分享", "分享的标题", desc, bitmapArrayList, picList, picIdList);
    }

    /**
     * Downloads the price picture (img5) of one of the items to save.
     */
    public void getSaveNinePicBitmap(ArrayList<ItemTable> list, ArrayList picList, String path) throws IOException {
        MessageBean messageBean = new MessageBean();
        messageBean.list = list;
        // The first item whose img5 equals the URL sets messageBean.k; if none matches, k keeps
        // the value MessageBean gives it.
        for (int i = 0; i < list.size(); i++) {
            if (path.equals(list.get(i).img5)) {
                messageBean.k = i;
                break;
            }
        }
        // handlersSaveNinePic treats what 0 as one finished picture and any other what as the end
        // of the round.
        download(picList, path, messageBean, handlersSaveNinePic);
    }

    /**
     * Downloads the main picture (img) of one of the items to save.
     */
    public void getSaveSinglePicBitmap(ArrayList<ItemTable> list, ArrayList picList, String path) throws IOException {
        MessageBean messageBean = new MessageBean();
        messageBean.list = list;
        for (int i = 0; i < list.size(); i++) {
            if (path.equals(list.get(i).img)) {
                messageBean.k = i;
                break;
            }
        }
        download(picList, path, messageBean, handlersSaveSinglePic);
    }

    /**
     * Saves each price picture with its price drawn on, named like its URL.
     */
    Handler handlersSaveNinePic = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message is dropped once the activity is gone or finishing, so nothing is saved
            // after that.
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                ItemTable itemTable = messageBean.list.get(messageBean.k);
                // The return value is ignored; this call sets shareTotalPrice and shareMarketPrice
                // for this item before the price is drawn.
                shareDesc(itemTable);
                Bitmap bitmap = makeFiveBitmap(messageBean.bitmap, shareTotalPrice, 30);
                resultBitmaps.add(bitmap);
                // Takes the name at the current picture count, capped at the last entry; the part
                // after the last "/" is the file name, so ".../a/b.jpg" gives "b.jpg".
                String name = (String) picList.get(Math.min(downPicNums, picList.size() - 1));
                ShareToolUtil.saveTopicAllItemNinePic(getActivity(), bitmap, name.substring(name.lastIndexOf("/") + 1));
                downPicNums = downPicNums + 1;
                if (picDownUpdateProgressDialog != null) {
                    // Progress is shown as pictures saved so far out of the round's picture count.
                    picDownUpdateProgressDialog.refresh(downPicNums, messageBean.picList.size());
                }
            } else {
                finishSave(ShareToolUtil.saveNinePicPath);
            }
        }
    };

    /**
     * Saves each main picture with the item's description and price drawn under it, named after
     * the item.
     */
    Handler handlersSaveSinglePic = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                ItemTable itemTable = messageBean.list.get(messageBean.k);
                // One call yields the description and also sets shareTotalPrice for this item, and
                // both are drawn under the picture.
                String desc = shareDesc(itemTable);
                Bitmap bitmap = createTextImage(messageBean.bitmap, messageBean.bitmap.getWidth(), messageBean.bitmap.getHeight(), 26, desc, shareTotalPrice);
                resultBitmaps.add(bitmap);
                ShareToolUtil.saveTopicSingleItemNinePic(getActivity(), bitmap, saveName(itemTable.img, itemTable.id));
                downPicNums = downPicNums + 1;
                if (picDownUpdateProgressDialog != null) {
                    picDownUpdateProgressDialog.refresh(downPicNums, messageBean.picList.size());
                }
            } else {
                finishSave(ShareToolUtil.saveIndexPicPath);
            }
        }
    };

    /**
     * Resets downPicNums; the toast appears only while the progress dialog is still open, so a
     * round the user already closed ends without a message.
     */
    void finishSave(String path) {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        downPicNums = 0;
        if (picDownUpdateProgressDialog != null && picDownUpdateProgressDialog.isShowing()) {
            picDownUpdateProgressDialog.dismiss();
            ToastView.showMessage(getActivity(), "图片已全部保存至" + path);
        }
    }

    // ---------------------------------------------------------------- for the helper classes

    static void setMultiPic(HomeAdMettingPlaceFragment fragment, boolean isMultiPic) {
        // Lets the helper classes set the inherited flag that shareMsgPing and shareDownloaded
        // pass on.
        fragment.isMultiPic = isMultiPic;
    }

    static boolean isMultiPic(HomeAdMettingPlaceFragment fragment) {
        return fragment.isMultiPic;
    }

    /**
     * The price drawn onto the pictures (shareTotalPrice).
     */
    static String getTextColor(HomeAdMettingPlaceFragment fragment) {
        return fragment.shareTotalPrice;
    }

    static ArrayList<Bitmap> getResultBitmaps(HomeAdMettingPlaceFragment fragment) {
        return fragment.resultBitmaps;
    }

    /**
     * The picture with the price line drawn on (the single price-picture style).
     */
    static Bitmap makePriceBitmap(HomeAdMettingPlaceFragment fragment, Bitmap bitmap, String shareTotalPrice, int textSize) {
        return fragment.makeFiveBitmap(bitmap, shareTotalPrice, textSize);
    }

    /**
     * The save progress dialog.
     */
    static PicDownUpdateProgressDialog getPicDownUpdateProgressDialog(HomeAdMettingPlaceFragment fragment) {
        return fragment.picDownUpdateProgressDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the injected fields are reset; the header views stay referenced, and the timer
        // keeps posting to them until onDestroy.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and all pending messages are removed, so no tick or save result
        // reaches a destroyed fragment.
        if (timerCount != null) {
            timerCount.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        handlersSaveNinePic.removeCallbacksAndMessages(null);
        handlersSaveSinglePic.removeCallbacksAndMessages(null);
        // Matches the register in onCreateView; after this, topic picks no longer reach onEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

package com.syveren.app.fragment.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.syveren.app.R;
import com.syveren.app.adapter.home.HomeImgGridAdapter;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.update.PicDownUpdateProgressDialog;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private String mParam1;
    private String mParam2;
    private String mParam3;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;

    @InjectView(R.id.rv_attention)
    ListView rvAttention;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;

    private Topic_itemListsRequest topicItemListsRequest;


    LVTopicDetailListAdapter rvAttentionListAdapter;


    private ArrayList<ItemTable> mProductList;
    View headView;
    ExpandableTextView textView;
    GridView gvImage;
    GridView gvImageSecond;

    HomeImgGridAdapter homeImgGridAdapter;
    ArrayList<Bitmap> bitmapArrayList;

    public boolean secondNotAlready = false;
    Timer timerCount;

    private TopicTable topicTable;
    ImageView ivTopic;
    TextView tvTopicTitle;
    TextView tv_topic_notice;
    TextView tvEndTopText;
    TextView tvDay;
    TextView tvHour;
    TextView tvMinute;
    TextView tvSeconds;

    private PublicSettingsResponse publicSettingsResponse;

    LinearLayout llCounttime;
    LinearLayout ll_zhuanfa;
    LinearLayout ll_forward;
    LinearLayout ll_notice;
    LinearLayout ll_consult;
    private PicDownUpdateProgressDialog picDownUpdateProgressDialog;
    private int downPicNums;
    ArrayList<String> picList;
    ArrayList<String> picIdList;
    private ArrayList<String> picNormalList;

    private TextView tvStartTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_metting_place, container, false);
        ButterKnife.inject(this, v);

        // The middle tab is shown only when the cached public settings have a non-empty agent_url.
        // With nothing cached, the layout's own visibility stays in place.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }

        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picIdList = new ArrayList<>();
        picNormalList = new ArrayList<>();

        // Both refresh layouts report refresh and load-more events to this fragment.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);

        // The guard keeps a second onCreateView on the same instance from registering with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Closing the picture download dialog also closes the loading dialog and resets the
        // download count to 0.
        picDownUpdateProgressDialog = new PicDownUpdateProgressDialog(getActivity(), R.style.dialog, null, false, new PicDownUpdateProgressDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean bIsForce) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                downPicNums = 0;
            }
        });

        // mParam1 must hold TopicTable JSON. The header, the title and both countdown branches all
        // read topicTable.
        topicTable = new Gson().fromJson(mParam1, TopicTable.class);
        topMenuTextTitle.setText(topicTable.title);
        initData();

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_syveren_topic_item_head, null);
        ivTopic = (ImageView) headView.findViewById(R.id.iv_pic);
        tvTopicTitle = (TextView) headView.findViewById(R.id.tv_pro_title);
        tv_topic_notice = (TextView) headView.findViewById(R.id.tv_topic_notice);
        tvEndTopText = (TextView) headView.findViewById(R.id.tv_end_top_text);
        tvDay = (TextView) headView.findViewById(R.id.tv_day);
        tvHour = (TextView) headView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) headView.findViewById(R.id.tv_minute);
        tvSeconds = (TextView) headView.findViewById(R.id.tv_seconds);
        llCounttime = (LinearLayout) headView.findViewById(R.id.ll_counttime);
        ll_zhuanfa = (LinearLayout) headView.findViewById(R.id.ll_zhuanfa);
        ll_forward = (LinearLayout) headView.findViewById(R.id.ll_forward);
        ll_notice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        ll_consult = (LinearLayout) headView.findViewById(R.id.ll_consult);
        tvStartTime = (TextView) headView.findViewById(R.id.tv_start_time);
        textView = (ExpandableTextView) headView.findViewById(R.id.text_view_expandable);
        gvImage = (GridView) headView.findViewById(R.id.gv_image);
        gvImageSecond = (GridView) headView.findViewById(R.id.gv_image_second);

        // When mParam3 is "1", the countdown, its caption and the forward row are hidden whatever
        // time_flag says. mParam3 must not be null.
        if (mParam3.equals("1")) {
            tvEndTopText.setVisibility(View.GONE);
            llCounttime.setVisibility(View.GONE);
            ll_forward.setVisibility(View.GONE);
        } else {
            // "on" counts down to etime. "wait" counts down to stime and keeps the forward row
            // hidden. Any other value hides the whole countdown.
            if (topicTable.time_flag.equals("on")) {
                llCounttime.setVisibility(View.VISIBLE);
                tvEndTopText.setVisibility(View.VISIBLE);//on：进行中，倒计时到结束
                ll_forward.setVisibility(View.VISIBLE);
                tvEndTopText.setText("距离结束还剩");
                long endTime = 0;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt2 = sdf.parse(topicTable.etime);
                    endTime = dt2.getTime();
                } catch (Exception e) {

                }
                long exittime = endTime - System.currentTimeMillis();
                // Converts the remaining milliseconds to whole seconds, so 90,061,000 ms becomes
                // 90061. If etime did not parse, endTime stays 0 and the value comes out negative.
                initData(exittime / 1000);
                timerCount = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer runs on a background thread. While secondNotAlready is true,
                        // each tick calls startCount. Once it turns false, the timer cancels
                        // itself and refreshCurrent is posted to the UI thread, but only if the
                        // activity is still present and not finishing.
                        if (secondNotAlready) {
                            startCount(tvDay, tvHour, tvMinute, tvSeconds);
                        } else {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                timerCount.cancel();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCurrent();
                                    }
                                });
                            }

                        }
                    }
                };

                // No initial delay, so the first tick runs at once and then every 1000 ms.
                timerCount.schedule(task, 0, 1000);
            } else if (topicTable.time_flag.equals("wait")) {//已预告
                tvEndTopText.setVisibility(View.VISIBLE);
                llCounttime.setVisibility(View.VISIBLE);
                ll_forward.setVisibility(View.GONE);
                tvEndTopText.setText("距离开始还剩");
                long endTime = 0;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt2 = sdf.parse(topicTable.stime);
                    endTime = dt2.getTime();
                } catch (Exception e) {

                }
                long exittime = endTime - System.currentTimeMillis();
                initData(exittime / 1000);
                timerCount = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (secondNotAlready) {
                            startCount(tvDay, tvHour, tvMinute, tvSeconds);
                        } else {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                timerCount.cancel();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCurrent();
                                    }
                                });
                            }
                        }
                    }
                };

                timerCount.schedule(task, 0, 1000);

            } else {
                tvEndTopText.setVisibility(View.GONE);
                llCounttime.setVisibility(View.GONE);
                ll_forward.setVisibility(View.GONE);
            }
        }


        Utils.getImage(getActivity(), ivTopic, topicTable.img);
        if (!TextUtils.isEmpty(topicTable.title)) {
            tvTopicTitle.setText(topicTable.title);
        }

        if (!TextUtils.isEmpty(topicTable.stime)) {
            // Turns a stime of the form "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm", dropping the
            // year and the seconds. A value with no space, or with fewer date or time parts,
            // throws an ArrayIndexOutOfBoundsException.
            tvStartTime.setText(topicTable.stime.split(" ")[0].split("-")[1] + "-" + topicTable.stime.split(" ")[0].split("-")[2]+ " " + topicTable.stime.split(" ")[1].split(":")[0] + ":" + topicTable.stime.split(" ")[1].split(":")[1]);
        }

        // The notice row is shown only when prices is non-empty.
        if (!TextUtils.isEmpty(topicTable.prices)) {
            ll_notice.setVisibility(View.VISIBLE);
            tv_topic_notice.setText("公告：" + topicTable.prices);
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topicTable.adv)) {
            textView.setText(topicTable.adv);
        }

        homeImgGridAdapter = new HomeImgGridAdapter(topicTable.topic_img_list, getActivity());

        if (topicTable.topic_img_list != null) {
            // Exactly four images go to the second grid. Any other count, including zero, uses the
            // first grid.
            if (topicTable.topic_img_list.size() != 4) {
                gvImage.setVisibility(View.VISIBLE);
                gvImageSecond.setVisibility(View.GONE);
                gvImage.setAdapter(homeImgGridAdapter);
            } else {
                gvImage.setVisibility(View.GONE);
                gvImageSecond.setVisibility(View.VISIBLE);
                gvImageSecond.setAdapter(homeImgGridAdapter);
            }
        } else {
            // A null image list also uses the first grid, with an adapter built on that null list.
            gvImage.setVisibility(View.VISIBLE);
            gvImageSecond.setVisibility(View.GONE);
            gvImage.setAdapter(homeImgGridAdapter);
        }


        // The header is added to the list, so it scrolls together with the products.
        rvAttention.addHeaderView(headView);
        // The loading dialog is shown before the first item request is sent.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        // Asks for page 1 with 5 items for topic mParam2. The result comes back to this fragment
        // as its OnSuccessListener.
        topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = String.valueOf("5");
        topicItemListsRequest.pageParams.page = String.valueOf("1");
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, this);

        return v;
    }


    /**
     * Binds a new empty product list and adapter to the list view. A second call replaces both.
     */
    private void initData() {
        mProductList = new ArrayList<>();
        rvAttentionListAdapter = new LVTopicDetailListAdapter(mProductList, getActivity());
        rvAttention.setAdapter(rvAttentionListAdapter);

    }

}

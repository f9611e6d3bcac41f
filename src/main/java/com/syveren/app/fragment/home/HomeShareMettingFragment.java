/*
 * Shows one topic for sharing and runs two share flows. On view creation it parses the topic JSON
 * passed as the second argument and builds a long share URL from the cached public settings and
 * the stored add-price. It then asks the API for a short code; only when that reply arrives do
 * initData fill the views and initClick wire the image grids. The user picks an add-price option
 * with onViewClicked(View) and a share mode with clcikChoose, and the share tap saves the price
 * and calls shareRequest. Mode "0" downloads up to nine images on worker threads, collects them
 * through the handler and then offers share targets in shareMsg; mode "1" opens a web-card share
 * through ShareAction.
 */
package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gallefen.umengshare.UMengShareHelper;
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.HomeImgGridAdapter;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.dialog.AddPriceWidgetDialog;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.PublicShort_urlRequest;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.PublicShort_urlResponse;
import com.alrono.api.table.TopicTable;
import com.alrono.api.table.Topic_imgTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Also acts as the ApiClient.OnSuccessListener for the first short-URL request made in
 * onCreateView. The refresh and load-more callbacks do nothing.
 */
public class HomeShareMettingFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener{

    /**
     * Bundle keys. param1 is the prefix of the preference key under which the add-price is saved,
     * and param2 carries the topic as JSON.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.tv_no_add)
    TextView tvNoAdd;
    @InjectView(R.id.ll_no_add)
    LinearLayout llNoAdd;
    @InjectView(R.id.tv_ten_add)
    TextView tvTenAdd;
    @InjectView(R.id.ll_ten_add)
    LinearLayout llTenAdd;
    @InjectView(R.id.tv_twenty_add)
    TextView tvTwentyAdd;
    @InjectView(R.id.ll_twenty_add)
    LinearLayout llTwentyAdd;
    @InjectView(R.id.tv_widget_add)
    TextView tvWidgetAdd;
    @InjectView(R.id.iv_edit_widget)
    ImageView ivEditWidget;
    @InjectView(R.id.ll_widget_add)
    LinearLayout llWidgetAdd;
    @InjectView(R.id.iv_topic_pic_first)
    ImageView ivTopicPicFirst;
    @InjectView(R.id.tv_pro_title_first)
    TextView tvProTitleFirst;
    @InjectView(R.id.tv_pro_title)
    TextView tvProTitle;
    @InjectView(R.id.text_herf)
    TextView textHerf;
    @InjectView(R.id.gv_image)
    MyGridView gvImage;
    @InjectView(R.id.gv_image_second)
    MyGridView gvImageSecond;
    @InjectView(R.id.iv_topic_pic)
    ImageView ivTopicPic;
    @InjectView(R.id.llShare)
    LinearLayout llShare;
    @InjectView(R.id.ivFirstChecked)
    ImageView ivFirstChecked;
    @InjectView(R.id.ivFirstUnChecked)
    ImageView ivFirstUnChecked;
    @InjectView(R.id.llFirst)
    LinearLayout llFirst;
    @InjectView(R.id.ivSecondChecked)
    ImageView ivSecondChecked;
    @InjectView(R.id.ivSecondUnChecked)
    ImageView ivSecondUnChecked;
    @InjectView(R.id.llSecond)
    LinearLayout llSecond;
    /**
     * Share mode read by shareRequest: "0" runs the image download path, and any other value runs
     * the web-link path. clcikChoose sets it to "0" or "1".
     */
    private String type = "0";

    private String mParam1;
    private String mParam2;
    private TopicTable topicTable;

    AddPriceWidgetDialog addPriceWidgetDialog;

    HomeImgGridAdapter homeImgGridAdapter;
    /**
     * Set in callback before initData runs, because initData reads its data.code to build the
     * short link.
     */
    private PublicShort_urlResponse publicShortUrlResponse;
    private PublicShort_urlRequest publicShortUrlRequest;
    private PublicSettingsResponse publicSettingsResponse;
    private ArrayList<TopicTable> mProductList;
    /**
     * The chosen add-price: null for none, "10" or "20" for the presets, or custom text from the
     * dialog. It is only written to preferences when the share container is tapped.
     */
    private String addPriceValue;
    private SystemShareDialog systemShareDialog;
    /**
     * Filled by the handler, each bitmap at the index of its URL in picList.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    /**
     * False when the topic has one image or none. It chooses between ACTION_SEND and
     * ACTION_SEND_MULTIPLE, and whether the 朋友圈 path saves a batch of files.
     */
    private boolean isMultiPic = true;
    /**
     * picList holds up to nine non-empty image URLs, picIdList the matching image IDs, and
     * picNormalList the same URLs with ".jpg" forced. All three stay index-aligned with
     * bitmapArrayList, and shareMsg and systemShare depend on that.
     */
    private ArrayList<String> picList;
    private ArrayList<String> picIdList;
    private ArrayList<String> picNormalList;
    /**
     * Number of finished downloads. getBitmap increments it under synchronized(this), and
     * shareRequest resets it to 0 before each share.
     */
    private Integer count = 0;
    Bitmap decodeBitmap;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * messages sent from the download threads are handled there and not on those workers.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message carries a MessageBean; k is only meaningful for what == 0.
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                // Pads the list with nulls until index k exists, because downloads finish in any
                // order. For example, with an empty list and k = 2, three nulls are added (size 0
                // to 3) and then slot 2 gets the bitmap.
                while (bitmapArrayList.size() <= messageBean.k) {
                    bitmapArrayList.add(null);
                }
                bitmapArrayList.set(messageBean.k, messageBean.bitmap);
            }else{
                decodeBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                shareMsg(isMultiPic, picNormalList, picIdList);
            }
        }
    };

    public static HomeShareMettingFragment newInstance(String param1, String param2) {
        // Sets the static navigation-bar flag and the title before the fragment is built, so they
        // are in place when the host shows it.
        PopActivity.gShowNavigationBar=true;
        title="分享会场";
        HomeShareMettingFragment fragment = new HomeShareMettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_share_metting, container, false);
        ButterKnife.inject(this, v);
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picIdList = new ArrayList<>();
        picNormalList = new ArrayList<>();
        Gson gson = new Gson();
        // 解析后将话题类型变为实体类类型对象
        topicTable = gson.fromJson(mParam2, TopicTable.class);
        // Long share URL. For example, with share_domain D, topic id 42 and a stored price of
        // "10", it becomes "D?topic_id=42&add_price=10". With no cached settings it is just
        // "topic_id=42&add_price=10", and with no stored price it ends in "add_price=".
        String url = "";
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            publicSettingsResponse =  new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            url = url + publicSettingsResponse.data.share_domain + "?";
        }
        url = url + "topic_id=" + topicTable.id + "&add_price=";

        // Reads the price saved under the topic id followed by "SETTING".
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING"))) {
            url = url  + SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING");
        }
        // The progress dialog stays up until callback dismisses it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        publicShortUrlRequest = new PublicShort_urlRequest();
        publicShortUrlRequest.url = url;
        // Passing this routes the reply to callback, which fills the views. Until then the view
        // fields hold only layout defaults.
        apiClient.doPublicShort_url(publicShortUrlRequest, this);
        return v;
    }

    private void initData() {
        // Restores the option highlight from the price saved under mParam1 plus "SETTING". For
        // example, empty gives checkOne and null, "10" gives checkTwo, "20" gives checkThree, and
        // "35" gives checkFour with the label "35元".
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mParam1 + "SETTING"))) {
            checkOne();
            addPriceValue = null;
        } else {
            if (SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mParam1 + "SETTING").equals("10")) {
                checkTwo();
                addPriceValue = "10";
            } else if (SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mParam1 + "SETTING").equals("20")) {
                checkThree();
                addPriceValue = "20";
            } else {
                checkFour();
                addPriceValue = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mParam1 + "SETTING");
                tvWidgetAdd.setText(addPriceValue + "元");
            }
        }
        // An empty image or title leaves both copies of that view as the layout had them.
        if (!TextUtils.isEmpty(topicTable.img)) {
            Utils.getImage(getActivity(), ivTopicPic, topicTable.img);
            Utils.getImage(getActivity(), ivTopicPicFirst, topicTable.img);
        }
        if (!TextUtils.isEmpty(topicTable.title)) {
            tvProTitle.setText(topicTable.title);
            tvProTitleFirst.setText(topicTable.title);
        }
        // Short link = short_url + the code from the reply. Without cached settings the link is
        // empty, and the clipboard gets only the title and a newline.
        String url = "";
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            publicSettingsResponse =  new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            url = publicSettingsResponse.data.short_url + publicShortUrlResponse.data.code;
        }
        textHerf.setText(url);
        // The first copy happens without a toast; shareRequest copies again with the tip.
        copyTopic(topicTable.title + "\n" + url, false);
        homeImgGridAdapter = new HomeImgGridAdapter(topicTable.topic_img_list, getActivity());
        // Exactly four images use the second grid; a null list or any other count uses the first.
        // Only one grid is visible at a time.
        if (topicTable.topic_img_list != null) {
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
            gvImage.setVisibility(View.VISIBLE);
            gvImageSecond.setVisibility(View.GONE);
            gvImage.setAdapter(homeImgGridAdapter);
        }
    }

    private void initClick() {
        // Both grids open the pager the same way: every image URL as a JSON array plus the tapped
        // position as the start index. An empty list starts nothing.
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> urls = new ArrayList<String>();
                for (Topic_imgTable topicImgTable : topicTable.topic_img_list) {
                    urls.add(topicImgTable.img);
                }
                if (urls.size() != 0) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", new Gson().toJson(urls));
                    intent.putExtra("image_index", position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            }
        });
        gvImageSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> urls = new ArrayList<String>();
                for (Topic_imgTable topicImgTable : topicTable.topic_img_list) {
                    urls.add(topicImgTable.img);
                }
                if (urls.size() != 0) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", new Gson().toJson(urls));
                    intent.putExtra("image_index", position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void callback(JSONObject object) {
        // A reply that arrives after the activity is gone or finishing is ignored, so no view is
        // touched.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // Must be set before initData, which reads its code.
            publicShortUrlResponse = new PublicShort_urlResponse(object);
            initData();
            initClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields. Code that runs after this must not touch them.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the share for the current mode. Each path makes a chain of server calls, and every step
     * checks that the activity is still alive before it goes on.
     */
    private void shareRequest () {
        // Image mode: short link, then clipboard copy, then storage permission, then a share
        // record on the server, then image downloads, and finally shareMsg through the handler.
        if (type.equals("0")) {
            count = 0;
            // With no images, the flow stops here with a toast and no request is sent.
            if (topicTable.topic_img_list == null || topicTable.topic_img_list.size() == 0) {
                ToastView.showMessage(getActivity(),"暂无图片");
                return;
            }
            String url = "";
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
                publicSettingsResponse =  new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
                url = url + publicSettingsResponse.data.share_domain + "?";
            }
            url = url + "topic_id=" + topicTable.id + "&add_price=";

            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING"))) {
                url = url  + SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING");
            }
           // A new short link is requested because the price may have just been saved by
           // onViewClicked().
           PublicShort_urlRequest publicShortUrlRequest = new PublicShort_urlRequest();
            publicShortUrlRequest.url = url;
            apiClient.doPublicShort_url(publicShortUrlRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        final PublicShort_urlResponse publicShort_urlResponse = new PublicShort_urlResponse(object);
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        String url = "";
                        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
                            publicSettingsResponse =  new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
                            url = publicSettingsResponse.data.short_url + publicShort_urlResponse.data.code;
                        }
                        // Title and link go to the clipboard with a toast, so the user can paste
                        // them next to the shared images.
                        copyTopic(topicTable.title + "\n" + url, true);
                        // Storage write permission is needed before images can be saved. If it is
                        // denied, the user is sent to the settings hint and nothing is downloaded.
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                            myProgressDialog.show();
                                            Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                            topicShareAddRequest.topic_id = topicTable.id;
                                            topicShareAddRequest.type = "12";
                                            topicShareAddRequest.status = "1";
                                            // The share is recorded first; downloads only start
                                            // from its success callback.
                                            apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                @Override
                                                public void callback(JSONObject object) {
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        // All four lists are cleared so that indexes start
                                                        // again at 0 for this share and old bitmaps cannot
                                                        // mix with new URLs.
                                                        bitmapArrayList.clear();
                                                        picList.clear();
                                                        picIdList.clear();
                                                        picNormalList.clear();
                                                        // Decided from the full image list, not from how
                                                        // many URLs survive the empty-URL filter below.
                                                        if (topicTable.topic_img_list.size() <= 1) {
                                                            isMultiPic = false;
                                                        } else {
                                                            isMultiPic = true;
                                                        }
                                                        // At most the first nine images are taken. For
                                                        // example, with 12 images only indices 0 to 8 are
                                                        // read, and any with an empty URL are skipped, so
                                                        // picList can hold fewer than nine.
                                                        if (topicTable.topic_img_list.size() > 9) {
                                                            for (int i = 0; i < 9; i++) {
                                                                if (!TextUtils.isEmpty(topicTable.topic_img_list.get(i).img)) {
                                                                    picList.add(topicTable.topic_img_list.get(i).img);
                                                                    picIdList.add(topicTable.topic_img_list.get(i).id);
                                                                }
                                                            }
                                                        } else {
                                                            for (int i = 0; i < topicTable.topic_img_list.size(); i++) {
                                                                if (!TextUtils.isEmpty(topicTable.topic_img_list.get(i).img)) {
                                                                    picList.add(topicTable.topic_img_list.get(i).img);
                                                                    picIdList.add(topicTable.topic_img_list.get(i).id);
                                                                }
                                                            }
                                                        }
                                                        final String desc = topicTable.adv;
                                                        // Forces a ".jpg" marker into each URL for later
                                                        // file naming. For example, ".../a.jpg" stays as it
                                                        // is, and ".../b.png" becomes ".../b.png.jpg".
                                                        for (int m = 0; m < picList.size(); m++) {
                                                            if (picList.get(m).contains(".jpg")) {
                                                                picNormalList.add(picList.get(m));
                                                            } else {
                                                                picNormalList.add(picList.get(m) + ".jpg");
                                                            }
                                                        }
                                                        // One thread per URL. k is copied into a final so
                                                        // that each thread reads its own entry.
                                                        for (int l = 0; l < picList.size(); l++) {
                                                            final int k = l;
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        getBitmap(picList, picList.get(k), desc);
                                                                    }catch (Exception e){
                                                                        Log.e("getBitmap", "download failed", e);
                                                                        handler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                                    myProgressDialog.dismiss();
                                                                                }
                                                                                if (getActivity() != null) {
                                                                                    Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }
                                                                        });
                                                                    }

                                                                }
                                                            }).start();
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            TakePhotoDialog.openSetting(getActivity(), "读写");
                                        }
                                    }
                                });
                    }
                }
            });
        } else {
            // Link mode: share record first, then a fresh short link, then the web-card share
            // sheet.
            count = 0;
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
            topicShareAddRequest.topic_id = topicTable.id;
            topicShareAddRequest.type = "12";
            topicShareAddRequest.status = "1";
            apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String url = "";
                        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
                            publicSettingsResponse =  new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
                            url = url + publicSettingsResponse.data.share_domain + "?";
                        }
                        url = url + "topic_id=" + topicTable.id + "&add_price=";

                        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING"))) {
                            url = url  + SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id + "SETTING");
                        }
                        PublicShort_urlRequest publicShortUrlRequest = new PublicShort_urlRequest();
                        publicShortUrlRequest.url = url;
                        apiClient.doPublicShort_url(publicShortUrlRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject object) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    final PublicShort_urlResponse publicShortUrlResponse = new PublicShort_urlResponse(object);
                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                        myProgressDialog.dismiss();
                                    }
                                    // The topic's ad text, when present, is copied with a toast
                                    // before the sheet opens.
                                    if (! TextUtils.isEmpty(topicTable.adv)) {
                                        copy(topicTable.adv);
                                    }

                                    String url = "";
                                    if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
                                        publicSettingsResponse =  new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
                                        url = publicSettingsResponse.data.short_url + publicShortUrlResponse.data.code;
                                    }
                                    UMengShareHelper.getInstance(getActivity());
                                    // The web card links to the short URL and uses the topic image
                                    // as thumbnail, "【品牌闪购】" plus the title as heading, and the ad
                                    // text as description. The sheet offers the three SHARE_MEDIA
                                    // targets listed.
                                    UMWeb web = new UMWeb(url);
                                    web.setThumb(new UMImage(getActivity(), topicTable.img));  //缩略图
                                    web.setTitle("【品牌闪购】"+topicTable.title);//标题
                                    web.setDescription(topicTable.adv);//描述
                                    new ShareAction(getActivity()).withMedia(web)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                            .setCallback(new UMShareListener() {
                                                @Override
                                                public void onStart(SHARE_MEDIA platform) {

                                                }

                                                @Override
                                                public void onResult(SHARE_MEDIA share_media) {
                                                    // Only success and error show a toast; start and
                                                    // cancel do nothing.
                                                    Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                                    t.printStackTrace();
                                                    Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                                                    if(t != null){
                                                        Log.d("throw","throw:"+t.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void onCancel(SHARE_MEDIA share_media) {


                                                }}).open();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @OnClick(R.id.llShare)
    public void onViewClicked() {
        // The chosen price is saved under mParam1 plus "SETTING" before the share starts, so the
        // links built next read it.
        SharedPrefsUtil.getInstance(getActivity()).setAddPrice(mParam1 + "SETTING", addPriceValue);
        shareRequest();
    }

    /**
     * Runs on a worker thread. It connects with a 1000 ms timeout, and only an HTTP 200 response
     * is decoded and passed on; any other code throws, like a failed download. For each image it
     * sends a what == 0 message, then increments count. When count reaches picList.size() it sends
     * what == 1, which opens the share dialog.
     */
    public void getBitmap(ArrayList<String> picList,String path, String desc) throws IOException {
        // The connect timeout covers only connecting; no read timeout is set, so a stalled stream
        // can block this worker.
        URL url = null;
        url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode, and that null is stored
                    // like any other bitmap.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The stream is closed even if decoding throws; the finally block further down
                    // disconnects in every case.
                    inputStream.close();
                }
                if (count < picList.size()) {
                    MessageBean messageBean = new MessageBean();
                    // The slot is the first index of this URL in picList. If the same URL appears
                    // twice, both downloads write to the first slot.
                    messageBean.k = picList.indexOf(path);
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = messageBean;
                    handler.sendMessage(message);
                }
                int done;
                // Each thread increments exactly once under the lock and keeps its own result, so
                // only one thread sees done equal to the size and sends what == 1. Each thread's
                // what == 0 is sent before its increment, so every image message is queued before
                // the final one.
                synchronized (this) {
                    count ++;
                    done = count;
                }
                // For example, with three URLs the values 1, 2 and 3 go to three different
                // threads, and only the thread that gets 3 triggers shareMsg.
                if (done == picList.size()) {
                    Message message = new Message();
                    message.what = 1;
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    message.obj = messageBean;
                    handler.sendMessage(message);
                }
            } else {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Shows the target picker once the downloads are done. The progress dialog is dismissed first,
     * and nothing is shown if the activity is gone. Targets are matched by their label: "批量保存"
     * does nothing here, "更多" opens the system list whose taps go through the same rules, and any
     * other target is handled directly.
     */
    public void shareMsg(final boolean isMultiPic, final ArrayList<String> picNormalList, final ArrayList<String> picIdList){
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ShareDialogF shareDialogF = ShareDialogF.newInstance(null, null);
        shareDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        shareDialogF.setOnConfirmListener(new ShareDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(AppInfoVo appInfoVo) {
                if (!appInfoVo.getAppName().equals("批量保存")){
                    if(appInfoVo.getAppName().equals("更多")){
                        systemShareDialog = new SystemShareDialog(getActivity(),
                                R.style.dialog,  null, true, new SystemShareDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, int position) {

                            }
                        });
                        systemShareDialog.show();
                        systemShareDialog.setOnItemClickListener(new SystemShareDialog.OnItemClickListener() {
                            @Override
                            public void clickItemShare(AppInfoVo appInfoVo) {
                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                myProgressDialog.show();
                                // A 朋友圈 target with several images saves each bitmap to
                                // ShareToolUtil.shareWechatCirclePicPath and shows the path. The
                                // confirm dialog then opens the app through jumpWechat. With a
                                // single image it falls back to a normal system share.
                                if (appInfoVo.getAppName().contains("朋友圈")) {
                                    if (isMultiPic) {
                                        for (int j = 0; j < picNormalList.size(); j++) {
                                            // The file name comes from the image ID and the
                                            // extension seen in the last path segment. For
                                            // example, ".../b.png.jpg" gives "b.png.jpg", which
                                            // contains "jpg", so the name is the ID plus ".jpg".
                                            // Later branches only apply when "jpg" is not in that
                                            // segment.
                                            String tempPicName = picNormalList.get(j).substring(picNormalList.get(j).lastIndexOf("/") + 1, picNormalList.get(j).length());
                                            String temName;
                                            if (tempPicName.contains("jpg")) {
                                                temName = picIdList.get(j) + ".jpg";
                                            } else if (tempPicName.contains("jpeg")) {
                                                temName =picIdList.get(j) + ".jpeg";
                                            } else {
                                                temName =picIdList.get(j) + ".png";
                                            }
                                            ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(j), temName);
                                        }
                                        ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
                                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                            myProgressDialog.dismiss();
                                        }
                                        WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(),
                                                R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean isCancel) {
                                                if (!isCancel) {
                                                    jumpWechat();
                                                }
                                            }
                                        });
                                        wechatCircleDialog.show();
                                    } else {
                                        systemShare (isMultiPic, picNormalList, appInfoVo);
                                    }
                                } else {
                                    systemShare ( isMultiPic, picNormalList, appInfoVo);
                                }
                            }
                        });
                    }else {
                        // Same handling as the system-list branch above, applied directly to the
                        // target picked in ShareDialogF.
                        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                        myProgressDialog.show();
                        if (appInfoVo.getAppName().contains("朋友圈")) {
                            if (isMultiPic) {
                                for (int j = 0; j < picNormalList.size(); j++) {
                                    String tempPicName = picNormalList.get(j).substring(picNormalList.get(j).lastIndexOf("/") + 1, picNormalList.get(j).length());
                                    String temName;
                                    if (tempPicName.contains("jpg")) {
                                        temName = picIdList.get(j) + ".jpg";
                                    } else if (tempPicName.contains("jpeg")) {
                                        temName =picIdList.get(j) + ".jpeg";
                                    } else {
                                        temName =picIdList.get(j) + ".png";
                                    }
                                    ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(j), temName);
                                }
                                ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
                                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                    myProgressDialog.dismiss();
                                }
                                WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(),
                                        R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean isCancel) {
                                        if (!isCancel) {
                                            jumpWechat();
                                        }
                                    }
                                });
                                wechatCircleDialog.show();
                            } else {
                                systemShare (isMultiPic, picNormalList, appInfoVo);
                            }
                        } else {
                            systemShare (isMultiPic, picNormalList, appInfoVo);
                        }
                    }
                }
            }
        });
        // decodeBitmap is cleared after the listener is set; the picker itself reads the lists,
        // not this field.
        decodeBitmap = null;
    }

    /**
     * Starts the launcher activity named in cmp in a new task. If it is not installed,
     * ActivityNotFoundException leads to an install hint toast.
     */
    private void jumpWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the downloaded bitmaps with the chosen app by its package and launcher name. Old
     * share files are deleted first, and then each bitmap is saved under its ID-based name.
     */
    private void systemShare (boolean isMultiPic, ArrayList<String> picNormalList, AppInfoVo appInfoVo) {
        ShareToolUtil.deleExistFile();
        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        } else {
            intent.setAction(Intent.ACTION_SEND);
        }
        Uri uri = null;
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int k = 0; k < picNormalList.size(); k++) {
            File picFile;
            String tempPicName = picNormalList.get(k).substring(picNormalList.get(k).lastIndexOf("/") + 1, picNormalList.get(k).length());
            Log.e("---------->", tempPicName);
            String temName;
            if (tempPicName.contains("jpg")) {
                temName = picIdList.get(k) + ".jpg";
            } else if (tempPicName.contains("jpeg")) {
                temName = picIdList.get(k) + ".jpeg";
            } else {
                temName = picIdList.get(k) + ".png";
            }
            picFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(k), temName);
            if (picFile != null && picFile.isFile() && picFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), picFile);
                } else {
                    uri = Uri.fromFile(picFile);
                }
                // Only multi-image shares collect every URI. A single share uses uri, which ends
                // up as the last file saved.
                if (isMultiPic) {
                    imageUris.add(uri);
                }
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no file was saved, uri is still null: the user sees a toast and no activity is
        // started.
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        } else {
            if (isMultiPic) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(appInfoVo.getPackageName(), appInfoVo.getLauncherName()));
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            startActivity(intent);
        }
    }

    /**
     * Writes the text to the system clipboard and always shows the description-copied toast.
     */
    private  void copy(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(message);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, message));
        }
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same clipboard write as copy, but the toast appears only when isShowTip is true, so the
     * first silent copy in initData stays quiet.
     */
    private  void copyTopic(String message, boolean isShowTip) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(message);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, message));
        }
        if (isShowTip) {
            Toast.makeText(getActivity(), "文案已复制到粘贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each of the four check methods highlights exactly one price container with the checked
     * background and white text, and resets the other three. checkOne, checkTwo and checkThree
     * also restore the custom label to "自定义" and hide the edit icon.
     */
    private void checkOne() {
        llNoAdd.setBackgroundResource(R.drawable.bc_bohuo_checked_status);
        llTenAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llTwentyAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llWidgetAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        tvNoAdd.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvTenAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTwentyAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvWidgetAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvWidgetAdd.setText("自定义");
        ivEditWidget.setVisibility(View.GONE);
    }

    private void checkTwo() {
        llNoAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llTenAdd.setBackgroundResource(R.drawable.bc_bohuo_checked_status);
        llTwentyAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llWidgetAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        tvNoAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTenAdd.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvTwentyAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvWidgetAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvWidgetAdd.setText("自定义");
        ivEditWidget.setVisibility(View.GONE);
    }

    private void checkThree() {
        llNoAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llTenAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llTwentyAdd.setBackgroundResource(R.drawable.bc_bohuo_checked_status);
        llWidgetAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        tvNoAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTenAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTwentyAdd.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvWidgetAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvWidgetAdd.setText("自定义");
        ivEditWidget.setVisibility(View.GONE);
    }

    /**
     * Unlike the others, this one leaves the custom label's text to the caller, which sets it to
     * the price plus "元", and it shows the edit icon.
     */
    private void checkFour() {
        llNoAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llTenAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llTwentyAdd.setBackgroundResource(R.drawable.bc_bohuo_unchecked_status);
        llWidgetAdd.setBackgroundResource(R.drawable.bc_bohuo_checked_status);
        tvNoAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTenAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTwentyAdd.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvWidgetAdd.setTextColor(getActivity().getResources().getColor(R.color.white));
        ivEditWidget.setVisibility(View.VISIBLE);
    }
    /**
     * Updates addPriceValue and the highlight for a tapped price option. Nothing is saved until
     * the share container is tapped.
     */
    @OnClick({R.id.ll_no_add, R.id.ll_ten_add, R.id.ll_twenty_add, R.id.ll_widget_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_no_add:
                addPriceValue = null;
                checkOne();
                break;
            case R.id.ll_ten_add:
                addPriceValue = "10";
                checkTwo();
                break;
            case R.id.ll_twenty_add:
                addPriceValue = "20";
                checkThree();
                break;
            case R.id.ll_widget_add:
                // The custom dialog opens with the current value. On confirm, "0" or an empty
                // value means no add-price, "10" and "20" select the presets, and anything else
                // becomes a custom price; for example, "15" gives checkFour and "15元". Cancel
                // leaves everything unchanged.
                addPriceWidgetDialog = new AddPriceWidgetDialog(getActivity(), R.style.dialog, addPriceValue,
                        false, new AddPriceWidgetDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel, String price) {
                        if (!isCancel) {
                            if (!TextUtils.isEmpty(price)) {
                                if (price.equals("0")) {
                                    addPriceValue = null;
                                    checkOne();
                                } else if (price.equals("10")) {
                                    addPriceValue = "10";
                                    checkTwo();
                                } else if (price.equals("20")) {
                                    addPriceValue = "20";
                                    checkThree();
                                } else {
                                    addPriceValue = price;
                                    checkFour();
                                    tvWidgetAdd.setText(price + "元");
                                }
                            } else {
                                addPriceValue = null;
                                checkOne();
                            }
                        }
                    }
                }) ;
                addPriceWidgetDialog.show();
                break;

        }
    }

    /**
     * Selects the share mode and swaps the checked and unchecked icons, so exactly one row shows
     * as checked.
     */
    @OnClick({R.id.llFirst, R.id.llSecond})
    public void clcikChoose(View view) {
        switch (view.getId()) {
            case R.id.llFirst:
                type = "0";
                ivFirstChecked.setVisibility(View.VISIBLE);
                ivFirstUnChecked.setVisibility(View.GONE);
                ivSecondChecked.setVisibility(View.GONE);
                ivSecondUnChecked.setVisibility(View.VISIBLE);
                break;
            case R.id.llSecond:
                type = "1";
                ivFirstChecked.setVisibility(View.GONE);
                ivFirstUnChecked.setVisibility(View.VISIBLE);
                ivSecondChecked.setVisibility(View.VISIBLE);
                ivSecondUnChecked.setVisibility(View.GONE);
                break;
        }
    }
}

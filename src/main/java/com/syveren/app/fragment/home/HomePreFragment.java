/*
 * Shows a paged, pull-to-refresh list of topics of the type held in mParam2, with an optional ad
 * banner in a list header and an empty view when the server returns nothing. onCreateView,
 * refresh, onRefresh and onLoadmore all send an index request and route the reply to callback.
 * callback fills mProductList, switches between the two refresh layouts, tracks whether more pages
 * exist and reattaches the adapter's click listeners. The progress dialog shown before each
 * request is dismissed in the matching reply handler. Other members add items to the cart, change
 * favourites and build share intents from saved bitmaps, copying the description to the clipboard.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.LVHomeListAdapter;
import com.syveren.app.adapter.home.hots.LVHotsListAdapter;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.view.GlideImageLoader;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.CartGet_sku_numRequest;
import com.alrono.api.request.IndexIndexRequest;
import com.alrono.api.request.User_favsAddRequest;
import com.alrono.api.request.User_favsDeleteRequest;
import com.alrono.api.response.CartAddResponse;
import com.alrono.api.response.CartGet_sku_numResponse;
import com.alrono.api.response.IndexIndexResponse;
import com.alrono.api.table.Ad_appTable;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;
import com.alrono.api.table.Topic_imgTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own listener for index replies and for both refresh layouts' pull gestures, so every
 * list request made here lands in callback.
 */
public class HomePreFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Category code sent as the request type and copied to each new adapter; refresh replaces it.
     */
    private String mParam2;
    @InjectView(R.id.rv_home)
    ListView rvHome;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;

    private boolean isMultiPic = true;
    private ArrayList<String> picList;
    private ArrayList<String> picNormalList;
    /**
     * Bitmaps for sharing, read by index in step with the file-name list passed to shareMsg and
     * shareMsgPing; shareMsgPing prepends to it.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    //进度
    private Integer count = 0;

    /**
     * Backing list shared with rvHomeListAdapter; cleared on refresh and appended to page by page
     * in callback.
     */
    private ArrayList<TopicTable> mProductList;
    private ArrayList<ItemTable> mItemList;
    /**
     * The last index request sent; onLoadmore reads its page number to compute the next one, so it
     * must exist before a load-more gesture.
     */
    private IndexIndexRequest indexIndexRequest;
    private IndexIndexResponse indexIndexResponse;
    ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList;
    private CartAddRequest cartAddRequest;
    private CartAddResponse cartAddResponse;

    //是否有下一页
    private boolean haveNext = true;
    /**
     * Replaced with a fresh instance whenever page 1 arrives, which is why the click listeners are
     * reattached after every reply.
     */
    LVHomeListAdapter rvHomeListAdapter;
    LVHotsListAdapter lvHotsListAdapter;
    ForwardDialog forwardDialog;


    /**
     * Header inflated once per view creation; it holds the ad container rlAd and the banner.
     */
    View headView;
    Banner banner;
    RelativeLayout rlAd;
    AddCartDialog addCartDialog;


    public HomePreFragment() {
        // Required empty public constructor
    }


    /**
     * Clears the static navigation-bar flag on PopActivity, then stores both strings in the
     * arguments so they survive re-creation and are read back in onCreate.
     */
    public static HomePreFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;

        HomePreFragment fragment = new HomePreFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_home, container, false);
        // Must run before the views below are used, since rvHome and the refresh layouts are set
        // only by the injector.
        ButterKnife.inject(this, v);
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picNormalList = new ArrayList<>();

        // Added as a list header before initData sets the adapter; ListView on older platform
        // versions accepts headers only before setAdapter.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_news_layout, null);
        rlAd = (RelativeLayout) headView.findViewById(R.id.rl_ad);
        banner = (Banner) headView.findViewById(R.id.banner_news);
        rvHome.addHeaderView(headView);

        // Both layouts report to this fragment; callback decides which of them is visible.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        initData();
        mProductList.clear();

        // First request: page 1 with 10 rows of type mParam2; the dialog is dismissed in callback.
        myProgressDialog = new MyProgressDialog(getActivity(),"加载中");
        myProgressDialog.show();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";
        apiClient.doIndexIndex(indexIndexRequest, this);

        return v;
    }

    /**
     * init
     */
    private void initData() {

        // Creates a new empty product list and a new adapter over it, dropping any earlier rows;
        // callback later appends to this same list.
        mProductList = new ArrayList<>();

        rvHomeListAdapter = new LVHomeListAdapter(mProductList, getActivity());
        rvHomeListAdapter.type = mParam2;
        rvHome.setAdapter(rvHomeListAdapter);

    }

    private void initAd(ArrayList<Ad_appTable> list) {
        // A null list leaves the banner untouched; callback calls this only with a non-empty list
        // and hides rlAd otherwise.
        if (list != null) {
            ArrayList<String> ads = new ArrayList<>();
            banner.setLayoutParams(Utils.get3to1LayoutParamRela(getActivity(), Utils.getWindowWidth(getActivity())));
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());
            // Image URLs keep the server's order, so the banner shows the first ad first; it then
            // auto-plays every 5000 ms.
            for (int i = 0; i < list.size(); i++) {
                ads.add(list.get(i).img);
            }
            banner.setImages(ads);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.start();
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {

        // Registers the adapter's four callbacks; called after every reply because callback may
        // have replaced the adapter, and skipped while there is no adapter.
        if (rvHomeListAdapter != null) {
            rvHomeListAdapter.setOnItemClickListener(new LVHomeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Gson gson = new Gson();
                    // Passes the tapped topic as JSON plus its id to the meeting-place page,
                    // started for a result that onActivityResult hands on to the parent fragment.
                    HomeMettingPlaceFragment homeMettingPlaceFragment = HomeMettingPlaceFragment.newInstance(gson.toJson(mProductList.get(position)), mProductList.get(position).id, "0");
                    startActivityForResultWithFragment(homeMettingPlaceFragment, 0);
                }
            });

            rvHomeListAdapter.setOnFinishItemListener(new LVHomeListAdapter.OnFinishRefreshListener() {
                @Override
                public void onFinishRefresh(int position) {
                    // When the adapter fires this listener, reloads from page 1 behind a progress
                    // dialog, unless the activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                        myProgressDialog.show();
                        onRefresh(null);
                    }
                }
            });

            rvHomeListAdapter.setOnFavsItemListener(new LVHomeListAdapter.OnFavsItemListener() {
                @Override
                public void onFavsClick(int position) {
                }
            });

            rvHomeListAdapter.setOnGridViewItemListener(new LVHomeListAdapter.OnGridViewItemListener() {
                @Override
                public void onItemClick(int position, int image_position) {

                    // Collects the URLs of the tapped topic's images; with none there is nothing
                    // to page through, so it returns.
                    ArrayList<String> img_topics = new ArrayList<>();
                    for (Topic_imgTable topicImgtable : mProductList.get(position).topic_img_list) {
                        img_topics.add(topicImgtable.img);
                    }

                    if (img_topics.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    Gson gson = new Gson();
                    // The pager receives the URL list as JSON and opens at the tapped image's
                    // index.
                    intent.putExtra("image_urls", gson.toJson(img_topics));
                    intent.putExtra("image_index", image_position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, R.anim.in_from_right);

                }
            });
        }

    }

    /**
     * 删除热门购物喜好
     */
    private void delFavs(final int position, String topic_id) {
        // Deletes the favourite by topic id; on success marks the entry at position in mItemList
        // as "0" and redraws the hots list, so both must be set and position in range when the
        // reply arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        User_favsDeleteRequest userFavsDeleteRequest = new User_favsDeleteRequest();
        userFavsDeleteRequest.item_id = topic_id;
        apiClient.doUser_favsDelete(userFavsDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }

                    mItemList.get(position).is_favs = "0";

                    lvHotsListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //点击加入购物车
    public void clickAddCart(final int position, final int sku_position) {
        // Adds one unit of the chosen SKU of the item at position to the cart. When the remark
        // setting in shared prefs is empty, it first fetches that SKU's stock and shows
        // AddCartDialog so the user can enter a remark or cancel; otherwise it adds at once with
        // no remark.
        final ItemTable itemTable = mItemList.get(position);
        // A fresh list per click, so each cart request carries exactly this one entry.
        cartUpdateParamsDataArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBeiZhuStatus())) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            CartGet_sku_numRequest cartGetSkuNumRequest = new CartGet_sku_numRequest();
            cartGetSkuNumRequest.sku_id = itemTable.item_sku_list.get(sku_position).id;
            apiClient.doCartGet_sku_num(cartGetSkuNumRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject json) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        CartGet_sku_numResponse cartGet_sku_numResponse = new CartGet_sku_numResponse(json);
                        // The dialog gets the fetched stock; cancelling it sends nothing.
                        addCartDialog = new AddCartDialog(getActivity(), R.style.dialog, cartGet_sku_numResponse.data.stock, false, new AddCartDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, String remark) {
                                if (isCancel) {
                                    return;
                                }
                                CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                                cartUpdateParamsData.item_id = itemTable.id;
                                // Quantity is fixed at one unit per click.
                                cartUpdateParamsData.nums = "1";
                                cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(sku_position).id;
                                cartUpdateParamsData.remark = remark;
                                cartUpdateParamsData.topic_id = itemTable.topic_id;
                                cartUpdateParamsDataArrayList.add(cartUpdateParamsData);


                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                myProgressDialog.show();
                                cartAddRequest = new CartAddRequest();
                                cartAddRequest.items = cartUpdateParamsDataArrayList;
                                apiClient.doCartAdd(cartAddRequest, new ApiClient.OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject json) {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                myProgressDialog.dismiss();
                                            }
                                            ToastView.showMessage(getActivity(), "加入购物车成功");
                                        }
                                    }
                                });
                            }
                        });
                        addCartDialog.show();
                    }

                }
            });
        } else {
            CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
            cartUpdateParamsData.item_id = itemTable.id;
            cartUpdateParamsData.nums = "1";
            cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(sku_position).id;
            cartUpdateParamsData.remark = null;
            cartUpdateParamsData.topic_id = itemTable.topic_id;
            cartUpdateParamsDataArrayList.add(cartUpdateParamsData);


            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            cartAddRequest = new CartAddRequest();
            cartAddRequest.items = cartUpdateParamsDataArrayList;
            apiClient.doCartAdd(cartAddRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject json) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(getActivity(), "加入购物车成功");
                    }
                }
            });
        }
    }

    //activity中刷新界面方法
    public void refresh(String code) {
        // Switches to another category code, rebuilds the list and adapter via initData, and
        // reloads page 1; the reply goes through callback like every other index request.
        mParam2 = code;
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";
        apiClient.doIndexIndex(indexIndexRequest, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载事件
     * 上拉
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the page after the one last requested, e.g. page "2" becomes "3"; once callback
        // has found the last page it only closes both load-more spinners. The stored page must
        // parse as an integer.
        if (haveNext) {
            int pp = Integer.valueOf(indexIndexRequest.pageParams.page);
            indexIndexRequest.pageParams = new PageParamsData();
            indexIndexRequest.type = mParam2;
            indexIndexRequest.pageParams.page = String.valueOf(pp + 1);
            indexIndexRequest.pageParams.perPage = "10";//固定一页显示的个数
            apiClient.doIndexIndex(indexIndexRequest, this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Empties the list and redraws before the request so stale rows vanish at once; the
        // adapter's listener calls this with a null layout, which works because the argument is
        // unused.
        mProductList.clear();
        rvHomeListAdapter.notifyDataSetChanged();
        if (mItemList != null) {
            mItemList.clear();
        }
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";
        apiClient.doIndexIndex(indexIndexRequest, this);
    }

    @Override
    public void callback(JSONObject json) {
        // Ignores replies that arrive after the activity is gone or after onDestroyView cleared
        // the views, since the code below touches them.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            if (rvHome == null) {
                return;
            }
            // The ad header is shown only for a non-empty ad list.
            indexIndexResponse = new IndexIndexResponse(json);
            //广告
            if (indexIndexResponse.data.ad_list == null || indexIndexResponse.data.ad_list.size() == 0) {
                rlAd.setVisibility(View.GONE);
            } else {
                rlAd.setVisibility(View.VISIBLE);
                initAd(indexIndexResponse.data.ad_list);
            }

            // With no topics and no ads, the empty layout replaces the list; with ads, the list
            // layout stays so the banner header remains visible.
            if (indexIndexResponse.data.list == null || indexIndexResponse.data.list.size() == 0) {
                if (indexIndexResponse.data.ad_list == null || indexIndexResponse.data.ad_list.size() == 0) {
                    ptrlSv.setVisibility(View.GONE);
                    ptrlSvNo.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    llEmptyText.setText(getContext().getString(R.string.text_no_content));
                }else{
                    ptrlSvNo.setVisibility(View.GONE);
                    ptrlSv.setVisibility(View.VISIBLE);
                }
            }else{
                ptrlSvNo.setVisibility(View.GONE);
                ptrlSv.setVisibility(View.VISIBLE);

                // Compares the two page fields as strings: when the current page equals the total,
                // e.g. page "3" of "3", load-more stops. A reply with no topics leaves haveNext
                // unchanged.
                if ((indexIndexResponse.data.pageInfo.totalPage).equals(indexIndexResponse.data.pageInfo.page)) {
                    haveNext = false;
                } else {
                    haveNext = true;
                }
                mProductList.addAll(indexIndexResponse.data.list);
                // Page 1 gets a new adapter over the same list, resetting the list view; later
                // pages only notify the existing adapter of the appended rows.
                if ("1".equals(indexIndexResponse.data.pageInfo.page)) {
                    rvHomeListAdapter = new LVHomeListAdapter(mProductList, getActivity());
                    rvHomeListAdapter.type = mParam2;
                    rvHome.setAdapter(rvHomeListAdapter);
                } else {
                    rvHomeListAdapter.notifyDataSetChanged();
                }
            }


            // Both layouts' spinners are closed whichever one is visible, so neither stays stuck
            // after a refresh or load-more.
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishRefresh();
            ptrlSvNo.finishLoadmore();

            initClick();

        }
    }

    /**
     * Sends a favourite-add for the topic; the reply only dismisses the dialog, and position is
     * not used.
     */
    private void addFavs(int position, String topic_id) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        User_favsAddRequest user_favsAddRequest = new User_favsAddRequest();
        user_favsAddRequest.topic_id = topic_id;
        apiClient.doUser_favsAdd(user_favsAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
            }
        });
    }

    //会场页底部栏选中的标签以结果码带回，交给首页（HomeTotalFragment）转成主界面的标签
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getParentFragment() != null) {
            getParentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Nulls the injected views; callback checks rvHome to skip replies that arrive afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    /**
     * Clears old share files, then saves each bitmap under the last path segment of the matching
     * name, e.g. "a/b/c.jpg" gives "c.jpg", or the whole string when there is no slash.
     * bitmapArrayList must hold at least as many bitmaps as picNormalList has names.
     */
    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText,
                         ArrayList<String> picList, ArrayList<String> picNormalList) {
        //删除在path文件夹下面存在的文件
        ShareToolUtil.deleExistFile();

        Intent intent = new Intent();
        if (isMultiPic)
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        else
            intent.setAction(Intent.ACTION_SEND);

        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri u = null;
        for (int i = 0; i < picNormalList.size(); i++) {
            File f = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length()));
            if (f != null && f.isFile() && f.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    u = ShareToolUtil.getImageContentUri(getActivity(), f);
                } else {
                    u = Uri.fromFile(f);
                }
                // In single-image mode only the last successfully saved file's Uri, kept in u, is
                // shared.
                if (isMultiPic)
                    imageUris.add(u);
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // u stays null when no file was saved, so nothing is shared and a message is shown.
        if (u == null) {
            ToastView.showMessage(getActivity(), "图片为空");
        } else {
            if (isMultiPic)
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            else
                intent.putExtra(Intent.EXTRA_STREAM, u);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            startActivity(Intent.createChooser(intent, activityTitle));
            // After the chooser opens, a non-empty text is also copied to the clipboard.
            if (!TextUtils.isEmpty(msgText))
                copy(msgText);
        }
    }


    /**
     * Puts msg on the clipboard, choosing the manager class by platform version, and confirms with
     * a toast.
     */
    @SuppressWarnings("deprecation")
    private void copy(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager c = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(msg);
        } else {
            android.content.ClipboardManager c = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText(null, msg));
        }
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws bmp at the top-left of a black canvas and wraps text in white below it, starting 10 px
     * in and 20 px under bitHeight. The height is text length × 3 + bitHeight + 4, e.g. 50
     * characters and bitHeight 80 give 234 px; wrapped text taller than that is clipped.
     */
    public Bitmap createTextImage(Bitmap bmp, int bitWidth, int bitHeight, int textSize, String text) {

        //设置画布
        Bitmap image = Bitmap.createBitmap(bitWidth, text.length() * 3 + bitHeight + 4, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, paint);

        //自动换行
        int start = 10;
        int end = bitHeight + 20;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        //画笔字体大小
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(2);   //画笔的粗细度
        textPaint.setAntiAlias(true);   //去掉锯齿
        //区域宽度
        StaticLayout layout = new StaticLayout(text, textPaint, bitWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(start, end);//文字画在图片下方
        layout.draw(canvas);
        canvas.restore();

        return image;
    }

    /**
     * Draws black wrapped text on a white bitmap that is always 400 px wide; bitWidth sets only
     * the wrap width, and the height follows the same length × 3 + bitHeight + 4 rule as
     * createTextImage.
     */
    public Bitmap createTextToImage(int bitWidth, int bitHeight, int textSize, String text) {

        //设置画布
        Bitmap image = Bitmap.createBitmap(400, text.length() * 3 + bitHeight + 4, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, paint);
        canvas.drawColor(Color.WHITE);
        //自动换行
        int start = 10;
        int end = 20;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        //画笔字体大小
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(2);   //画笔的粗细度
        textPaint.setAntiAlias(true);   //去掉锯齿
        //区域宽度
        StaticLayout layout = new StaticLayout(text, textPaint, bitWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(start, end);//从(10, 20)开始画
        layout.draw(canvas);
        canvas.restore();

        return image;
    }

    /**
     * Works like shareMsg, but first prepends a text image of msgText and a name built from
     * topic_id, so the text card is the first shared image. That first name is used as is; the
     * others are cut to their last path segment. Both lists are changed in place, so each call
     * adds another entry at index 0.
     */
    public void shareMsgPing(boolean isMultiPic, String msgTitle, String topic_id, String msgText,
                             ArrayList<String> picList, ArrayList<String> picNormalList) {
        //删除在path文件夹下面存在的文件
        ShareToolUtil.deleExistFile();

        Intent intent = new Intent();
        if (isMultiPic)
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        else
            intent.setAction(Intent.ACTION_SEND);

        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri u = null;
        File f;
        // Wrap width 400, height base 80 and text size 16, so 100 characters give a 400 × 384 px
        // card.
        bitmapArrayList.add(0, createTextToImage(400, 80, 16, msgText));
        picNormalList.add(0, "ddg" + topic_id + "ddg.jpg");

        for (int i = 0; i < picNormalList.size(); i++) {
            if (i == 0) {
                f = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
            } else {
                f = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length()));
            }
            if (f != null && f.isFile() && f.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    u = ShareToolUtil.getImageContentUri(getActivity(), f);
                } else {
                    u = Uri.fromFile(f);
                }
                if (isMultiPic)
                    imageUris.add(u);
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (u == null) {
            ToastView.showMessage(getActivity(), "图片为空");
        } else {
            if (isMultiPic)
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            else
                intent.putExtra(Intent.EXTRA_STREAM, u);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // The chooser title here is msgTitle, not a separate activity title.
            startActivity(Intent.createChooser(intent, msgTitle));
            if (!TextUtils.isEmpty(msgText))
                copy(msgText);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers when the fragment is destroyed.
        if (rvHomeListAdapter != null) {
            rvHomeListAdapter.cancelAllTimers();
        }
    }

}

/*
 * Shows a paged list of items for the category held in mParam2, fetched from the index API, with
 * an optional ad banner as the list header. onCreateView, refresh and onRefresh each request page
 * 1, and onLoadmore asks for the next page. callback is the shared success handler: it fills
 * mItemList, switches between the two refresh layouts and the empty view, and binds the adapter's
 * click listeners again. Those listeners drive buying (a stock lookup, then a cart add), favourite
 * toggling, image preview and forwarding. For forwarding, Glide loads item images into
 * bitmapArrayList, count tracks finished loads, and shareMsg or shareMsgPing saves files and opens
 * a share chooser.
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
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.LVHomeListAdapter;
import com.syveren.app.adapter.home.hots.LVHotsListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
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
import com.alrono.api.table.Item_imgTable;
import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the success listener for every index request and as the refresh and load-more listener
 * for both SmartRefreshLayouts.
 */
public class HomeHotFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    /**
     * Bundle keys under which newInstance stores its two arguments so that onCreate can read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * onCreateView fills these with ButterKnife.inject and onDestroyView clears them. ptrlSv is
     * shown when there is content; ptrlSvNo is shown together with llEmpty when there are neither
     * items nor ads.
     */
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
    LVHomeListAdapter rvHomeListAdapter;
    /**
     * Adapter over mItemList. It is replaced whenever page 1 arrives, so callback has to set its
     * listeners again after each response.
     */
    LVHotsListAdapter lvHotsListAdapter;
    Banner banner;
    /**
     * Header row holding rlAd and the banner. onCreateView adds it to rvHome once.
     */
    View headView;
    RelativeLayout rlAd;
    AddCartDialog addCartDialog;
    ForwardDialog forwardDialog;

    private String mParam1;
    private String mParam2;
    /**
     * The last index request sent. onLoadmore reads its page number to work out the next page, and
     * each fresh load replaces it with one for page 1.
     */
    private IndexIndexRequest indexIndexRequest;
    private IndexIndexResponse indexIndexResponse;
    private ArrayList<TopicTable> mProductList = new ArrayList<>();
    /**
     * Set only by responses that contain items: it becomes false once pageInfo.page equals
     * totalPage, which makes onLoadmore stop requesting pages.
     */
    private boolean haveNext = true;
    /**
     * Items shown by lvHotsListAdapter. callback appends each page here, and every click listener
     * indexes into it by list position.
     */
    private ArrayList<ItemTable> mItemList;
    private CartAddRequest cartAddRequest;
    private CartAddResponse cartAddResponse;
    /**
     * Chooses ACTION_SEND_MULTIPLE or ACTION_SEND for the share intent. It is set for each forward
     * from the image count and the option picked in the dialog.
     */
    private boolean isMultiPic = true;
    /**
     * Recreated on each clickAddCart call, so a cart request carries only the one SKU just chosen.
     */
    ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList;
    /**
     * Bitmaps aligned by index with picList and picNormalList. shareMsgPing inserts a text image
     * at index 0, which shifts every other entry up by one.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    /**
     * Number of image loads finished for the current forward. It is reset to 0 when forward is
     * tapped and compared with picList.size() to decide when sharing starts.
     */
    private Integer count = 0;
    /**
     * Image URLs for the forward being built. picNormalList holds the same URLs with .jpg appended
     * when it is missing, and the last path segment of each entry becomes the saved file name.
     */
    private ArrayList<String> picList;
    private ArrayList<String> picNormalList;

    /**
     * Creating the fragment also clears the global PopActivity.gShowNavigationBar flag. param2
     * later becomes the index request type.
     */
    public static HomeHotFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        HomeHotFragment fragment = new HomeHotFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeHotFragment() {
    }

    /**
     * Arguments are read here, before onCreateView sends mParam2 as the request type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the list and its header and attaches both refresh layouts to this fragment. It then
     * shows a progress dialog and requests page 1 with 10 items per page; callback dismisses the
     * dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fg_home, container, false);
        // Must run first, because the following lines use the injected rvHome, ptrlSv and
        // ptrlSvNo.
        ButterKnife.inject(this, v);
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picNormalList = new ArrayList<>();
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_news_layout, null);
        rlAd = (RelativeLayout) headView.findViewById(R.id.rl_ad);
        banner = (Banner) headView.findViewById(R.id.banner_news);
        // The header is added before initData sets the adapter, because ListView on older platform
        // versions rejects header views added after an adapter.
        rvHome.addHeaderView(headView);
        // Both refresh layouts report to this fragment, so onRefresh and onLoadmore serve
        // whichever one is visible.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        initData();
        mProductList.clear();
        // myProgressDialog is a shared field, so each new dialog replaces the reference that the
        // response handlers dismiss.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";//固定一页显示的个数
        apiClient.doIndexIndex(indexIndexRequest, this);
        return v;
    }


    /**
     * Starts a new empty item list and adapter. refresh uses this to drop the items of the
     * previous category.
     */
    private void initData() {
        mItemList = new ArrayList<>();
        lvHotsListAdapter = new LVHotsListAdapter(mItemList, getActivity());
        rvHome.setAdapter(lvHotsListAdapter);
    }

    /**
     * Fills the banner from the ads' img URLs in list order and sets it to auto-play every 5000 ms
     * with centred circle indicators. The size comes from Utils.get3to1LayoutParamRela for the
     * window width. A null list leaves the banner untouched.
     */
    private void initAd(ArrayList<Ad_appTable> list) {
        if (list != null) {
            ArrayList<String> imageList = new ArrayList<>();
            banner.setLayoutParams(Utils.get3to1LayoutParamRela(getActivity(), Utils.getWindowWidth(getActivity())));
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            for (int i = 0; i < list.size(); i++) {
                imageList.add(list.get(i).img);
            }
            banner.setImages(imageList);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }

    /**
     * Registers the adapter's buy, forward, favourite and image callbacks. callback runs this
     * after every response, because page 1 brings a new adapter with no listeners. Nothing happens
     * when no adapter is set.
     */
    private void initClick() {
        if (lvHotsListAdapter != null) {
            //立即购买
            lvHotsListAdapter.setOnBuyClickListener(new LVHotsListAdapter.OnBuyClickListener() {
                @Override
                public void onBuyClick(int position, int skuPosition) {
                    // A skuPosition of -1 means no size is chosen, so the user is prompted
                    // instead. Signed-out users are sent to the pre-login screen before anything
                    // is added to the cart.
                    if (skuPosition == -1) {
                        ToastView.showMessage(getActivity(), "请选择尺寸");
                    } else {
                        if (!UserController.getInstance().isUserReady()) {
                            UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                            startActivityWithFragment(userPreLoginFragment);
                        } else {
                            clickAddCart(position, skuPosition);
                        }
                    }
                }
            });

            //转发
            lvHotsListAdapter.setOnBottomClickListener(new LVHotsListAdapter.OnBottomClickListener() {
                @Override
                public void onBottomClick(String type, final int position) {
                    // Only type "1" is handled, as forward; any other type is ignored.
                    if (type.equals("1")) {
                        //点击转发
                        count = 0;
                        // Items without images get a message and no dialog, so the branches below
                        // can read image 0 without checking.
                        if (mItemList.get(position).item_img_list.size() == 0) {
                            ToastView.showMessage(getActivity(), "暂无图片");
                        } else {
                            // The dialog reports an option index. Index 2 shares the first image
                            // with the description drawn under it. Index 1 shares up to 8 images
                            // after a generated text image, through shareMsgPing. Any other index
                            // shares up to 9 plain images through shareMsg.
                            forwardDialog = new ForwardDialog(getActivity(), R.style.dialog, "1", true, new ForwardDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isCancel, int index) {
                                    // Each confirmed option clears the three shared lists so that
                                    // entries from an earlier forward do not mix with this one.
                                    if (!isCancel) {
                                        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                        myProgressDialog.show();
                                        bitmapArrayList.clear();
                                        picList.clear();
                                        picNormalList.clear();
                                        final String msgTitle = "分享的标题";
                                        final String msgText = mItemList.get(position).desc;
                                        final String itemId = mItemList.get(position).id;
                                        // Default choice: more than one image means a multiple
                                        // send. The branches below may override this.
                                        if (mItemList.get(position).item_img_list.size() <= 1) {
                                            isMultiPic = false;
                                        } else {
                                            isMultiPic = true;
                                        }
                                        if (index == 2) {
                                            // Index 2 always sends exactly one composed image, so
                                            // a single send is forced whatever the image count.
                                            isMultiPic = false;
                                            picList.add(mItemList.get(position).item_img_list.get(0).img);
                                            // .jpg is appended when the URL lacks it, so the saved
                                            // file gets an image extension. For example, a URL
                                            // ending a/b123 becomes b123.jpg when shareMsg cuts
                                            // out the last path segment.
                                            if (mItemList.get(position).item_img_list.get(0).img.contains(".jpg")) {
                                                picNormalList.add(mItemList.get(position).item_img_list.get(0).img);
                                            } else {
                                                picNormalList.add(mItemList.get(position).item_img_list.get(0).img + ".jpg");
                                            }
                                            Glide.with(getActivity())
                                                    .load(picList.get(0))
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                myProgressDialog.dismiss();
                                                            }
                                                        }

                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            // Draws the description under the loaded image at
                                                            // text size 16. The single composed bitmap is
                                                            // shared, and picNormalList entry 0 supplies its
                                                            // file name.
                                                            Bitmap test = createTextImage(resource, resource.getWidth(), resource.getHeight(), 16, mItemList.get(position).desc);
                                                            bitmapArrayList.add(test);
                                                            shareMsg(isMultiPic, "分享", msgTitle, msgText, picList, picNormalList);
                                                        }
                                                    });
                                        } else if (index == 1) {
                                            // Multiple send here whenever the item has images,
                                            // which the check before the dialog ensures.
                                            // shareMsgPing then adds a text image to them.
                                            if (mItemList.get(position).item_img_list.size() <= 0) {
                                                isMultiPic = false;
                                            } else {
                                                isMultiPic = true;
                                            }
                                            // At most 8 URLs are taken: 9 or more images give the
                                            // first 8, and fewer give all of them. Together with
                                            // the text image this makes at most 9 files.
                                            if (mItemList.get(position).item_img_list.size() >= 9) {
                                                for (int i = 0; i < 8; i++) {
                                                    picList.add(mItemList.get(position).item_img_list.get(i).img);
                                                }
                                            } else {
                                                for (int i = 0; i < mItemList.get(position).item_img_list.size(); i++) {
                                                    picList.add(mItemList.get(position).item_img_list.get(i).img);
                                                }
                                            }
                                            for (int i = 0; i < picList.size(); i++) {
                                                if (picList.get(i).contains(".jpg")) {
                                                    picNormalList.add(picList.get(i));
                                                } else {
                                                    picNormalList.add(picList.get(i) + ".jpg");
                                                }
                                            }
                                            // Null placeholders let each asynchronous load set its
                                            // own slot, so the bitmaps stay in URL order whatever
                                            // order Glide finishes them in.
                                            for (int i = 0; i < picList.size(); i++) {
                                                bitmapArrayList.add(null);
                                            }
                                            for (int i = 0; i < picList.size(); i++) {
                                                final int picIndex = i;
                                                Glide.with(getActivity())
                                                        .load(picList.get(i))
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                // A failed load closes the dialog and shows a
                                                                // message. count then cannot reach picList.size(),
                                                                // so no share starts for this attempt.
                                                                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                    myProgressDialog.dismiss();
                                                                }
                                                                ToastView.showMessage(getActivity(), "图片加载失败");
                                                            }

                                                            @Override
                                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                // picIndex is captured per iteration so each
                                                                // callback writes into the slot of its own URL.
                                                                bitmapArrayList.set(picIndex, resource);
                                                                synchronized (count) {
                                                                    count++;
                                                                }
                                                                // Sharing starts when the number of finished loads
                                                                // equals the number of URLs. For example, with 3
                                                                // URLs the third completion calls shareMsgPing.
                                                                if (count == picList.size()) {
                                                                    shareMsgPing(isMultiPic, "分享", itemId, msgText, picList, picNormalList);
                                                                }
                                                            }
                                                        });
                                            }
                                        } else {
                                            // Any other index takes at most 9 URLs: more than 9
                                            // images give the first 9, and otherwise all are
                                            // taken. They are shared as plain images through
                                            // shareMsg.
                                            if (mItemList.get(position).item_img_list.size() > 9) {
                                                for (int i = 0; i < 9; i++) {
                                                    picList.add(mItemList.get(position).item_img_list.get(i).img);
                                                }
                                            } else {
                                                for (int i = 0; i < mItemList.get(position).item_img_list.size(); i++) {
                                                    picList.add(mItemList.get(position).item_img_list.get(i).img);
                                                }
                                            }
                                            for (int i = 0; i < picList.size(); i++) {
                                                if (picList.get(i).contains(".jpg")) {
                                                    picNormalList.add(picList.get(i));
                                                } else {
                                                    picNormalList.add(picList.get(i) + ".jpg");
                                                }
                                            }
                                            for (int i = 0; i < picList.size(); i++) {
                                                bitmapArrayList.add(null);
                                            }
                                            for (int i = 0; i < picList.size(); i++) {
                                                final int picIndex = i;
                                                Glide.with(getActivity())
                                                        .load(picList.get(i))
                                                        .asBitmap()
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                    myProgressDialog.dismiss();
                                                                }
                                                            }

                                                            @Override
                                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                bitmapArrayList.set(picIndex, resource);
                                                                synchronized (count) {
                                                                    count++;
                                                                }
                                                                // As in the branch above, only the load that brings
                                                                // count up to picList.size() starts shareMsg.
                                                                if (count == picList.size()) {
                                                                    shareMsg(isMultiPic, "分享", msgTitle, msgText, picList, picNormalList);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                }
                            });
                            forwardDialog.show();
                        }
                    }
                }
            });
            //商品收藏
            lvHotsListAdapter.setOnFavsItemListener(new LVHotsListAdapter.OnFavsItemListener() {
                @Override
                public void onFavsClick(final int position) {
                    // Signed-out users go to pre-login. Otherwise is_favs "1" means the item is
                    // already a favourite, so the tap removes it; any other value adds it.
                    if (!UserController.getInstance().isUserReady()) {
                        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                        startActivityWithFragment(userPreLoginFragment);
                    } else {
                        if (mItemList.get(position).is_favs.equals("1")) {
                            //删除收藏
                            delFavs(position, mItemList.get(position).id);
                        } else {
                            //加入收藏
                            addFavs(position, mItemList.get(position).id);
                        }
                    }
                }
            });
            //图片点击
            lvHotsListAdapter.setOnGridViewItemListener(new LVHotsListAdapter.OnGridViewItemListener() {
                @Override
                public void onItemClick(int i, int position) {
                    // Opens the image pager with every image URL of item i as a JSON array and the
                    // tapped image position as the start index. Nothing opens when the item has no
                    // images.
                    ArrayList<String> urls = new ArrayList<>();
                    for (Item_imgTable topicImgTable : mItemList.get(i).item_img_list) {
                        urls.add(topicImgTable.img);
                    }
                    if (urls.size() != 0) {
                        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                        intent.putExtra("image_urls", new Gson().toJson(urls));
                        intent.putExtra("image_index", position);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(0, R.anim.in_from_right);
                    }
                }
            });
        }
    }

    /**
     * Removes the favourite for item id. On success it marks the row is_favs "0" and redraws the
     * list. position is read against mItemList as it stands when the reply arrives.
     */
    private void delFavs(final int position, String id) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        User_favsDeleteRequest userFavsDeleteRequest = new User_favsDeleteRequest();
        userFavsDeleteRequest.item_id = id;
        apiClient.doUser_favsDelete(userFavsDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                // UI work is skipped if the activity is gone or finishing by the time the reply
                // arrives.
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

    /**
     * Adds one unit of the chosen SKU to the cart. When the stored BeiZhu status is empty, it
     * first fetches the SKU's stock and shows AddCartDialog to collect a remark. Otherwise it adds
     * the item directly with a null remark.
     */
    public void clickAddCart(int position, final int skuPosition) {
        final ItemTable itemTable = mItemList.get(position);
        cartUpdateParamsDataArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBeiZhuStatus())) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            CartGet_sku_numRequest cartGetSkuNumRequest = new CartGet_sku_numRequest();
            // skuPosition indexes item_sku_list; the buy listener has already ruled out -1.
            cartGetSkuNumRequest.sku_id = itemTable.item_sku_list.get(skuPosition).id;
            apiClient.doCartGet_sku_num(cartGetSkuNumRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObject) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        final CartGet_sku_numResponse cartGetSkuNumResponse = new CartGet_sku_numResponse(jsonObject);
                        // The dialog receives the fetched stock. On confirm, its remark is stored
                        // in the cart entry; on cancel, nothing is sent.
                        addCartDialog = new AddCartDialog(getActivity(), R.style.dialog, cartGetSkuNumResponse.data.stock, false, new AddCartDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, String remark) {
                                if (!isCancel) {
                                    CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                                    cartUpdateParamsData.item_id = itemTable.id;
                                    // One unit is added per tap.
                                    cartUpdateParamsData.nums = "1";
                                    cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
                                    cartUpdateParamsData.remark = remark;
                                    cartUpdateParamsData.topic_id = itemTable.topic_id;
                                    // The list was recreated when the method started, so this
                                    // request carries only this entry.
                                    cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
                                    myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                    myProgressDialog.show();
                                    cartAddRequest = new CartAddRequest();
                                    cartAddRequest.items = cartUpdateParamsDataArrayList;
                                    apiClient.doCartAdd(cartAddRequest, new ApiClient.OnSuccessListener() {
                                        @Override
                                        public void callback(JSONObject jsonObject) {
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
                        });
                        addCartDialog.show();
                    }
                }
            });
        } else {
            // Direct path: the same entry as in the dialog path but with no remark, and no stock
            // lookup is made first.
            CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
            cartUpdateParamsData.item_id = itemTable.id;
            cartUpdateParamsData.nums = "1";
            cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
            cartUpdateParamsData.remark = null;
            cartUpdateParamsData.topic_id = itemTable.topic_id;
            cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            cartAddRequest = new CartAddRequest();
            cartAddRequest.items = cartUpdateParamsDataArrayList;
            apiClient.doCartAdd(cartAddRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObject) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(getActivity(), "加入购物车成功");
                    }
                }
            });
            //直接添加到购物车
        }
    }

    /**
     * Switches the list to category code. initData swaps in an empty list and adapter, then page 1
     * is requested under a progress dialog that callback dismisses.
     */
    public void refresh(String code) {
        mParam2 = code;
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";//固定一页显示的个数
        apiClient.doIndexIndex(indexIndexRequest, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the page after the one last requested, reusing the category type. For example,
     * after page 3 it sends page 4 with 10 items per page. Once haveNext is false, it only stops
     * the load-more animation on both layouts.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            int page = Integer.valueOf(indexIndexRequest.pageParams.page);
            // pageParams is replaced, but the page number carries over from the value read just
            // before, and type is set again from mParam2.
            indexIndexRequest.pageParams = new PageParamsData();
            indexIndexRequest.type = mParam2;
            indexIndexRequest.pageParams.page = String.valueOf(page + 1);
            indexIndexRequest.pageParams.perPage = "10";//固定一页显示的个数
            apiClient.doIndexIndex(indexIndexRequest, this);
        } else {
            // There are no more pages, so the load-more indicators just stop.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    /**
     * Pull-to-refresh: the shown items are cleared at once and page 1 is requested again. callback
     * then builds a new adapter and stops the refresh animation. No progress dialog is shown on
     * this path.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mProductList.clear();
        mItemList.clear();
        lvHotsListAdapter.notifyDataSetChanged();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";//固定一页显示的个数
        apiClient.doIndexIndex(indexIndexRequest, this);
    }

    /**
     * Shared handler for every index response. It ignores replies once the activity is finishing,
     * dismisses the dialog, shows or hides the ad header, picks the visible refresh layout,
     * appends items, stops both layouts' animations and binds the click listeners again.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            indexIndexResponse = new IndexIndexResponse(jsonObject);
            // With no ads the header area is hidden; otherwise the banner is rebuilt from this
            // response's ads.
            if (indexIndexResponse.data.ad_list == null || indexIndexResponse.data.ad_list.size() == 0) {
                rlAd.setVisibility(View.GONE);
            } else {
                rlAd.setVisibility(View.VISIBLE);
                initAd(indexIndexResponse.data.ad_list);
            }
            // Emptiness is judged by data.list, while the items appended below come from
            // data.item_list. When there are no items and no ads, the empty layout and text
            // appear. When there are ads, the content layout stays so the banner remains visible.
            // haveNext is left unchanged in both cases.
            if (indexIndexResponse.data.list == null || indexIndexResponse.data.list.size() == 0) {
                if (indexIndexResponse.data.ad_list == null || indexIndexResponse.data.ad_list.size() == 0) {

                    ptrlSv.setVisibility(View.GONE);
                    ptrlSvNo.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    llEmptyText.setText(getContext().getString(R.string.text_no_content));
                } else {
                    ptrlSvNo.setVisibility(View.GONE);
                    ptrlSv.setVisibility(View.VISIBLE);
                }
            } else {
                ptrlSvNo.setVisibility(View.GONE);
                ptrlSv.setVisibility(View.VISIBLE);
                // Compares the page and totalPage strings. For example, page "3" of totalPage "3"
                // ends paging, while "2" of "3" keeps it going.
                if (indexIndexResponse.data.pageInfo.totalPage.equals(indexIndexResponse.data.pageInfo.page)) {
                    haveNext = false;
                } else {
                    haveNext = true;
                }
                // Every page-1 path (onCreateView and refresh through initData, onRefresh by
                // clearing) has emptied mItemList beforehand, so appending does not repeat earlier
                // items.
                mItemList.addAll(indexIndexResponse.data.item_list);
                // Page 1 gets a new adapter over the same list; later pages only notify the
                // existing adapter.
                if ("1".equals(indexIndexResponse.data.pageInfo.page)) {
                    lvHotsListAdapter = new LVHotsListAdapter(mItemList, getActivity());
                    rvHome.setAdapter(lvHotsListAdapter);
                } else {
                    lvHotsListAdapter.notifyDataSetChanged();
                }
            }
            // Both layouts are finished whichever one is visible, since either may have started
            // the gesture.
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishRefresh();
            ptrlSvNo.finishLoadmore();
            // Listeners are attached to the current adapter, which may have just been replaced for
            // page 1.
            initClick();
        }
    }

    /**
     * Adds the item as a favourite by item_id. On success it sets is_favs to "1" locally and redraws
     * the list.
     */
    private void addFavs(final int position, String id) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        User_favsAddRequest user_favsAddRequest = new User_favsAddRequest();
        user_favsAddRequest.item_id = id;
        apiClient.doUser_favsAdd(user_favsAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    mItemList.get(position).is_favs = "1";
                    lvHotsListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * ButterKnife.reset nulls the five injected view fields through the injector's reset method.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    //转发代码---------------------------------------------------
    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText,
                         ArrayList<String> picList, ArrayList<String> picNormalList) {
        // Writes each bitmap in bitmapArrayList to a file named from the last path segment of the
        // matching picNormalList entry, after ShareToolUtil.deleExistFile has run. It builds a
        // send intent with content URIs on Android N and later and file URIs before that, opens a
        // chooser titled activityTitle and copies msgText. bitmapArrayList must hold one bitmap
        // for each picNormalList entry, in the same order.
        ShareToolUtil.deleExistFile();
        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);  // 发送多张图片
        } else {
            intent.setAction(Intent.ACTION_SEND);  // 发送一张图片
        }
        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri uri = null;
        for (int i = 0; i < picNormalList.size(); i++) {
            File file = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length()));
            if (file != null && file.isFile() && file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                // In single mode only the URI of the last file saved stays in uri and is sent.
                if (isMultiPic) {
                    imageUris.add(uri);
                }
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        // uri stays null when no file was saved; the method then shows a message instead of
        // opening the chooser.
        if (uri == null) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            ToastView.showMessage(getActivity(), "图片为空");
        } else {
            if (isMultiPic) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            intent.setType("image/*");   // 设置分享内容的类型
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            startActivity(Intent.createChooser(intent, activityTitle));  // 设置分享列表的标题，并且每次都显示分享列表
            // Only non-empty descriptions are copied, and copy also shows a toast.
            if (!TextUtils.isEmpty(msgText)) {
                copy(msgText);
            }
        }
    }

    /**
     * Puts msgText on the system clipboard, choosing the clipboard class by platform version, then
     * shows a short toast.
     */
    private void copy(String msgText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msgText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, msgText));
        }
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a new bitmap of width w: the source is drawn at the top left on black, and txt is
     * drawn below it in white, wrapped to width w, starting 10 px from the left and 20 px below
     * the source. The height is h + 4 + 3 px per character. For example, a 1000 px high image with
     * a 50-character text becomes 1154 px high.
     */
    public Bitmap createTextImage(Bitmap sourceBitmap, int w, int h, int size, String txt) {
        Bitmap bitmap = Bitmap.createBitmap(w, h + 4 + txt.length() * 3, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        int oriX = 10;
        int oriY = h + 20;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(size);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);
        StaticLayout layout = new StaticLayout(txt, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(oriX, oriY);
        layout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Returns a white bitmap 400 px wide with txt in black, wrapped to width w and offset by (10,
     * 20). The height is h + 4 + 3 px per character. shareMsgPing passes w 400 and h 80, so a
     * 100-character text gives 80 + 4 + 300 = 384 px.
     */
    public Bitmap createTextToImage(int w, int h, int size, String txt) {
        Bitmap bitmap = Bitmap.createBitmap(400, h + 4 + txt.length() * 3, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawColor(Color.WHITE);
        int oriX = 10;
        int oriY = 20;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(size);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);
        StaticLayout layout = new StaticLayout(txt, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        canvas.save();
        canvas.translate(oriX, oriY);
        layout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * Works like shareMsg but first puts a text-only image of msgText at index 0 of
     * bitmapArrayList and picNormalList, so the description goes out as the first shared picture.
     * The chooser is titled msgTitle, and the same files, URIs and clipboard steps follow.
     */
    public void shareMsgPing(boolean isMultiPic, String msgTitle, String id, String msgText,
                             ArrayList<String> picList, ArrayList<String> picNormalList) {
        ShareToolUtil.deleExistFile();
        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);  // 发送多张图片
        } else {
            intent.setAction(Intent.ACTION_SEND);  // 发送一张图片
        }
        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri uri = null;
        // Both inserts change the shared lists in place; the next forward clears them before use.
        bitmapArrayList.add(0, createTextToImage(400, 80, 16, msgText));
        // Entry 0 is a bare file name built from the item id and is saved as it is. The other
        // entries are URLs, cut to their last path segment below.
        picNormalList.add(0, "ddg" + id + "ddg.jpg");
        for (int i = 0; i < picNormalList.size(); i++) {
            File file;
            if (i == 0) {
                file = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
            } else {
                file = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length()));
            }
            if (file != null && file.isFile() && file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                if (isMultiPic) {
                    imageUris.add(uri);
                }
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        // When no file could be saved, uri stays null and the share is dropped with a message.
        if (uri == null) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            ToastView.showMessage(getActivity(), "图片为空");
        } else {
            if (isMultiPic) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            intent.setType("image/*");   // 设置分享内容的类型
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            startActivity(Intent.createChooser(intent, msgTitle));  // 设置分享列表的标题，并且每次都显示分享列表
            if (!TextUtils.isEmpty(msgText)) {
                copy(msgText);
            }
        }
    }

    /**
     * If rvHomeListAdapter has been set, its timers are cancelled when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rvHomeListAdapter != null) {
            rvHomeListAdapter.cancelAllTimers();
        }

    }
}

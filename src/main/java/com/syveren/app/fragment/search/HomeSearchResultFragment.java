/*
 * Searches items by keyword and shows the results page by page. onCreateView binds the views with
 * ButterKnife, puts param2 into the search box, shows a progress dialog and calls search().
 * search() builds the request from getTopicId() and the trimmed text, which subclasses can scope.
 * onLoadmore and callback then page and append exactly as in the favorites list. Adding to cart is
 * a chain of calls: clickBuy checks stock and the chosen size, then login. initVipJudge checks the
 * member level. clickAddCart may look up the size's stock and ask for a remark. addCart posts the
 * item. Each request replaces the shared myProgressDialog, and its callback dismisses it.
 */
package com.syveren.app.fragment.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.RVTopicDetailListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.fragment.WebViewDaiFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.CartGet_sku_numRequest;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.request.UserUcenterRequest;
import com.alrono.api.response.CartGet_sku_numResponse;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.response.UserUcenterResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_skuTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页商品搜索结果：按关键字查所有会场的商品（/topic_item/lists，不带 topic_id，分页）。
 * 行内可选尺码加入购物车（需登录和会员等级）、收藏、长按复制描述、看大图、播货。
 * 底部栏的标签以结果码 5、1、2、3、6、4 关闭本页，由 HomeSearchFragment 转交。
 * TopicItemSearchResultFragment 在此基础上只在一个会场里搜。
 */
public class HomeSearchResultFragment extends ItemListFragment implements OnRefreshLoadmoreListener, ApiClient.OnSuccessListener {

    /**
     * These keys are used by withArgs to write the arguments and by onCreate to read them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_back)
    LinearLayout ivBack;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.rv_attention)
    RecyclerView rvAttention;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.ll_bohuo)
    LinearLayout llBohuo;
    @InjectView(R.id.iv_del)
    ImageView ivDel;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;

    protected String mParam1;
    /**
     * Holds the initial keyword; it is only used to fill the search box, and later searches read
     * the box instead.
     */
    private String mParam2;

    RVTopicDetailListAdapter rvTopicDetailListAdapter;
    AddCartDialog addCartDialog;
    private ArrayList<ItemTable> mProductList;
    private Topic_itemListsRequest topicItemListsRequest;
    private Topic_itemListsResponse topicItemListsResponse;
    private CartAddRequest cartAddRequest;
    /**
     * Recreated by clickAddCart, so each request carries just the one entry that addCart builds.
     */
    private ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList;
    /**
     * Cleared when a page comes back empty or reaches totalPage; onLoadmore then only stops the
     * spinners.
     */
    private boolean haveNext = true;

    /**
     * param2 是关键字：填进搜索框，也是第一次查询的关键字。
     */
    public static HomeSearchResultFragment newInstance(String param1, String param2) {
        return withArgs(new HomeSearchResultFragment(), param1, param2);
    }

    /**
     * Generic so that subclasses are built with the same argument keys; it returns the same
     * fragment it was given.
     */
    static <T extends HomeSearchResultFragment> T withArgs(T fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeSearchResultFragment() {
        // Sets the static flag at construction time, before any lifecycle callback runs.
        PopActivity.gShowNavigationBar = false;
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
        View v = inflater.inflate(R.layout.layout_search_result_fragment, container, false);
        ButterKnife.inject(this, v);
        // 整个会场的播货在搜索结果里不用
        llBohuo.setVisibility(View.GONE);
        // 缓存的设置里有 agent_url 时才显示中间的代购标签
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            // Parses the cached JSON string again on each view creation.
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed text, so input of only spaces still hides the delete icon.
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both layouts get the listener, so pull-to-refresh works whether the results or the empty
        // view is showing.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // Called after the watcher is registered, so a non-empty param2 also shows ivDel.
        searchEt.setText(mParam2);
        // Must come before search(), which clears mProductList and notifies the adapter.
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        search();
        return v;
    }

    private void initData() {
        mProductList = new ArrayList<>();
        rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTopicDetailListAdapter = new RVTopicDetailListAdapter(mProductList, getActivity());
        rvAttention.setAdapter(rvTopicDetailListAdapter);
    }

    /**
     * 按搜索框里的关键字从第一页查起。
     */
    private void search() {
        mProductList.clear();
        rvTopicDetailListAdapter.notifyDataSetChanged();
        topicItemListsRequest = new Topic_itemListsRequest();
        // Null here means every topic is searched; a subclass can return a topic id to narrow it.
        topicItemListsRequest.topic_id = getTopicId();
        // An empty string is still sent, so a blank box queries without a keyword filter.
        topicItemListsRequest.keywords = searchEt.getText().toString().trim();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.pageParams.perPage = "10";
        apiClient.doTopic_itemLists(topicItemListsRequest, this);
    }

    /**
     * 只在这个会场里搜；null 时在所有会场里搜。
     */
    protected String getTopicId() {
        return null;
    }

    /**
     * 把非空关键字记入搜索历史。
     */
    protected void addSearchHistory(String keyword) {
        SharedPrefsUtil.getInstance(getActivity()).addItemSearchHistory(keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 购物车不为空时显示红点
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())) {
            ivMsg.setVisibility(View.GONE);
        } else {
            ivMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views; callback returns early once ptrlSv is null.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // Reads the page number from the last request, so "1" leads to a request for "2".
            int page = Integer.valueOf(topicItemListsRequest.pageParams.page);
            topicItemListsRequest.pageParams = new PageParamsData();
            topicItemListsRequest.pageParams.page = String.valueOf(page + 1);
            topicItemListsRequest.pageParams.perPage = "10";
            apiClient.doTopic_itemLists(topicItemListsRequest, this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pulling down starts again from page 1 with the current box text; no progress dialog is
        // shown.
        search();
    }

    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing() || ptrlSv == null) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        topicItemListsResponse = new Topic_itemListsResponse(object);
        // 第一页没有数据时显示空页面；后面的页没有数据只是到底了
        if (topicItemListsResponse.data.list == null || topicItemListsResponse.data.list.size() == 0) {
            haveNext = false;
            if (mProductList.size() == 0) {
                ptrlSv.setVisibility(View.GONE);
                ptrlSvNo.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                llEmptyText.setText(getContext().getString(R.string.text_no_content));
            }
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // Compares the page values as strings: totalPage "3" and page "3" stop further loads,
            // while "3" and "2" allow another.
            haveNext = !topicItemListsResponse.data.pageInfo.totalPage.equals(topicItemListsResponse.data.pageInfo.page);
            mProductList.addAll(topicItemListsResponse.data.list);
            // Page 1 gets a fresh adapter on the same list; that is why initClick runs again after
            // every response.
            if ("1".equals(topicItemListsResponse.data.pageInfo.page)) {
                rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
                rvTopicDetailListAdapter = new RVTopicDetailListAdapter(mProductList, getActivity());
                rvAttention.setAdapter(rvTopicDetailListAdapter);
            } else {
                rvTopicDetailListAdapter.notifyDataSetChanged();
            }
        }
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // 第一页会换新的 adapter，所以每次都重新设置点击事件
        initClick();
    }

    private void initClick() {
        //加入购物车
        rvTopicDetailListAdapter.setOnBuyClickListener(new RVTopicDetailListAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position, int skuPosition) {
                // The size index from the adapter is not used; clickBuy finds the chosen size from
                // the isChecked flags instead.
                clickBuy(position);
            }
        });
        //收藏/取消收藏
        rvTopicDetailListAdapter.setOnFavsItemListener(new RVTopicDetailListAdapter.OnFavsItemListener() {
            @Override
            public void onFavsClick(int position) {
                // Sends a logged-out user to the pre-login screen instead of changing favorites.
                if (!UserController.getInstance().isUserReady()) {
                    UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                    startActivityWithFragment(userPreLoginFragment);
                } else {
                    clickFavs(mProductList.get(position));
                }
            }
        });
        //播货（"1"）；其它类型不处理
        rvTopicDetailListAdapter.setOnBottomClickListener(new RVTopicDetailListAdapter.OnBottomClickListener() {
            @Override
            public void onBottomClick(String type, int position) {
                if ("1".equals(type)) {
                    forward(mProductList.get(position));
                }
            }
        });
        //长按复制描述
        rvTopicDetailListAdapter.setOnCopyLongClickListener(new RVTopicDetailListAdapter.OnCopyLongClickListener() {
            @Override
            public void onCopyClick(String content) {
                // An empty description is not copied.
                if (!TextUtils.isEmpty(content)) {
                    copy(content);
                }
            }
        });
        //图片点击看大图
        rvTopicDetailListAdapter.setOnGridViewItemListener(new RVTopicDetailListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int parentPos, int childPos) {
                // parentPos picks the item and childPos picks the image within it.
                showPictures(mProductList.get(parentPos), childPos);
            }
        });
    }

    /**
     * Returns the index of the first checked size, or -1 if none is checked; for checked flags
     * false, true, true it returns 1.
     */
    private int getCheckSkuPosition(ArrayList<Item_skuTable> itemSkuList) {
        for (int i = 0; i < itemSkuList.size(); i++) {
            if (itemSkuList.get(i).isChecked) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 有库存、选了有库存的尺码才可加购；未登录先去登录，登录后再看会员等级。
     */
    private void clickBuy(int position) {
        ItemTable itemTable = mProductList.get(position);
        // An empty or "0" is_stock, or a missing or empty size list, counts as out of stock before
        // any size is looked at.
        if (TextUtils.isEmpty(itemTable.is_stock) || itemTable.is_stock.equals("0")
                || itemTable.item_sku_list == null || itemTable.item_sku_list.size() == 0) {
            ToastView.showMessage(getActivity(), "商品暂无库存");
            return;
        }
        int skuPosition = getCheckSkuPosition(itemTable.item_sku_list);
        if (skuPosition == -1) {
            ToastView.showMessage(getActivity(), "请选择尺寸");
            return;
        }
        // The chosen size needs its own stock, so a size whose stock is "0" is refused even when
        // the item has stock.
        if (TextUtils.isEmpty(itemTable.item_sku_list.get(skuPosition).stock) || itemTable.item_sku_list.get(skuPosition).stock.equals("0")) {
            ToastView.showMessage(getActivity(), "商品暂无库存");
            return;
        }
        // Login is checked only after the stock checks pass, so out-of-stock messages show even to
        // logged-out users.
        if (!UserController.getInstance().isUserReady()) {
            UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
            startActivityWithFragment(userPreLoginFragment);
        } else {
            initVipJudge(position, skuPosition);
        }
    }

    /**
     * 会员等级 level_id 为 1 及以上才可加购，否则（没有用户、没有等级或小于 1）打开 VIP 购买页。
     */
    private void initVipJudge(final int position, final int skuPosition) {
        // This dialog replaces any earlier one and is dismissed in the response callback.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        UserUcenterRequest userUcenterRequest = new UserUcenterRequest();
        apiClient.doUserUcenter(userUcenterRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                UserUcenterResponse userUcenterResponse = new UserUcenterResponse(object);
                // Fetches the user center on every add; a level_id of "0", an empty level_id or no
                // user opens the VIP page, while "1" or "2" goes on to clickAddCart.
                if (userUcenterResponse.data.user != null && !TextUtils.isEmpty(userUcenterResponse.data.user.level_id)
                        && Integer.parseInt(userUcenterResponse.data.user.level_id) >= 1) {
                    clickAddCart(position, skuPosition);
                } else {
                    // Opens a web page titled VIP purchase inside a new activity instead of adding
                    // to the cart.
                    WebViewDaiFragment webViewDaiFragment = WebViewDaiFragment.newInstance("VIP购买", "https://api.vendor.example/h5/dai/vip");
                    startActivityWithFragment(webViewDaiFragment);
                }
            }
        });
    }

    /**
     * 加入购物车一件。没有关掉“备注”开关时先查库存、在弹框里填备注，否则直接加入。
     */
    private void clickAddCart(int position, final int skuPosition) {
        final ItemTable itemTable = mProductList.get(position);
        cartUpdateParamsDataArrayList = new ArrayList<>();
        // An empty getBeiZhuStatus value takes the dialog path; any stored value skips straight to
        // addCart with no remark.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBeiZhuStatus())) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            CartGet_sku_numRequest cartGetSkuNumRequest = new CartGet_sku_numRequest();
            // Asks for the stock of the chosen size only; the response's stock value is passed to
            // the dialog.
            cartGetSkuNumRequest.sku_id = itemTable.item_sku_list.get(skuPosition).id;
            apiClient.doCartGet_sku_num(cartGetSkuNumRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    CartGet_sku_numResponse cartGetSkuNumResponse = new CartGet_sku_numResponse(object);
                    addCartDialog = new AddCartDialog(getActivity(), R.style.dialog, cartGetSkuNumResponse.data.stock, false, new AddCartDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel, String remark) {
                            // Cancelling the dialog adds nothing; confirming passes the entered
                            // remark on.
                            if (!isCancel) {
                                addCart(itemTable, skuPosition, remark);
                            }
                        }
                    });
                    addCartDialog.show();
                }
            });
        } else {
            addCart(itemTable, skuPosition, null);
        }
    }

    /**
     * Builds one cart entry with quantity "1", the chosen size and the item's own topic_id, so
     * results from different topics keep their own topics.
     */
    private void addCart(ItemTable itemTable, int skuPosition, String remark) {
        CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
        cartUpdateParamsData.item_id = itemTable.id;
        cartUpdateParamsData.nums = "1";
        cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
        cartUpdateParamsData.remark = remark;
        cartUpdateParamsData.topic_id = itemTable.topic_id;
        // The list was just recreated in clickAddCart, so the request holds only this entry.
        cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        cartAddRequest = new CartAddRequest();
        cartAddRequest.items = cartUpdateParamsDataArrayList;
        apiClient.doCartAdd(cartAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The success message and cart flag are set without reading the response; onResume
                // shows the red dot on later resumes from the same flag.
                ToastView.showMessage(getActivity(), "加入购物车成功");
                // 购物车有了商品，显示红点
                SharedPrefsUtil.getInstance(getActivity()).setShoppingCart("1");
                ivMsg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onItemsChanged() {
        // Redraws the rows when inherited actions change items in mProductList.
        rvTopicDetailListAdapter.notifyDataSetChanged();
    }

    /**
     * 非空关键字记入商品搜索历史；空关键字也照样查。
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Goes through addSearchHistory, which subclasses can override to store history somewhere
        // else.
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            addSearchHistory(searchEt.getText().toString().trim());
        }
        // search() reads the box again, so an edited keyword replaces the initial one.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        search();
    }

    @OnClick(R.id.iv_del)
    public void clickDel() {
        // Clearing the text makes the watcher hide ivDel again.
        searchEt.setText("");
    }

    /**
     * 底部栏：首页 5、关注 1、发现 2、购物车 3、代购 6、我的 4，设好结果码后关闭本页。
     */
    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // setResult is called before finish so the code reaches whoever started this activity; a
        // view id with no case does nothing.
        switch (view.getId()) {
            case R.id.tab_one:
                getActivity().setResult(5);
                getActivity().finish();
                break;
            case R.id.tab_two:
                getActivity().setResult(1);
                getActivity().finish();
                break;
            case R.id.tab_three:
                getActivity().setResult(2);
                getActivity().finish();
                break;
            case R.id.tab_four:
                getActivity().setResult(3);
                getActivity().finish();
                break;
            case R.id.tab_middle:
                getActivity().setResult(6);
                getActivity().finish();
                break;
            case R.id.tab_five:
                getActivity().setResult(4);
                getActivity().finish();
                break;
        }
    }
}

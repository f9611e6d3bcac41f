/*
 * Builds the home screen's tabbed pager from the type list in the first page of /index/index, and
 * routes the search and message buttons. onCreateView starts one request. Its callback, init,
 * fills three parallel lists: pages, titles and type codes. It attaches them to the ViewPager and
 * tab strip, then selects the server's default type. Selecting a page later calls that page's
 * refresh with its code. The EventBus registration lives from onCreate to onDestroy, so the unread
 * flag can change while the view is gone.
 */
package com.syveren.app.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.pager.PagerAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.event.MsgNoticeEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.message.MessageKefuFragment;
import com.syveren.app.fragment.search.HomeSearchFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.PagerSlidingTabStrip;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.IndexIndexRequest;
import com.alrono.api.response.IndexIndexResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页（BTCMainActivity 的第一个标签）。
 * 先用 /index/index 第一页取 type_list，每个类型一页：热卖类型（code 为 "hots"）用 HomeHotFragment，
 * 其它类型用 HomePreFragment；默认选中 current_type 那一页，切到某页时调用该页的 refresh(code)。
 * 标题栏的“搜索”打开 HomeSearchFragment，它底部栏选中的标签以结果码带回，这里转成 BottomSelectedEvent。
 */
public class HomeTotalFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {

    /**
     * 列出热卖商品（item_list）的类型，这一页用 HomeHotFragment。
     */
    private static final String HOT_TYPE = "hots";
    /**
     * Search results come back under this request code; onActivityResult also accepts request code
     * 0.
     */
    private static final int REQUEST_SEARCH = 1;

    /**
     * These view fields are set in onCreateView and nulled in onDestroyView, so code that runs
     * later must check them for null.
     */
    PagerSlidingTabStrip tabProduct;
    ViewPager vpProduct;
    TextView topMenuTextTitle;
    LinearLayout llHomeSearch;
    RelativeLayout rlHomeMsg;
    ImageView ivHomeMsgDot;

    private PagerAdapter mHomePagerAdapter;
    /**
     * fragmentList, titleList and codeList are filled together in init, so index i means the same
     * tab in each list.
     */
    private ArrayList<BaseShikuFragment> fragmentList;
    private ArrayList<String> titleList;
    private ArrayList<String> codeList;
    private IndexIndexRequest indexIndexRequest;
    private IndexIndexResponse indexIndexResponse;
    //是否有未读的客服消息
    private boolean haveNewMsg = false;

    public HomeTotalFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second registration if onCreate runs again on the same instance;
        // EventBus rejects a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_total_home, container, false);
        tabProduct = (PagerSlidingTabStrip) v.findViewById(R.id.tab_product);
        vpProduct = (ViewPager) v.findViewById(R.id.vp_product);
        topMenuTextTitle = (TextView) v.findViewById(R.id.top_menu_text_title);
        llHomeSearch = (LinearLayout) v.findViewById(R.id.ll_home_search);
        rlHomeMsg = (RelativeLayout) v.findViewById(R.id.rl_home_msg);
        ivHomeMsgDot = (ImageView) v.findViewById(R.id.iv_home_msg_dot);
        topMenuTextTitle.setText("首页");
        // Restores the dot from haveNewMsg when the view is rebuilt, since onEvent may have set
        // the flag while no view existed.
        ivHomeMsgDot.setVisibility(haveNewMsg ? View.VISIBLE : View.GONE);
        llHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSearch();
            }
        });
        rlHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickMsg();
            }
        });

        // 只为拿到类型列表和默认类型，各页自己再按类型加载
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        // The dialog is dismissed in callback, once the response arrives with the view still
        // present.
        myProgressDialog.show();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";
        apiClient.doIndexIndex(indexIndexRequest, this);
        return v;
    }

    @Override
    public void callback(JSONObject object) {
        // A response that arrives after the view is destroyed (vpProduct is null) or the activity
        // is finishing is dropped without touching any view.
        if (getActivity() == null || getActivity().isFinishing() || vpProduct == null) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        indexIndexResponse = new IndexIndexResponse(object);
        init(indexIndexResponse);
    }

    /**
     * 每个类型一页、一个标题，顺序相同，第 i 个标签对应第 i 页。
     * 没有类型列表时只放一页，加载 current_type。
     */
    private void init(IndexIndexResponse indexIndexResponse) {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        codeList = new ArrayList<>();
        // For example, type_list ["hots", "new"] gives a HomeHotFragment for "hots" and a
        // HomePreFragment for "new", each created with its own code.
        for (int i = 0; i < indexIndexResponse.data.type_list.size(); i++) {
            String code = indexIndexResponse.data.type_list.get(i).code;
            if (HOT_TYPE.equals(code)) {
                fragmentList.add(HomeHotFragment.newInstance(null, code));
            } else {
                fragmentList.add(HomePreFragment.newInstance(null, code));
            }
            titleList.add(indexIndexResponse.data.type_list.get(i).title);
            codeList.add(code);
        }
        // An empty type list still yields one tab, so the pager never has zero pages.
        if (fragmentList.size() == 0) {
            fragmentList.add(HomePreFragment.newInstance(null, indexIndexResponse.data.current_type));
            titleList.add("首页");
            codeList.add(indexIndexResponse.data.current_type);
        }
        mHomePagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpProduct.setAdapter(mHomePagerAdapter);
        tabProduct.setViewPager(vpProduct);
        // 默认选中服务端给的 current_type，找不到时选第一页
        int current = codeList.indexOf(indexIndexResponse.data.current_type);
        vpProduct.setCurrentItem(current < 0 ? 0 : current);
        // 所有页都保留，切换时只刷新不重建
        vpProduct.setOffscreenPageLimit(fragmentList.size() - 1);
        // The listener is added after setCurrentItem, so the first selection does not call
        // refreshPage; the selected page loads by itself when its view is created.
        initPage();
        initTab();
    }

    private void initPage() {
        vpProduct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                refreshPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 切到的页重新加载它的类型。页面视图还没建好时不用刷新：它建好时会自己加载。
     */
    private void refreshPage(int position) {
        // position is a pager index, valid for fragmentList and codeList because both lists come
        // from the same loop.
        BaseShikuFragment page = fragmentList.get(position);
        if (page.getView() == null) {
            return;
        }
        // Every page that is not a HomeHotFragment was created as a HomePreFragment in init, so
        // this cast matches how the pages were built.
        if (page instanceof HomeHotFragment) {
            ((HomeHotFragment) page).refresh(codeList.get(position));
        } else {
            ((HomePreFragment) page).refresh(codeList.get(position));
        }
    }

    private void initTab() {
        tabProduct.setIndicatorColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setDividerColor(Color.TRANSPARENT);
        tabProduct.setBackgroundColor(Color.WHITE);
        // An underline of 0 dp hides it. The 2 dp indicator scales with density, so at density 2.0
        // it is 4 px.
        tabProduct.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getActivity().getResources().getDisplayMetrics()));
        tabProduct.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getActivity().getResources().getDisplayMetrics()));
        tabProduct.setTextSize(15);
        tabProduct.setSelectedTextSize(15);
        tabProduct.setSelectedTextColor(getResources().getColor(R.color.bg_Main));
        tabProduct.setTextColor(getResources().getColor(R.color.text_color));
        tabProduct.setShouldExpand(true);
    }

    //搜索
    private void clickSearch() {
        HomeSearchFragment homeSearchFragment = HomeSearchFragment.newInstance(null, null);
        // The chosen bottom tab comes back through onActivityResult under REQUEST_SEARCH.
        startActivityForResultWithFragment(homeSearchFragment, REQUEST_SEARCH);
    }

    //消息：系统消息和客服消息需要登录
    private void clickMsg() {
        // A user who is not logged in goes to the pre-login screen, and the unread dot stays as it
        // is.
        if (!UserController.getInstance().isUserReady()) {
            UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
            startActivityWithFragment(userPreLoginFragment);
        } else {
            // Opening the customer-service chat counts as reading, so the flag and the dot are
            // cleared together.
            haveNewMsg = false;
            ivHomeMsgDot.setVisibility(View.GONE);
            MessageKefuFragment messageKefuFragment = MessageKefuFragment.newInstance(null, null);
            startActivityWithFragment(messageKefuFragment);
        }
    }

    //有未读客服消息时显示红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgNoticeEvent event) {
        // The flag is set even when there is no view, so the next onCreateView shows the dot. The
        // null check covers events that arrive between onDestroyView and onDestroy.
        haveNewMsg = true;
        if (ivHomeMsgDot != null) {
            ivHomeMsgDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索页，以及各页转来的会场页（请求码 0），底部栏的结果码转成主界面的标签：5 为首页（"0"），1、2、3、4、6 原样。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs request code 1 or 0. Result code 5 becomes tab "0"; 1, 2, 3, 4 and 6
        // keep their number, so a search that returns 3 posts BottomSelectedEvent("3"). Any other
        // result code posts nothing.
        if ((requestCode == REQUEST_SEARCH || requestCode == 0) && resultCode == 5) {
            EventBus.getDefault().post(new BottomSelectedEvent("0"));
        } else if ((requestCode == REQUEST_SEARCH || requestCode == 0) && resultCode == 1) {
            EventBus.getDefault().post(new BottomSelectedEvent("1"));
        } else if ((requestCode == REQUEST_SEARCH || requestCode == 0) && resultCode == 2) {
            EventBus.getDefault().post(new BottomSelectedEvent("2"));
        } else if ((requestCode == REQUEST_SEARCH || requestCode == 0) && resultCode == 3) {
            EventBus.getDefault().post(new BottomSelectedEvent("3"));
        } else if ((requestCode == REQUEST_SEARCH || requestCode == 0) && resultCode == 4) {
            EventBus.getDefault().post(new BottomSelectedEvent("4"));
        } else if ((requestCode == REQUEST_SEARCH || requestCode == 0) && resultCode == 6) {
            EventBus.getDefault().post(new BottomSelectedEvent("6"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, callback sees vpProduct as null and ignores a late response. onEvent
        // likewise skips the dot while haveNewMsg still records the message.
        tabProduct = null;
        vpProduct = null;
        topMenuTextTitle = null;
        llHomeSearch = null;
        rlHomeMsg = null;
        ivHomeMsgDot = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, and not in onDestroyView, keeps unread-message events arriving while
        // only the view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

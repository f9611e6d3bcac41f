/*
 * Runs a keyword search over the favourites list inherited from FavsListFragment and adds a search
 * bar and a bottom tab bar. Every query uses the trimmed text in the search box: onCreateView
 * fills the box with param2 and runs it, and the search button and pull-to-refresh run it again,
 * all through loadFirstPage. A tab tap sets a result code and finishes the activity, and onResume
 * shows a dot while the cached shopping cart is not empty. ButterKnife binds the views in
 * onCreateView and resets them in onDestroyView, so the view fields can only be used between those
 * two calls.
 */
package com.syveren.app.fragment.search;

import android.os.Bundle;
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
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 关注商品的搜索结果：按关键字查 /user_favs/lists（分页）。行内可取消/重新收藏、看大图、播货。
 * 底部栏的标签以结果码 5、1、2、3、6、4 关闭本页，由 AttentionSearchFragment 转交。
 */
public class AttentionSearchResultFragment extends FavsListFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_back)
    LinearLayout ivBack;
    @InjectView(R.id.iv_del)
    ImageView ivDel;
    @InjectView(R.id.tab_one_image)
    ImageView tabOneImage;
    @InjectView(R.id.tab_one_text)
    TextView tabOneText;
    @InjectView(R.id.tab_two_image)
    ImageView tabTwoImage;
    @InjectView(R.id.tab_two_text)
    TextView tabTwoText;
    @InjectView(R.id.tab_three_image)
    ImageView tabThreeImage;
    @InjectView(R.id.tab_three_text)
    TextView tabThreeText;
    @InjectView(R.id.tab_four_image)
    ImageView tabFourImage;
    @InjectView(R.id.tab_four_text)
    TextView tabFourText;
    @InjectView(R.id.tab_five_image)
    ImageView tabFiveImage;
    @InjectView(R.id.tab_five_text)
    TextView tabFiveText;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;

    private String mParam1;
    private String mParam2;

    /**
     * param2 是关键字：填进搜索框，也是第一次查询的关键字。
     */
    public static AttentionSearchResultFragment newInstance(String param1, String param2) {
        AttentionSearchResultFragment fragment = new AttentionSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AttentionSearchResultFragment() {
        // Set in the constructor, so the flag also applies when the fragment is rebuilt through
        // the no-argument constructor instead of newInstance.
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
        // Must run before any injected field below is touched; otherwise they are still null.
        ButterKnife.inject(this, v);
        // 缓存的设置里有 agent_url 时才显示中间的代购标签
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            // With no cached setting this block is skipped, and the middle tab keeps whatever
            // visibility the layout gives it.
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }
        selectTab();
        // The delete icon follows the trimmed text: "  " hides it, and "a" shows it.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Both layouts send pull-to-refresh to the onRefresh below, so a refresh runs the box's
        // current text again.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        searchEt.setHint("搜索关键字");
        // Set after the watcher is added, so the delete icon already matches the keyword when the
        // page opens.
        searchEt.setText(mParam2);
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        search();
        return v;
    }

    /**
     * 按搜索框里的关键字从第一页查起。
     */
    private void search() {
        // Trims first, so "  tea " is searched as "tea".
        loadFirstPage(searchEt.getText().toString().trim());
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
        // Clears the injected views once the view is gone, so no field points at a destroyed
        // layout.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Closes without a result code, unlike the bottom tabs.
        getActivity().finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Uses whatever is in the box now, which may differ from param2 if the text was edited
        // without searching.
        search();
    }

    /**
     * 非空关键字记入关注搜索历史；空关键字也照样查。
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Only a non-empty keyword is saved to history before the query, and each tap shows a new
        // progress dialog.
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            SharedPrefsUtil.getInstance(getActivity()).addAttentionSearchHistory(searchEt.getText().toString().trim());
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        search();
    }

    @OnClick(R.id.iv_del)
    public void clickDel() {
        // Emptying the box fires the watcher and hides this icon, but it does not run a new
        // search.
        searchEt.setText("");
    }

    /**
     * 底部栏：首页 5、关注 1、发现 2、购物车 3、代购 6、我的 4，设好结果码后关闭本页。
     */
    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // The result is set before finish so that the launching screen gets the code; for example,
        // the middle tab returns 6.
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

    /**
     * 关注标签显示为选中，首页标签为未选中。
     */
    public void selectTab() {
        // Only the first two tabs are styled here; the other tabs keep their look from the layout.
        tabOneImage.setImageResource(R.drawable.icon_syveren_home);
        tabOneText.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tabTwoImage.setImageResource(R.drawable.icon_syveren_attention_selected);
        tabTwoText.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
    }
}

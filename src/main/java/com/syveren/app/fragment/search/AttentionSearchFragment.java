/*
 * Search screen over a locally stored keyword history. A keyword is submitted from the keyboard,
 * the search/cancel button or a tapped history tag. searchBy saves it to the SharedPrefsUtil
 * history and opens AttentionSearchResultFragment with request code 2. When that screen returns
 * result codes 1 to 6, the same code is passed to this activity's caller and the activity
 * finishes. A bottom tab bar returns those same codes directly. onResume reloads the history tags,
 * re-attaches the tag click listener and updates the ivMsg indicator.
 */
package com.syveren.app.fragment.search;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.ToastView;
import com.syveren.tframework.view.flowtag.FlowTagLayout;
import com.syveren.tframework.view.flowtag.OnTagClickListener;
import com.syveren.tframework.view.flowtag.TagAdapter;
import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;

public class AttentionSearchFragment extends BaseShikuFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_delete)
    ImageView ivDelete;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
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
    @InjectView(R.id.ftl_select_ll)
    FlowTagLayout ftl_select_ll;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;
    /**
     * Created in onCreateView but filled only by initUI in onResume and by the delete
     * confirmation. It stays empty until the fragment resumes.
     */
    TagAdapter selectedAdapter;
    TipDialog tipDialog;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AttentionSearchFragment.
     */
    public static AttentionSearchFragment newInstance(String param1, String param2) {
        AttentionSearchFragment fragment = new AttentionSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public AttentionSearchFragment() {
        // Clears the static PopActivity.gShowNavigationBar flag each time an instance is built,
        // including when the system recreates the fragment.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_search, container, false);
        // Must run before selectTab and the text watcher below, because the view fields are null
        // until injection assigns them.
        ButterKnife.inject(this, v);
        // The public settings are stored as a JSON string. When that string is empty, tabMiddle
        // keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            // The middle tab is shown only when the parsed settings carry a non-empty agent_url.
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }
        selectTab();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same trimmed-empty test as onViewClicked, so the button label always
                // matches what a click will do. Empty input gives the cancel label and closes the
                // screen; any text gives the search label and runs a search.
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    tvSearch.setText("取消");
                } else {
                    tvSearch.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        selectedAdapter = new TagAdapter<>(getActivity());
        ftl_select_ll.setAdapter(selectedAdapter);
        return v;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The history is re-read from preferences on every call. The tag layout is hidden when
        // that list is null or has no entries.
        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory());
        if (SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory().size() == 0) {
            ftl_select_ll.setVisibility(View.GONE);
        } else {
            ftl_select_ll.setVisibility(View.VISIBLE);
        }
    }

    @OnEditorAction(R.id.search_et)
    public boolean onSearch(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the event so the keyboard does not handle it again.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // A hardware Enter press sends both a down and an up event. Searching only on
            // ACTION_DOWN or a null event runs one search per press. The up event still returns
            // true, so it is consumed too.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                searchBy(v.getText().toString().trim());
            }
            return true;

        }
        return false;

    }

    //跳转到搜索结果页面
    private void searchBy(String keyword) {
        // An empty keyword is not saved to history, but the result screen still opens with it.
        if (!TextUtils.isEmpty(keyword)) {
            SharedPrefsUtil.getInstance(getActivity()).addAttentionSearchHistory(keyword);
        }
        AttentionSearchResultFragment searchResultFragment = AttentionSearchResultFragment.newInstance("", keyword);
        // Request code 2 is the one onActivityResult checks before passing result codes on.
        startActivityForResultWithFragment(searchResultFragment, 2);
    }

    //初始化点击事件
    private void initClick() {
        // 流式布局选项被点击
        ftl_select_ll.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // position indexes the history list as re-read at click time. This relies on
                // preferences returning the same order that initUI last loaded into the adapter.
                searchBy((String) SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory().get(position));
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields after the view is destroyed; they are bound again on the
        // next onCreateView.
        ButterKnife.reset(this);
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

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Callback for passing interactions from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            getActivity().finish();
        } else {
            searchBy(searchEt.getText().toString().trim());
        }
    }

    @OnClick(R.id.iv_delete)
    public void clickDelete() {
        // Shows a toast instead of the confirmation dialog when there is no history to delete.
        if (SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory().size() == 0) {
            ToastView.showMessage(getActivity(), "暂无可以删除的记录");
        } else {
            tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除搜索记录？", true, new TipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isCancel) {
                    // isCancel is false only when the user confirms. The history is then cleared
                    // and the adapter reloaded from preferences, which hides the tag layout once
                    // the list is empty.
                    if (!isCancel) {
                        SharedPrefsUtil.getInstance(getContext()).clearAttentionSearchHistory();
                        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getAttentionSearchHistory());
                        if (SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getAttentionSearchHistory().size() == 0) {
                            ftl_select_ll.setVisibility(View.GONE);
                        } else {
                            ftl_select_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            tipDialog.show();
        }
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of result codes 1 to 6 from request 2 is passed unchanged to this activity's caller
        // before finishing. For example, resultCode 3 gives setResult(3) and finish. Any other
        // combination leaves the search screen open.
        if (requestCode == 2 && resultCode == 5) {
            getActivity().setResult(5);
            getActivity().finish();
        }
        if (requestCode == 2 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        }
        if (requestCode == 2 && resultCode == 2) {
            getActivity().setResult(2);
            getActivity().finish();
        }
        if (requestCode == 2 && resultCode == 3) {
            getActivity().setResult(3);
            getActivity().finish();
        }
        if (requestCode == 2 && resultCode == 4) {
            getActivity().setResult(4);
            getActivity().finish();
        }
        if (requestCode == 2 && resultCode == 6) {
            getActivity().setResult(6);
            getActivity().finish();
        }
    }

    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // Tab to code mapping: one→5, two→1, three→2, four→3, five→4, middle→6. These are the
        // codes onActivityResult passes on, so the caller gets the same code whether a tab is
        // tapped here or on the result screen.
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

    public void selectTab() {
        // Shows tab two as selected: the first tab gets its plain icon and text color, and tab two
        // gets its selected icon and the bg_Main color.
        tabOneImage.setImageResource(R.drawable.icon_syveren_home);
        tabOneText.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tabTwoImage.setImageResource(R.drawable.icon_syveren_attention_selected);
        tabTwoText.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume so the tags include keywords saved while the result screen was in
        // front.
        initUI();
        initClick();
        // ivMsg is shown only when the stored shopping cart value is non-empty.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())) {
            ivMsg.setVisibility(View.GONE);
        } else {
            ivMsg.setVisibility(View.VISIBLE);
        }
    }
}

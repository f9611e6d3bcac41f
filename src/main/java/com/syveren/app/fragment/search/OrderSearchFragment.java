/*
 * Order-search screen with a keyword box, a flow layout of past search terms and a bottom tab bar.
 * Typing switches the action label between cancel and search text. Submitting from the keyboard or
 * the label goes through searchBy, which saves any non-empty keyword to the history in
 * SharedPrefsUtil and opens OrderSearchResultFragment with request code 3. onActivityResult passes
 * that screen's result codes 1–6 on to the host activity and finishes it, the same codes
 * clickBottom sets when a tab is tapped. onResume reloads the history and its click handler each
 * time the screen becomes visible.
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

/**
 * Views are bound by ButterKnife in onCreateView and cleared in onDestroyView, so the fields are
 * null outside that window.
 */
public class OrderSearchFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_delete)
    ImageView ivDelete;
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

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    /**
     * Filled from the stored order search history; a tag's position matches its index in that
     * stored list.
     */
    TagAdapter selectedAdapter;//搜索历史
    TipDialog tipDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderSearchFragment.
     */
    public static OrderSearchFragment newInstance(String param1, String param2) {
        OrderSearchFragment fragment = new OrderSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderSearchFragment() {
        // Sets a shared static flag on PopActivity as soon as the fragment is constructed, before
        // any lifecycle method runs.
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
        ButterKnife.inject(this, v);
        // tabMiddle is shown only when saved public settings carry a non-empty agent_url. When no
        // settings string is saved at all, its visibility stays as the layout declares.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(LinearLayout.VISIBLE);
            } else {
                tabMiddle.setVisibility(LinearLayout.GONE);
            }
        }
        // Marks tab five as the selected tab, because it is the one this screen belongs to.
        selectTab();
        searchEt.setHint("搜索关键字");
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box's trimmed text rather than s, so whitespace-only input counts as
                // empty and the label reads cancel, matching onViewClicked, which finishes the
                // activity in that case.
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
        // Starts empty; initUI fills it in onResume.
        selectedAdapter = new TagAdapter<String>(getActivity());
        ftl_select_ll.setAdapter(selectedAdapter);
        return v;
    }

    private void initUI() {
        // Replaces the adapter's contents with the stored history, then hides the flow layout when
        // the history is null or empty so no blank area remains.
        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory());
        if (SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory().size() == 0) {
            ftl_select_ll.setVisibility(LinearLayout.GONE);
        } else {
            ftl_select_ll.setVisibility(LinearLayout.VISIBLE);
        }
    }

    @OnEditorAction(R.id.search_et)
    public boolean onSearch(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts either the IME search action or an Enter key event. A keyboard action usually
        // arrives with a null event and searches at once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter sends ACTION_DOWN and then ACTION_UP. Only the down event searches,
            // but both return true, so the up is consumed without starting a second search.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                searchBy(v.getText().toString().trim());
            }
            handled = true;
        }
        return handled;

    }

    private void searchBy(String keyword) {
        // Blank keywords are not saved to history, but the result screen still opens with an empty
        // keyword.
        if (!TextUtils.isEmpty(keyword)) {
            SharedPrefsUtil.getInstance(getActivity()).addOrderSearchHistory(keyword);
        }
        OrderSearchResultFragment searchResultFragment = OrderSearchResultFragment.newInstance("", keyword);
        // Request code 3 is the one onActivityResult checks before forwarding results.
        startActivityForResultWithFragment(searchResultFragment, 3);
    }

    private void initClick() {
        ftl_select_ll.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Reads the keyword by position from the stored list, not from the adapter. This
                // relies on the adapter having been filled from the same list in initUI.
                String keyword = (String) SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory().get(position);
                searchBy(keyword);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // An empty box means the label reads cancel, so tapping it closes the activity; otherwise
        // it searches the trimmed text.
        if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            getActivity().finish();
        } else {
            searchBy(searchEt.getText().toString().trim());
        }
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_delete)
    public void clickDelete() {
        // With no history, only a toast is shown and no dialog is created.
        if (SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory() == null ||
                SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory().size() == 0) {
            ToastView.showMessage(getActivity(), "暂无可以删除的记录");
        } else {
            tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除搜索记录？", true, new TipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isCancel) {
                    // Runs only when the dialog was confirmed. The history is cleared, the adapter
                    // is refilled from the now-empty store, and the flow layout is hidden.
                    if (!isCancel) {
                        SharedPrefsUtil.getInstance(getContext()).clearOrderSearchHistory();
                        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getOrderSearchHistory());
                        if (SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getOrderSearchHistory().size() == 0) {
                            ftl_select_ll.setVisibility(LinearLayout.GONE);
                        } else {
                            ftl_select_ll.setVisibility(LinearLayout.VISIBLE);
                        }
                    }
                }
            });
            tipDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result 1–6 from the result screen (request 3) is copied to the host activity, which
        // then finishes. For example, a result of 5 leaves the host with result 5. Other codes,
        // such as a plain back press, keep this screen open.
        if (requestCode == 3 && resultCode == 5) {
            getActivity().setResult(5);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 2) {
            getActivity().setResult(2);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 3) {
            getActivity().setResult(3);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 4) {
            getActivity().setResult(4);
            getActivity().finish();
        } else if (requestCode == 3 && resultCode == 6) {
            getActivity().setResult(6);
            getActivity().finish();
        }
    }

    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // Tab to result code mapping: one→5, two→1, three→2, four→3, middle→6, five→4. These are
        // the same codes onActivityResult forwards, so the host receives them alike whichever
        // screen the tab was tapped on.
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
     * 底部导航按钮选中效果
     */
    public void selectTab() {
        // Only tab one (unselected look) and tab five (selected look) are restyled; the other tabs
        // keep the images and colors set in the layout.
        tabOneImage.setImageResource(R.drawable.icon_syveren_home);
        tabOneText.setTextColor(getActivity().getResources().getColor(R.color.text_color));

        tabFiveImage.setImageResource(R.drawable.icon_syveren_user_selected);
        tabFiveText.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the history each time the screen resumes, so terms saved by a search appear when
        // the user comes back from the result screen.
        initUI();
        initClick();
        // The message icon is shown only while the saved shopping-cart string is non-empty.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())) {
            ivMsg.setVisibility(ImageView.GONE);
        } else {
            ivMsg.setVisibility(ImageView.VISIBLE);
        }
    }

    /**
     * Callback for passing interactions in this fragment on to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}

/*
 * Shows a search screen with a keyword box, a tag list of past searches kept in SharedPrefsUtil,
 * and a row of bottom tabs. Submitting a keyword stores it in the history when non-empty and opens
 * HomeSearchResultFragment with request code 1. onCreateView inflates, binds and creates the empty
 * tag adapter; onResume then refills the tags, wires tag clicks and sets the cart icon, so the
 * adapter has to exist before onResume. Tab clicks, and result codes 1 to 6 returned for request
 * 1, both end by setting that code on the hosting activity and finishing it.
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

public class HomeSearchFragment extends BaseShikuFragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_delete)
    ImageView ivDelete;
    @InjectView(R.id.ftl_select_ll)
    FlowTagLayout ftl_select_ll;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;


    /**
     * mParam1 is passed unchanged as the first argument of every HomeSearchResultFragment this
     * screen opens.
     */
    private String mParam1;
    private String mParam2;

    /**
     * onButtonPressed forwards only while this is non-null; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Created in onCreateView and refilled from the stored history by initUI and after the history
     * is deleted.
     */
    TagAdapter selectedAdapter;


    /**
     * Writes a static flag on PopActivity, so simply constructing this fragment, including through
     * newInstance, changes state shared outside this instance.
     */
    public HomeSearchFragment() {
        PopActivity.gShowNavigationBar = false;
    }

    /**
     * The values go into the arguments bundle rather than fields, so onCreate can read them back
     * when the fragment is recreated.
     */
    public static HomeSearchFragment newInstance(String param1, String param2) {
        HomeSearchFragment fragment = new HomeSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, as when the plain constructor is used, both params stay null, and
        // searches pass a null first argument on.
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
        // Binding must come before any use of searchEt, tvSearch, tabMiddle or ftl_select_ll
        // below.
        ButterKnife.inject(this, v);

        // tabMiddle is only shown or hidden when a public-settings JSON is stored; otherwise it
        // keeps its layout default. When stored, the JSON is parsed with Gson and the tab is shown
        // only for a non-empty agent_url.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);

            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)//代购平台
                    ) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label follows the trimmed text: "  " trims to empty and shows the cancel
                // label, while "abc" shows the search label. onViewClicked uses the same trim
                // test, so the label always matches what a tap does.
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    tvSearch.setText("取消");
                } else {
                    tvSearch.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter starts empty; initUI fills it from the history on every onResume.
        selectedAdapter = new TagAdapter<String>(getActivity());
        ftl_select_ll.setAdapter(selectedAdapter);

        return v;
    }

    /**
     * Loads the stored history into the tags and hides the tag list when that history is null or
     * has no entries.
     */
    private void initUI() {

        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory());
        if (SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory().size() == 0) {
            ftl_select_ll.setVisibility(View.GONE);
        } else {
            ftl_select_ll.setVisibility(View.VISIBLE);
        }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so handlers that touch them are only valid between
        // onCreateView and this point.
        ButterKnife.reset(this);
    }


    @OnEditorAction(R.id.search_et)
    public boolean onSearch(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action or a hardware Enter key. A soft-keyboard search
        // arrives with a null event and searches once. Returning false for other actions, such as
        // Done, leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            //处理事件
            // A hardware Enter arrives as both key down and key up; only key down searches.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyWord = v.getText().toString().trim();
                searchBy(keyWord);
            }
            return true;
        }
        return false;
    }

    /**
     * An empty keyword is not added to the history, but the result screen still opens with it.
     * Request code 1 is what onActivityResult matches when that screen returns.
     */
    private void searchBy(String keyWord) {
        if (!TextUtils.isEmpty(keyWord))
            SharedPrefsUtil.getInstance(getActivity()).addItemSearchHistory(keyWord);
        HomeSearchResultFragment searchResultFragment = HomeSearchResultFragment.newInstance(mParam1, keyWord);
        startActivityForResultWithFragment(searchResultFragment, 1);
    }

    private void initClick() {
        ftl_select_ll.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, final int position) {
                // position indexes the stored history list read at click time, so the tag order
                // has to match that list, as it does when initUI fills the adapter from it.
                searchBy((String) SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory().get(position));
            }
        });
    }


    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Empty text, after trimming, closes the hosting activity instead of searching.
        if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            getActivity().finish();
        } else {
            searchBy(searchEt.getText().toString().trim());

        }
    }

    /**
     * Holds the most recently created confirmation dialog.
     */
    TipDialog tipDialog;

    @OnClick(R.id.iv_delete)
    public void clickDelete() {
        // With no history there is nothing to confirm, so only a toast is shown and no dialog is
        // created.
        if (SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory().size() == 0) {
            ToastView.showMessage(getActivity(), "暂无可以删除的记录");
        } else {
            tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除搜索记录？", true, new TipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isCancel) {
                    // isCancel false means the user confirmed. The stored history is cleared, the
                    // adapter is refilled from the now-empty list, and the tag list is hidden.
                    if (!isCancel) {
                        SharedPrefsUtil.getInstance(getContext()).clearItemSearchHistory();
                        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getItemSearchHistory());
                        if (SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory() == null || SharedPrefsUtil.getInstance(getActivity()).getItemSearchHistory().size() == 0) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result codes 1 to 6 is handled, each copied to the hosting activity
        // before finishing it. Any other code, such as RESULT_CANCELED (0) after a plain back
        // press, leaves this screen open.
        if (requestCode == 1 && resultCode == 5) {
            getActivity().setResult(5);
            getActivity().finish();
        } else if (requestCode == 1 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (requestCode == 1 && resultCode == 2) {
            getActivity().setResult(2);
            getActivity().finish();
        } else if (requestCode == 1 && resultCode == 3) {
            getActivity().setResult(3);
            getActivity().finish();
        } else if (requestCode == 1 && resultCode == 4) {
            getActivity().setResult(4);
            getActivity().finish();
        } else if (requestCode == 1 && resultCode == 6) {
            getActivity().setResult(6);
            getActivity().finish();
        }
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        getActivity().finish();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume makes a keyword saved by a search show up as a tag when the
        // result screen returns here.
        initUI();
        initClick();

        // The cart icon is shown only when a non-empty shopping-cart string is stored.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())) { //购物车为空，购物车图标不显示

            ivMsg.setVisibility(View.GONE);
        } else { //购物车不为空，购物车图标显示

            ivMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each tab to a result code: tab_one gives 5, tab_two 1, tab_three 2, tab_four 3,
     * tab_five 4 and tab_middle 6. These are the same codes 1 to 6 that onActivityResult passes
     * through.
     */
    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // Any id not listed falls through the switch, and the activity stays open.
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
            case R.id.tab_five:

                getActivity().setResult(4);
                getActivity().finish();
                break;
            case R.id.tab_middle: //代购平台
                getActivity().setResult(6);
                getActivity().finish();
                break;
        }
    }
}

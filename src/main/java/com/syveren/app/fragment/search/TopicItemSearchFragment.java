/*
 * Shows a keyword search screen for topic items with a saved history of past keywords, and hands
 * each search to a result fragment opened for a result. A keyword can come from the text field's
 * search action, the search button or a tap on a history tag, and searchBy stores non-empty
 * keywords through SharedPrefsUtil before opening the result screen with request code 0. onResume
 * reloads the history tags and their click handler, so keywords added during a search show up on
 * return. Bottom tab clicks, and the same result codes coming back from the result screen, both
 * finish the hosting activity with a code for its caller.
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

public class TopicItemSearchFragment extends BaseShikuFragment {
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
     * mParam1 is passed on unchanged as the first argument of every result fragment that searchBy
     * creates.
     */
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onCreateView and filled from the stored history in initUI and after the history
     * is cleared.
     */
    TagAdapter selectedAdapter;

    /**
     * Clears a static flag on PopActivity each time an instance is created, including when the
     * system recreates the fragment through this no-argument constructor.
     */
    public TopicItemSearchFragment() {
        PopActivity.gShowNavigationBar = false;
    }

    /**
     * The values go into the arguments Bundle rather than fields so they survive the fragment
     * being recreated.
     */
    public static TopicItemSearchFragment newInstance(String param1, String param2) {
        TopicItemSearchFragment fragment = new TopicItemSearchFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.layout_search, container, false);
        // Must run before any injected field is touched below, since the fields are null until
        // then.
        ButterKnife.inject(this, v);
        // The public settings are stored as a JSON string, and the middle tab is shown only when
        // its agent_url is non-empty; with nothing stored, tabMiddle keeps the visibility set in
        // the layout.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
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
                // The label follows the trimmed text, so input of only spaces counts as empty;
                // this matches onViewClicked, which finishes the activity when the trimmed text is
                // empty.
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
        // The adapter starts empty; initUI fills it when onResume runs.
        selectedAdapter = new TagAdapter(getActivity());
        ftl_select_ll.setAdapter(selectedAdapter);
        return v;
    }

    private void initUI() {
        // A null or empty history hides the tag layout so no blank area is shown.
        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory());
        if (SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory() == null ||
                SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory().size() == 0) {
            ftl_select_ll.setVisibility(View.GONE);
        } else {
            ftl_select_ll.setVisibility(View.VISIBLE);
        }
    }

    @OnEditorAction(R.id.search_et)
    public boolean onSearch(TextView v, int actionId, KeyEvent event) {
        // Handles both the keyboard search action and an Enter key. A hardware Enter delivers a
        // down event and an up event, and only the down event, or a null event from the keyboard
        // action, runs the search, so one press searches once. True is returned for both events so
        // the up event is consumed too.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                searchBy(v.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    private void searchBy(String keyword) {
        // A blank keyword is not stored but still opens the result fragment with an empty string,
        // for example when the search action is sent from an empty field.
        if (!TextUtils.isEmpty(keyword)) {
            SharedPrefsUtil.getInstance(getActivity()).addTopicItemSearchHistory(keyword);
        }
        TopicItemSearchResultFragment searchResultFragment = TopicItemSearchResultFragment.newInstance(mParam1, keyword);
        // Request code 0 is the only one onActivityResult checks when the result screen returns.
        startActivityForResultWithFragment(searchResultFragment, 0);
    }


    private void initClick() {
        ftl_select_ll.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // position indexes the history list read again at click time, which relies on the
                // tags being in the same order as the list initUI loaded.
                searchBy((String) SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory().get(position));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields once the view is gone, so they must not be used after
        // this point.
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
        if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            // Empty trimmed text makes the button act as cancel: the activity finishes without
            // setting a result.
            getActivity().finish();
        } else {
            searchBy(searchEt.getText().toString().trim());
        }
    }

    TipDialog tipDialog;

    @OnClick(R.id.iv_delete)
    public void clickDelete() {
        // With nothing stored, only a toast is shown; otherwise a confirmation dialog asks before
        // anything is removed.
        if (SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory() == null ||
                SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory().size() == 0) {
            ToastView.showMessage(getActivity(), "暂无可以删除的记录");
        } else {
            tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除搜索记录？", true,
                    new TipDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel) {
                            // isCancel false means the user confirmed. The stored history is
                            // cleared, the adapter is reloaded from the store so the tags
                            // disappear, and the emptiness check then hides the tag layout.
                            if (!isCancel) {
                                SharedPrefsUtil.getInstance(getContext()).clearTopicItemSearchHistory();
                                selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance
                                        (getContext()).getTopicItemSearchHistory());
                                if (SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory() == null ||
                                        SharedPrefsUtil.getInstance(getActivity()).getTopicItemSearchHistory().size() == 0) {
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
        // Pass the bottom-tab result of the search result screen on to the caller
        if (requestCode == 0 && resultCode == 5) {
            getActivity().setResult(5);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 2) {
            getActivity().setResult(2);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 3) {
            getActivity().setResult(3);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 4) {
            getActivity().setResult(4);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 6) {
            getActivity().setResult(6);
            getActivity().finish();
        }
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running these in onResume rather than once in onCreateView reloads the history after a
        // search returns, so a keyword just added appears.
        initUI();
        initClick();
        // The message icon is shown only when the stored shopping-cart string is non-empty, and
        // this is checked again on every resume.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())) {
            ivMsg.setVisibility(View.GONE);
        } else {
            ivMsg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // The mapping is tab_one to 5, tab_two to 1, tab_three to 2, tab_four to 3, tab_middle to
        // 6 and tab_five to 4. These are the same codes onActivityResult passes on, and an id
        // outside this set does nothing.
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
            default:
                break;
        }
    }

    /**
     * Hosts can receive the Uri that onButtonPressed forwards; onDetach drops the listener, so
     * nothing is forwarded after detaching.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

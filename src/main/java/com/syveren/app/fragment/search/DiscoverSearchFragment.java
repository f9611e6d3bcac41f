/*
 * Search screen where the user types a keyword or taps a saved history tag. searchBy records any
 * non-empty keyword in the shared-preferences history and opens a result fragment through
 * startActivityWithFragment. Views are bound in onCreateView, and the history tags are reloaded in
 * onResume, so a keyword added by a search shows up when the user returns. The right-hand text
 * button has two roles: it finishes the activity when the trimmed input is empty and searches
 * otherwise. The delete icon asks for confirmation in a dialog before it clears the stored
 * history.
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

public class DiscoverSearchFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.ftl_select_ll)
    FlowTagLayout ftl_select_ll;
    private String mParam1;
    private String mParam2;
    TagAdapter selectedAdapter;
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_delete)
    ImageView ivDelete;
    TipDialog tipDialog;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DiscoverSearchFragment.
     */
    public static DiscoverSearchFragment newInstance(String param1, String param2) {
        DiscoverSearchFragment fragment = new DiscoverSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This sets a static flag on PopActivity, so every instance, including one re-created by the
     * system, switches the navigation bar off for that whole class.
     */
    public DiscoverSearchFragment() {
        PopActivity.gShowNavigationBar = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so both params stay null.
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
        // The button label follows the trimmed text, e.g. input of two spaces counts as empty and
        // shows the cancel label.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(searchEt.getText().toString().trim())){
                    tvSearch.setText("取消");
                }else{
                    tvSearch.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter stays empty here, and initUI fills it from preferences on every resume.
        this.selectedAdapter = new TagAdapter<String>(getActivity());
        ftl_select_ll.setAdapter(selectedAdapter);
        return v;
    }

    private void initUI() {
        selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory());
        // A null or empty history hides the whole tag layout, so no blank tag area is shown.
        if(SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory()==null
                ||SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory().size()==0){
            ftl_select_ll.setVisibility(View.GONE);
        }else{
            ftl_select_ll.setVisibility(View.VISIBLE);
        }
    }
    @OnEditorAction(R.id.search_et)
    public boolean onSearch(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Example: the soft keyboard's search key arrives with a null event and searches once. A
        // hardware Enter press sends both a down and an up event, and both are reported as
        // consumed. Only the down event calls searchBy, so one press gives one search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String key = v.getText().toString().trim();
            result = true;
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                searchBy(key);
            }
        }
        return result;
    }

    private void searchBy(String key) {
        // An empty keyword still opens the result screen but is not added to history.
        if(!TextUtils.isEmpty(key)){
            SharedPrefsUtil.getInstance(getActivity()).addDiscoverSearchHistory(key);
        }
        // The keyword goes in as the second argument, and the first argument is an empty string.
        DiscoverSearchResultFragment searchResultFragment = DiscoverSearchResultFragment.newInstance("",key);
        startActivityWithFragment(searchResultFragment);
    }

    private void initClick() {
        ftl_select_ll.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
               // The tapped position is looked up in the history list read from preferences at the
               // moment of the tap, not in the adapter's contents.
               String key = (String) SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory().get(position);
               searchBy(key);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset runs after the view is torn down, so the bound view fields become null.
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // This uses the same trimmed-empty test as the text watcher, so the cancel label always
        // finishes the activity and the search label always searches.
        if(TextUtils.isEmpty(searchEt.getText().toString().trim())){
            getActivity().finish();
        }else{
            searchBy(searchEt.getText().toString().trim());
        }
    }
    @OnClick(R.id.iv_delete)
    public void clickDelete(){
        // With nothing stored, only a toast is shown and no dialog opens.
        if(SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory()==null
           ||SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory().size()==0){
             ToastView.showMessage(getActivity(),"暂无可以删除的记录");
            return;
        }
        tipDialog = new TipDialog(getActivity(), R.style.dialog, "是否删除搜索记录？", true,
                new TipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isCancel) {
                        // isCancel false means the user confirmed. After clearing, the adapter and
                        // the tag visibility are rebuilt from preferences in the same way as
                        // initUI.
                        if(!isCancel) {
                            SharedPrefsUtil.getInstance(getContext()).clearDiscoverSearchHistory();
                            selectedAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getDiscoverSearchHistory());
                            if(SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory()==null
                                    ||SharedPrefsUtil.getInstance(getActivity()).getDiscoverSearchHistory().size()==0){
                                ftl_select_ll.setVisibility(View.GONE);
                            }else{
                                ftl_select_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        tipDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running both on every resume refreshes the tags after a return from the result screen,
        // where a new keyword may have been saved.
        initUI();
        initClick();
    }

    @OnClick(R.id.ll_back)
    public void clickBack(){
        // Back closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }
}

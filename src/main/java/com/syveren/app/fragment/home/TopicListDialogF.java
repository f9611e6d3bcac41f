/*
 * A bottom-anchored dialog fetches the topic list in one request, marks the topic whose id matches
 * the first argument, and posts the tapped topic over EventBus before closing. onCreateView binds
 * the views, builds the API client and the empty list, then starts the request. The success
 * callback stores the response, fills the list and only then attaches the item click listener. The
 * response field is shared state: getTopicCheckedPosition reads it, so it must be assigned before
 * initData runs. Replies with status 0 or 100 are handled in the client listener, and status 100
 * signs the user out.
 */
package com.syveren.app.fragment.home;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.LVTopicListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.event.TopicTableEvent;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.IndexIndexRequest;
import com.alrono.api.response.IndexIndexResponse;
import com.alrono.api.table.TopicTable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListDialogF extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This is the backing list given to the adapter; initData refills it in place instead of
     * replacing it.
     */
    ArrayList<TopicTable> topicTables;
    LVTopicListAdapter lvTopicListAdapter;
    private MyProgressDialog myProgressDialog;
    private ApiClient apiClient;
    //请求
    private IndexIndexRequest indexIndexRequest;
    //响应
    private IndexIndexResponse indexIndexResponse;
    @InjectView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @InjectView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @InjectView(R.id.lv_topic)
    ListView lvTopic;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    private String mParam1;
    private String mParam2;
    private int position=0;
    public TopicListDialogF() {
        // Required empty public constructor
    }
    public static TopicListDialogF newInstance(String param1, String param2) {
        TopicListDialogF fragment = new TopicListDialogF();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, after the dialog exists. Full width with
        // bottom gravity makes the dialog span the screen along its lower edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        /* 调整大小 */
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        // STYLE_NO_TITLE removes the title bar and BottomDialog supplies the theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        if (getArguments()!= null) {
            // mParam1 is compared against topic ids. A null or unmatched value leaves every row
            // unchecked.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it is not attached to any container here.
        View view = inflater.inflate(R.layout.dialog_topic,null,false);
        ButterKnife.inject(this,view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both init calls must come before the request: the request goes through apiClient, and
        // the callback fills the list and adapter that initView creates.
        initApiClient();
        initView();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.pageParams = new PageParamsData();
        // Requests page 1 with up to 1000 items, so the topic list arrives in a single response.
        // No further pages are requested.
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "1000";
        apiClient.doIndexIndex(indexIndexRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // The reply can arrive after the host activity is gone or finishing; returning
                // early then avoids dismissing dialogs or filling lists for a dead screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing())
                    myProgressDialog.dismiss();
                // This must be assigned before initData, because getTopicCheckedPosition searches
                // this field rather than initData's parameter.
                indexIndexResponse = new IndexIndexResponse(object);
                initData(indexIndexResponse);
                // The item click listener is attached only after data arrives, so taps before
                // loading finishes do nothing.
                initClick();
            }
        });
        return view;
    }
    private void initData(IndexIndexResponse indexIndexResponse) {
        // Example: with ids 3, 7, 9 and mParam1 "7", the search returns 1, and that topic's
        // isChecked is set before it is copied into topicTables.
        if (getTopicCheckedPosition(mParam1)!=-1){
            indexIndexResponse.data.list.get(getTopicCheckedPosition(mParam1)).isChecked = true;
        }
        // Clear-then-add keeps the same list instance that was handed to the adapter, and
        // notifyDataSetChanged then redraws the rows.
        topicTables.clear();
        topicTables.addAll(indexIndexResponse.data.list);
        lvTopicListAdapter.notifyDataSetChanged();
    }
    private void initView() {
        topicTables = new ArrayList<>();
        lvTopicListAdapter = new LVTopicListAdapter(topicTables,getActivity());
        lvTopic.setAdapter(lvTopicListAdapter);
    }
    private void initApiClient() {
        apiClient = new ApiClient(getActivity(), new ApiClient.OnApiClientListener() {
            @Override
            public void beforeAjaxPost(JSONObject requestData, String url, boolean isUseLoadingProgress) {}
            @Override
            public boolean afterAjaxPost(JSONObject responseData, String url, boolean isUseLoadingProgress) {
                // Returns false for a null reply, status 100 or status 0, and true for any other
                // status. A reply without a readable status lands in the catch and also returns
                // true.
                try {
                    if (responseData == null) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) myProgressDialog.dismiss();
                        ToastView.showMessage(getActivity(), "网络错误，请检查网络设置");
                        return false;
                    } else if(responseData.getInt("status") == 100) {
                        if (myProgressDialog!=null&&myProgressDialog.isShowing())
                            myProgressDialog.dismiss();
                        ToastView.showMessage(getActivity(), responseData.getString("result"));
                        UserController.getInstance().signout();
                        Intent intent = new Intent(getActivity(), PopActivity.class);
                        // The static fragment is assigned before startActivity, so it is already
                        // set when the intent is launched.
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                        startActivity(intent);
                        EventBus.getDefault().post(new FinishMainEvent("OK"));
                        getActivity().finish();
                        return false;
                    } else if(responseData.getInt("status") == 0) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) myProgressDialog.dismiss();
                        if(!url.contains("/user/exist")) {//除了存在与否此时不需要报错信息
                            ToastView.showMessage(getActivity(), responseData.getString("result"));
                        }
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public String getToken() {
                // The session is read from shared preferences each time getToken is called.
                return SharedPrefsUtil.getInstance(getActivity()).getSession();
            }
            @Override
            public String getApiUrl() {
                // The base URL comes from the api.url system property, and a built-in default is
                // used when the property is unset.
                return System.getProperty("api.url", "https://api.store.example/index.php/api");
            }
        });
    }
    private void initClick() {
        lvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes topicTables, the list the adapter was given. The chosen topic
                // is posted before the dialog closes.
                EventBus.getDefault().post(new TopicTableEvent("OK",topicTables.get(position)));
                dismiss();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views through the injector's reset, so the fragment keeps no
        // reference to the destroyed view hierarchy.
        ButterKnife.reset(this);
    }
    /**
     * Both the cancel row and the top row just dismiss the dialog. The injector attaches these
     * click handlers.
     */
    @OnClick(R.id.rl_cancel)
    public void onViewClicked() {
        dismiss();
    }
    /**
     * A linear search that returns the first index whose id equals pid, or -1. It needs
     * indexIndexResponse to be set first.
     */
    public int getTopicCheckedPosition(String pid){
        for (int i = 0; i < indexIndexResponse.data.list.size(); i++) {
            if (indexIndexResponse.data.list.get(i).id.equals(pid)){
                return i;
            }
        }
        return -1;
    }
    @OnClick(R.id.rl_top)
    public void clcikTop(){
        dismiss();
    }
}

/*
 * Shows one tab of balance records: pages of ten are requested, and only rows whose type is in
 * param2's comma list are kept in a ListView. The ListView sits in one of two SmartRefreshLayouts,
 * one for a filled list and one for the empty state. onCreateView sends page 1, onLoadmore sends
 * the next page while haveNext holds, and onRefresh clears the rows and starts again at page 1.
 * Every reply goes to callback, which appends the kept rows, works out haveNext again, swaps the
 * visible layout and stops both layouts' animations.
 */
package com.syveren.app.fragment.money;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.Score_logListsRequest;
import com.alrono.api.response.Score_logListsResponse;
import com.alrono.api.table.Score_logTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 余额记录的一页（MoneyRecordTotalFragment）：/score_log/lists，按 param2 中的类型显示
 * （"2,3" 全部，"2" 已到账，"3" 待到账）
 */
public class MoneyRecordFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    //记录类型，逗号分隔
    private String mParam2;

    ListView lvRecord;
    SmartRefreshLayout ptrlSv;
    SmartRefreshLayout ptrlSvNo;
    LinearLayout llEmpty;
    TextView llEmptyText;

    /**
     * Starts true so the first load-more can ask for page 2; after that only callback changes it.
     */
    private boolean haveNext = true;//是否有下一页
    private Score_logListsRequest scoreLogListsRequest;
    /**
     * The same list object the adapter shows, so rows are changed here and then redrawn with
     * notifyDataSetChanged.
     */
    private ArrayList<Score_logTable> mProductList;
    private RecordAdapter recordAdapter;

    /**
     * 作为分页页面创建，不改动宿主的导航栏和标题
     */
    public static MoneyRecordFragment newInstance(String param1, String param2) {
        MoneyRecordFragment fragment = new MoneyRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoneyRecordFragment() {
        // Required empty public constructor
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
        myView = inflater.inflate(R.layout.fg_syveren_money_record, container, false);
        lvRecord = (ListView) myView.findViewById(R.id.lv_record);
        ptrlSv = (SmartRefreshLayout) myView.findViewById(R.id.ptrl_sv);
        ptrlSvNo = (SmartRefreshLayout) myView.findViewById(R.id.ptrl_sv_no);
        llEmpty = (LinearLayout) myView.findViewById(R.id.ll_empty);
        llEmptyText = (TextView) myView.findViewById(R.id.ll_empty_text);
        // Both layouts take this listener, so pull-to-refresh works whether the filled or the
        // empty layout is visible.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);

        mProductList = new ArrayList<>();
        recordAdapter = new RecordAdapter(mProductList, getActivity());
        lvRecord.setAdapter(recordAdapter);

        // Shown only for the first load; callback dismisses it when a reply arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        // The request carries only page settings, so the type filter is applied on the phone in
        // callback, and a page can add fewer than ten rows.
        scoreLogListsRequest = new Score_logListsRequest();
        scoreLogListsRequest.pageParams = new PageParamsData();
        scoreLogListsRequest.pageParams.page = "1";
        scoreLogListsRequest.pageParams.perPage = "10";
        apiClient.doScore_logLists(scoreLogListsRequest, this);
        return myView;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The next page is the last page sent plus one: after "2" the new request asks for
            // "3". Replacing pageParams keeps the rest of the request.
            int page = Integer.valueOf(scoreLogListsRequest.pageParams.page);
            scoreLogListsRequest.pageParams = new PageParamsData();
            scoreLogListsRequest.pageParams.page = String.valueOf(page + 1);
            scoreLogListsRequest.pageParams.perPage = "10";
            apiClient.doScore_logLists(scoreLogListsRequest, this);
        } else {
            // No next page means there is nothing to send, but both layouts still have to be told
            // that loading has finished.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Rows are cleared and redrawn before the new request, and a fresh request object makes
        // the next load-more count on from page 1.
        mProductList.clear();
        recordAdapter.notifyDataSetChanged();
        scoreLogListsRequest = new Score_logListsRequest();
        scoreLogListsRequest.pageParams = new PageParamsData();
        scoreLogListsRequest.pageParams.page = "1";
        scoreLogListsRequest.pageParams.perPage = "10";
        apiClient.doScore_logLists(scoreLogListsRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        // A reply that arrives after the activity has gone or is finishing is dropped before any
        // view is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        Score_logListsResponse response = new Score_logListsResponse(object);
        if (response.data != null && response.data.list.size() != 0) {
            // There is a next page while totalPage is present and differs from page as a string.
            // Page "2" of "5" gives true, "5" of "5" gives false, and a missing pageInfo gives
            // false.
            haveNext = response.data.pageInfo != null && response.data.pageInfo.totalPage != null
                    && !response.data.pageInfo.totalPage.equals(response.data.pageInfo.page);
            //只保留本页类型的记录
            List<String> types = TextUtils.isEmpty(mParam2) ? null : Arrays.asList(mParam2.split(","));
            // Splitting "2,3" gives ["2","3"], so a row of type "3" is kept and one of type "1" is
            // dropped. An empty or null param2 leaves types null, and then every row is kept.
            for (Score_logTable scoreLogTable : response.data.list) {
                if (types == null || types.contains(scoreLogTable.type)) {
                    mProductList.add(scoreLogTable);
                }
            }
        } else {
            // A missing or empty list ends paging.
            haveNext = false;
        }
        // The layout is chosen by all rows collected so far, not by this page, so a page that is
        // fully filtered out after earlier rows keeps the filled layout.
        if (mProductList.size() != 0) {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
        } else {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        }
        recordAdapter.notifyDataSetChanged();
        // Both layouts are finished on every reply, since either one may have started the refresh
        // or load.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
    }

    /**
     * 记录行：标题、时间、金额
     */
    static class RecordAdapter extends BaseAdapter {
        private ArrayList<Score_logTable> list;
        private Context mContext;

        RecordAdapter(ArrayList<Score_logTable> list, Context context) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when there is none to reuse; every field is set each
                // time, so a reused row never shows an earlier record's text.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_money_record, parent, false);
            }
            Score_logTable scoreLogTable = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(scoreLogTable.title);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(scoreLogTable.add_time);
            // A null score is shown as "+", "-5" is shown as it is, and "10" becomes "+10".
            String score = scoreLogTable.score == null ? "" : scoreLogTable.score;
            ((TextView) convertView.findViewById(R.id.tv_money)).setText(score.startsWith("-") ? score : "+" + score);
            return convertView;
        }
    }
}

/*
 * A fragment for the item detail screen. newInstance sets PopActivity's navigation-bar flag and
 * the shared title, then packs two string arguments that onCreate reads back. onCreateView
 * inflates the detail layout, binds its views, switches off both refresh gestures and creates the
 * empty picture lists. onDestroyView unbinds the views again.
 */
package com.syveren.app.fragment.item;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.home.BoHuoDialogF;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.alrono.api.ApiClient;
import com.alrono.api.request.User_favsListsRequest;
import com.alrono.api.response.User_favsListsResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemFragment extends  BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.iv_pic)
    ImageView ivPic;
    @InjectView(R.id.tv_start_time)
    TextView tvStartTime;
    @InjectView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @InjectView(R.id.iv_favs)
    ImageView ivFavs;
    @InjectView(R.id.tv_pro_title)
    TextView tvProTitle;
    @InjectView(R.id.tv_pro_color)
    TextView tvProColor;
    @InjectView(R.id.tv_pro_size)
    TextView tvProSize;
    @InjectView(R.id.tv_pro_no)
    TextView tvProNo;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_old_price)
    TextView tvOldPrice;
    @InjectView(R.id.tv_make_price)
    TextView tvMakePrice;
    @InjectView(R.id.gv_image)
    MyGridView gvImage;
    @InjectView(R.id.iv_half_tou)
    ImageView ivHalfTou;
    @InjectView(R.id.iv_stoke_flag)
    ImageView ivStokeFlag;
    @InjectView(R.id.ll_consult)
    LinearLayout llConsult;
    @InjectView(R.id.ll_bohuo)
    LinearLayout llBohuo;
    @InjectView(R.id.fl_sku)
    FlowTagLayout flSku;
    @InjectView(R.id.ll_buy)
    LinearLayout llBuy;
    @InjectView(R.id.ll_sku)
    LinearLayout llSku;
    @InjectView(R.id.view_bottom)
    View viewBottom;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    /**
     * These lists stay null until onCreateView first runs.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    private ArrayList<String> picList;
    private ArrayList<String> picNormalList;
    private boolean isMultiPic=true;


    private Integer count=0;
    private String shareTotalPrice;
    private User_favsListsRequest userFavsListsRequest;
    private User_favsListsResponse userFavsListsResponse;

    BoHuoDialogF boHuoDialogF;
    //弹框
    private ForwardDialog forwardDialog;
    private String mParam1;
    private String mParam2;

    /**
     * The framework needs this empty public constructor to recreate the fragment. A recreation
     * skips newInstance and its static settings, while the arguments are restored.
     */
    public ItemFragment() {
        // Required empty public constructor
    }

    public static ItemFragment newInstance(String param1, String param2) {
        // Both writes change shared static state when the instance is built, before it is
        // attached. title must be static, since a static method assigns it.
        PopActivity.gShowNavigationBar = true;
        title="商品详情";
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        // Both params travel in the arguments Bundle, so they survive the fragment being
        // recreated.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave both params null, and getString also returns null for a key
            // that was never put.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fg_syveren_item_detail, container, false);
        ButterKnife.inject(this, v);
        // Both SmartRefreshLayout gestures are turned off, so pulling the scroll area neither
        // refreshes nor loads more.
        ptrlSv.setEnableRefresh(false);
        ptrlSv.setEnableLoadmore(false);
        // The lists are recreated on every onCreateView, so returning to the fragment starts them
        // empty.
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picNormalList = new ArrayList<>();
        return v;
    }


    @Override
    public void callback(JSONObject object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds through the injector's reset, which leaves every view field null until the next
        // onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }
}

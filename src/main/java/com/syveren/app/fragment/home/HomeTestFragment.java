package com.syveren.app.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.IndexIndexRequest;
import com.alrono.api.response.IndexIndexResponse;
import com.alrono.api.table.ItemTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.hots.LVHotsListAdapter;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Home item list for one index type (mParam2), like HomeHotFragment, whose forward ("播货") of an
 * item draws the share price onto the pictures. The forward's steps are the HomeTestFragment$8
 * classes: the list's bottom click ($8), the forward style dialog ($8$1), the storage permission
 * ($8$1$1) and the success handlers of the share record ($8$1$1$2 to $5).
 * <p>
 * A forward collects the picture URLs in urlList (getUrlList), their ".jpg" file names in
 * bitmapArrayList and the picture ids in picList; the finished bitmaps go to resultBitmaps
 * (getResultBitmaps). Anonymous classes written directly in this class are named HomeTestFragment$1,
 * $2 ...; there must stay fewer than 8 of them, and no member is private, so that javac adds no
 * access$NNN method of its own. The downloads, the share intent and the
 * price line are PicShareFragment's.
 */
public class HomeTestFragment extends PicShareFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.rv_home)
    ListView rvHome;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;

    String mParam1;
    String mParam2;
    IndexIndexRequest indexIndexRequest;
    boolean haveNext = true;
    ArrayList<ItemTable> mItemList = new ArrayList<>();
    LVHotsListAdapter lvHotsListAdapter;
    ForwardDialog forwardDialog;

    ArrayList<String> urlList = new ArrayList<>();
    ArrayList<String> bitmapArrayList = new ArrayList<>();
    ArrayList<String> picList = new ArrayList<>();

    public static HomeTestFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        HomeTestFragment fragment = new HomeTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeTestFragment() {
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
        View v = inflater.inflate(R.layout.fg_home, container, false);
        ButterKnife.inject(this, v);
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        lvHotsListAdapter = new LVHotsListAdapter(mItemList, getActivity());
        lvHotsListAdapter.setOnBottomClickListener(new HomeTestFragment$8(this));
        rvHome.setAdapter(lvHotsListAdapter);
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";
        apiClient.doIndexIndex(indexIndexRequest, this);
        return v;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        indexIndexRequest = new IndexIndexRequest();
        indexIndexRequest.type = mParam2;
        indexIndexRequest.pageParams = new PageParamsData();
        indexIndexRequest.pageParams.page = "1";
        indexIndexRequest.pageParams.perPage = "10";
        apiClient.doIndexIndex(indexIndexRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            int page = Integer.valueOf(indexIndexRequest.pageParams.page);
            indexIndexRequest.pageParams = new PageParamsData();
            indexIndexRequest.type = mParam2;
            indexIndexRequest.pageParams.page = String.valueOf(page + 1);
            indexIndexRequest.pageParams.perPage = "10";
            apiClient.doIndexIndex(indexIndexRequest, this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    /**
     * Index pages. Page 1 replaces the list.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (ptrlSv == null) {
            return;
        }
        IndexIndexResponse indexIndexResponse = new IndexIndexResponse(jsonObject);
        if ("1".equals(indexIndexResponse.data.pageInfo.page)) {
            mItemList.clear();
        }
        if (indexIndexResponse.data.item_list != null) {
            mItemList.addAll(indexIndexResponse.data.item_list);
        }
        haveNext = !indexIndexResponse.data.pageInfo.totalPage.equals(indexIndexResponse.data.pageInfo.page);
        if (mItemList.size() == 0) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getActivity().getString(R.string.text_no_content));
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
        }
        lvHotsListAdapter.notifyDataSetChanged();
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
    }

    /**
     * Works out shareTotalPrice (price + sprice + the topic's markup) and shareMarketPrice for an
     * item and returns its description with that price in place of "%s", or its desc.
     */
    String shareDesc(ItemTable itemTable) {
        String tempPrice = ArithmeticUtil.addDecimal(itemTable.price, itemTable.sprice, 2);
        String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING");
        shareTotalPrice = TextUtils.isEmpty(addPrice) ? tempPrice : ArithmeticUtil.addDecimal(tempPrice, addPrice, 2);
        shareMarketPrice = itemTable.mprice;
        if (TextUtils.isEmpty(itemTable.desc_format)) {
            return itemTable.desc;
        }
        String[] str = itemTable.desc_format.split("%s");
        return str[0] + shareTotalPrice + (str.length > 1 ? str[1] : "");
    }

    // ---------------------------------------------------------------- share

    /**
     * The last picture of a getBitmap round ($8 counts them from 0).
     */
    @Override
    void shareDownloaded(String desc) {
        shareMsg(isMultiPic, "分享", "分享的标题", desc, urlList, bitmapArrayList, picList);
    }

    /**
     * Saves the finished bitmaps, named after the picture ids with the extension of their names,
     * and opens the system share list titled activityTitle; the description goes to the clipboard.
     */
    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText,
                         ArrayList<String> urls, ArrayList<String> picNormalList, ArrayList<String> picIdList) {
        ShareToolUtil.deleExistFile();
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < resultBitmaps.size() && i < picNormalList.size(); i++) {
            files.add(ShareToolUtil.saveSharePic(getActivity(), resultBitmaps.get(i), saveName(picNormalList.get(i), picIdList.get(i))));
        }
        openShare(isMultiPic, files, activityTitle, msgText);
    }

    /**
     * Like shareMsg, with a text picture of the description and prices in front, saved as
     * "ddg" + itemId + "ddg.jpg".
     */
    @Override
    void shareMsgPing(String itemId, String desc) {
        ShareToolUtil.deleExistFile();
        ArrayList<File> files = new ArrayList<>();
        files.add(ShareToolUtil.saveSharePic(getActivity(), createTextToImage(400, 80, 16, desc), "ddg" + itemId + "ddg.jpg"));
        for (int i = 0; i < resultBitmaps.size() && i < bitmapArrayList.size(); i++) {
            files.add(ShareToolUtil.saveSharePic(getActivity(), resultBitmaps.get(i), saveName(bitmapArrayList.get(i), picList.get(i))));
        }
        openShare(isMultiPic, files, "分享", desc);
    }

    void openShare(boolean isMultiPic, ArrayList<File> files, String title, String msgText) {
        Intent intent = shareIntent(isMultiPic, files);
        if (intent == null) {
            return;
        }
        startActivity(Intent.createChooser(intent, title));
        if (!TextUtils.isEmpty(msgText)) {
            copy(msgText);
        }
    }

    // ---------------------------------------------------------------- pictures

    /**
     * The picture with the description under it and the price line (shareTotalPrice in red, the
     * market price struck through).
     */
    public Bitmap createTextImage(Bitmap picBitmap, int width, int height, int txtSize, String innerTxt, String shareTotalPrice) {
        Bitmap bm = Bitmap.createBitmap(width, height + 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(picBitmap, 0, 0, new Paint());
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(txtSize);
        textPaint.setAntiAlias(true);
        StaticLayout layout = new StaticLayout(innerTxt, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(10, height + 20);
        layout.draw(canvas);
        drawPrices(canvas, 0, layout.getHeight() + 30, 26, shareTotalPrice, shareMarketPrice);
        canvas.restore();
        return bm;
    }

    /**
     * A text picture: the description and the price line on white, 400 px wide.
     */
    Bitmap createTextToImage(int width, int height, int txtSize, String innerTxt) {
        Bitmap bm = Bitmap.createBitmap(400, height + innerTxt.length() * 3 + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(txtSize);
        textPaint.setAntiAlias(true);
        StaticLayout layout = new StaticLayout(innerTxt, textPaint, width - 30, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(10, 20);
        layout.draw(canvas);
        drawPrices(canvas, 0, layout.getHeight() + 30, 20, shareTotalPrice, shareMarketPrice);
        canvas.restore();
        return bm;
    }

    // ---------------------------------------------------------------- for the $8 classes

    /**
     * The list's items.
     */
    static ArrayList<ItemTable> getItemList(HomeTestFragment fragment) {
        return fragment.mItemList;
    }

    /**
     * The share price.
     */
    static String getShareTotalPrice(HomeTestFragment fragment) {
        return fragment.shareTotalPrice;
    }

    /**
     * The finished bitmaps of the forward.
     */
    static ArrayList<Bitmap> getResultBitmaps(HomeTestFragment fragment) {
        return fragment.resultBitmaps;
    }

    /**
     * The picture URLs of the forward.
     */
    static ArrayList<String> getUrlList(HomeTestFragment fragment) {
        return fragment.urlList;
    }

    static boolean isMultiPic(HomeTestFragment fragment) {
        return fragment.isMultiPic;
    }

    static boolean setMultiPic(HomeTestFragment fragment, boolean isMultiPic) {
        fragment.isMultiPic = isMultiPic;
        return isMultiPic;
    }

    /**
     * The picture on white with the price line at (10, 140).
     */
    static Bitmap makePriceBitmap(HomeTestFragment fragment, Bitmap bitmap, String shareTotalPrice, int textSize) {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        fragment.drawPrices(canvas, 10, 140, textSize, shareTotalPrice, fragment.shareMarketPrice);
        return bm;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}

package com.syveren.app.fragment.home;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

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
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.hots.LVHotsListAdapter;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Home item list for one index type (mParam2), like HomeHotFragment, whose forward ("播货") of an
 * item draws the share price onto the pictures. The forward's steps are the HomeTestFragment$8
 * classes: the list's bottom click ($8), the forward style dialog ($8$1), the storage permission
 * ($8$1$1) and the success handlers of the share record ($8$1$1$2 to $5).
 * <p>
 * A forward collects the picture URLs in urlList (access$900), their ".jpg" file names in
 * bitmapArrayList and the picture ids in picList; the finished bitmaps go to resultBitmaps
 * (access$800). Anonymous classes written directly in this class are named HomeTestFragment$1,
 * $2 ...; there must stay fewer than 8 of them, and no member is private, so that javac adds no
 * access$NNN method of its own beside the ones below.
 */
public class HomeTestFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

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
    ArrayList<Bitmap> resultBitmaps = new ArrayList<>();
    boolean isMultiPic = true;
    /**
     * Price drawn onto the pictures: price plus sprice plus the topic's markup.
     */
    String shareTotalPrice;
    String shareMarketPrice;
    /**
     * Pictures downloaded in the current forward; $8 sets it back to 0.
     */
    Integer count = 0;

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

    // ---------------------------------------------------------------- downloads (worker threads)

    /**
     * Downloads one picture of a forward; the last one of the forward starts shareMsg.
     */
    public void getBitmap(ArrayList<String> picList, String path, String desc) throws IOException {
        MessageBean messageBean = new MessageBean();
        messageBean.desc = desc;
        download(picList, path, messageBean, handlers);
    }

    /**
     * Like getBitmap; the last picture starts shareMsgPing, which puts a text picture in front.
     */
    public void getPingBitmap(ArrayList<String> picList, String path, String desc, String itemId) throws IOException {
        MessageBean messageBean = new MessageBean();
        messageBean.desc = desc;
        messageBean.itemId = itemId;
        download(picList, path, messageBean, handlerPing);
    }

    /**
     * Posts what 0 with the picture, and what 1 once count reaches picList.size(). A reply other
     * than 200 posts nothing.
     */
    void download(ArrayList<String> picList, String path, MessageBean messageBean, Handler target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() != 200) {
            return;
        }
        InputStream inputStream = conn.getInputStream();
        messageBean.bitmap = BitmapFactory.decodeStream(inputStream);
        messageBean.picList = picList;
        target.sendMessage(target.obtainMessage(0, messageBean));
        boolean last;
        synchronized (this) {
            count++;
            last = count == picList.size();
        }
        if (last) {
            target.sendMessage(target.obtainMessage(1, messageBean));
        }
    }

    Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                resultBitmaps.add(messageBean.bitmap);
            } else {
                shareMsg(isMultiPic, "分享", "分享的标题", messageBean.desc, urlList, bitmapArrayList, picList);
            }
        }
    };

    Handler handlerPing = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                resultBitmaps.add(messageBean.bitmap);
            } else {
                shareMsgPing(messageBean.itemId, messageBean.desc);
            }
        }
    };

    // ---------------------------------------------------------------- share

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
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        Intent intent = new Intent(isMultiPic ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri uri = null;
        for (File file : files) {
            if (file != null && file.isFile() && file.exists()) {
                uri = Build.VERSION.SDK_INT >= 24 ? ShareToolUtil.getImageContentUri(getActivity(), file) : Uri.fromFile(file);
                imageUris.add(uri);
            }
        }
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            return;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (isMultiPic) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, title));
        if (!TextUtils.isEmpty(msgText)) {
            copy(msgText);
        }
    }

    /**
     * The file name of a picture: its id with the extension of its name, "jpg", "jpeg", or else
     * "png".
     */
    String saveName(String name, String id) {
        name = name.substring(name.lastIndexOf("/") + 1);
        if (name.contains("jpg")) {
            return id + ".jpg";
        } else if (name.contains("jpeg")) {
            return id + ".jpeg";
        }
        return id + ".png";
    }

    void copy(String msgText) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, msgText));
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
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
        drawPrices(canvas, 0, layout.getHeight() + 30, 26, shareTotalPrice);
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
        drawPrices(canvas, 0, layout.getHeight() + 30, 20, shareTotalPrice);
        canvas.restore();
        return bm;
    }

    /**
     * "价格：￥" + the share price in red, then the market price struck through 25 px after it.
     */
    void drawPrices(Canvas canvas, int x, int y, int textSize, String shareTotalPrice) {
        TextPaint textPrice = new TextPaint();
        textPrice.setTextSize(textSize);
        textPrice.setFakeBoldText(true);
        textPrice.setAntiAlias(true);
        textPrice.setColor(getActivity().getResources().getColor(R.color.red));
        canvas.drawText("价格：￥" + shareTotalPrice, x, y, textPrice);
        Rect rect = new Rect();
        textPrice.getTextBounds("价格：￥" + shareTotalPrice, 0, ("价格：￥" + shareTotalPrice).length(), rect);
        TextPaint textMarket = new TextPaint();
        textMarket.setTextSize(textSize);
        textMarket.setFakeBoldText(true);
        textMarket.setStrikeThruText(true);
        textMarket.setAntiAlias(true);
        textMarket.setColor(getActivity().getResources().getColor(R.color.home_text_main_color));
        canvas.drawText("￥" + shareMarketPrice, x + rect.width() + 25, y, textMarket);
    }

    public static Bitmap getNewSizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return HomeMettingPlaceFragment.getNewSizeBitmap(bitmap, newWidth, newHeight);
    }

    // ---------------------------------------------------------------- for the $8 classes

    /**
     * The list's items.
     */
    static ArrayList<ItemTable> access$300(HomeTestFragment fragment) {
        return fragment.mItemList;
    }

    /**
     * The share price.
     */
    static String access$600(HomeTestFragment fragment) {
        return fragment.shareTotalPrice;
    }

    /**
     * The finished bitmaps of the forward.
     */
    static ArrayList<Bitmap> access$800(HomeTestFragment fragment) {
        return fragment.resultBitmaps;
    }

    /**
     * The picture URLs of the forward.
     */
    static ArrayList<String> access$900(HomeTestFragment fragment) {
        return fragment.urlList;
    }

    static boolean access$1200(HomeTestFragment fragment) {
        return fragment.isMultiPic;
    }

    static boolean access$1202(HomeTestFragment fragment, boolean isMultiPic) {
        fragment.isMultiPic = isMultiPic;
        return isMultiPic;
    }

    /**
     * The picture on white with the price line at (10, 140).
     */
    static Bitmap access$1300(HomeTestFragment fragment, Bitmap bitmap, String shareTotalPrice, int textSize) {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        fragment.drawPrices(canvas, 10, 140, textSize, shareTotalPrice);
        return bm;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handlers.removeCallbacksAndMessages(null);
        handlerPing.removeCallbacksAndMessages(null);
    }
}

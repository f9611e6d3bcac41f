/*
 * Loads a topic's items page by page into a checkable list, lets the user pick up to nine items
 * and a picture style, then forwards them. Every API reply comes back to callback, which replaces
 * the list when page "1" arrives and appends otherwise, while onRefresh and onLoadmore reuse one
 * request object and step its page string. On the forward tap the text goes to the clipboard at
 * once, and the pictures are fetched on a plain thread and optionally merged. They are then handed
 * back to the UI thread for sharing and for recording in shared preferences. Check state lives in
 * each ItemTable's isChecked flag, not in a separate selection list.
 */
package com.syveren.app.fragment.home;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.LVHomeForwardListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.BohuExistUtils;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Forwards a topic as a list: the topic's items are listed with a check mark each, and the checked
 * ones are forwarded together, their descriptions as text and their pictures in one of three
 * styles. mParam1 is the topic's adv text, mParam2 the topic id. Forwarded items are remembered in
 * the topic's BoHuo list, which the rows show as "已播货".
 */
public class HomeForwardFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    /**
     * Bundle keys for the topic text (mParam1) and topic id (mParam2) read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * At most this many items are forwarded at once, one picture each.
     */
    private static final int MAX_CHECKED = 9;
    /**
     * Values of the style field; refreshStyle shows the matching checked icon and tip, and
     * onViewClicked uses the value to pick img5 or img and to decide whether to merge.
     */
    private static final int STYLE_NINE = 0;
    private static final int STYLE_MERGE = 1;
    private static final int STYLE_NINE_FIVE = 2;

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
    @InjectView(R.id.rl_forward)
    RelativeLayout rlForward;
    @InjectView(R.id.iv_nine_checked)
    ImageView ivNineChecked;
    @InjectView(R.id.iv_nine_unchecked)
    ImageView ivNineUnchecked;
    @InjectView(R.id.ll_nine)
    LinearLayout llNine;
    @InjectView(R.id.iv_merge_unchecked)
    ImageView ivMergeUnchecked;
    @InjectView(R.id.iv_merge_checked)
    ImageView ivMergeChecked;
    @InjectView(R.id.ll_merge)
    LinearLayout llMerge;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.ll_test)
    LinearLayout llTest;
    @InjectView(R.id.tv_total_metting)
    TextView tvTotalMetting;
    @InjectView(R.id.tv_total_bo)
    TextView tvTotalBo;
    @InjectView(R.id.iv_nine_five_checked)
    ImageView ivNineFiveChecked;
    @InjectView(R.id.iv_nine_five_unchecked)
    ImageView ivNineFiveUnchecked;

    private String mParam1;
    private String mParam2;
    /**
     * The same list instance is handed to the adapter in onCreateView, so it is only cleared or
     * appended in place, followed by notifyDataSetChanged.
     */
    private ArrayList<ItemTable> mProductList = new ArrayList<>();
    LVHomeForwardListAdapter lvHomeForwardListAdapter;
    private Topic_itemListsRequest topicItemListsRequest;
    /**
     * Set by callback from the reply's page info; while true, onLoadmore requests the next page
     * instead of just closing the spinner.
     */
    private boolean haveNext = true;
    /**
     * Read when a forward starts and copied into shareStyle, so switching style during a download
     * does not change that share.
     */
    private int style = STYLE_NINE;

    public static HomeForwardFragment newInstance(String param1, String param2) {
        // Side effects on static state: the navigation bar flag and the inherited static title are
        // set before the fragment exists.
        PopActivity.gShowNavigationBar = true;
        title = "转发";
        HomeForwardFragment fragment = new HomeForwardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeForwardFragment() {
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
        View v = inflater.inflate(R.layout.fg_syveren_home_forward, container, false);
        ButterKnife.inject(this, v);
        // Both refresh layouts report here because callback shows only one of them, the one for an
        // empty list or the one for a filled list.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        // The adapter also gets the topic id, which it can use when drawing forwarded marks for
        // this topic.
        lvHomeForwardListAdapter = new LVHomeForwardListAdapter(mProductList, getActivity());
        lvHomeForwardListAdapter.topicId = mParam2;
        rvHome.setAdapter(lvHomeForwardListAdapter);
        rvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemTable itemTable = mProductList.get(position);
                // The limit applies only when checking an item; unchecking is always allowed, so
                // with nine checked, a tenth tap shows the toast and changes nothing.
                if (!itemTable.isChecked && getCheckedItems().size() >= MAX_CHECKED) {
                    ToastView.showMessage(getActivity(), "最多选择" + MAX_CHECKED + "件商品");
                    return;
                }
                itemTable.isChecked = !itemTable.isChecked;
                lvHomeForwardListAdapter.notifyDataSetChanged();
            }
        });
        // Both refresh calls draw the initial style icons and counts before any data arrives; the
        // item count starts at 0.
        refreshStyle();
        refreshTotal();

        // The first page is fetched with 10 items per page; later refreshes and load-mores show no
        // progress dialog.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.pageParams.perPage = "10";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, this);
        return v;
    }

    @Override
    public void callback(JSONObject result) {
        // The reply can arrive after the screen has closed, so nothing is touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        Topic_itemListsResponse topicItemListsResponse = new Topic_itemListsResponse(result);
        // Page "1" means a fresh load or a pull-to-refresh, so earlier items, and their check
        // marks, are dropped before the new list is added.
        if ("1".equals(topicItemListsResponse.data.pageInfo.page)) {
            mProductList.clear();
        }
        if (topicItemListsResponse.data.list != null) {
            mProductList.addAll(topicItemListsResponse.data.list);
        }
        // Page numbers are compared as strings, so with totalPage "3", loading page "3" sets
        // haveNext to false and page "2" leaves it true.
        haveNext = !topicItemListsResponse.data.pageInfo.totalPage.equals(topicItemListsResponse.data.pageInfo.page);
        // An empty result swaps in the second refresh layout with the no-content text, so pulling
        // still works on the empty screen.
        if (mProductList.size() == 0) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getActivity().getString(R.string.text_no_content));
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
        }
        lvHomeForwardListAdapter.notifyDataSetChanged();
        refreshTotal();
        // Spinners on both layouts are closed, whichever one started the request.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always goes back to page "1", and callback then clears the old list.
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.pageParams.perPage = "10";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            // The next page number is read from the last request sent, so after page "2" this asks
            // for "3"; a fresh PageParamsData replaces the old one.
            int page = Integer.valueOf(topicItemListsRequest.pageParams.page);
            topicItemListsRequest.pageParams = new PageParamsData();
            topicItemListsRequest.pageParams.page = String.valueOf(page + 1);
            topicItemListsRequest.pageParams.perPage = "10";
            topicItemListsRequest.topic_id = mParam2;
            apiClient.doTopic_itemLists(topicItemListsRequest, this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    /**
     * Forwards the checked items: their descriptions (after the topic text) go to the clipboard,
     * their pictures are downloaded on a worker thread and handed to the system share list.
     */
    @OnClick(R.id.rl_forward)
    public void onViewClicked() {
        final ArrayList<ItemTable> checkedItems = getCheckedItems();
        if (checkedItems.size() == 0) {
            ToastView.showMessage(getActivity(), "请选择要转发的商品");
            return;
        }
        final ArrayList<String> urls = new ArrayList<>();
        final ArrayList<String> ids = new ArrayList<>();
        // urls and ids are filled together so index i in both refers to the same item; items
        // without a picture are left out of the share but stay in checkedItems for the text and
        // the forwarded record.
        for (ItemTable itemTable : checkedItems) {
            // The price style shares the item's price picture (img5), the others its main picture.
            String url = style == STYLE_NINE_FIVE ? itemTable.img5 : itemTable.img;
            // In the price style an item with no img5 is skipped even if it has img.
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
                ids.add(itemTable.id);
            }
        }
        if (urls.size() == 0) {
            ToastView.showMessage(getActivity(), "暂无图片");
            return;
        }
        // The text is copied before any download, so it is in the clipboard even when every
        // picture later fails.
        copy(forwardText(checkedItems));
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        // The worker thread reads this copy, not the field, so the style chosen at tap time is the
        // one used.
        final int shareStyle = style;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Bitmap> bitmaps = new ArrayList<>();
                final ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    Bitmap bitmap = download(urls.get(i));
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                        // Names come from the item id, e.g. id 42 gives "42.jpg"; failed downloads
                        // drop both the picture and its name, keeping the two lists aligned.
                        names.add(ids.get(i) + ".jpg");
                    }
                }
                // Merging needs at least two pictures; a single picture in the merge style is
                // shared as-is under its id name.
                if (shareStyle == STYLE_MERGE && bitmaps.size() > 1) {
                    Bitmap merged = mergeBitmaps(bitmaps);
                    bitmaps.clear();
                    bitmaps.add(merged);
                    names.clear();
                    names.add("merge" + mParam2 + ".jpg");
                }
                // getActivity can be null once the fragment is detached, so posting to the UI
                // thread is skipped then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may finish between posting and
                        // running.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        if (bitmaps.size() == 0) {
                            ToastView.showMessage(getActivity(), "图片下载失败");
                            return;
                        }
                        share(bitmaps, names);
                        // Items are recorded as forwarded once the share chooser has been started,
                        // not after the user actually sends them.
                        saveBoHuo(checkedItems);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.ll_nine, R.id.ll_merge, R.id.ll_nine_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_nine:
                style = STYLE_NINE;
                break;
            case R.id.ll_merge:
                style = STYLE_MERGE;
                break;
            case R.id.ll_nine_five:
                style = STYLE_NINE_FIVE;
                break;
        }
        refreshStyle();
    }

    /**
     * "全选": checks the first loaded items up to the limit, or clears the choice when something
     * is already checked.
     */
    @OnClick(R.id.ll_test)
    public void clickTest() {
        // Acts as a toggle: if anything is checked, all marks are cleared; otherwise the first
        // nine loaded items are checked, so with 25 loaded, items 1–9 get checked.
        boolean clear = getCheckedItems().size() > 0;
        int checked = 0;
        for (ItemTable itemTable : mProductList) {
            // Every item is rewritten, so items past the ninth, or all items when clearing, end up
            // unchecked.
            itemTable.isChecked = !clear && checked < MAX_CHECKED;
            if (itemTable.isChecked) {
                checked++;
            }
        }
        lvHomeForwardListAdapter.notifyDataSetChanged();
    }

    private void refreshStyle() {
        // Each style has a checked and an unchecked icon, and exactly one of the three checked
        // icons is visible.
        ivNineChecked.setVisibility(style == STYLE_NINE ? View.VISIBLE : View.GONE);
        ivNineUnchecked.setVisibility(style == STYLE_NINE ? View.GONE : View.VISIBLE);
        ivMergeChecked.setVisibility(style == STYLE_MERGE ? View.VISIBLE : View.GONE);
        ivMergeUnchecked.setVisibility(style == STYLE_MERGE ? View.GONE : View.VISIBLE);
        ivNineFiveChecked.setVisibility(style == STYLE_NINE_FIVE ? View.VISIBLE : View.GONE);
        ivNineFiveUnchecked.setVisibility(style == STYLE_NINE_FIVE ? View.GONE : View.VISIBLE);
        if (style == STYLE_NINE) {
            tvTip.setText("每件商品转发一张主图，最多" + MAX_CHECKED + "件，文案已复制到粘贴板");
        } else if (style == STYLE_MERGE) {
            tvTip.setText("所选商品的主图合成一张长图转发，文案已复制到粘贴板");
        } else {
            tvTip.setText("每件商品转发一张价格图，最多" + MAX_CHECKED + "件，文案已复制到粘贴板");
        }
    }

    /**
     * The counts shown above the list: the items loaded so far and the items of this topic already
     * forwarded.
     */
    private void refreshTotal() {
        tvTotalMetting.setText("会场商品：" + mProductList.size() + "件");
        int boHuoCount = 0;
        // The stored value is the JSON list written by saveBoHuo for this topic id; empty or
        // missing means a count of 0.
        String boHuoList = SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(mParam2);
        if (!TextUtils.isEmpty(boHuoList)) {
            ArrayList<ItemTable> localSaveList = new Gson().fromJson(boHuoList, new TypeToken<ArrayList<ItemTable>>() {
            }.getType());
            boHuoCount = localSaveList.size();
        }
        tvTotalBo.setText("已播货：" + boHuoCount + "件");
    }

    /**
     * Built fresh on each call from the isChecked flags, in list order, which is also the order of
     * the text lines and pictures.
     */
    private ArrayList<ItemTable> getCheckedItems() {
        ArrayList<ItemTable> checkedItems = new ArrayList<>();
        for (ItemTable itemTable : mProductList) {
            if (itemTable.isChecked) {
                checkedItems.add(itemTable);
            }
        }
        return checkedItems;
    }

    /**
     * The topic text, then one line per item: its desc_format with the share price (price + sprice,
     * plus the topic's markup), or its desc when it has no format.
     */
    private String forwardText(ArrayList<ItemTable> checkedItems) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(mParam1)) {
            text.append(mParam1);
        }
        for (ItemTable itemTable : checkedItems) {
            String desc = itemTable.desc;
            if (!TextUtils.isEmpty(itemTable.desc_format)) {
                // For price 10 and sprice 2 this is their sum at 2 decimals; a markup stored under
                // the topic id plus "SETTING" is then added on top.
                String sharePrice = ArithmeticUtil.addDecimal(itemTable.price, itemTable.sprice, 2);
                String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING");
                if (!TextUtils.isEmpty(addPrice)) {
                    sharePrice = ArithmeticUtil.addDecimal(sharePrice, addPrice, 2);
                }
                // split treats "%s" as a pattern, which matches the literal text; "Now %s only"
                // becomes "Now " + price + " only", and "Price %s" splits to one part because the
                // trailing empty string is dropped, giving "Price " + price.
                String[] str = itemTable.desc_format.split("%s");
                desc = str[0] + sharePrice + (str.length > 1 ? str[1] : "");
            }
            // Items with no resulting text add no line; lines are joined with newlines, and the
            // first item follows the topic text on a new line.
            if (!TextUtils.isEmpty(desc)) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(desc);
            }
        }
        return text.toString();
    }

    /**
     * Adds the forwarded items to the topic's stored BoHuo list, each once.
     */
    private void saveBoHuo(ArrayList<ItemTable> checkedItems) {
        ArrayList<ItemTable> localSaveList = new ArrayList<>();
        // Starts from the stored list so earlier forwards of this topic are kept; an empty value
        // leaves a new empty list.
        String boHuoList = SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(mParam2);
        if (!TextUtils.isEmpty(boHuoList)) {
            localSaveList = new Gson().fromJson(boHuoList, new TypeToken<ArrayList<ItemTable>>() {
            }.getType());
        }
        for (ItemTable itemTable : checkedItems) {
            // Items that BohuExistUtils.isHaveExist reports for this topic id are not appended
            // again.
            if (!BohuExistUtils.isHaveExist(getActivity(), mParam2, itemTable.id)) {
                localSaveList.add(itemTable);
            }
        }
        // The whole list is written back as JSON under the topic id, replacing the previous value.
        SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(mParam2, new Gson().toJson(localSaveList));
        // The rows are redrawn so their forwarded marks can change, and refreshTotal recounts from
        // the value just saved.
        lvHomeForwardListAdapter.notifyDataSetChanged();
        refreshTotal();
    }

    /**
     * Blocking download for the worker thread; null when the picture cannot be had.
     */
    private Bitmap download(String path) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            // Each of connecting and reading can take up to five seconds, so one picture can block
            // the worker for about ten seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200, a thrown exception or an undecodable body ends in a null
            // return, which the caller treats as a skipped picture.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;
            }
        } catch (Exception e) {
        } finally {
            // The stream may already have been closed after decoding; the second close is wrapped
            // so it cannot throw out of finally.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Stacks the pictures top to bottom, each scaled to the width of the first one.
     */
    private Bitmap mergeBitmaps(ArrayList<Bitmap> bitmaps) {
        // The first picture sets the width; the list has at least two pictures because the caller
        // merges only then.
        int width = bitmaps.get(0).getWidth();
        ArrayList<Bitmap> scaled = new ArrayList<>();
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            // Height keeps the aspect ratio with integer division, e.g. width 1080 and a 540 by
            // 960 picture give 960 * 1080 / 540 = 1920.
            int h = bitmap.getHeight() * width / bitmap.getWidth();
            Bitmap newSize = HomeMettingPlaceFragment.getNewSizeBitmap(bitmap, width, h);
            scaled.add(newSize);
            height += newSize.getHeight();
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        // White fills the canvas first, so transparent areas of the pictures show white in the
        // shared image.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : scaled) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        return merged;
    }

    /**
     * Saves the pictures to the share folder and opens the system share list with them.
     */
    private void share(ArrayList<Bitmap> bitmaps, ArrayList<String> names) {
        ShareToolUtil.deleExistFile();
        boolean isMultiPic = bitmaps.size() > 1;
        Intent intent = new Intent(isMultiPic ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        ArrayList<Uri> imageUris = new ArrayList<>();
        // uri ends up holding the last saved file's URI; it stays null only when no file was
        // saved, which is the empty case checked below.
        Uri uri = null;
        for (int i = 0; i < bitmaps.size(); i++) {
            File file = ShareToolUtil.saveSharePic(getActivity(), bitmaps.get(i), names.get(i));
            if (file != null && file.isFile() && file.exists()) {
                // From Android N on, a content URI from getImageContentUri is used instead of a
                // file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                imageUris.add(uri);
            }
        }
        // A chooser is not opened without at least one saved picture.
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            return;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When several pictures were passed but only one file saved, the multiple-send action is
        // still used with a one-element list.
        if (isMultiPic) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setType("image/*");
        // The chooser opens in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "转发"));
    }

    private void copy(String message) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label; it replaces whatever was in the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, message));
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}

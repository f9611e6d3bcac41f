/*
 * Shows paged keyword-search results and lets the user share an item's pictures. onCreateView puts
 * the second argument into the search box and requests page 1 with 10 items per page through
 * apiClient.doIndexFind. callback appends each page to mProductList, switches between the list and
 * the empty layout, and sets haveNext. Refresh and the search button restart at page 1, while
 * load-more asks for the next page. Forwarding an item copies its text and downloads up to nine
 * pictures, one thread per picture. A shared count guarded by countLock tells when all downloads
 * are done, the handler then fills bitmapArrayList on the main thread, and shareMsg writes the
 * files and opens a share chooser.
 */
package com.syveren.app.fragment.search;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.discover.RVDiscoverListAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.IndexFindRequest;
import com.alrono.api.response.IndexFindResponse;
import com.alrono.api.table.TrendTable;
import com.alrono.api.table.Trend_imgTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The fragment is the listener for both refresh layouts and the success listener for every search
 * request, so all responses arrive at callback.
 */
public class DiscoverSearchResultFragment extends BaseShikuFragment implements OnRefreshLoadmoreListener, ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @InjectView(R.id.iv_back)
    LinearLayout ivBack;

    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.rv_attention)
    RecyclerView rvDiscover;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.iv_del)
    ImageView ivDel;
    RVDiscoverListAdapter rvDiscoverListAdapter;


    private IndexFindRequest indexFindRequest;
    private IndexFindResponse indexFindResponse;
    private ArrayList<TrendTable> mProductList;
    /**
     * Set by callback from the page info and read by onLoadmore to decide whether to request
     * another page.
     */
    private boolean haveNext = true;
    /**
     * Chooses ACTION_SEND_MULTIPLE when true and ACTION_SEND when false in shareMsg. It is false
     * when the item has at most one picture.
     */
    private boolean isMultiPic = true;
    /**
     * The number of download threads that have finished for the current forward. It is reset to 0
     * in onForward and compared with picList.size() to detect the last download.
     */
    private Integer count = 0;
    /**
     * Guards each increment of count together with its comparison, so the final value is seen by
     * only one thread.
     */
    private final Object countLock = new Object();

    private Bitmap bitmap;
    /**
     * bitmapArrayList, picList, picIdList and picNormalList are read by the same index. Slot i of
     * each describes the same picture.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    private ArrayList<String> picList, picIdList, picNormalList;

    /**
     * param2 becomes the initial text of the search box and therefore the first query's keywords.
     */
    public static DiscoverSearchResultFragment newInstance(String param1, String param2) {
        DiscoverSearchResultFragment fragment = new DiscoverSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 构造函数
     */
    public DiscoverSearchResultFragment() {
        // Clears a static flag on PopActivity as soon as the fragment is constructed, before any
        // lifecycle callback runs.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_search_result_fragment, container, false);
        ButterKnife.inject(this, v);
        // Shows the delete icon only while the trimmed text is non-empty. For example, typing two
        // spaces keeps it hidden.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These lists are created once per view. Each forward clears them instead of replacing
        // them, because the handler and shareMsg read the fields directly.
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<String>();
        picIdList = new ArrayList<String>();
        picNormalList = new ArrayList<>();

        // Both layouts report to this fragment. ptrlSvNo is the one shown in the empty state, so
        // pull-to-refresh still works when there are no results.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        searchEt.setText(mParam2);
        // initData must run before the request is issued so that mProductList and the adapter
        // exist when callback appends to them. myProgressDialog and apiClient are not declared
        // here, so they come from BaseShikuFragment.
        initData();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexFindRequest = new IndexFindRequest();
        indexFindRequest.pageParams = new PageParamsData();
        // Paging values are strings. callback compares the returned page info as strings too.
        indexFindRequest.pageParams.page = "1";
        indexFindRequest.pageParams.perPage = "10";
        indexFindRequest.keywords = searchEt.getText().toString().trim();
        apiClient.doIndexFind(indexFindRequest, this);
        return v;
    }

    /**
     * Attaches an adapter over an empty mProductList so the RecyclerView has an adapter before the
     * first response arrives.
     */
    private void initData() {
        mProductList = new ArrayList<>();
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVDiscoverListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null until the view is created again. callback guards
        // against that case.
        ButterKnife.reset(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Closes the whole host activity rather than only this fragment.
        getActivity().finish();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Builds the next request from the last page sent. For example, page "2" becomes "3". The
        // keywords are read from the box again, so edited text applies to the next page. Without a
        // next page, the load-more animations of both layouts end at once.
        if (haveNext) {
            int page = Integer.valueOf(indexFindRequest.pageParams.page);
            indexFindRequest.pageParams = new PageParamsData();
            indexFindRequest.keywords = searchEt.getText().toString().trim();
            indexFindRequest.pageParams.page = String.valueOf(page + 1);
            indexFindRequest.pageParams.perPage = "10";
            apiClient.doIndexFind(indexFindRequest, DiscoverSearchResultFragment.this);
        } else {
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is emptied and redrawn before the request, so old results disappear while page
        // 1 loads.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        indexFindRequest = new IndexFindRequest();
        indexFindRequest.keywords = searchEt.getText().toString().trim();
        indexFindRequest.pageParams = new PageParamsData();
        indexFindRequest.pageParams.page = "1";
        indexFindRequest.pageParams.perPage = "10";
        apiClient.doIndexFind(indexFindRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        // Responses that arrive after the activity is gone or finishing are dropped before any
        // view is touched.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // The view may already be destroyed while the activity lives; bound views are null then.
        if (ptrlSv == null)
            return;
        indexFindResponse = new IndexFindResponse(object);

        // A null or empty list switches to the empty layout. Any items already in mProductList are
        // kept.
        if (indexFindResponse.data.list == null || indexFindResponse.data.list.size() == 0) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));

        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);

            // The page strings are compared. For example, totalPage "3" with page "2" keeps
            // haveNext true, and page "3" sets it false.
            if (!indexFindResponse.data.pageInfo.totalPage.equals(indexFindResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }

            mProductList.addAll(indexFindResponse.data.list);

            // Page "1" gets a new layout manager and adapter over the same mProductList. Later
            // pages only notify the existing adapter.
            if ("1".equals(indexFindResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager);
                rvDiscoverListAdapter = new RVDiscoverListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // Listeners are attached again after every response because a page-1 response replaces the
        // adapter, and the new adapter has none.
        initClick();

    }

    private void initClick() {
        rvDiscoverListAdapter.setOnForwardListener(new RVDiscoverListAdapter.OnForwardListener() {
            @Override
            public void onForward(final int position) {
                // Resets the finished-download counter for this forward. Items without pictures
                // stop here with a toast, and the text is copied before permission is asked.
                count = 0;
                if (mProductList.get(position).trend_img_list.size() == 0) {
                    ToastView.showMessage(getActivity(), "暂无图片");
                    return;
                }
                if (!TextUtils.isEmpty(mProductList.get(position).content)) {
                    copy(mProductList.get(position).content);
                }
                // Storage write permission is needed before downloads start. Refusal opens the app
                // settings through TakePhotoDialog instead.
                RxPermissions.getInstance(getActivity())
                        .request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                            myProgressDialog.show();
                            bitmapArrayList.clear();
                            picList.clear();
                            picIdList.clear();
                            picNormalList.clear();
                            if (mProductList.get(position).trend_img_list.size() <= 1) {
                                isMultiPic = false;
                            } else {
                                isMultiPic = true;
                            }
                            // At most the first nine images are considered, and entries with an
                            // empty img are skipped. For example, twelve images with the second
                            // one empty give eight pictures, and picIdList stays aligned with
                            // picList.
                            if (mProductList.get(position).trend_img_list.size() > 9) {
                                for (int i = 0; i < 9; i++) {
                                    if (!TextUtils.isEmpty(mProductList.get(position).trend_img_list.get(i).img)) {
                                        picList.add(mProductList.get(position).trend_img_list.get(i).img);
                                        picIdList.add(mProductList.get(position).trend_img_list.get(i).id);
                                    }
                                }
                            } else {
                                for (int i = 0; i < mProductList.get(position).trend_img_list.size(); i++) {
                                    if (!TextUtils.isEmpty(mProductList.get(position).trend_img_list.get(i).img)) {
                                        picList.add(mProductList.get(position).trend_img_list.get(i).img);
                                        picIdList.add(mProductList.get(position).trend_img_list.get(i).id);
                                    }
                                }
                            }
                            final String desc = mProductList.get(position).content;
                            for (int m = 0; m < picList.size(); m++) {
                                // One empty bitmap slot per picture, filled by index as downloads arrive.
                                bitmapArrayList.add(null);
                                // A URL that lacks ".jpg" gets it appended. For example,
                                // ".../a.png" becomes ".../a.png.jpg", which shareMsg later names
                                // with a ".jpg" extension.
                                if (picList.get(m).contains(".jpg")) {
                                    picNormalList.add(picList.get(m));
                                } else {
                                    picNormalList.add(picList.get(m) + ".jpg");//增加后缀名用来区分图片格式
                                }
                            }
                            for (int k = 0; k < picList.size(); k++) {
                                final int k1 = k;
                                // One download thread runs per picture. A failed or non-200
                                // download still advances count, so the share step runs with the
                                // pictures that arrived.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getBitmap throws for a non-200 response or a network
                                        // failure. The catch still counts the picture, so the
                                        // share is not blocked.
                                        try {
                                            getBitmap(picList, picList.get(k1), desc);
                                        } catch (Exception e) {
                                            boolean allDone;
                                            // The increment and its comparison happen together
                                            // under countLock. Two threads therefore cannot both
                                            // see count equal to the picture count.
                                            synchronized (countLock) {
                                                count += 1;
                                                allDone = count == picList.size();
                                            }
                                            if (allDone) {
                                                // what=1 starts sharing. The handler reads the field
                                                // lists rather than the lists in the message.
                                                Message message = new Message();
                                                message.what = 1;
                                                MessageBean messageBean = new MessageBean();
                                                messageBean.picList = picList;
                                                messageBean.desc = desc;
                                                message.obj = messageBean;
                                                handler.sendMessage(message);
                                            }
                                        }
                                    }
                                }).start();
                            }
                        } else {
                            // Reached when storage permission is refused.
                            TakePhotoDialog.openSetting(getActivity(), "读写");
                        }

                    }
                });
            }
        });

        // i is the item index and position is the tapped image index. The item's full image list
        // is sent to ImagePagerActivity as JSON together with that index.
        rvDiscoverListAdapter.setOnGridViewItemListener(new RVDiscoverListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int i, int position) {
                ArrayList<String> urls = new ArrayList<>();
                for (Trend_imgTable topicImgTable : mProductList.get(i).trend_img_list) {
                    urls.add(topicImgTable.img);
                }
                if (urls.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_urls", new Gson().toJson(urls));
                intent.putExtra("image_index", position);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        });
    }
    /**
     * 多线程下载图片
     */
    public void getBitmap(ArrayList<String> picList, String path, final String desc) throws IOException {
        // Uses a one-second connect timeout and no read timeout. Any non-200 status becomes an
        // IOException that the calling thread's catch counts.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                final Bitmap bitmap;
                try {
                    // The stream is closed even if decoding throws. A stream that cannot be
                    // decoded gives a null bitmap, and shareMsg skips that slot.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                if (count < picList.size()) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    Message message = new Message();
                    message.what = 0;
                    // arg1 is the picture's slot in picList. The handler ignores -1.
                    message.arg1 = picList.indexOf(path);
                    message.obj = messageBean;
                    // This bitmap message is queued before this thread increments count. The
                    // what=1 message is sent only after the last increment, so every bitmap is
                    // stored before sharing starts.
                    handler.sendMessage(message);
                }
                boolean allDone;
                synchronized (countLock) {
                    count += 1;
                    allDone = count == picList.size();
                }
                //如果所有的图片都下载完毕
                if (allDone) {
                    Message message = new Message();
                    message.what = 1;
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    message.obj = messageBean;
                    handler.sendMessage(message);
                }
            } else {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
        } finally {
            // The connection is released on every path, including the IOException thrown for a
            // non-200 status.
            conn.disconnect();
        }
    }

    /**
     * The handler is bound to the looper of the thread that constructs the fragment. The lists are
     * therefore only written on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageBean messageBean = (MessageBean) msg.obj;
            // what=0 stores one bitmap at its picture's index. Any other value dismisses the dialog
            // and shares.
            if (msg.what == 0) {
                if (msg.arg1 >= 0) bitmapArrayList.set(msg.arg1, messageBean.bitmap);
            } else {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The share dialog title and message title are fixed. Only the description comes
                // from the message.
                shareMsg(isMultiPic, "分享", "分享的标题", messageBean.desc, picList, picNormalList, picIdList);
            }
        }
    };

    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText,
                         ArrayList<String> picList, ArrayList<String> picNormalList, ArrayList<String> picIdlList) {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Earlier shared files are deleted first, so each share writes a fresh set.
        ShareToolUtil.deleExistFile();
        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        } else {
            //只有一张图片的时候直接分享
            intent.setAction(Intent.ACTION_SEND);
        }
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        Uri uri = null;
        for (int i = 0; i < picNormalList.size(); i++) {
            // Takes the part after the last "/". For example, ".../p/a.png.jpg" gives "a.png.jpg",
            // which contains "jpg", so the file becomes id + ".jpg".
            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
            Log.e("---------->", tempPicName);
            String temName = null;
            if (tempPicName.contains("jpg")) {
                temName = picIdList.get(i) + ".jpg";
            } else if (tempPicName.contains("jpeg")) {
                temName = picIdList.get(i) + ".jpeg";
            } else {
                temName = picIdList.get(i) + ".png";
            }
            // bitmapArrayList is read by the same index as picNormalList and picIdList.
            // A picture whose download failed has no bitmap and is skipped.
            if (bitmapArrayList.get(i) == null) {
                continue;
            }
            File picFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
            if (picFile != null && picFile.isFile() && picFile.exists()) {
                //解决7.0之后FileUriExposedException
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), picFile);
                } else {
                    uri = Uri.fromFile(picFile);
                }
                // uri keeps the last saved picture. In single-picture mode it is the only picture
                // sent.
                if (isMultiPic) {
                    imageUris.add(uri);
                }
            }
        }
        // Lets the receiving app read and write the shared content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no picture could be saved, uri stays null, the user sees a toast and no chooser
        // opens.
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            return;
        }
        if (isMultiPic) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setType("image/*");
        // Starts the chooser in a new task, as the flags require.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        startActivity(Intent.createChooser(intent, activityTitle));
    }

    private void copy(String message) {
        // The SDK level decides which ClipboardManager class is used. Both branches end with the
        // same toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context
                    .CLIPBOARD_SERVICE);
            clipboardManager.setText(message);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity
                    ().getSystemService(Context.CLIPBOARD_SERVICE);
            //创建剪切数据的对象
            ClipData plainClip = ClipData.newPlainText(null, message);
            // 剪切数据
            clipboardManager.setPrimaryClip(plainClip);
        }
        Toast.makeText(getActivity(), "内容已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Clears the current results, saves a non-empty trimmed keyword to the search history,
        // then requests page 1 with a progress dialog shown.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            SharedPrefsUtil.getInstance(getActivity()).addDiscoverSearchHistory(searchEt.getText().toString()
                    .trim());
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        mProductList.clear();
        indexFindRequest = new IndexFindRequest();
        indexFindRequest.pageParams = new PageParamsData();
        indexFindRequest.pageParams.page = "1";
        indexFindRequest.pageParams.perPage = "10";
        indexFindRequest.keywords = searchEt.getText().toString().trim();
        apiClient.doIndexFind(indexFindRequest, this);
    }

    @OnClick(R.id.iv_del)
    public void clickDel() {
        // Clearing the text fires the watcher, which hides this icon again.
        searchEt.setText("");
    }

}

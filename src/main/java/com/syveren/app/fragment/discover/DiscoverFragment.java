/*
 * Shows a paged feed of posts from the index-find API in a RecyclerView, with pull-to-refresh and
 * load-more, and lets the user share a post's images. onCreateView and onRefresh request page 1
 * and onLoadmore requests the next page; callback appends each result to one shared list, sets
 * haveNext and attaches the click listeners. Sharing copies the post text, asks for storage
 * permission and starts one download thread per image URL. getBitmap posts each bitmap to the
 * handler, which opens the share chooser after the last download. picList, picIdList,
 * picNormalList and bitmapArrayList are read by index across threads and the handler.
 */
package com.syveren.app.fragment.discover;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.discover.RVDiscoverListAdapter;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.tframework.utils.ShareToolUtil;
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

public class DiscoverFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener  {
    @InjectView(R.id.rv_discover)
    RecyclerView rvDiscover;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    /**
     * Replaced with a new instance whenever page 1 arrives, which is why callback re-attaches the
     * listeners every time.
     */
    RVDiscoverListAdapter rvDiscoverListAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private IndexFindRequest indexFindRequest;
    /**
     * The same list object is handed to every adapter instance; onRefresh empties it and callback
     * appends to it.
     */
    ArrayList<TrendTable> mProductList;
    private IndexFindResponse indexFindResponse;
    /**
     * Picks ACTION_SEND_MULTIPLE when true and ACTION_SEND when false in shareMsg.
     */
    private boolean isMultiPic = true;
    private Bitmap bitmap;
    /**
     * Slot i holds the bitmap downloaded from picList.get(i). The field is set to null in
     * onDestroy, and the handler checks for that.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    /**
     * Number of downloads finished in the current share round. shareSystem resets it, and
     * getBitmap increments it under synchronized(this).
     */
    private Integer count = 0;
    /**
     * Becomes false once the server reports that the current page equals the total page count;
     * onLoadmore checks it.
     */
    private boolean haveNext=true;
    SystemShareDialog systemShareDialog;
    /**
     * picList, picIdList and picNormalList stay parallel: entry i of each describes the same
     * image.
     */
    ArrayList<String> picList;
    ArrayList<String> picIdList;
    ArrayList<String> picNormalList;
    Bitmap decodeBitmap;
    public DiscoverFragment() {
    }

    /**
     * Clears the static PopActivity.gShowNavigationBar flag each time a fragment is built. param2
     * later becomes the request type.
     */
    public static DiscoverFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, so the request type sent is null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_discover, container, false);
        // Must run before any use of the injected view fields below.
        ButterKnife.inject(this, v);
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picIdList = new ArrayList<>();
        picNormalList = new ArrayList<>();
        // Both layouts report to this fragment, because callback shows one or the other depending
        // on whether the result is empty.
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        rvDiscover.setNestedScrollingEnabled(false);
        // Creates an adapter before the first request, so callback always has one to notify.
        initData();
        // This dialog is dismissed in callback once the first response arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        indexFindRequest = new IndexFindRequest();
        indexFindRequest.pageParams = new PageParamsData();
        // Because this is page "1", callback rebuilds the adapter when the response comes back.
        indexFindRequest.pageParams.page = "1";
        indexFindRequest.pageParams.perPage = "10";
        indexFindRequest.type = mParam2;
        apiClient.doIndexFind(indexFindRequest, this);
        return v;
    }

    private void initData() {
        mProductList = new ArrayList<>();
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDiscover.setLayoutManager(linearLayoutManager);
        rvDiscoverListAdapter = new RVDiscoverListAdapter(mProductList, getActivity());
        rvDiscover.setAdapter(rvDiscoverListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the page after the last one requested. For example, a stored page of "2" leads to a
     * request for "3" with 10 rows.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if(haveNext){
            // The stored page string is always a number that this class wrote earlier, so it
            // parses.
            int page=Integer.valueOf(indexFindRequest.pageParams.page);
            // Builds a fresh PageParamsData and sets the type again rather than changing the old
            // params in place.
            indexFindRequest.pageParams=new PageParamsData();
            indexFindRequest.type = mParam2;
            indexFindRequest.pageParams.page=String.valueOf(page+1);
            indexFindRequest.pageParams.perPage="10";
            apiClient.doIndexFind(indexFindRequest, this);
        }else{
            // No request is made in this branch, so both spinners are stopped here; no callback
            // will come to stop them.
            ptrlSv.finishLoadmore();
            ptrlSvNo.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing first removes the old rows at once. The page-1 response then rebuilds the
        // adapter over this same list.
        mProductList.clear();
        rvDiscoverListAdapter.notifyDataSetChanged();
        indexFindRequest = new IndexFindRequest();
        indexFindRequest.type = mParam2;
        indexFindRequest.pageParams = new PageParamsData();
        indexFindRequest.pageParams.page = "1";
        indexFindRequest.pageParams.perPage = "10";
        apiClient.doIndexFind(indexFindRequest, this);
    }


    @Override
    public void callback(JSONObject object) {
        // The response can arrive after the activity has finished, and returning here keeps the
        // code from touching views that are gone.
        if (null == getActivity() || getActivity().isFinishing())
            return;
        if (null != myProgressDialog && true == myProgressDialog.isShowing())
            myProgressDialog.dismiss();
        indexFindResponse = new IndexFindResponse(object);
        // A missing or empty list, on any page, switches to the second refresh layout and shows
        // the empty message.
        if (indexFindResponse.data.list == null || indexFindResponse.data.list.size() == 0) {
            ptrlSv.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        }else{
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // Compares the two values as strings. With totalPage "3" and page "3", haveNext
            // becomes false; with page "2" it stays true.
            if(!indexFindResponse.data.pageInfo.totalPage.equals(indexFindResponse.data.pageInfo.page)){
                haveNext=true;
            }else{
                haveNext=false;
            }
            // Rows are appended before the adapter is chosen, so a rebuilt page-1 adapter already
            // contains them.
            mProductList.addAll(indexFindResponse.data.list);
            // Page 1 gets a new layout manager and adapter; later pages only notify the existing
            // adapter.
            if ("1".equals(indexFindResponse.data.pageInfo.page)) {
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                rvDiscover.setLayoutManager(linearLayoutManager);
                rvDiscoverListAdapter = new RVDiscoverListAdapter(mProductList, getActivity());
                rvDiscover.setAdapter(rvDiscoverListAdapter);
            } else {
                rvDiscoverListAdapter.notifyDataSetChanged();
            }
        }
        // Both layouts are finished whatever the outcome, because either one may have started the
        // gesture.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // Runs after every response because the adapter may have just been replaced.
        initClick();
    }


    private void initClick() {
        // A forward tap on row position starts the share flow for that post.
        rvDiscoverListAdapter.setOnForwardListener(new RVDiscoverListAdapter.OnForwardListener() {
            @Override
            public void onForward(int position) {
                shareSystem( position);
            }
        });
        // i is the row and m is the tapped image's index within that post's image list.
        rvDiscoverListAdapter.setOnGridViewItemListener(new RVDiscoverListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int i, int m) {
                ArrayList<String> urls = new ArrayList<>();
                for (Trend_imgTable topicImgTable : mProductList.get(i).trend_img_list) {
                    urls.add(topicImgTable.img);
                }
                // A post with no images opens nothing.
                if (urls.size() != 0) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    // The viewer receives every image URL of the post as one JSON array, together
                    // with the index to open first.
                    intent.putExtra("image_urls", new Gson().toJson(urls));
                    intent.putExtra("image_index", m);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            }
        });
    }


    /**
     * Starts a share round for one post. With no images it only shows a toast; otherwise it copies
     * the text and downloads the images after permission is granted.
     */
    final void shareSystem( int position) {
        count = 0;
        if (mProductList.get(position).trend_img_list.size() == 0){
            ToastView.showMessage(getActivity(), "暂无图片");
        }else {
            // The text is copied before the permission request, so it lands on the clipboard even
            // if permission is denied.
            if (!TextUtils.isEmpty(mProductList.get(position).content)){
                copy(mProductList.get(position).content);
            }
            // The result arrives asynchronously; true means write access to storage was granted.
            RxPermissions.getInstance(getActivity()).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                        myProgressDialog.show();
                        // Clears the previous round so indexes start from 0 again.
                        bitmapArrayList.clear();
                        picList.clear();
                        picIdList.clear();
                        picNormalList.clear();
                        decodeBitmap=null;
                        final String desc = mProductList.get(position).content;
                        int m;
                        // Decided from the raw image count, before empty URLs are dropped. Two
                        // entries with one empty URL still give true.
                        if (mProductList.get(position).trend_img_list.size() <= 1) {
                            isMultiPic = false;
                        } else {
                            isMultiPic = true;
                        }
                        // Takes at most the first nine entries and skips those with an empty URL.
                        // With 12 images, one of them empty among the first nine, picList ends
                        // with 8 entries.
                        if (mProductList.get(position).trend_img_list.size()>9){
                            for (int i=0;i<9;i++){
                                if (!TextUtils.isEmpty((mProductList.get(position).trend_img_list.get(i)).img)) {
                                    picList.add((mProductList.get(position).trend_img_list.get(i)).img);
                                    picIdList.add((mProductList.get(position).trend_img_list.get(i)).id);
                                }
                            }
                        }else{
                            for (int j=0;j<mProductList.get(position).trend_img_list.size();j++){
                                if (!TextUtils.isEmpty((mProductList.get(position).trend_img_list.get(j)).img)) {
                                    picList.add((mProductList.get(position).trend_img_list.get(j)).img);
                                    picIdList.add((mProductList.get(position).trend_img_list.get(j)).id);
                                }
                            }
                        }
                        // picNormalList adds ".jpg" to any URL that lacks it, so "a/b.png" becomes
                        // "a/b.png.jpg". It is used only to derive file names.
                        for (m=0;m<picList.size();m++){
                            if (picList.get(m).contains(".jpg")){
                                picNormalList.add(picList.get(m));
                            }else {
                                picNormalList.add(picList.get(m)+".jpg");
                            }
                        }
                        // One thread per image. A failed download posts what 2 so the loading
                        // dialog is closed.
                        for (m = 0; m < picList.size(); m++) {
                            // A final copy of the index is needed because the anonymous Runnable
                            // captures it.
                            final int k = m;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getBitmap(picList, picList.get(k), desc);
                                    } catch (Exception e) {
                                        // A failed download never increments count, so the final
                                        // message for this round is never sent.
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        // Permission denied: opens the settings prompt instead of downloading.
                        TakePhotoDialog.openSetting(getActivity(), "读写");
                    }

                }
            });
        }

    }

    /**
     * Saves every downloaded bitmap under an id-based name in the share folder.
     * bitmapArrayList.get(i) must line up with picNormalList entry i.
     */
    public void saveBatch(final ArrayList<String> picNormalList) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog .show();
        // Old files are removed first, so the folder holds only this round's images.
        ShareToolUtil.deleExistFile();
        for (int i = 0; i < picNormalList.size(); i++) {
            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
            Log.e("---------->", tempPicName);
            String temName;
            // The saved name comes from the matching id, not from the URL: id "42" with "x.jpg"
            // becomes "42.jpg".
            if (tempPicName.contains("jpg")) {
                temName = picIdList.get(i) + ".jpg";
            } else if (tempPicName.contains("jpeg")) {
                temName = picIdList.get(i) + ".jpeg";
            } else {
                temName = picIdList.get(i) + ".png";
            }
            ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Reports the folder where the images were saved.
        ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);
    }

    /**
     * Saves each bitmap as a file, then sends one image or a list of images to the component named
     * by appInfoVo. File names come from the fragment's picIdList and the bitmaps from
     * bitmapArrayList at the same index.
     */
    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText, ArrayList<String> picList, ArrayList<String> picNormalList, ArrayList<String> picIdlList, AppInfoVo appInfoVo) {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
            // Old share files are deleted before this round's files are written.
            ShareToolUtil.deleExistFile();
            Intent intent = new Intent();
            if (isMultiPic) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            } else {
                intent.setAction(Intent.ACTION_SEND);
            }
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            Uri uri = null;
            // Each bitmap is saved and turned into a URI; files that could not be saved are
            // skipped.
            for (int i = 0; i < picNormalList.size(); i++) {
                String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                Log.e("---------->", tempPicName);
                String temName;
                if (tempPicName.contains("jpg")) {
                    temName = picIdList.get(i) + ".jpg";
                } else if (tempPicName.contains("jpeg")) {
                    temName = picIdList.get(i) + ".jpeg";
                } else {
                    temName = picIdList.get(i) + ".png";
                }
                File picFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
                if (picFile != null && picFile.isFile() && picFile.exists()) {
                    // On Android N and later a content URI from the helper is used; earlier
                    // versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = ShareToolUtil.getImageContentUri(getActivity(), picFile);
                    } else {
                        uri = Uri.fromFile(picFile);
                    }
                    // In single mode only uri is kept, so it refers to the last file saved.
                    if (isMultiPic) {
                        imageUris.add(uri);
                    }
                }
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A null uri means no file was saved, so nothing is sent.
            if (uri == null) {
                ToastView.showMessage(getActivity(), "图片为空");
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            } else {
                if (isMultiPic) {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the intent to the exact activity named in appInfoVo instead of showing a
                // chooser.
                intent.setComponent(new ComponentName(appInfoVo.getPackageName(), appInfoVo.getLauncherName()));
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                decodeBitmap = null;
                startActivity(intent);
            }
        }


    /**
     * Bound to the looper of the thread that constructs the fragment. Download threads post here,
     * so list writes and dialogs all happen on that one thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroy the list is null, so late results from download threads are ignored.
            if (bitmapArrayList == null) return;
            // obj is null for what 2, which is sent as an empty message; the bean is only read in
            // the other branches.
            final MessageBean messageBean = (MessageBean) msg.obj;
            // what 0 carries one decoded bitmap for the slot at arg1, and what 2 reports a failed
            // download. Any other value means all downloads are counted and opens the share dialog.
            if (msg.what == 0) {
                while (bitmapArrayList.size() <= msg.arg1) bitmapArrayList.add(null);
                // arg1 is -1 when indexOf finds nothing, and then no padding or write happens.
                // With arg1 3 and a size of 1, the list is padded to 4 and slot 3 is set.
                if (msg.arg1 >= 0) bitmapArrayList.set(msg.arg1, messageBean.bitmap);
            } else if (msg.what == 2) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                ToastView.showMessage(getActivity(), "图片下载失败");
            } else {
                // Reached with what 1. Every earlier what-0 message has already been handled,
                // because each thread posts its bitmap before it counts itself done.
                decodeBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Shows the app chooser; the confirm listener below branches on the chosen entry's
                // name.
                ShareDialogF shareDialogF = ShareDialogF.newInstance(null,null);
                shareDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                shareDialogF.setOnConfirmListener(new ShareDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(AppInfoVo appInfoVo) {
                        // An exact match with this label saves all images through saveBatch.
                        if (appInfoVo.getAppName().equals("批量保存")){
                            //批量保存
                            saveBatch(picNormalList);
                        }else if (appInfoVo.getAppName().equals("更多")){
                            //更多弹出系统分享框
                            systemShareDialog = new SystemShareDialog(getActivity(), R.style.dialog, null, true, new SystemShareDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isCancel, int position) {
                                }
                            });
                            // Opens the second list of share targets; a chosen item is handled
                            // below.
                            systemShareDialog.show();
                            systemShareDialog.setOnItemClickListener(new SystemShareDialog.OnItemClickListener() {
                                @Override
                                public void clickItemShare(AppInfoVo appInfoVo) {
                                    // A name containing this label saves the images to the
                                    // separate folder, then asks for confirmation before launching
                                    // the app.
                                    if (appInfoVo.getAppName().contains("朋友圈")){
                                        for (int i = 0; i < picNormalList.size(); i++) {
                                            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                                            String temName;
                                            if (tempPicName.contains("jpg")) {
                                                temName = picIdList.get(i) + ".jpg";
                                            } else if (tempPicName.contains("jpeg")) {
                                                temName = picIdList.get(i) + ".jpeg";
                                            } else {
                                                temName = picIdList.get(i) + ".png";
                                            }
                                            ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), temName);
                                        }
                                        ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
                                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                            myProgressDialog.dismiss();
                                        }
                                        WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean isCancel) {
                                                if (!isCancel) {
                                                    jumpWechat();
                                                }
                                            }
                                        });
                                        wechatCircleDialog.show();
                                    }else{
                                        // Any other target receives the images through shareMsg,
                                        // with the post text carried by the final message.
                                        shareMsg(isMultiPic, "分享", "分享的标题", messageBean.desc, picList, picNormalList, picIdList, appInfoVo);
                                    }
                                }
                            });
                        }else if (appInfoVo.getAppName().contains("朋友圈")){
                            //单独发送朋友圈
                            for (int i = 0; i < picNormalList.size(); i++) {
                                // Same naming rule as saveBatch, but the files go to the separate
                                // folder.
                                String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                                String temName;
                                if (tempPicName.contains("jpg")) {
                                    temName = picIdList.get(i) + ".jpg";
                                } else if (tempPicName.contains("jpeg")) {
                                    temName = picIdList.get(i) + ".jpeg";
                                } else {
                                    temName = picIdList.get(i) + ".png";
                                }
                                ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), temName);
                            }
                            ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            // Confirming, rather than cancelling, launches the app through
                            // jumpWechat.
                            WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isCancel) {
                                    if (!isCancel) {
                                        jumpWechat();
                                    }
                                }
                            });
                            wechatCircleDialog.show();

                        }else {
                            // Every other chooser entry goes straight to shareMsg.
                            shareMsg(isMultiPic, "分享", "分享的标题", messageBean.desc, picList, picNormalList, picIdList, appInfoVo);
                        }
                    }
                });
            }
        }
    };

    /**
     * Downloads one image with a 1000 ms connect timeout. A non-200 reply throws IOException,
     * which the calling thread reports to the handler.
     */
    public void getBitmap(final ArrayList<String> picList, String path, String desc) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
        // Only the connect timeout is set here.
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it cannot decode, and that null is still
                // posted as the slot's bitmap.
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
                // indexOf returns the first match, so a URL listed twice sends both results to the
                // same slot.
                message.arg1 = picList.indexOf(path);
                message.obj = messageBean;
                handler.sendMessage(message);
            }
            boolean last;
            // The increment and the comparison happen under one lock, so exactly one thread sees
            // count equal the list size and posts what 1.
            synchronized (this) {
                count++;
                last = count == picList.size();
            }
            if (last) {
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
            // The IOException reaches the thread's catch block, which posts what 2.
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        } finally {
            // Runs on both success and failure, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Puts the text on the clipboard and confirms with a toast. API 11 and later use setText on
     * the android.text manager; older versions use setPrimaryClip.
     */
    private void copy(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(message);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, message));

        }
        Toast.makeText(getActivity(), "内容已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches the launcher activity of a fixed package in a new task. If that package is not
     * installed, a toast is shown instead of a crash.
     */
    private void jumpWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields through the injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //保存图片的集合
        if (null != bitmapArrayList) {
            // Releases the bitmaps. A null list also tells the handler to ignore late download
            // results.
            bitmapArrayList.clear();
            bitmapArrayList = null;
        }
        // Removing pending messages drops queued results; handleMessage ignores any that arrive
        // after bitmapArrayList was set to null above.
        if (null != handler) handler.removeCallbacksAndMessages(null);
        // Cleared together with the other share state when the fragment is destroyed.
        decodeBitmap = null;
    }

}

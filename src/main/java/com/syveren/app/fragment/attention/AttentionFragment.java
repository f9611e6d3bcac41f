package com.syveren.app.fragment.attention;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.attention.RVAttentionListAdapter;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.search.AttentionSearchFragment;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.User_favsAddRequest;
import com.alrono.api.request.User_favsDeleteRequest;
import com.alrono.api.request.User_favsListsRequest;
import com.alrono.api.response.User_favsListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 关注：用户收藏的商品（/user_favs/lists，分页）。BTCMainActivity 的第二个标签，也可从“我的”页打开
 * （那时在 PopActivity 里，显示返回键）。
 * 行内可取消/重新收藏、看大图、播货（复制描述并分享图片）；“搜索”打开 AttentionSearchFragment，
 * 它底部栏选中的标签以结果码带回，这里转成 BottomSelectedEvent。
 */
public class AttentionFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int REQUEST_SEARCH = 2;

    private String mParam1;
    private String mParam2;

    LinearLayout llBack;
    TextView topMenuTextTitle;
    LinearLayout llAttentionSearch;
    SmartRefreshLayout ptrlSv;
    RecyclerView rvAttention;
    SmartRefreshLayout ptrlSvNo;
    LinearLayout llEmpty;
    TextView llEmptyText;

    RVAttentionListAdapter rvAttentionListAdapter;
    private ArrayList<ItemTable> mProductList;
    private User_favsListsRequest userFavsListsRequest;
    private User_favsListsResponse userFavsListsResponse;
    private boolean haveNext = true;

    public static AttentionFragment newInstance(String param1, String param2) {
        // 本页有自己的标题栏
        PopActivity.gShowNavigationBar = false;
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AttentionFragment() {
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
        View v = inflater.inflate(R.layout.fg_syveren_attention, container, false);
        llBack = (LinearLayout) v.findViewById(R.id.ll_back);
        topMenuTextTitle = (TextView) v.findViewById(R.id.top_menu_text_title);
        llAttentionSearch = (LinearLayout) v.findViewById(R.id.ll_attention_search);
        ptrlSv = (SmartRefreshLayout) v.findViewById(R.id.ptrl_sv);
        rvAttention = (RecyclerView) v.findViewById(R.id.rv_attention);
        ptrlSvNo = (SmartRefreshLayout) v.findViewById(R.id.ptrl_sv_no);
        llEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);
        llEmptyText = (TextView) v.findViewById(R.id.ll_empty_text);

        topMenuTextTitle.setText("关注");
        // 作为主界面的标签时没有返回键，从“我的”打开时有
        llBack.setVisibility(getActivity() instanceof PopActivity ? View.VISIBLE : View.GONE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        llAttentionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttentionSearchFragment attentionSearchFragment = AttentionSearchFragment.newInstance(null, null);
                startActivityForResultWithFragment(attentionSearchFragment, REQUEST_SEARCH);
            }
        });
        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);
        initData();
        return v;
    }

    private void initData() {
        mProductList = new ArrayList<>();
        rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAttentionListAdapter = new RVAttentionListAdapter(mProductList, getActivity());
        rvAttention.setAdapter(rvAttentionListAdapter);
    }

    /**
     * 每次回到本页都重新加载第一页，别处收藏或取消收藏的商品随之更新。
     */
    @Override
    public void onResume() {
        super.onResume();
        mProductList.clear();
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        userFavsListsRequest = new User_favsListsRequest();
        userFavsListsRequest.pageParams = new PageParamsData();
        userFavsListsRequest.pageParams.page = "1";
        userFavsListsRequest.pageParams.perPage = "10";
        apiClient.doUser_favsLists(userFavsListsRequest, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (haveNext) {
            int page = Integer.valueOf(userFavsListsRequest.pageParams.page);
            userFavsListsRequest.pageParams = new PageParamsData();
            userFavsListsRequest.pageParams.page = String.valueOf(page + 1);
            userFavsListsRequest.pageParams.perPage = "10";
            apiClient.doUser_favsLists(userFavsListsRequest, this);
        } else {
            ptrlSv.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mProductList.clear();
        userFavsListsRequest = new User_favsListsRequest();
        userFavsListsRequest.pageParams = new PageParamsData();
        userFavsListsRequest.pageParams.page = "1";
        userFavsListsRequest.pageParams.perPage = "10";
        apiClient.doUser_favsLists(userFavsListsRequest, this);
    }

    @Override
    public void callback(JSONObject object) {
        if (getActivity() == null || getActivity().isFinishing() || ptrlSv == null) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        userFavsListsResponse = new User_favsListsResponse(object);
        // 第一页没有数据时显示空页面；后面的页没有数据只是到底了
        if (userFavsListsResponse.data.list == null || userFavsListsResponse.data.list.size() == 0) {
            haveNext = false;
            if (mProductList.size() == 0) {
                ptrlSv.setVisibility(View.GONE);
                ptrlSvNo.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                llEmptyText.setText(getContext().getString(R.string.text_no_content));
            }
        } else {
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // 页码按字符串比较，例如 totalPage "3" 与 page "3" 相等时不再加载
            haveNext = !userFavsListsResponse.data.pageInfo.totalPage.equals(userFavsListsResponse.data.pageInfo.page);
            mProductList.addAll(userFavsListsResponse.data.list);
            if ("1".equals(userFavsListsResponse.data.pageInfo.page)) {
                rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
                rvAttentionListAdapter = new RVAttentionListAdapter(mProductList, getActivity());
                rvAttention.setAdapter(rvAttentionListAdapter);
            } else {
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        }
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // 第一页会换新的 adapter，所以每次都重新设置点击事件
        initClick();
    }

    private void initClick() {
        //收藏/取消收藏
        rvAttentionListAdapter.setOnFavsItemListener(new RVAttentionListAdapter.OnFavsItemListener() {
            @Override
            public void onFavsClick(int position) {
                clickFavs(position);
            }
        });
        //播货
        rvAttentionListAdapter.setOnBottomClickListener(new RVAttentionListAdapter.OnBottomClickListener() {
            @Override
            public void onBottomClick(String type, int position) {
                if ("1".equals(type)) {
                    forward(mProductList.get(position));
                }
            }
        });
        //图片点击看大图
        rvAttentionListAdapter.setOnGridViewItemListener(new RVAttentionListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int position, int imgPosition) {
                ArrayList<String> urls = new ArrayList<>();
                for (Item_imgTable itemImgTable : mProductList.get(position).item_img_list) {
                    urls.add(itemImgTable.img);
                }
                if (urls.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_urls", new Gson().toJson(urls));
                intent.putExtra("image_index", imgPosition);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(0, R.anim.in_from_right);
            }
        });
    }

    /**
     * 已收藏（is_favs 为 "1"）的取消收藏，否则重新收藏；成功后只改本行的图标。
     */
    private void clickFavs(int position) {
        final ItemTable itemTable = mProductList.get(position);
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        if ("1".equals(itemTable.is_favs)) {
            User_favsDeleteRequest userFavsDeleteRequest = new User_favsDeleteRequest();
            userFavsDeleteRequest.item_id = itemTable.id;
            apiClient.doUser_favsDelete(userFavsDeleteRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    favsChanged(itemTable, "0");
                }
            });
        } else {
            User_favsAddRequest userFavsAddRequest = new User_favsAddRequest();
            userFavsAddRequest.item_id = itemTable.id;
            userFavsAddRequest.topic_id = itemTable.topic_id;
            apiClient.doUser_favsAdd(userFavsAddRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    favsChanged(itemTable, "1");
                }
            });
        }
    }

    private void favsChanged(ItemTable itemTable, String isFavs) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        itemTable.is_favs = isFavs;
        rvAttentionListAdapter.notifyDataSetChanged();
    }

    /**
     * 播货：复制商品描述，下载前 9 张图片，全部结束后用系统分享发出。下载失败的图片不发。
     */
    private void forward(final ItemTable itemTable) {
        if (itemTable.item_img_list == null || itemTable.item_img_list.size() == 0) {
            ToastView.showMessage(getActivity(), "暂无图片");
            return;
        }
        if (!TextUtils.isEmpty(itemTable.desc)) {
            copy(itemTable.desc);
        }
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            TakePhotoDialog.openSetting(getActivity(), "读写");
                            return;
                        }
                        final ArrayList<String> picList = new ArrayList<>();
                        for (int i = 0; i < itemTable.item_img_list.size() && picList.size() < 9; i++) {
                            if (!TextUtils.isEmpty(itemTable.item_img_list.get(i).img)) {
                                picList.add(itemTable.item_img_list.get(i).img);
                            }
                        }
                        final Bitmap[] bitmaps = new Bitmap[picList.size()];
                        final int[] count = {0};
                        if (picList.size() == 0) {
                            shareMsg(picList, bitmaps);
                            return;
                        }
                        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                        myProgressDialog.show();
                        for (int k = 0; k < picList.size(); k++) {
                            final int index = k;
                            Glide.with(getActivity())
                                    .load(picList.get(k))
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            bitmaps[index] = resource;
                                            loaded();
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            loaded();
                                        }

                                        private void loaded() {
                                            count[0]++;
                                            if (count[0] == picList.size()) {
                                                shareMsg(picList, bitmaps);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 把下载到的图片存成文件（文件名取网址最后一段，没有 .jpg 的补上）后打开系统分享：
     * 一张用 ACTION_SEND，多张用 ACTION_SEND_MULTIPLE。一张都没有时提示“图片为空”。
     */
    private void shareMsg(ArrayList<String> picList, Bitmap[] bitmaps) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ShareToolUtil.deleExistFile();
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            String picName = picList.get(i).substring(picList.get(i).lastIndexOf("/") + 1);
            if (!picName.contains(".jpg")) {
                picName = picName + ".jpg";
            }
            File f = ShareToolUtil.saveSharePic(getActivity(), bitmaps[i], picName);
            if (f != null && f.isFile() && f.exists()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUris.add(ShareToolUtil.getImageContentUri(getActivity(), f));
                } else {
                    imageUris.add(Uri.fromFile(f));
                }
            }
        }
        if (imageUris.size() == 0) {
            ToastView.showMessage(getActivity(), "图片为空");
            return;
        }
        Intent intent = new Intent();
        if (imageUris.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "分享"));
    }

    private void copy(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, msg));
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 搜索页底部栏的结果码转成主界面的标签：5 为首页（"0"），1、2、3、4、6 原样。
     * 从“我的”打开时本页在 PopActivity 里，切标签后关掉本页回到主界面。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SEARCH) {
            return;
        }
        String tab = null;
        if (resultCode == 5) {
            tab = "0";
        } else if (resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 4 || resultCode == 6) {
            tab = String.valueOf(resultCode);
        }
        if (tab != null) {
            EventBus.getDefault().post(new BottomSelectedEvent(tab));
            if (getActivity() instanceof PopActivity) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llBack = null;
        topMenuTextTitle = null;
        llAttentionSearch = null;
        ptrlSv = null;
        rvAttention = null;
        ptrlSvNo = null;
        llEmpty = null;
        llEmptyText = null;
    }
}

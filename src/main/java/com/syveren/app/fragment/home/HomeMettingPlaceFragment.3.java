package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.BohuExistUtils;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.alrono.api.table.TopicTable;
import com.alrono.api.table.Topic_imgTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import java.util.ArrayList;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Shows one topic: its text and image grids at the top, then a list of product items. Each item
 * can be bought, saved to favourites, consulted on, or forwarded ("播货") as generated share images.
 */
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    GridView gvImage;
    ExpandableTextView textView;
    LinearLayout ll_consult;
    LinearLayout ll_forward;
    LinearLayout ll_zhuanfa;
    GridView gvImageSecond;
    /**
     * Rows of rvAttentionListAdapter. Every position handed back by the adapter callbacks indexes
     * into this list.
     */
    private ArrayList<ItemTable> mProductList;
    private TopicTable topicTable;
    LVTopicDetailListAdapter rvAttentionListAdapter;
    Bitmap decodeBitmap;
    Bitmap finalBitmap;
    /**
     * Bitmaps built for the current forward round. The list is cleared at the start of every
     * round.
     */
    ArrayList<Bitmap> bitmapArrayList;
    /**
     * Image URLs for the current round. picIdList and picNormalList are filled in step with it, so
     * one index means the same image in all three lists.
     */
    ArrayList<String> picList;
    ArrayList<String> picIdList;
    /**
     * Same entries as picList, with ".jpg" appended when the URL does not already contain it. For
     * example "abc" becomes "abc.jpg", while "abc.jpg?x=1" is kept as is.
     */
    private ArrayList<String> picNormalList;
    /**
     * False when the round shares a single image, true when it shares several. It is set again in
     * every round before images are gathered.
     */
    private boolean isMultiPic = true;
    /**
     * count and downPicNums are set back to 0 before each forward round, so values from an earlier
     * round do not carry over.
     */
    private Integer count = 0;
    private int downPicNums;
    /**
     * Price printed on the share image: price plus sprice, plus the extra amount saved for the
     * topic under the key topic_id + "SETTING" if one exists.
     */
    private String shareTotalPrice;
    private String shareMarketPrice;
    ForwardDialog forwardDialog;
    /**
     * Wires every click handler in the fragment. The views and rvAttentionListAdapter must already
     * be assigned, because the adapter is dereferenced here directly. topicTable and mProductList
     * are read only when a handler fires.
     */
    private void initClick() {
        // A long press on the topic text passes its adv text to copyTopic. Nothing happens while
        // no topic is loaded.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (topicTable != null) {
                    copyTopic(topicTable.adv);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous round's bitmaps and counters before the settings dialog
                // opens.
                decodeBitmap = null;
                finalBitmap = null;
                count = 0;
                downPicNums = 0;
                // The settings dialog is keyed by the topic id. The forward work runs only after
                // the user confirms it.
                final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String type) {
                        if (rvAttentionListAdapter != null) {
                            rvAttentionListAdapter.notifyDataSetChanged();
                        }
                        // A topic with no images cannot be forwarded. A message is shown and
                        // nothing is downloaded.
                        if (topicTable.topic_img_list.size() == 0) {
                            ToastView.showMessage(getActivity(), "暂无图片");
                            return;
                        } else {
                            if (!TextUtils.isEmpty(topicTable.adv)) {
                                copy(topicTable.adv);
                            }
                            // Images are saved to storage, so write permission is requested first.
                            // Every step below runs only after it is granted.
                            RxPermissions.getInstance(getActivity())
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // The progress dialog is shown before any download
                                                // thread starts.
                                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                                myProgressDialog.show();
                                                // All four lists are emptied so this round does not
                                                // mix with a previous one.
                                                bitmapArrayList.clear();
                                                picList.clear();
                                                picIdList.clear();
                                                picNormalList.clear();
                                                // One image or none counts as a single-picture
                                                // share.
                                                if (topicTable.topic_img_list.size() <= 1) {
                                                    isMultiPic = false;
                                                } else {
                                                    isMultiPic = true;
                                                }
                                                // At most the first 9 images are taken. Entries
                                                // whose img is empty are skipped, so the round can
                                                // hold fewer than 9.
                                                if (topicTable.topic_img_list.size() > 9) {
                                                    for (int i = 0; i < 9; i++) {
                                                        // URL and id are added together, which keeps picList
                                                        // and picIdList aligned by index.
                                                        if (!TextUtils.isEmpty(topicTable.topic_img_list.get(i).img)) {
                                                            picList.add(topicTable.topic_img_list.get(i).img);
                                                            picIdList.add(topicTable.topic_img_list.get(i).id);
                                                        }
                                                    }
                                                } else {
                                                    for (int i = 0; i < topicTable.topic_img_list.size(); i++) {
                                                        if (!TextUtils.isEmpty(topicTable.topic_img_list.get(i).img)) {
                                                            picList.add(topicTable.topic_img_list.get(i).img);
                                                            picIdList.add(topicTable.topic_img_list.get(i).id);
                                                        }
                                                    }
                                                }

                                                // Kept in a final local so the download threads can
                                                // use it.
                                                final String desc = topicTable.adv;
                                                for (int i = 0; i < picList.size(); i++) {
                                                    if (picList.get(i).contains(".jpg")) {
                                                        picNormalList.add(picList.get(i));
                                                    } else {
                                                        picNormalList.add(picList.get(i) + ".jpg");
                                                    }
                                                }
                                                // One thread per picture. Each thread gets the whole
                                                // list and its own URL. All threads start at once,
                                                // so their completion order is not fixed.
                                                for (int i = 0; i < picList.size(); i++) {
                                                    final int k = i;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                getBitmap(picList, picList.get(k), desc);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            } else {
                                                // Permission denied: the user is sent to the
                                                // settings prompt for read/write access instead.
                                                TakePhotoDialog.openSetting(getActivity(), "读写");
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer gets every topic image URL, empty ones included, and starts at the
                // tapped grid position. With no images the tap does nothing.
                ArrayList<String> urls = new ArrayList<>();
                for (Topic_imgTable topicImgTable : topicTable.topic_img_list) {
                    urls.add(topicImgTable.img);
                }
                if (urls.size() == 0) {
                } else {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    // The URL list is passed as a JSON string under "image_urls", with the start
                    // index under "image_index".
                    intent.putExtra("image_urls", new Gson().toJson(urls));
                    intent.putExtra("image_index", position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            }
        });
        gvImageSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> urls = new ArrayList<>();
                for (Topic_imgTable topicImgTable : topicTable.topic_img_list) {
                    urls.add(topicImgTable.img);
                }
                if (urls.size() == 0) {
                } else {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", new Gson().toJson(urls));
                    intent.putExtra("image_index", position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            }
        });

        // Forwarding as text: no images are downloaded. The adv text is copied and
        // HomeForwardFragment opens with the adv text and topic id.
        ll_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String type) {
                        if (rvAttentionListAdapter != null) {
                            rvAttentionListAdapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(topicTable.adv)) {
                            copy(topicTable.adv);
                        }
                        HomeForwardFragment homeForwardFragment = HomeForwardFragment.newInstance(topicTable.adv, topicTable.id);
                        startActivityWithFragment(homeForwardFragment);
                    }
                });
            }
        });

        ll_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole topic goes to the next screen as JSON, together with its id.
                HomeShareMettingFragment homeShareMettingFragment = HomeShareMettingFragment.newInstance(topicTable.id, new Gson().toJson(topicTable));
                startActivityWithFragment(homeShareMettingFragment);
            }
        });

        // A long press on an item's text copies that text.
        rvAttentionListAdapter.setOnCopyLongClickListener(new LVTopicDetailListAdapter.OnCopyLongClickListener() {
            @Override
            public void onCopyClick(String text) {
                copy(text);
            }
        });

        rvAttentionListAdapter.setOnBuyClickListener(new LVTopicDetailListAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position, int skuI) {
                // Buying needs all of these: is_stock is non-empty and not "0", the item has a SKU
                // list, getCheckSkuPosition does not return -1, and that SKU's stock is non-empty
                // and not "0". If any check fails, the tap is ignored without a message.
                if (!TextUtils.isEmpty(mProductList.get(position).is_stock) && !mProductList.get(position).is_stock.equals("0")) {
                    if (mProductList.get(position).item_sku_list != null && mProductList.get(position).item_sku_list.size() != 0) {
                        int skuPosition = getCheckSkuPosition(mProductList.get(position).item_sku_list);
                        if (skuPosition != -1) {
                            //购买sku
                            if (TextUtils.isEmpty(mProductList.get(position).item_sku_list.get(skuPosition).stock) || mProductList.get(position).item_sku_list.get(skuPosition).stock.equals("0")) {
                            } else {
                                // A user who is not logged in goes to the login screen first.
                                // initVipJudge runs only for a ready user.
                                if (!UserController.getInstance().isUserReady()) {
                                    UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                                    startActivityWithFragment(userPreLoginFragment);
                                } else {
                                    initVipJudge(position, skuPosition);
                                }
                            }
                        }
                    }
                }
            }
        });

        rvAttentionListAdapter.setOnBottomClickListener(new LVTopicDetailListAdapter.OnBottomClickListener() {
            @Override
            public void onBottomClick(String type, final int position) {
                // Type "1" forwards the item. Any other type opens customer service, and only when
                // the Unicorn service is available.
                if (type.equals("1")) {
                    //播货
                    count = 0;
                    downPicNums = 0;
                    // The settings dialog is keyed by the item's topic_id, not by the id of the
                    // topic on this screen.
                    final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(mProductList.get(position).topic_id, null);
                    boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                    boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
                        @Override
                        public void clickConfirm(String type) {
                            if (rvAttentionListAdapter != null) {
                                rvAttentionListAdapter.notifyDataSetChanged();
                            }
                            // Stock is checked again on confirm. A missing SKU list, a -1 SKU
                            // position or a zero SKU stock all give the same "no stock" message.
                            if (!TextUtils.isEmpty(mProductList.get(position).is_stock) && !mProductList.get(position).is_stock.equals("0")) {
                                if (mProductList.get(position).item_sku_list == null || mProductList.get(position).item_sku_list.size() == 0) {
                                    ToastView.showMessage(getActivity(), "商品暂无库存，无法播货");
                                } else {
                                    int skuPosition = getCheckSkuPosition(mProductList.get(position).item_sku_list);
                                    if (skuPosition == -1) {
                                        ToastView.showMessage(getActivity(), "商品暂无库存，无法播货");
                                    } else {
                                        //播货sku
                                        if (TextUtils.isEmpty(mProductList.get(position).item_sku_list.get(skuPosition).stock) || mProductList.get(position).item_sku_list.get(skuPosition).stock.equals("0")) {
                                            ToastView.showMessage(getActivity(), "商品暂无库存，无法播货");
                                        } else {
                                            count = 0;
                                            downPicNums = 0;
                                            // Returning here on an empty image list also
                                            // guarantees that item_img_list.get(0) in the
                                            // single-image branch below has an element.
                                            if (mProductList.get(position).item_img_list.size() == 0) {
                                                ToastView.showMessage(getActivity(), "暂无图片");
                                                return;
                                            } else {
                                                // The two prices are passed to addDecimal with a
                                                // scale of 2. The stored per-topic extra amount is
                                                // then added the same way.
                                                String tempPrice = ArithmeticUtil.addDecimal(mProductList.get(position).price, mProductList.get(position).sprice, 2);
                                                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id + "SETTING"))) {
                                                    String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id + "SETTING");
                                                    shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice, tempAddPrice, 2);
                                                } else {
                                                    shareTotalPrice = tempPrice;
                                                }
                                                String strStart = "";
                                                String strMiddle = "";
                                                String strEnd = "";
                                                if (!TextUtils.isEmpty(mProductList.get(position).desc_format)) {
                                                    // "%s" contains no regex metacharacters, so split
                                                    // treats it literally. "Now %s only" gives ["Now ",
                                                    // " only"] and becomes "Now 12.50 only". Only the
                                                    // first placeholder is filled; text after a second
                                                    // "%s" is dropped. "Now %s" gives ["Now "], so
                                                    // strEnd stays "".
                                                    String[] str = mProductList.get(position).desc_format.split("%s");
                                                    strStart = str[0];
                                                    strMiddle = shareTotalPrice;
                                                    strEnd = str.length > 1 ? str[1] : "";
                                                }
                                                final String desc = strStart + strMiddle + strEnd;
                                                // The filled-in description is copied before the
                                                // forward dialog opens.
                                                copy(desc);
                                                shareMarketPrice = mProductList.get(position).mprice;
                                                // The forward dialog reports which share style was
                                                // picked (checkPosition). Each style below sends its
                                                // own share record and then builds images
                                                // differently.
                                                forwardDialog = new ForwardDialog(getActivity(), R.style.dialog, "1", true, new ForwardDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(final Dialog dialog, boolean isCancel, final int checkPosition) {
                                                        // Cancelling the dialog does nothing.
                                                        if (!isCancel) {
                                                            RxPermissions.getInstance(getActivity())
                                                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                    .subscribe(new Action1<Boolean>() {
                                                                        @Override
                                                                        public void call(Boolean aBoolean) {
                                                                            if (aBoolean) {
                                                                                // Items forwarded per topic are kept in shared
                                                                                // preferences as a JSON list of ItemTable under the
                                                                                // topic_id key.
                                                                                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(mProductList.get(position).topic_id))) {
                                                                                    ArrayList<ItemTable> localSaveList = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(mProductList.get(position).topic_id),
                                                                                            new TypeToken<ArrayList<ItemTable>>() {
                                                                                            }.getType());
                                                                                    // The item is appended only when
                                                                                    // BohuExistUtils.isHaveExist returns false, so a
                                                                                    // repeated forward does not add it twice.
                                                                                    if (!BohuExistUtils.isHaveExist(getActivity(), mProductList.get(position).topic_id, mProductList.get(position).id)) {
                                                                                        localSaveList.add(mProductList.get(position));
                                                                                    }
                                                                                    // The list is written back whether or not it
                                                                                    // changed.
                                                                                    SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(mProductList.get(position).topic_id, new Gson().toJson(localSaveList));
                                                                                } else {
                                                                                    ArrayList<ItemTable> clickItemList = new ArrayList<ItemTable>();
                                                                                    clickItemList.add(mProductList.get(position));
                                                                                    SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(mProductList.get(position).topic_id, new Gson().toJson(clickItemList));
                                                                                }
                                                                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                                                                myProgressDialog.show();
                                                                                bitmapArrayList.clear();
                                                                                picList.clear();
                                                                                picNormalList.clear();
                                                                                picIdList.clear();
                                                                                // Previous bitmaps are dropped so this round starts
                                                                                // from nothing.
                                                                                decodeBitmap = null;
                                                                                finalBitmap = null;
                                                                                // Kept in a final local for the download threads of
                                                                                // the multi-image style.
                                                                                final String itemId = mProductList.get(position).id;
                                                                                // Computed again after the dialog, using the extra
                                                                                // amount stored for the topic at this moment.
                                                                                String tempPrice = ArithmeticUtil.addDecimal(mProductList.get(position).price, mProductList.get(position).sprice, 2);
                                                                                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id + "SETTING"))) {
                                                                                    String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id + "SETTING");
                                                                                    shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice, tempAddPrice, 2);
                                                                                } else {
                                                                                    shareTotalPrice = tempPrice;
                                                                                }
                                                                                String strStart = "";
                                                                                String strMiddle = "";
                                                                                String strEnd = "";
                                                                                if (!TextUtils.isEmpty(mProductList.get(position).desc_format)) {
                                                                                    String[] str = mProductList.get(position).desc_format.split("%s");
                                                                                    strStart = str[0];
                                                                                    strMiddle = shareTotalPrice;
                                                                                    strEnd = str.length > 1 ? str[1] : "";
                                                                                }
                                                                                final String desc = strStart + strMiddle + strEnd;
                                                                                // Later set again inside each style's callback.
                                                                                if (mProductList.get(position).item_img_list.size() <= 1) {
                                                                                    isMultiPic = false;
                                                                                } else {
                                                                                    isMultiPic = true;
                                                                                }
                                                                                // Each style first records the share through
                                                                                // doTopic_shareAdd with its own type code and status
                                                                                // "1". Image work starts only inside that request's
                                                                                // success callback.
                                                                                if (checkPosition == 3) {
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "11";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            // The callback can arrive after the screen has
                                                                                            // closed. Nothing is done then, because the code
                                                                                            // below needs a live activity for Glide and toasts.
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                final String img5 = mProductList.get(position).img5;
                                                                                                // With no img5 the progress dialog is closed here,
                                                                                                // so it does not stay on screen with nothing to wait
                                                                                                // for.
                                                                                                if (TextUtils.isEmpty(img5)) {
                                                                                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                                                        myProgressDialog.dismiss();
                                                                                                    }
                                                                                                    ToastView.showMessage(getActivity(), "图片为空");
                                                                                                } else {
                                                                                                    // This style always shares exactly one image, img5.
                                                                                                    isMultiPic = false;
                                                                                                    picList.add(img5);
                                                                                                    picIdList.add(mProductList.get(position).id);
                                                                                                    if (img5.contains(".jpg")) {
                                                                                                        picNormalList.add(img5);
                                                                                                    } else {
                                                                                                        picNormalList.add(img5 + ".jpg");
                                                                                                    }
                                                                                                    // Glide loads the image asynchronously. The share
                                                                                                    // step runs only once the bitmap is ready.
                                                                                                    Glide.with(getActivity()).load(img5).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                                                                        @Override
                                                                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                                                            decodeBitmap = makeFiveBitmap(resource, shareTotalPrice, 30, shareMarketPrice);
                                                                                                            bitmapArrayList.add(decodeBitmap);
                                                                                                            // A single bitmap is in the list, so shareMsg is
                                                                                                            // called once for this style.
                                                                                                            shareMsg(isMultiPic, picNormalList, picIdList);
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });

                                                                                } else if (checkPosition == 2) {
                                                                                    // Single-picture style using the item's first image.
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "10";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                isMultiPic = false;
                                                                                                // get(0) is safe because the empty-list case
                                                                                                // returned before the dialog opened.
                                                                                                if (TextUtils.isEmpty(mProductList.get(position).item_img_list.get(0).img)) {
                                                                                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                                                        myProgressDialog.dismiss();
                                                                                                    }
                                                                                                    ToastView.showMessage(getActivity(), "暂无图片");
                                                                                                } else {
                                                                                                    picList.add(mProductList.get(position).item_img_list.get(0).img);
                                                                                                    picIdList.add(mProductList.get(position).item_img_list.get(0).id);
                                                                                                    if (mProductList.get(position).item_img_list.get(0).img.contains(".jpg")) {
                                                                                                        picNormalList.add(mProductList.get(position).item_img_list.get(0).img);
                                                                                                    } else {
                                                                                                        picNormalList.add(mProductList.get(position).item_img_list.get(0).img + ".jpg");
                                                                                                    }
                                                                                                    // The lists were cleared at the start of the round,
                                                                                                    // so picList.get(0) is the URL added just above.
                                                                                                    Glide.with(getActivity()).load(picList.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                                                                        @Override
                                                                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                                                            decodeBitmap = resource;
                                                                                                            // Text is drawn onto the image at its own width and
                                                                                                            // height.
                                                                                                            decodeBitmap = createTextImage(decodeBitmap, decodeBitmap.getWidth(), decodeBitmap.getHeight(), 26, desc, shareTotalPrice, shareMarketPrice);
                                                                                                            bitmapArrayList.add(decodeBitmap);
                                                                                                            shareMsg(isMultiPic, picNormalList, picIdList);
                                                                                                        }
                                                                                                    });

                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                } else if (checkPosition == 1) {
                                                                                    // Multi-picture style. Each download thread receives
                                                                                    // itemId through getPingBitmap.
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "8";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                if (mProductList.get(position).item_img_list.size() <= 0) {
                                                                                                    isMultiPic = false;
                                                                                                } else {
                                                                                                    isMultiPic = true;
                                                                                                }
                                                                                                if (mProductList.get(position).item_img_list.size() >= 9) {
                                                                                                    for (int i = 0; i < 8; i++) {
                                                                                                        if (!TextUtils.isEmpty(mProductList.get(position).item_img_list.get(i).img)) {
                                                                                                            picList.add(mProductList.get(position).item_img_list.get(i).img);
                                                                                                            picIdList.add(mProductList.get(position).item_img_list.get(i).id);
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    for (int i = 0; i < mProductList.get(position).item_img_list.size(); i++) {
                                                                                                        if (!TextUtils.isEmpty(mProductList.get(position).item_img_list.get(i).img)) {
                                                                                                            picList.add(mProductList.get(position).item_img_list.get(i).img);
                                                                                                            picIdList.add(mProductList.get(position).item_img_list.get(i).id);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                for (int i = 0; i < picList.size(); i++) {
                                                                                                    if (picList.get(i).contains(".jpg")) {
                                                                                                        picNormalList.add(picList.get(i));
                                                                                                    } else {
                                                                                                        picNormalList.add(picList.get(i) + ".jpg");
                                                                                                    }
                                                                                                }
                                                                                                // One thread per picture, as in the topic forward,
                                                                                                // but each calls getPingBitmap with itemId.
                                                                                                for (int i = 0; i < picList.size(); i++) {
                                                                                                    final int k = i;
                                                                                                    new Thread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            try {
                                                                                                                getPingBitmap(picList, picList.get(k), desc, itemId);
                                                                                                            } catch (Exception e) {
                                                                                                            }
                                                                                                        }
                                                                                                    }).start();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    // Any other checkPosition: up to the first 9 item
                                                                                    // images, drawn with getBitmap.
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "9";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                // Empty img entries are skipped in both lists, so
                                                                                                // URLs and ids stay aligned.
                                                                                                if (mProductList.get(position).item_img_list.size() > 9) {
                                                                                                    for (int i = 0; i < 9; i++) {
                                                                                                        if (!TextUtils.isEmpty(mProductList.get(position).item_img_list.get(i).img)) {
                                                                                                            picList.add(mProductList.get(position).item_img_list.get(i).img);
                                                                                                            picIdList.add(mProductList.get(position).item_img_list.get(i).id);
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    for (int i = 0; i < mProductList.get(position).item_img_list.size(); i++) {
                                                                                                        if (!TextUtils.isEmpty(mProductList.get(position).item_img_list.get(i).img)) {
                                                                                                            picList.add(mProductList.get(position).item_img_list.get(i).img);
                                                                                                            picIdList.add(mProductList.get(position).item_img_list.get(i).id);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                for (int i = 0; i < picList.size(); i++) {
                                                                                                    if (picList.get(i).contains(".jpg")) {
                                                                                                        picNormalList.add(picList.get(i));
                                                                                                    } else {
                                                                                                        picNormalList.add(picList.get(i) + ".jpg");
                                                                                                    }
                                                                                                }
                                                                                                for (int i = 0; i < picList.size(); i++) {
                                                                                                    final int k = i;
                                                                                                    new Thread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            try {
                                                                                                                getBitmap(picList, picList.get(k), desc);
                                                                                                            } catch (Exception e) {
                                                                                                            }
                                                                                                        }
                                                                                                    }).start();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                }
                                                                            } else {
                                                                                TakePhotoDialog.openSetting(getActivity(), "读写");
                                                                            }
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                });
                                                // The permission request and all image work start
                                                // only from the dialog callback above.
                                                forwardDialog.show();
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastView.showMessage(getActivity(), "商品暂无库存，无法播货");
                            }

                        }
                    });
                } else if (Unicorn.isServiceAvailable()) {
                    //咨询
                    consultKefu("1", position);
                }
            }
        });
        rvAttentionListAdapter.setOnFavsItemListener(new LVTopicDetailListAdapter.OnFavsItemListener() {
            @Override
            public void onFavsClick(int position) {
                // Favourites need a logged-in user. Otherwise the login screen opens.
                if (!UserController.getInstance().isUserReady()) {
                    UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                    startActivityWithFragment(userPreLoginFragment);
                } else {
                    // is_favs "1" means the item is already a favourite, so it is removed. Any
                    // other value adds it.
                    if (mProductList.get(position).is_favs.equals("1")) {
                        delFavs(position, mProductList.get(position).id);
                    } else {
                        addFavs(position, mProductList.get(position).id);
                    }
                }
            }
        });

        rvAttentionListAdapter.setOnGridViewItemListener(new LVTopicDetailListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int i, int position) {
                ArrayList<String> urls = new ArrayList<>();
                // The viewer gets all images of item i and starts at the tapped cell. An item
                // without images ignores the tap.
                for (Item_imgTable topicImgTable : mProductList.get(i).item_img_list) {
                    urls.add(topicImgTable.img);
                }
                if (urls.size() == 0) {
                } else {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", new Gson().toJson(urls));
                    intent.putExtra("image_index", position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            }
        });
    }
}

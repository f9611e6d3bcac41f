package com.syveren.app.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.app.R;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.dialog.SaveForwardPhotoDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.update.PicDownUpdateProgressDialog;
import com.syveren.tframework.utils.BohuExistUtils;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import java.util.ArrayList;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Home fragment for a topic's quick-share actions. Every action reuses the same picture lists and
 * bitmap fields, so only one run should be filling them at a time.
 */
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private TopicTable topicTable;

    /**
     * picList, picNormalList and picIdList are filled in the same order. picNormalList holds each
     * URL of picList with ".jpg" appended when needed, and picIdList holds the matching ids in the
     * flows that fill it.
     */
    ArrayList<String> picList;
    private ArrayList<String> picNormalList;
    ArrayList<String> picIdList;

    Bitmap decodeBitmap;
    Bitmap finalBitmap;
    /**
     * Collects the finished bitmaps for the current run. It is cleared at the start of each
     * permission-granted flow.
     */
    ArrayList<Bitmap> bitmapArrayList;
    private boolean isMultiPic =true;
    BoHuoDialogF boHuoDialogF;
    SaveForwardPhotoDialog saveForwardPhotoDialog;
    private Integer count=0;
    private PicDownUpdateProgressDialog picDownUpdateProgressDialog;
    private String shareTotalPrice;
    private String shareMarketPrice;

    private int downPicNums;

    LVTopicDetailListAdapter rvAttentionListAdapter;

    /**
     * Runs the quick-share sequence for one topic. It opens the setting dialog, then the action
     * dialog, then registers three handlers: save single pictures, save the nine-picture set, and
     * share one item with its picture set and description.
     */
    private void fastBoHuoOperation(final Topic_itemListsResponse topic_itemListsResponse) {
        // Bitmaps left from an earlier run are dropped before a new setting dialog opens.
        decodeBitmap = null;
        finalBitmap = null;
        // The setting dialog is tied to the current topic. The action dialog opens only after it
        // is confirmed, and both use the tag "SETTING_DIALOG".
        final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
        boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(String type) {

                if (rvAttentionListAdapter!=null) {
                    rvAttentionListAdapter.notifyDataSetChanged();
                }
                // The action dialog gets the whole response as JSON, "0" as its second argument,
                // and the topic id.
                boHuoDialogF = BoHuoDialogF.newInstance(new Gson().toJson(topic_itemListsResponse), "0", topicTable.id);
                boHuoDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                boHuoDialogF.setOnClickSaveListener(new BoHuoDialogF.OnClickSaveListener() {
                    @Override
                    public void clickSave(final ArrayList<ItemTable> allItemList, String topicId, int checkPosition) {

                        saveForwardPhotoDialog = new SaveForwardPhotoDialog(HomeMettingPlaceFragment.this.getActivity(), R.style.dialog, checkPosition + "", topicId, true, new SaveForwardPhotoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, int check) {
                                if (!isCancel) {
                                    // count and downPicNums are reset before the permission
                                    // request, so each save run starts from zero.
                                    count=0;
                                    downPicNums=0;
                                    RxPermissions.getInstance(getActivity())
                                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                                myProgressDialog.show();

                                                // The four lists are shared by every flow in this
                                                // class and still hold the last run's data. They are
                                                // cleared before being refilled.
                                                bitmapArrayList.clear();
                                                picList.clear();
                                                picNormalList.clear();
                                                picIdList.clear();
                                                for (int i = 0; i < allItemList.size(); i++) {
                                                    // Items with an empty img are skipped for both
                                                    // lists, so picList and picIdList stay
                                                    // index-aligned.
                                                    if (!TextUtils.isEmpty(allItemList.get(i).img)) {
                                                        picList.add(allItemList.get(i).img);
                                                        picIdList.add(allItemList.get(i).id);
                                                    }
                                                }
                                                for (int m=0;m<picList.size();m++) {
                                                    // contains, not endsWith, decides this. "a/b.png"
                                                    // becomes "a/b.png.jpg", while "a/b.jpg?w=1" is kept
                                                    // as is. picNormalList keeps the same order and
                                                    // length as picList.
                                                    if (picList.get(m).contains(".jpg")) {
                                                        picNormalList.add(picList.get(m));
                                                    } else {
                                                        picNormalList.add(picList.get(m) + ".jpg");
                                                    }

                                                }
                                                // The download progress dialog is shown only if one
                                                // has been set up.
                                                if (picDownUpdateProgressDialog!=null) {
                                                    picDownUpdateProgressDialog.show();
                                                }

                                                // One thread is started per picture. Each thread
                                                // reads the shared picList through its captured
                                                // index, so that list must stay unchanged until all
                                                // of them finish. A failure on one picture is
                                                // swallowed and does not stop the others.
                                                for (int k = 0; k < picList.size(); k++) {
                                                    final int finalK1 = k;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                getSaveSinglePicBitmap(allItemList, picList, picList.get(finalK1));
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            }else {
                                                // When the permission is denied, nothing is saved
                                                // and the user is sent to the app settings with the
                                                // "读写" label.
                                                TakePhotoDialog.openSetting(getActivity(),"读写");

                                            }
                                        }
                                    });
                                }
                            }

                        });
                        saveForwardPhotoDialog.show();
                    }
                });

                //9图保存
                boHuoDialogF.setOnClickSaveMultListener(new BoHuoDialogF.OnClickSaveMultListener() {
                    @Override
                    public void clickMultSave(final ArrayList<ItemTable> allItemList, String itemId, int checkPosition) {
                        saveForwardPhotoDialog = new SaveForwardPhotoDialog(HomeMettingPlaceFragment.this.getActivity(), R.style.dialog, checkPosition + "", itemId, true, new SaveForwardPhotoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, int check) {
                                if (!isCancel) {
                                    // count and downPicNums are reset before each nine-picture
                                    // save, as in the single save.
                                    count=0;
                                    downPicNums=0;
                                    RxPermissions.getInstance(getActivity())
                                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                                myProgressDialog.show();

                                                bitmapArrayList.clear();
                                                picList.clear();
                                                picNormalList.clear();
                                                picIdList.clear();
                                                for (int i = 0; i < allItemList.size(); i++) {
                                                    // Only img5 URLs are collected here, and picIdList
                                                    // is left empty in this flow.
                                                    if (!TextUtils.isEmpty(allItemList.get(i).img5)) {
                                                        picList.add(allItemList.get(i).img5);
                                                    }
                                                }
                                                for (int m=0;m<picList.size();m++) {
                                                    if (picList.get(m).contains(".jpg")) {
                                                        picNormalList.add(picList.get(m));
                                                    } else {
                                                        picNormalList.add(picList.get(m) + ".jpg");
                                                    }

                                                }
                                                if (picDownUpdateProgressDialog!=null) {
                                                    picDownUpdateProgressDialog.show();
                                                }
                                                // Same pattern as the single-picture save: one
                                                // thread per picture index, and exceptions are
                                                // swallowed per picture.
                                                for (int k = 0; k < picList.size(); k++) {
                                                    final int finalK = k;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                getSaveNinePicBitmap(allItemList, picList, picList.get(finalK));
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            }else {
                                                TakePhotoDialog.openSetting(getActivity(),"读写");

                                            }
                                        }
                                    });
                                }
                            }

                        });
                        saveForwardPhotoDialog.show();
                    }
                });
                //勃货
                boHuoDialogF.setOnClickBohuoListener(new BoHuoDialogF.OnClickBohuoListener() {
                    @Override
                    public void clickBohuo(ArrayList<Item_imgTable> allPicList, String descFormat, String itemId, final int checkPosition, final ItemTable itemTable) {
                        // count and downPicNums are reset at the start of every flow that starts a
                        // batch of picture work.
                        count=0;
                        downPicNums = 0;
                        // With no pictures at all, the method returns before prices, clipboard or
                        // permission are touched. count and downPicNums have already been reset by
                        // then.
                        if (allPicList.size() == 0) {
                            ToastView.showMessage(getActivity(), "暂无图片");
                            return;
                        }
                        // Share price is price plus sprice, passed to addDecimal with scale 2. A
                        // per-topic markup saved under the key topic_id + "SETTING" is added when
                        // present. For example, price 10 and sprice 2 give 12; a saved markup of 3
                        // makes it 15.
                        final String tempPrice = ArithmeticUtil.addDecimal(itemTable.price, itemTable.sprice, 2);
                        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING"))) {
                            String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING");
                            shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice,tempAddPrice,2);
                        }else {
                            shareTotalPrice = tempPrice;
                        }
                        String strStart = "";
                        String strMiddle = "";
                        String strEnd = "";
                        if (!TextUtils.isEmpty(itemTable.desc_format)) {
                            // String.split takes a regex, but "%s" has no special characters, so
                            // it splits on the literal placeholder. Only the text before the first
                            // "%s" and the text between the first and second are kept. For
                            // example, "Only %s today" with a total of "15" gives "Only " + "15" +
                            // " today".
                            String[] str = itemTable.desc_format.split("%s");
                            strStart = str[0];
                            strMiddle = shareTotalPrice;
                            // a format ending with the placeholder has no second part
                            strEnd = str.length > 1 ? str[1] : "";
                        }
                        final String desc = strStart + strMiddle + strEnd;
                        // The description goes to the clipboard before storage permission is
                        // requested, so it is copied even if the user then denies the permission.
                        copy(desc);
                        shareMarketPrice = itemTable.mprice;

                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The per-topic list of items already sent is kept as JSON in
                                    // shared preferences. An item is appended only if
                                    // BohuExistUtils does not report it for this topic and id. The
                                    // list is written back either way.
                                    if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(itemTable.topic_id))){
                                        ArrayList<ItemTable> localSaveList = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(itemTable.topic_id), new TypeToken<ArrayList<ItemTable>>() {}.getType());
                                        if (!BohuExistUtils.isHaveExist(getActivity(),itemTable.topic_id,itemTable.id)) {
                                            localSaveList.add(itemTable);
                                        }
                                        SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(itemTable.topic_id,new Gson().toJson(localSaveList));
                                    }else {
                                        ArrayList<ItemTable> clickItemList = new ArrayList<>();
                                        clickItemList.add(itemTable);
                                        SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(itemTable.topic_id,new Gson().toJson(clickItemList));
                                    }
                                    myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                    myProgressDialog.show();

                                    // The shared lists are cleared only after permission is
                                    // granted and the item has been recorded. The branches below
                                    // then append to them from the network callback.
                                    bitmapArrayList.clear();
                                    picList.clear();
                                    picNormalList.clear();
                                    picIdList.clear();
                                    final String itemId = itemTable.id;
                                    // The price and description are worked out again inside the
                                    // permission callback and shadow the outer values. The image
                                    // branches below use this inner desc.
                                    String tempPrice = ArithmeticUtil.addDecimal(itemTable.price, itemTable.sprice, 2);
                                    if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING"))) {
                                        String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING");
                                        shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice,tempAddPrice,2);
                                    }else {
                                        shareTotalPrice = tempPrice;
                                    }
                                    String strStart = "";
                                    String strMiddle = "";
                                    String strEnd = "";
                                    if (!TextUtils.isEmpty(itemTable.desc_format)) {
                                        String[] str = itemTable.desc_format.split("%s");
                                        strStart = str[0];
                                        strMiddle = shareTotalPrice;
                                        strEnd = str.length > 1 ? str[1] : "";
                                    }
                                    final String desc = strStart + strMiddle + strEnd;

                                            // isMultiPic is false for zero or one image and true
                                            // otherwise. Each branch below may overwrite it.
                                            if (itemTable.item_img_list.size() <= 1) {
                                                isMultiPic = false;
                                            }else {
                                                isMultiPic = true;
                                            }

                                            // checkPosition picks the share style and the request
                                            // type: 3 sends "7", 2 sends "6", 1 sends "4", and any
                                            // other value sends "5". Every branch sends status
                                            // "1".
                                            if (checkPosition == 3) {
                                                Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                topicShareAddRequest.item_id = itemTable.id;
                                                topicShareAddRequest.topic_id = itemTable.topic_id;
                                                topicShareAddRequest.type = "7";
                                                topicShareAddRequest.status = "1";
                                                apiClient.doTopic_shareAdd(topicShareAddRequest, new OnSuccessListener() {
                                                    @Override
                                                    public void callback(JSONObject object) {
                                                        // The share-add response can arrive after the
                                                        // fragment has lost its activity or the activity is
                                                        // finishing. In that case getActivity() cannot be
                                                        // used, so the callback stops here.
                                                        if (getActivity() == null || getActivity().isFinishing()) {
                                                            return;
                                                        }

                                                        final String img5 = itemTable.img5;


                                                        // The progress dialog shown before the request is
                                                        // dismissed here because no image is loaded on this
                                                        // path.
                                                        if (TextUtils.isEmpty(img5)) {
                                                            if (myProgressDialog!=null&&myProgressDialog.isShowing()) {
                                                                myProgressDialog.dismiss();
                                                            }
                                                            ToastView.showMessage(getActivity(), "图片为空");
                                                        } else {

                                                            // This flow always shares exactly one picture, so it
                                                            // forces isMultiPic to false whatever the earlier
                                                            // check set.
                                                            isMultiPic = false;
                                                            picList.add(img5);
                                                            picIdList.add(itemTable.id);
                                                            if (img5.contains(".jpg")) {
                                                                picNormalList.add(img5);
                                                            } else {
                                                                picNormalList.add(img5 + ".jpg");
                                                            }
                                                            Glide.with(getActivity()).load(img5).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                    // The single img5 picture is redrawn with the share
                                                                    // total and market price, using 30 as the size
                                                                    // argument, before it is shared.
                                                                    decodeBitmap = makeFiveBitmap(resource, shareTotalPrice, 30, shareMarketPrice);

                                                                    bitmapArrayList.add(decodeBitmap);
                                                                    shareMsg(isMultiPic, picNormalList, picIdList);

                                                                }
                                                            });

                                                        }

                                                    }
                                                });
                                            } else if (checkPosition == 2) {
                                                Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                topicShareAddRequest.item_id = itemTable.id;
                                                topicShareAddRequest.topic_id = itemTable.topic_id;
                                                topicShareAddRequest.type = "6";
                                                topicShareAddRequest.status = "1";
                                                apiClient.doTopic_shareAdd(topicShareAddRequest, new OnSuccessListener() {
                                                    @Override
                                                    public void callback(JSONObject object) {
                                                        if (getActivity() == null || getActivity().isFinishing()) {
                                                            return;
                                                        }
                                                        {
                                                            // This flow always shares exactly one picture, so
                                                            // isMultiPic is forced to false here as well.
                                                            isMultiPic=false;
                                                            // This reads the first entry of item_img_list, not
                                                            // of allPicList, which is the list checked for
                                                            // emptiness at the start.
                                                            if (TextUtils.isEmpty(itemTable.item_img_list.get(0).img)) {
                                                                // The progress dialog is dismissed here because no
                                                                // image load follows on this path.
                                                                if (myProgressDialog!=null&&myProgressDialog.isShowing()) {
                                                                    myProgressDialog.dismiss();
                                                                }
                                                                ToastView.showMessage(getActivity(), "暂无图片");
                                                            } else {
                                                                picList.add(itemTable.item_img_list.get(0).img);
                                                                picIdList.add(itemTable.item_img_list.get(0).id);
                                                                if (itemTable.item_img_list.get(0).img.contains(".jpg")) {
                                                                    picNormalList.add(itemTable.item_img_list.get(0).img);
                                                                } else {
                                                                    picNormalList.add(itemTable.item_img_list.get(0).img + ".jpg");
                                                                }
                                                                Glide.with(getActivity()).load(picList.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                                    @Override
                                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                                                        // The first picture is redrawn at its own width and
                                                                        // height with desc, the share total and the market
                                                                        // price, using 26 as the size argument.
                                                                        decodeBitmap = resource;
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
                                                Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                topicShareAddRequest.item_id = itemTable.id;
                                                topicShareAddRequest.topic_id = itemTable.topic_id;
                                                topicShareAddRequest.type = "4";
                                                topicShareAddRequest.status = "1";
                                                apiClient.doTopic_shareAdd(topicShareAddRequest, new OnSuccessListener() {
                                                    @Override
                                                    public void callback(JSONObject object) {
                                                        if (getActivity() == null || getActivity().isFinishing()) {
                                                            return;
                                                        }
                                                        // isMultiPic is decided again from the image count,
                                                        // overriding the value set before the request.
                                                        if (itemTable.item_img_list.size() <= 0) {
                                                            isMultiPic = false;
                                                        }else {
                                                            isMultiPic = true;
                                                        }


                                                        // This branch takes the first 8 entries whenever the
                                                        // list has 9 or more. Lists of 8, 9 or 12 images all
                                                        // give at most 8 pictures, and fewer if some entries
                                                        // have an empty img.
                                                        if (itemTable.item_img_list.size() >= 9) {
                                                            for (int i1 = 0; i1 < 8; i1++) {
                                                                if (!TextUtils.isEmpty(itemTable.item_img_list.get(i1).img)) {
                                                                    picList.add(itemTable.item_img_list.get(i1).img);
                                                                    picIdList.add(itemTable.item_img_list.get(i1).id);
                                                                }
                                                            }
                                                        }else {
                                                            for (int i2 = 0; i2 < itemTable.item_img_list.size(); i2++) {
                                                                if (!TextUtils.isEmpty(itemTable.item_img_list.get(i2).img)) {
                                                                    picList.add(itemTable.item_img_list.get(i2).img);
                                                                    picIdList.add(itemTable.item_img_list.get(i2).id);
                                                                }
                                                            }
                                                        }

                                                        for (int m=0;m<picList.size();m++) {
                                                            if (picList.get(m).contains(".jpg")) {
                                                                picNormalList.add(picList.get(m));
                                                            } else {
                                                                picNormalList.add(picList.get(m) + ".jpg");
                                                            }

                                                        }

                                                        // One thread per collected picture, each given the
                                                        // shared picList, its own URL, the composed desc and
                                                        // the item id.
                                                        for (int l = 0; l < picList.size(); l++) {
                                                            final int finalL = l;
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        getPingBitmap(picList, picList.get(finalL), desc, itemId);
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            }).start();
                                                        }

                                                    }
                                                });


                                            }else {
                                                Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                topicShareAddRequest.item_id = itemTable.id;
                                                topicShareAddRequest.topic_id = itemTable.topic_id;
                                                topicShareAddRequest.type = "5";
                                                topicShareAddRequest.status = "1";
                                                apiClient.doTopic_shareAdd(topicShareAddRequest, new OnSuccessListener() {
                                                    @Override
                                                    public void callback(JSONObject object) {
                                                        if (getActivity() == null || getActivity().isFinishing()) {
                                                            return;
                                                        }

                                                        // Unlike the checkPosition 1 branch, the cap here is
                                                        // 9 and applies only above 9. A list of 10 gives 9
                                                        // pictures and a list of 9 gives all 9.
                                                        if (itemTable.item_img_list.size() > 9) {
                                                            for (int i = 0; i < 9; i++) {
                                                                if (!TextUtils.isEmpty(itemTable.item_img_list.get(i).img)) {
                                                                    picList.add(itemTable.item_img_list.get(i).img);
                                                                    picIdList.add(itemTable.item_img_list.get(i).id);
                                                                }
                                                            }
                                                        }else {
                                                            for (int i = 0; i < itemTable.item_img_list.size(); i++) {
                                                                if (!TextUtils.isEmpty(itemTable.item_img_list.get(i).img)) {
                                                                    picList.add(itemTable.item_img_list.get(i).img);
                                                                    picIdList.add(itemTable.item_img_list.get(i).id);
                                                                }
                                                            }
                                                        }

                                                        for (int m=0;m<picList.size();m++) {
                                                            if (picList.get(m).contains(".jpg")) {
                                                                picNormalList.add(picList.get(m));
                                                            } else {
                                                                picNormalList.add(picList.get(m) + ".jpg");
                                                            }

                                                        }


                                                        // One thread per collected picture, each given the
                                                        // shared picList, its own URL and the composed desc.
                                                        for (int k = 0; k < picList.size(); k++) {
                                                            final int finalK = k;
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        getBitmap(picList, picList.get(finalK), desc);
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            }).start();
                                                        }

                                                    }
                                                });

                                            }
                                        }else {
                                        // Denied storage permission ends this flow after the
                                        // description has already been copied. The stored item
                                        // list is not updated.
                                        TakePhotoDialog.openSetting(getActivity(),"读写");
                                    }
                            }
                        });

                    }
                });

            }
        });
    }

}

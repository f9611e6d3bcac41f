/*
 * Shows one topic's header, countdown and paged item list, and runs item actions and picture
 * rounds from it. Each list reply reaches callback, which appends the page, pre-checks the first
 * SKU with stock and rebinds all listeners through initClick. A picture round fills picList,
 * picNormalList and picIdList in step, then either loads one picture through Glide or starts one
 * download thread per URL. The threads share count under the fragment's lock and post to one of
 * four picture Handlers. Those Handlers file bitmaps by index and, on the last count, open the
 * share sheet or end the save. A Timer ticks startCount once a second.
 */
package com.syveren.app.fragment.home;
import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.alrono.api.ApiClient;
import com.alrono.api.ApiClient.OnSuccessListener;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.CartGet_sku_numRequest;
import com.alrono.api.request.PublicShort_urlRequest;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.request.UserUcenterRequest;
import com.alrono.api.request.User_favsAddRequest;
import com.alrono.api.request.User_favsDeleteRequest;
import com.alrono.api.response.CartAddResponse;
import com.alrono.api.response.CartGet_sku_numResponse;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.PublicShort_urlResponse;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.response.UserUcenterResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.alrono.api.table.Item_skuTable;
import com.alrono.api.table.TopicTable;
import com.alrono.api.table.Topic_imgTable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.syveren.QiYUBean;
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.HomeImgGridAdapter;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.dialog.SaveForwardPhotoDialog;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.app.event.TopicTableEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewDaiFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.cart.CartAddDialogF;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.app.fragment.search.TopicItemSearchFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.app.update.PicDownUpdateProgressDialog;
import com.syveren.tframework.utils.BohuExistUtils;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.utils.Time;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Topic detail screen that lists a topic's items, counts down its timer and saves or shares item
 * pictures. Each picture job posts one what==0 message per picture, then a message with any other
 * what to finish.
 * <p>
 * Shows one topic: its text and image grids at the top, then a list of product items. Each item
 * can be bought, saved to favourites, consulted on, or forwarded ("播货") as generated share images.
 * The bottom tabs close the activity and pass a result code to the caller.
 * <p>
 * Meeting-place screen: fetches and composes sharing images, opens customer-service chat, and
 * checks VIP status before adding to cart. Items are added to the cart, and product pictures are
 * shared through WeChat moments, batch saving or a chosen app.
 * <p>
 * The quick-share actions for a topic all reuse the same picture lists and bitmap fields, so only
 * one run should be filling them at a time.
 */
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    /**
     * Views bound by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset in
     * onDestroyView, so they can be used only between those two calls. The header views further
     * down are looked up by hand instead.
     */
    @InjectView(R.id.iv_drop)
    ImageView ivDrop;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;
    /**
     * Main pull-to-refresh container around the item list. Both refresh layouts send refresh and
     * load-more to this fragment, and callback closes both after every reply, so neither is left
     * spinning.
     */
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Second refresh layout. callback hides it on every reply, empty or not, so after the first
     * reply only ptrlSv is shown.
     */
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.rv_attention)
    ListView rvAttention;
    /**
     * Bottom tabs. clickBottom finishes the activity with code 5, 1, 2, 3 and 4 for tabs one to
     * five, and with 6 for tab_middle. onCreateView shows tab_middle only when the saved public
     * settings carry a non-empty agent_url.
     */
    @InjectView(R.id.tab_one)
    LinearLayout tabOne;
    @InjectView(R.id.tab_two)
    LinearLayout tabTwo;
    @InjectView(R.id.tab_three)
    LinearLayout tabThree;
    @InjectView(R.id.tab_four)
    LinearLayout tabFour;
    @InjectView(R.id.tab_five)
    LinearLayout tabFive;
    @InjectView(R.id.tab_middle)
    LinearLayout tabMiddle;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.line)
    View line;
    /**
     * Quick-forward bar. callback shows it when a reply lists at least one item and hides it when
     * a reply's list is null or empty, and that includes an empty later page.
     */
    @InjectView(R.id.ll_bohuo)
    LinearLayout llBohuo;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_metting_kefu)
    LinearLayout llMettingKefu;
    /**
     * Every item loaded so far, page after page in reply order. Adapter callbacks pass positions
     * into this list, so it is cleared before each page-1 reload and the adapter is notified at
     * once, which keeps the two the same length.
     */
    private ArrayList<ItemTable> mProductList;
    /**
     * Cleared by callback when the reply's page equals its totalPage. While it is false,
     * onLoadmore only closes the footer and sends nothing.
     */
    private boolean haveNext = true;
    LVTopicDetailListAdapter rvAttentionListAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * JSON of the TopicTable shown in the header. onCreateView parses it and reads the title,
     * times, notice, text and images from it.
     */
    private String mParam1;
    /*话题id*/
    private String mParam2;
    /**
     * Display switch: "1" hides the countdown, its caption and the forward button in onCreateView,
     * and any other value lets the topic's time_flag decide. It is compared with equals, so it
     * must be set.
     */
    private String mParam3;
    private TextView tvStartTime;


    /**
     * Stores the three strings as fragment arguments, which Android keeps across re-creation. It
     * also clears the static PopActivity.gShowNavigationBar flag before the fragment exists.
     */
    public static HomeMettingPlaceFragment newInstance(String param1, String param2, String param3) {
        PopActivity.gShowNavigationBar = false;
        HomeMettingPlaceFragment fragment = new HomeMettingPlaceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into the fields. With no arguments the three fields stay null and
     * onCreateView cannot build the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Header views, looked up by hand in the inflated head layout in onCreateView and filled again
     * by refreshAllData when the topic changes.
     */
    ExpandableTextView textView;
    ImageView ivTopic;
    View headView;
    TextView tv_topic_notice;
    TextView tvTopicTitle;
    /**
     * Topic in the header. A TopicTableEvent replaces it, and refreshAllData then redraws the
     * header and reloads page 1 for the new id.
     */
    private TopicTable topicTable;
    /**
     * Latest reply to the list's own paging request. The search icon reads data.topic from it, so
     * it is null until the first reply arrives.
     */
    private Topic_itemListsResponse topicItemListsResponse;
    /**
     * Paging request reused across calls. onLoadmore reads its page to ask for the next one, while
     * onCreateView, refreshCurrent, onRefresh and refreshAllData set it back to page 1 with 5 per
     * page.
     */
    private Topic_itemListsRequest topicItemListsRequest;
    /**
     * Whether to share multiple pictures: false when the round shares a single image, true when
     * it shares several. It is set again in every round before images are gathered.
     */
    private boolean isMultiPic = true;
    /**
     * Price written on the share pictures: price plus sprice, plus the add-price saved for the
     * item's topic when there is one, each step at 2 decimals. Several flows and the two save
     * handlers overwrite it, so it holds the last item priced.
     */
    private String shareTotalPrice;
    /**
     * Item mprice, drawn struck through beside the price. It is set before a forward round starts
     * and read by the Glide callbacks and by the ping share sheet.
     */
    private String shareMarketPrice;
    /**
     * Number of downloaded pictures so far. count and downPicNums are set back to 0 before each
     * forward round, so values from an earlier round do not carry over.
     */
    private Integer count = 0;
    /**
     * Caption above the countdown. It gets the ends-in text for running topics and the starts-in
     * text for waiting ones.
     */
    TextView tvEndTopText;
    /**
     * Image URLs for the current round. picIdList and picNormalList are filled in step with it, so
     * one index means the same image in all three lists; picIdList holds the matching ids in the
     * flows that fill it. These lists and bitmaps are shared with the share flow, which reads them
     * by index.
     */
    ArrayList<String> picList;
    ArrayList<String> picIdList;
    ArrayList<String> picNormalList;
    /**
     * Bitmaps built for the current forward round. The list is cleared at the start of every
     * round (each permission-granted flow).
     */
    ArrayList<Bitmap> bitmapArrayList;
    /**
     * Holds the picture being composed on the main thread (makeFiveBitmap, createTextImage); the
     * handlers clear it when a round ends. Each download method decodes into its own local bitmap
     * and posts that one, which is null when BitmapFactory.decodeStream cannot decode the data.
     */
    Bitmap decodeBitmap;
    /**
     * Result of makeFiveBitmap in the nine-picture save handler. It is set to null together with
     * decodeBitmap when a round starts or ends.
     */
    Bitmap finalBitmap;
    public boolean isSaveToPhoto;

    /**
     * Next picture index in the two save handlers, and the progress number shown. It moves only
     * when a picture is saved, so it lags count when pictures fail. It is set to 0 at round start,
     * at round end and when the progress dialog is closed.
     */
    private int downPicNums;
    /**
     * Progress dialog for the save rounds. The save handlers refresh it with saved count over
     * total and close it with a completion toast.
     */
    private PicDownUpdateProgressDialog picDownUpdateProgressDialog;


    AddCartDialog addCartDialog;
    private PublicSettingsResponse publicSettingsResponse;
    private CartAddRequest cartAddRequest;
    private CartAddResponse cartAddResponse;
    /**
     * A new list is made for each clickAddCart call, so each cart request carries the single SKU
     * just chosen.
     */
    ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList;
    CartAddDialogF cartAddDialogF;
    BoHuoDialogF boHuoDialogF;
    TopicListDialogF topicListDialogF;
    ForwardDialog forwardDialog;
    GridView gvImage;
    GridView gvImageSecond;
    HomeImgGridAdapter homeImgGridAdapter;

    LinearLayout llCounttime;
    TextView tvDay;
    TextView tvHour;
    TextView tvMinute;
    TextView tvSeconds;
    CountDownTimer countDownTimer;
    /**
     * Countdown Timer, which runs its task on its own thread. It cancels itself when the count
     * runs out, and refreshAllData and onDestroy cancel it too. A cancelled Timer cannot be
     * scheduled again, so each countdown gets a new one.
     */
    Timer timerCount;
    /**
     * Header buttons, bound in initClick: ll_forward opens the forward page, ll_consult the share
     * page, ll_notice is the notice row and ll_zhuanfa forwards the topic pictures.
     */
    LinearLayout ll_forward;
    LinearLayout ll_consult;
    LinearLayout ll_notice;
    LinearLayout ll_zhuanfa;
    SaveForwardPhotoDialog saveForwardPhotoDialog;
    /**
     * Handler built with the fragment that receives the ping share from getPingBitmap and
     * countFailedBitmap. what 0 puts one bitmap at its index. Any other what ends the round: it
     * clears the composed bitmaps, trims the lists and opens shareMsgPing with the message's item
     * id and text.
     */
    Handler handlerPing = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Threads can post after the screen has closed. With no live activity the message is
            // dropped, so no dialog opens on a dead window.
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                putBitmap(messageBean);
            } else {
                decodeBitmap = null;
                finalBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Runs before the sheet opens, so bitmapArrayList, picList, picNormalList and
                // picIdList are of equal length with no null bitmap. The sheet's save and share
                // loops rely on that.
                dropMissingPictures();
                // The id and text of the text card come from the message. shareTotalPrice and
                // shareMarketPrice are the fields as they stand when the last picture is counted.
                // The title argument is a fixed escaped string.
                shareMsgPing(isMultiPic, "\u5206\u4eab", messageBean.itemId, messageBean.desc, picList, picNormalList, shareTotalPrice, shareMarketPrice, picIdList);
            }
        }
    };


    /**
     * Handler that receives the nine-picture save. Each what 0 message carries k, the index of the
     * first item whose img5 matched the URL, and that item's picture is priced and saved straight
     * away. Any other what ends the round.
     */
    Handler handlersSaveNinePic = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                // Total for item k: price plus sprice through ArithmeticUtil.addDecimal at scale
                // 2, then plus the topic's saved add-price when it is not empty. Example: price
                // 10.5, sprice 2 and add-price 3 give 15.5; with no add-price the total is 12.5.
                String tempPrice = ArithmeticUtil.addDecimal(messageBean.list.get(messageBean.k).price, messageBean.list.get(messageBean.k).sprice, 2);
                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(messageBean.list.get(messageBean.k).topic_id + "SETTING"))) {
                    String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(messageBean.list.get(messageBean.k).topic_id + "SETTING");
                    shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice, tempAddPrice, 2);
                } else {
                    shareTotalPrice = tempPrice;
                }
                // A picture that did not decode is skipped: nothing is saved and downPicNums stays
                // put, although count has already counted it. The progress total then stays above
                // the saved number.
                if (messageBean.bitmap == null) return;
                finalBitmap = makeFiveBitmap(messageBean.bitmap, shareTotalPrice, 30, messageBean.list.get(messageBean.k).mprice);
                // The new bitmap is appended and then read back at downPicNums, which equals its
                // index as long as every earlier picture in this round was appended. The file
                // takes the last path segment of picNormalList at downPicNums, so a URL ending
                // a.png is saved as a.png.jpg.
                bitmapArrayList.add(finalBitmap);
                ShareToolUtil.saveTopicAllItemNinePic(getActivity(), bitmapArrayList.get(downPicNums), picNormalList.get(downPicNums).substring(picNormalList.get(downPicNums).lastIndexOf("/") + 1, picNormalList.get(downPicNums).length()));
                downPicNums = downPicNums + 1;
                if (picDownUpdateProgressDialog != null) {
                    // Progress is the saved count over the message's picList size. Failed pictures
                    // never add to the first number.
                    picDownUpdateProgressDialog.refresh(downPicNums, messageBean.picList.size());
                }

            } else {
                // Round end: clears the composed bitmaps and the spinner.
                finalBitmap = null;
                decodeBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Reset here as well as at round start, so the next round begins at index 0 even
                // when it is started some other way.
                downPicNums = 0;
                // The toast naming ShareToolUtil.saveNinePicPath shows only while the progress
                // dialog is open. If the user closed the dialog earlier, the round ends without a
                // message.
                if (picDownUpdateProgressDialog != null && picDownUpdateProgressDialog.isShowing()) {
                    picDownUpdateProgressDialog.dismiss();
                    ToastView.showMessage(getActivity(), "\u56fe\u7247\u5df2\u5168\u90e8\u4fdd\u5b58\u81f3" + ShareToolUtil.saveNinePicPath);
                }

            }
        }

        ;
    };
    /**
     * Handler that receives the single-picture save. Each what 0 message carries k, the first item
     * whose img equals the URL. That item's description and prices are drawn under its picture and
     * the result is saved under the item id. Any other what ends the round.
     */
    Handler handlersSaveSinglePic = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                String id = messageBean.list.get(messageBean.k).id;
                String tempPrice = ArithmeticUtil.addDecimal(messageBean.list.get(messageBean.k).price, messageBean.list.get(messageBean.k).sprice, 2);
                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(messageBean.list.get(messageBean.k).topic_id + "SETTING"))) {
                    String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(messageBean.list.get(messageBean.k).topic_id + "SETTING");
                    shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice, tempAddPrice, 2);
                } else {
                    shareTotalPrice = tempPrice;
                }
                // desc_format holds %s where the price goes and is split on that marker; only the
                // parts before and after the first %s are kept. Example: "Now %s only" with total
                // 12.5 gives "Now 12.5 only", while "Now %s" gives one part, so nothing follows
                // the price. An empty format gives an empty description.
                String strStart = "";
                String strMiddle = "";
                String strEnd = "";
                if (!TextUtils.isEmpty(messageBean.list.get(messageBean.k).desc_format)) {
                    String[] str = messageBean.list.get(messageBean.k).desc_format.split("%s");
                    strStart = str[0];
                    strMiddle = shareTotalPrice;
                    strEnd = str.length > 1 ? str[1] : "";
                }
                String desc = strStart + strMiddle + strEnd;
                Bitmap bitmap = messageBean.bitmap;
                // Data that could not be decoded gives no picture to save.
                if (bitmap == null) return;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // write the text onto the picture
                Bitmap test = createTextImage(bitmap, w, h, 26, desc, shareTotalPrice, messageBean.list.get(messageBean.k).mprice);
                bitmapArrayList.add(test);
                String tempPicName = picNormalList.get(downPicNums).substring(picNormalList.get(downPicNums).lastIndexOf("/") + 1, picNormalList.get(downPicNums).length());
                String temName;
                // "jpeg" does not contain "jpg", so the two checks never overlap. Any other name,
                // even one without an extension, is saved as ".png". The saved name comes from
                // the id of item k, while the source name is read at downPicNums.
                if (tempPicName.contains("jpg")) {
                    temName = id + ".jpg";
                } else if (tempPicName.contains("jpeg")) {
                    temName = id + ".jpeg";
                } else {
                    temName = id + ".png";
                }
                // The bitmap is read back at downPicNums, which is the slot appended just above as
                // long as no earlier picture was skipped. The round-end toast names
                // ShareToolUtil.saveIndexPicPath for these files.
                ShareToolUtil.saveTopicSingleItemNinePic(getActivity(), bitmapArrayList.get(downPicNums), temName);
                downPicNums = downPicNums + 1;
                if (picDownUpdateProgressDialog != null) {
                    picDownUpdateProgressDialog.refresh(downPicNums, messageBean.picList.size());
                }
            } else {
                // Round end. Unlike the nine-picture handler, this one leaves the composed bitmaps
                // as they are.
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                downPicNums = 0;
                if (picDownUpdateProgressDialog != null && picDownUpdateProgressDialog.isShowing()) {
                    picDownUpdateProgressDialog.dismiss();
                    ToastView.showMessage(getActivity(), "\u56fe\u7247\u5df2\u5168\u90e8\u4fdd\u5b58\u81f3" + ShareToolUtil.saveIndexPicPath);
                }
            }
        }
    };

    /**
     * Puts a downloaded bitmap in the slot of its URL, so it stays paired with picNormalList and
     * picIdList whatever order the downloads finish in.
     */
    private void putBitmap(MessageBean messageBean) {
        // Pads the list with nulls so set(k) works when a later index arrives first. Example: k 2
        // on an empty list adds three nulls and then fills slot 2. k comes from indexOf on the
        // URL, so two equal URLs share the first index and the later slot stays null until it is
        // trimmed at the end.
        while (bitmapArrayList.size() <= messageBean.k) {
            bitmapArrayList.add(null);
        }
        bitmapArrayList.set(messageBean.k, messageBean.bitmap);
    }

    /**
     * Drops the pictures that did not arrive from the lists, so every index still means the same
     * picture.
     */
    private void dropMissingPictures() {
        // Walks from the last index down, so a removal does not shift entries still to be checked.
        // Example: with three URLs and slot 1 null, old 0 and old 2 remain in every list. A bitmap
        // list of size 1 keeps only old 0.
        for (int i = picNormalList.size() - 1; i >= 0; i--) {
            if (i >= bitmapArrayList.size() || bitmapArrayList.get(i) == null) {
                if (i < bitmapArrayList.size()) {
                    bitmapArrayList.remove(i);
                }
                picList.remove(i);
                picNormalList.remove(i);
                // Trimmed only where it has an entry at i, since nothing checks that the id list
                // is as long as the URL lists.
                if (i < picIdList.size()) {
                    picIdList.remove(i);
                }
            }
        }
    }

    int imageCount = 0;
    boolean isCircle = true;

    /**
     * Handler that receives the plain picture share from getBitmap and countFailedBitmap. It takes
     * the same steps as handlerPing, but its sheet is shareMsg, which has no text card.
     */
    Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                putBitmap(messageBean);
            } else {
                decodeBitmap = null;
                finalBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                dropMissingPictures();
                // isMultiPic is the field as set when the round started. The Glide-based styles
                // set it to false themselves.
                shareMsg(isMultiPic, picNormalList, picIdList);
            }
        }
    };

    // updates the countdown views
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages carry what 0 and a Time whose fields are already padded strings, so the
            // views are set as they come.
            if (getActivity() == null || getActivity().isFinishing() || msg.what != 0) return;
            Time time = (Time) msg.obj;
            tvDay.setText("" + time.day);
            tvHour.setText("" + time.hour);
            tvMinute.setText("" + time.minutes);
            tvSeconds.setText("" + time.seconds);
        }
    };

    /**
     * Remaining countdown split into units. Each ...NotAlready flag stays true while that unit or
     * a larger one still has time to lend. startCount borrows from a larger unit only through
     * these flags, and secondNotAlready false means the count has ended.
     */
    public long day = 0L;
    public long hour = 0L;
    public long minute = 0L;
    public long second = 0L;
    public boolean dayNotAlready = false;
    public boolean hourNotAlready = false;
    public boolean minuteNotAlready = false;
    public boolean secondNotAlready = false;

    /*分享弹窗*/
    private SystemShareDialog systemShareDialog;

    /**
     * Builds the screen in a fixed order: bind views, make the share lists and the progress
     * dialog, parse the topic, attach an empty adapter, fill the header and start its countdown,
     * add the header, then ask for page 1 with 5 items. Listeners are bound later, from callback,
     * so nothing in the header responds before the first reply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_metting_place, container, false);
        ButterKnife.inject(this, v);

        // tab_middle shows only when the saved public settings have a non-empty agent_url. With no
        // saved settings it keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)) {
                tabMiddle.setVisibility(View.VISIBLE);
            } else {
                tabMiddle.setVisibility(View.GONE);
            }
        }

        // These lists are created once here and afterwards only cleared, so the download threads,
        // handlers and dialogs all hold the same list objects. onDestroy is the only place that
        // sets bitmapArrayList to null.
        bitmapArrayList = new ArrayList<>();
        picList = new ArrayList<>();
        picIdList = new ArrayList<>();
        picNormalList = new ArrayList<>();

        ptrlSv.setOnRefreshLoadmoreListener(this);
        ptrlSvNo.setOnRefreshLoadmoreListener(this);

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Closing this dialog only dismisses the spinner and resets downPicNums. Download threads
        // already started keep going and still post to their handler.
        picDownUpdateProgressDialog = new PicDownUpdateProgressDialog(getActivity(), R.style.dialog, null, false, new PicDownUpdateProgressDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean bIsForce) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                downPicNums = 0;
            }
        });

        // mParam1 must hold TopicTable JSON. The title shows at once, before any reply arrives.
        topicTable = new Gson().fromJson(mParam1, TopicTable.class);
        topMenuTextTitle.setText(topicTable.title);
        // The no-argument initData attaches an empty adapter over a new mProductList. The initData
        // that takes a seconds count is the countdown one.
        initData();

        // Inflated with no parent so it can be added as a ListView header below. Its views are
        // looked up here and kept in fields.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_syveren_topic_item_head, null);
        ivTopic = (ImageView) headView.findViewById(R.id.iv_pic);
        tvTopicTitle = (TextView) headView.findViewById(R.id.tv_pro_title);
        tv_topic_notice = (TextView) headView.findViewById(R.id.tv_topic_notice);
        tvEndTopText = (TextView) headView.findViewById(R.id.tv_end_top_text);
        tvDay = (TextView) headView.findViewById(R.id.tv_day);
        tvHour = (TextView) headView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) headView.findViewById(R.id.tv_minute);
        tvSeconds = (TextView) headView.findViewById(R.id.tv_seconds);
        llCounttime = (LinearLayout) headView.findViewById(R.id.ll_counttime);
        ll_zhuanfa = (LinearLayout) headView.findViewById(R.id.ll_zhuanfa);
        ll_forward = (LinearLayout) headView.findViewById(R.id.ll_forward);
        ll_notice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        ll_consult = (LinearLayout) headView.findViewById(R.id.ll_consult);
        tvStartTime = (TextView) headView.findViewById(R.id.tv_start_time);
        textView = (ExpandableTextView) headView.findViewById(R.id.text_view_expandable);
        gvImage = (GridView) headView.findViewById(R.id.gv_image);
        gvImageSecond = (GridView) headView.findViewById(R.id.gv_image_second);

        // mParam3 "1" hides the countdown and the forward button whatever state the topic is in.
        if (mParam3.equals("1")) {
            tvEndTopText.setVisibility(View.GONE);
            llCounttime.setVisibility(View.GONE);
            ll_forward.setVisibility(View.GONE);
        } else {
            // time_flag "on" counts down to etime and shows the forward button. "wait" counts down
            // to stime and hides the button. Any other value hides both.
            if (topicTable.time_flag.equals("on")) {
                llCounttime.setVisibility(View.VISIBLE);
                tvEndTopText.setVisibility(View.VISIBLE);//on：进行中，倒计时到结束
                ll_forward.setVisibility(View.VISIBLE);
                tvEndTopText.setText("距离结束还剩");
                // An etime that fails to parse leaves endTime at 0, so the difference is negative.
                // initData then leaves every unit at 0 with the countdown off, and the first tick
                // reloads the list.
                long endTime = 0;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt2 = sdf.parse(topicTable.etime);
                    endTime = dt2.getTime();
                } catch (Exception e) {

                }
                // Milliseconds left, turned into whole seconds by integer division. Example: 3 725
                // 400 ms gives 3725 s, which initData splits into 1 h 2 min 5 s.
                long exittime = endTime - System.currentTimeMillis();
                initData(exittime / 1000);
                // The task runs once at once and then every 1000 ms on the Timer thread. While
                // time remains it calls startCount, which posts to handler. Once secondNotAlready
                // is false, it cancels the Timer and reloads the list on the UI thread through
                // refreshCurrent.
                timerCount = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (secondNotAlready) {
                            startCount(tvDay, tvHour, tvMinute, tvSeconds);
                        } else {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                timerCount.cancel();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCurrent();
                                    }
                                });
                            }

                        }
                    }
                };

                timerCount.schedule(task, 0, 1000);
            } else if (topicTable.time_flag.equals("wait")) {//已预告
                tvEndTopText.setVisibility(View.VISIBLE);
                llCounttime.setVisibility(View.VISIBLE);
                ll_forward.setVisibility(View.GONE);
                tvEndTopText.setText("距离开始还剩");
                // A start time that fails to parse behaves as in the running case: the count
                // starts at zero and the first tick reloads the list.
                long endTime = 0;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt2 = sdf.parse(topicTable.stime);
                    endTime = dt2.getTime();
                } catch (Exception e) {

                }
                long exittime = endTime - System.currentTimeMillis();
                initData(exittime / 1000);
                timerCount = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (secondNotAlready) {
                            startCount(tvDay, tvHour, tvMinute, tvSeconds);
                        } else {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                timerCount.cancel();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCurrent();
                                    }
                                });
                            }
                        }
                    }
                };

                timerCount.schedule(task, 0, 1000);

            } else {
                // Any other time_flag: no countdown and no Timer, so timerCount stays null.
                tvEndTopText.setVisibility(View.GONE);
                llCounttime.setVisibility(View.GONE);
                ll_forward.setVisibility(View.GONE);
            }
        }


        // Cover image, loaded into ivTopic through Utils.getImage.
        Utils.getImage(getActivity(), ivTopic, topicTable.img);
        if (!TextUtils.isEmpty(topicTable.title)) {
            tvTopicTitle.setText(topicTable.title);
        }

        // stime must have the shape yyyy-MM-dd HH:mm:ss. The pieces are joined as MM-dd HH:mm,
        // which drops the year and the seconds.
        if (!TextUtils.isEmpty(topicTable.stime)) {
            tvStartTime.setText(topicTable.stime.split(" ")[0].split("-")[1] + "-" + topicTable.stime.split(" ")[0].split("-")[2]+ " " + topicTable.stime.split(" ")[1].split(":")[0] + ":" + topicTable.stime.split(" ")[1].split(":")[1]);
        }

        // The notice row shows only when prices is not empty, with the notice caption in front.
        if (!TextUtils.isEmpty(topicTable.prices)) {
            ll_notice.setVisibility(View.VISIBLE);
            tv_topic_notice.setText("公告：" + topicTable.prices);
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        // adv, the topic text, is what the long press and the forward buttons copy to the
        // clipboard.
        if (!TextUtils.isEmpty(topicTable.adv)) {
            textView.setText(topicTable.adv);
        }

        // Exactly four images use gv_image_second, and any other count, a null list included, uses
        // gv_image. Both grids share the one adapter and the same click handling in initClick.
        homeImgGridAdapter = new HomeImgGridAdapter(topicTable.topic_img_list, getActivity());

        if (topicTable.topic_img_list != null) {
            if (topicTable.topic_img_list.size() != 4) {
                gvImage.setVisibility(View.VISIBLE);
                gvImageSecond.setVisibility(View.GONE);
                gvImage.setAdapter(homeImgGridAdapter);
            } else {
                gvImage.setVisibility(View.GONE);
                gvImageSecond.setVisibility(View.VISIBLE);
                gvImageSecond.setAdapter(homeImgGridAdapter);
            }
        } else {
            gvImage.setVisibility(View.VISIBLE);
            gvImageSecond.setVisibility(View.GONE);
            gvImage.setAdapter(homeImgGridAdapter);
        }


        // Added after the adapter is set. refreshAllData removes and re-adds it when the topic
        // changes.
        rvAttention.addHeaderView(headView);
        // callback dismisses this when the first page arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        // First page: page "1", 5 items, for topic mParam2. callback handles the reply.
        topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = String.valueOf("5");
        topicItemListsRequest.pageParams.page = String.valueOf("1");
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, this);

        return v;
    }


    /**
     * Makes a new mProductList and an adapter over it. callback builds a fresh adapter again on
     * every page-1 reply, and initClick then binds the adapter listeners to whichever adapter is
     * current.
     */
    private void initData() {
        mProductList = new ArrayList<>();
        rvAttentionListAdapter = new LVTopicDetailListAdapter(mProductList, getActivity());
        rvAttention.setAdapter(rvAttentionListAdapter);

    }
    /**
     * Binds every header and adapter listener. callback calls it after each reply, so each call
     * replaces the earlier listeners. It must follow any adapter replacement, since the adapter
     * listeners are set on the adapter object itself.
     */
    private void initClick() {
        // A long press copies adv and shows the topic toast. Returning true keeps a normal click
        // from following it.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (topicTable != null) {
                    copyTopic(topicTable.adv);
                }
                return true;
            }
        });
        // Forwards the topic's own images. After the settings dialog is confirmed, it copies adv,
        // asks for storage permission, then downloads up to 9 topic images in parallel for the
        // plain share sheet.
        ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counters must be 0 before the threads start, because the end message is
                // sent when count reaches the number of URLs.
                decodeBitmap = null;
                finalBitmap = null;
                count = 0;
                downPicNums = 0;
                // Settings dialog for this topic under the tag SETTING_DIALOG. The forward starts
                // only from its confirm callback.
                final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
                    @Override
                    public void clickConfirm(String type) {
                        if (rvAttentionListAdapter != null) {
                            rvAttentionListAdapter.notifyDataSetChanged();
                        }
                        // Without topic images there is nothing to forward: the toast says so and
                        // no permission is asked.
                        if (topicTable.topic_img_list == null || topicTable.topic_img_list.size() == 0) {
                            ToastView.showMessage(getActivity(), "暂无图片");
                            return;
                        } else {
                            if (!TextUtils.isEmpty(topicTable.adv)) {
                                copy(topicTable.adv);
                            }
                            // WRITE_EXTERNAL_STORAGE is requested through RxPermissions. true
                            // starts the round; false opens the app settings through
                            // TakePhotoDialog.openSetting.
                            RxPermissions.getInstance(getActivity())
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                                myProgressDialog.show();
                                                bitmapArrayList.clear();
                                                picList.clear();
                                                picIdList.clear();
                                                picNormalList.clear();
                                                // Decided from the size of the whole image list,
                                                // before empty URLs are dropped: 0 or 1 image is
                                                // shared as one picture, more as several.
                                                if (topicTable.topic_img_list.size() <= 1) {
                                                    isMultiPic = false;
                                                } else {
                                                    isMultiPic = true;
                                                }
                                                // At most the first 9 entries are looked at. An
                                                // entry with an empty img is skipped without taking
                                                // the next one in its place, so fewer than 9 can
                                                // remain. Each kept URL has its id at the same index
                                                // in picIdList.
                                                if (topicTable.topic_img_list.size() > 9) {
                                                    for (int i = 0; i < 9; i++) {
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

                                                // adv is passed to the threads as desc, but the
                                                // plain share does not draw it on any picture.
                                                final String desc = topicTable.adv;
                                                // picNormalList copies each URL and adds .jpg when
                                                // the URL contains no .jpg; it only feeds saved file
                                                // names. Example: .../a.png becomes .../a.png.jpg,
                                                // whose last segment contains jpg, so saveBatch
                                                // writes it as <id>.jpg.
                                                for (int i = 0; i < picList.size(); i++) {
                                                    if (picList.get(i).contains(".jpg")) {
                                                        picNormalList.add(picList.get(i));
                                                    } else {
                                                        picNormalList.add(picList.get(i) + ".jpg");
                                                    }
                                                }
                                                // One thread per URL, each with its own captured
                                                // index. An exception from getBitmap, such as a bad
                                                // URL or a timeout, is counted as a failed picture,
                                                // so the round still ends.
                                                for (int i = 0; i < picList.size(); i++) {
                                                    final int k = i;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                getBitmap(picList, picList.get(k), desc);
                                                            } catch (Exception e) {
                                                                countFailedBitmap(handlers, picList, desc, null);
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            } else {
                                                // Permission refused: the settings screen opens
                                                // instead and no round starts.
                                                TakePhotoDialog.openSetting(getActivity(), "读写");
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        // Opens the image pager on all topic image URLs at the tapped position. The list is built
        // from the topic_img_list entries in order, empty ones included.
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> urls = new ArrayList<>();
                for (Topic_imgTable topicImgTable : topicTable.topic_img_list) {
                    urls.add(topicImgTable.img);
                }
                // No URLs means no pager.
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
        // Same as gvImage, for the four-image grid.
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

        // Forward page for the topic: after the settings dialog is confirmed, adv is copied and
        // HomeForwardFragment opens with adv and the topic id.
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

        // Share page for the topic, given its id and the whole TopicTable as JSON.
        ll_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeShareMettingFragment homeShareMettingFragment = HomeShareMettingFragment.newInstance(topicTable.id, new Gson().toJson(topicTable));
                startActivityWithFragment(homeShareMettingFragment);
            }
        });

        // A long press on an item copies the text the adapter passes and shows the item toast.
        rvAttentionListAdapter.setOnCopyLongClickListener(new LVTopicDetailListAdapter.OnCopyLongClickListener() {
            @Override
            public void onCopyClick(String text) {
                copy(text);
            }
        });

        // Buys only when the item's is_stock is set and not "0", a SKU is flagged isChecked, and
        // that SKU's stock is set and not "0"; if any check fails, nothing happens. A signed-out
        // user goes to the pre-login screen. Otherwise initVipJudge runs the level check before
        // the cart step.
        rvAttentionListAdapter.setOnBuyClickListener(new LVTopicDetailListAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position, int skuI) {
                if (!TextUtils.isEmpty(mProductList.get(position).is_stock) && !mProductList.get(position).is_stock.equals("0")) {
                    if (mProductList.get(position).item_sku_list != null && mProductList.get(position).item_sku_list.size() != 0) {
                        int skuPosition = getCheckSkuPosition(mProductList.get(position).item_sku_list);
                        if (skuPosition != -1) {
                            //购买sku
                            if (TextUtils.isEmpty(mProductList.get(position).item_sku_list.get(skuPosition).stock) || mProductList.get(position).item_sku_list.get(skuPosition).stock.equals("0")) {
                            } else {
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

        // Item bottom buttons. Type "1" forwards the item's pictures after the settings dialog.
        // Any other type opens item chat through consultKefu("1", position) when Unicorn reports
        // its service available.
        rvAttentionListAdapter.setOnBottomClickListener(new LVTopicDetailListAdapter.OnBottomClickListener() {
            @Override
            public void onBottomClick(String type, final int position) {
                if (type.equals("1")) {
                    //播货
                    count = 0;
                    downPicNums = 0;
                    final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(mProductList.get(position).topic_id, null);
                    boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                    boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
                        @Override
                        public void clickConfirm(String type) {
                            if (rvAttentionListAdapter != null) {
                                rvAttentionListAdapter.notifyDataSetChanged();
                            }
                            // Three stock gates, each ending with the same toast: the item's
                            // is_stock, a non-empty SKU list with a checked SKU, and that SKU's
                            // stock.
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
                                            // The counters are reset again just before the dialog
                                            // that can start a round.
                                            count = 0;
                                            downPicNums = 0;
                                            // item_img_list must not be empty, because later
                                            // styles read its first entry.
                                            if (mProductList.get(position).item_img_list.size() == 0) {
                                                ToastView.showMessage(getActivity(), "暂无图片");
                                                return;
                                            } else {
                                                // Price and description are worked out here so the
                                                // description is on the clipboard before the dialog
                                                // opens. The permission callback repeats the same
                                                // steps before drawing.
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
                                                copy(desc);
                                                // Market price for the whole round.
                                                shareMarketPrice = mProductList.get(position).mprice;
                                                // ForwardDialog returns checkPosition. 3 draws the
                                                // price over the item's img5 with makeFiveBitmap. 2
                                                // puts text and prices under the first item picture
                                                // with createTextImage. 1 shares up to 8 pictures
                                                // plus a text card through the ping sheet. Any other
                                                // value shares up to 9 plain pictures. Each style
                                                // first records the share with doTopic_shareAdd,
                                                // with type 11, 10, 8 or 9 in that order, and builds
                                                // its pictures in the reply.
                                                forwardDialog = new ForwardDialog(getActivity(), R.style.dialog, "1", true, new ForwardDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(final Dialog dialog, boolean isCancel, final int checkPosition) {
                                                        if (!isCancel) {
                                                            RxPermissions.getInstance(getActivity())
                                                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                    .subscribe(new Action1<Boolean>() {
                                                                        @Override
                                                                        public void call(Boolean aBoolean) {
                                                                            if (aBoolean) {
                                                                                // Per-topic JSON list of forwarded items in
                                                                                // SharedPrefs. When the list is missing it is
                                                                                // created with this item. Otherwise the item is
                                                                                // added unless BohuExistUtils.isHaveExist already
                                                                                // finds its id. The list is written back either way.
                                                                                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(mProductList.get(position).topic_id))) {
                                                                                    ArrayList<ItemTable> localSaveList = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getBoHuoList(mProductList.get(position).topic_id),
                                                                                            new TypeToken<ArrayList<ItemTable>>() {
                                                                                            }.getType());
                                                                                    if (!BohuExistUtils.isHaveExist(getActivity(), mProductList.get(position).topic_id, mProductList.get(position).id)) {
                                                                                        localSaveList.add(mProductList.get(position));
                                                                                    }
                                                                                    SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(mProductList.get(position).topic_id, new Gson().toJson(localSaveList));
                                                                                } else {
                                                                                    ArrayList<ItemTable> clickItemList = new ArrayList<ItemTable>();
                                                                                    clickItemList.add(mProductList.get(position));
                                                                                    SharedPrefsUtil.getInstance(getActivity()).setBoHuoList(mProductList.get(position).topic_id, new Gson().toJson(clickItemList));
                                                                                }
                                                                                // Fresh round: the spinner shows, and all four lists
                                                                                // and both composed bitmaps are emptied before
                                                                                // anything is filled.
                                                                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                                                                myProgressDialog.show();
                                                                                bitmapArrayList.clear();
                                                                                picList.clear();
                                                                                picNormalList.clear();
                                                                                picIdList.clear();
                                                                                decodeBitmap = null;
                                                                                finalBitmap = null;
                                                                                final String itemId = mProductList.get(position).id;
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
                                                                                // Set from the full picture count. Styles 3 and 2
                                                                                // force a single picture, and style 1 recomputes the
                                                                                // value.
                                                                                if (mProductList.get(position).item_img_list.size() <= 1) {
                                                                                    isMultiPic = false;
                                                                                } else {
                                                                                    isMultiPic = true;
                                                                                }
                                                                                if (checkPosition == 3) {
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "11";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    // The pictures are built only in the reply callback,
                                                                                    // after the share has been recorded.
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                final String img5 = mProductList.get(position).img5;
                                                                                                // An item with no img5 ends the round with a toast
                                                                                                // and no sheet.
                                                                                                if (TextUtils.isEmpty(img5)) {
                                                                                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                                                        myProgressDialog.dismiss();
                                                                                                    }
                                                                                                    ToastView.showMessage(getActivity(), "图片为空");
                                                                                                } else {
                                                                                                    isMultiPic = false;
                                                                                                    picList.add(img5);
                                                                                                    picIdList.add(mProductList.get(position).id);
                                                                                                    if (img5.contains(".jpg")) {
                                                                                                        picNormalList.add(img5);
                                                                                                    } else {
                                                                                                        picNormalList.add(img5 + ".jpg");
                                                                                                    }
                                                                                                    // Glide decodes img5 on its own threads and calls
                                                                                                    // back on the main thread. On failure only the
                                                                                                    // spinner is dismissed, so no sheet opens.
                                                                                                    Glide.with(getActivity()).load(img5).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                                                                        @Override
                                                                                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                                                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                                                                myProgressDialog.dismiss();
                                                                                                            }
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                                                            // makeFiveBitmap keeps the picture size and writes
                                                                                                            // the price over its top-left area. The single
                                                                                                            // bitmap ends up at index 0, matching picNormalList
                                                                                                            // and picIdList.
                                                                                                            decodeBitmap = makeFiveBitmap(resource, shareTotalPrice, 30, shareMarketPrice);
                                                                                                            bitmapArrayList.add(decodeBitmap);
                                                                                                            shareMsg(isMultiPic, picNormalList, picIdList);
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });

                                                                                } else if (checkPosition == 2) {
                                                                                    // Style 2: one picture, the item's first, with its
                                                                                    // description and prices drawn underneath.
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
                                                                                                // An empty first URL ends the round with a toast.
                                                                                                // The list itself is not empty; that was checked
                                                                                                // before the dialog.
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
                                                                                                    Glide.with(getActivity()).load(picList.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                                                                        @Override
                                                                                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                                                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                                                                myProgressDialog.dismiss();
                                                                                                            }
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                                                            decodeBitmap = resource;
                                                                                                            // createTextImage returns a new bitmap 320 px taller
                                                                                                            // than the picture, with desc and the prices written
                                                                                                            // below it.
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
                                                                                    // Style 1: threads download the pictures into
                                                                                    // handlerPing, which opens shareMsgPing with a text
                                                                                    // card in front.
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "8";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                // Recomputed here: any picture at all counts as
                                                                                                // several, unlike the <= 1 rule above.
                                                                                                if (mProductList.get(position).item_img_list.size() <= 0) {
                                                                                                    isMultiPic = false;
                                                                                                } else {
                                                                                                    isMultiPic = true;
                                                                                                }
                                                                                                // At 9 or more pictures only the first 8 are taken,
                                                                                                // and fewer when some URLs are empty. The ping sheet
                                                                                                // later adds a text card in front. Example: 12
                                                                                                // pictures give 8 downloads and 9 shared files.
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
                                                                                                // Same .jpg naming rule as the topic forward.
                                                                                                for (int i = 0; i < picList.size(); i++) {
                                                                                                    if (picList.get(i).contains(".jpg")) {
                                                                                                        picNormalList.add(picList.get(i));
                                                                                                    } else {
                                                                                                        picNormalList.add(picList.get(i) + ".jpg");
                                                                                                    }
                                                                                                }
                                                                                                // One thread per URL calls getPingBitmap with the
                                                                                                // item id and the description. The end message
                                                                                                // carries both to shareMsgPing.
                                                                                                for (int i = 0; i < picList.size(); i++) {
                                                                                                    final int k = i;
                                                                                                    new Thread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            try {
                                                                                                                getPingBitmap(picList, picList.get(k), desc, itemId);
                                                                                                            } catch (Exception e) {
                                                                                                                countFailedBitmap(handlerPing, picList, desc, itemId);
                                                                                                            }
                                                                                                        }
                                                                                                    }).start();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    // Any other style: up to 9 pictures go to the plain
                                                                                    // share sheet, as in the topic forward.
                                                                                    Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                                                    topicShareAddRequest.item_id = mProductList.get(position).id;
                                                                                    topicShareAddRequest.topic_id = mProductList.get(position).topic_id;
                                                                                    topicShareAddRequest.type = "9";
                                                                                    topicShareAddRequest.status = "1";
                                                                                    apiClient.doTopic_shareAdd(topicShareAddRequest, new ApiClient.OnSuccessListener() {
                                                                                        @Override
                                                                                        public void callback(JSONObject object) {
                                                                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                                                                // More than 9 pictures take the first 9; exactly 9
                                                                                                // take all.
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
                                                                                                                countFailedBitmap(handlers, picList, desc, null);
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
                                                // Shown after the listener is attached. Cancelling
                                                // runs none of the steps.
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
        // Favourite toggle. A signed-out user goes to pre-login. is_favs "1" deletes the favourite
        // and any other value adds it. The local flag changes only when the reply arrives.
        rvAttentionListAdapter.setOnFavsItemListener(new LVTopicDetailListAdapter.OnFavsItemListener() {
            @Override
            public void onFavsClick(int position) {
                if (!UserController.getInstance().isUserReady()) {
                    UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                    startActivityWithFragment(userPreLoginFragment);
                } else {
                    if (mProductList.get(position).is_favs.equals("1")) {
                        delFavs(position, mProductList.get(position).id);
                    } else {
                        addFavs(position, mProductList.get(position).id);
                    }
                }
            }
        });

        // i is the item index in mProductList and position is the picture index within that item;
        // position becomes the pager's start index.
        rvAttentionListAdapter.setOnGridViewItemListener(new LVTopicDetailListAdapter.OnGridViewItemListener() {
            @Override
            public void onItemClick(int i, int position) {
                ArrayList<String> urls = new ArrayList<>();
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
    /**
     * Downloads one picture for the ping share. Each 200 reply posts what=0 to handlerPing while
     * count is below picList.size(), then bumps count. The reply that brings count up to
     * picList.size() also posts what=1 with the same bitmap. A non-200 reply posts nothing and
     * counts as a failed picture.
     */
    public void getPingBitmap(ArrayList<String> picList, String path, String desc, String itemId) throws IOException {
        // Only the connect timeout is set here. Reading the body keeps the connection's default.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        try {
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Read without the lock, so once count has reached the total, a late picture is
                // not posted. A thread that is still running still increments.
                if(count < picList.size()){
                    MessageBean messageBean = new MessageBean();
                    // The index comes from the URL's first position in picList, not from the
                    // thread's captured k, so equal URLs share one index.
                    messageBean.k = picList.indexOf(path);
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    messageBean.itemId = itemId;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = messageBean;
                    handlerPing.sendMessage(message);
                }
                int done;
                // The increment and the read happen together under the fragment's lock, the same
                // lock countFailedBitmap takes. Each thread therefore gets a distinct count, and
                // only one sees the total.
                synchronized (this) {
                    count++;
                    done = count;
                }
                // Every thread posts its picture before it increments. So when count reaches the
                // total, all the pictures are already queued, and this end message is handled
                // after them.
                if (done == picList.size()) {
                    Message message = new Message();
                    message.what = 1;
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    messageBean.itemId = itemId;
                    message.obj = messageBean;
                    handlerPing.sendMessage(message);
                }
            } else {
                // A non-200 reply counts as a failure. If it is the last count, the end message
                // goes out from here.
                countFailedBitmap(handlerPing, picList, desc, itemId);
            }
        } finally {
            // Disconnect runs on every path, including exceptions, which the calling thread
            // catches and counts.
            conn.disconnect();
        }
    }
    /**
     * Downloads one img5 URL for the nine-picture save and posts it to handlersSaveNinePic with k,
     * the first item whose img5 equals the URL. Counting and the end message work as in
     * getPingBitmap.
     */
    public void getSaveNinePicBitmap(ArrayList<ItemTable> list,ArrayList<String> picList, String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        try {
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // k indexes the item list, not picList, so the handler prices the item that owns
                // this picture.
                int k = getImage5Position(list,path);
                if(count < picList.size()){
                    MessageBean messageBean = new MessageBean();
                    messageBean.k = k;
                    messageBean.bitmap = bitmap;
                    messageBean.list = list;
                    messageBean.picList = picList;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = messageBean;
                    handlersSaveNinePic.sendMessage(message);
                }
                int done;
                synchronized (this) {
                    count++;
                    done = count;
                }
                if (done == picList.size()) {
                    Message message = new Message();
                    message.what = 1;
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    message.obj = messageBean;
                    handlersSaveNinePic.sendMessage(message);
                }
            } else {
                countFailedBitmap(handlersSaveNinePic, picList, null, null);
            }
        } finally {
            conn.disconnect();
        }
    }
    /**
     * First index in list whose img equals the URL, or -1 when none does. Equal img values always
     * map to the first item.
     */
    private int getChenTestPosition(ArrayList<ItemTable> list, String img) {
        int max = -1;
        for(int i= 0; i < list.size();i++){
            if (img.equals(list.get(i).img)){
                max = i;
                break;
            }
        }
        return max;
    }
    /**
     * Same search, over img5.
     */
    private int getImage5Position(ArrayList<ItemTable> list, String img5) {
        int max = -1;
        for(int i= 0; i < list.size();i++){
            if (img5.equals(list.get(i).img5)){
                max = i;
                break;
            }
        }
        return max;
    }
    /**
     * Single-picture save download. It works like getSaveNinePicBitmap but matches on img and
     * posts to handlersSaveSinglePic.
     */
    public void getSaveSinglePicBitmap(ArrayList<ItemTable> list,ArrayList<String> picList, String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        try {
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // k is the item whose img matches, so that item's id names the saved file.
                int k = getChenTestPosition(list,path);
                if(count < picList.size()){
                    MessageBean messageBean = new MessageBean();
                    messageBean.k = k;
                    messageBean.bitmap = bitmap;
                    messageBean.list = list;
                    messageBean.picList = picList;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = messageBean;
                    handlersSaveSinglePic.sendMessage(message);
                }
                int done;
                synchronized (this) {
                    count++;
                    done = count;
                }
                if (done == picList.size()) {
                    Message message = new Message();
                    message.what = 1;
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    message.obj = messageBean;
                    handlersSaveSinglePic.sendMessage(message);
                }
            } else {
                countFailedBitmap(handlersSaveSinglePic, picList, null, null);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Copies the picture onto a white canvas of the same size, then writes the red bold price with
     * its caption and the struck-through market price on one line. The canvas is not enlarged, so
     * text past the right edge is cut off.
     */
    private Bitmap makeFiveBitmap(Bitmap bitmap, String shareTotalPrice, int textSize, String shareMarketPrice) {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
        // The price baseline sits at x 10 and 140 px from the top, in picture pixels, so on a
        // picture shorter than that the line falls outside.
        int x = 10;
        int y = 140;
        Canvas canvas = new Canvas(bm);

        // The canvas is painted white first, so transparent parts of the picture come out white.
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        //绘制原图
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.save();
        //价格
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);
        textPaint.setColor( getActivity().getResources().getColor( R.color.red));
        canvas.drawText("价格：￥"+shareTotalPrice, x , y, textPaint );
        Rect rect=new Rect();
        // Measures the price text so the market price can start 25 px after it. Example: a price
        // text 180 px wide puts the market price at x 10 + 180 + 25 = 215.
        textPaint.getTextBounds("价格：￥"+shareTotalPrice,0,("价格：￥"+shareTotalPrice).length(),rect);
        //划线的市场价
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setTextSize(textSize);
        textPaint2.setFakeBoldText(true);
        textPaint2.setStrikeThruText(true);
        textPaint2.setStrokeWidth(2);
        textPaint2.setAntiAlias(true);
        textPaint2.setColor( getActivity().getResources().getColor( R.color.home_text_main_color));
        canvas.drawText("￥"+shareMarketPrice, x+rect.width()+25, y, textPaint2 );
        canvas.restore( );
        return bm;
    }
    /**
     * Builds a share URL for the topic (type "0") or for the item at position, shortens it with
     * doPublicShort_url, and opens the Unicorn service screen with a product card. position is
     * read only for item chat; for type "0" it is ignored.
     */
    private void consultKefu(String type, int position) {
        String url = "";
        if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())){
            Gson gson =  new Gson();
            publicSettingsResponse = gson.fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            // With saved public settings the URL starts with share_domain and "?". Without them it
            // is the bare query.
            url = url+publicSettingsResponse.data.share_domain+"?";
        }
        if (type.equals("0")) {
            // Example: topic 7 with add-price 2 gives share_domain?topic_id=7&add_price=2. With no
            // add-price, the value after add_price= stays empty.
            url = url + "topic_id=" + topicTable.id + "&add_price=";
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id+"SETTING"))) {
                url = url +SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id+"SETTING");
            }
        } else {
            // Item chat sends topic_item_id as item_id.
            url = url + "topic_id=" + mProductList.get(position).topic_id + "&item_id=" + mProductList.get(position).topic_item_id + "&add_price=";
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"))) {
                url = url +SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING");
            }
        }
        // Dismissed in the short-URL reply.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        PublicShort_urlRequest publicShort_urlRequest = new PublicShort_urlRequest();
        publicShort_urlRequest.url = url;
        apiClient.doPublicShort_url(publicShort_urlRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                //短链接结果
                PublicShort_urlResponse publicShortUrlResponse = new PublicShort_urlResponse(object);
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                String url = "";
                if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())){
                    // The short URL is short_url followed by the returned code, read from the
                    // publicSettingsResponse field parsed above. Without saved settings it stays
                    // empty.
                    url = publicSettingsResponse.data.short_url + publicShortUrlResponse.data.code;
                }
                String title = "示例商城";
                String sourceUrl = "https://8.163.com/";
                String sourceTitle = "示例商城";
                ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, null);
                // Topic card: title, start time, topic text, cover and the short URL.
                if (type.equals("0")) {
                    ProductDetail.Builder productDetailBuilder = new ProductDetail.Builder()
                            .setTitle(TextUtils.isEmpty(topicTable.title)?"":topicTable.title)
                            .setDesc("会场开始时间："+topicTable.stime)
                            .setNote("会场活动："+topicTable.adv)
                            .setPicture(topicTable.img)
                            .setUrl(url)
                            .setShow(1)
                            .setAlwaysSend(true);
                    source.productDetail = productDetailBuilder.build();
                }else {
                    // Settlement price: price plus sprice, plus the topic add-price when one is
                    // saved. It goes in the card's note.
                    String desc,totalPrice;
                    if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"))){
                        totalPrice = ArithmeticUtil.addDecimal(mProductList.get(position).price,mProductList.get(position).sprice,2);
                    }else {
                        totalPrice = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(mProductList.get(position).price,mProductList.get(position).sprice,2),SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"),2);
                    }
                    if (!TextUtils.isEmpty(mProductList.get(position).desc_format)) {
                        // Splitting with limit -1 keeps empty ends, so "%s only" gives ["", "
                        // only"] and "Now %s" gives ["Now ", ""]. Both parts therefore exist
                        // whenever the format contains a %s.
                        String str[] = mProductList.get(position).desc_format.split("%s", -1);
                        String strStart = str[0];
                        String strEnd = str[1];
                        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"))) {
                            String proPrice = mProductList.get(position).price;
                            String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING");
                            String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice, 2), mProductList.get(position).sprice, 2);
                            // With an add-price, the middle is price + add-price + sprice followed
                            // by a bracketed note of the add-price. Example: price 10, add-price 3
                            // and sprice 2 give 15, then the note with 3.
                            String showTtile = total + "  【已加价" + addPrice + "元】";
                            String strMiddle = showTtile;
                            String totalLast = strStart + strMiddle + strEnd;
                            desc = totalLast;
                        } else {
                            // Without an add-price, the item's ready desc is sent as it is.
                            desc = mProductList.get(position).desc;
                        }
                    } else  {
                        desc = mProductList.get(position).desc;
                    }

                    ProductDetail.Builder productDetailBuilder = new ProductDetail.Builder()
                            .setTitle(TextUtils.isEmpty(mProductList.get(position).topic_title)?"":mProductList.get(position).topic_title)
                            .setDesc(desc)
                            .setNote("结算价格：￥"+totalPrice)
                            .setPicture(mProductList.get(position).img)
                            .setUrl(url)
                            .setShow(1)
                            .setAlwaysSend(true);
                    source.productDetail = productDetailBuilder.build();
                }
                // Only for a signed-in user: the Unicorn user info holds the app user id and a
                // JSON list of key/value entries for real_name, a hidden empty mobile_phone, email
                // and avatar.
                if (UserController.getInstance().isUserReady()) {
                    // 用户已登录时，把用户信息传给客服
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = UserController.getInstance().getUser().id; // App 的用户 id
                    ArrayList<QiYUBean> userList = new ArrayList<>();
                    QiYUBean qiYUBeanName = new QiYUBean();
                    qiYUBeanName.key = "real_name";
                    qiYUBeanName.value = UserController.getInstance().getUser().id;
                    QiYUBean qiYUBeanMobile = new QiYUBean();
                    qiYUBeanMobile.key = "mobile_phone";
                    qiYUBeanMobile.hidden = true;
                    QiYUBean qiYUBeanEmail = new QiYUBean();
                    qiYUBeanEmail.key = "email";
                    qiYUBeanEmail.value = UserController.getInstance().getUser().email;

                    QiYUBean qiYUBeanAvatar = new QiYUBean();
                    qiYUBeanAvatar.key = "avatar";
                    qiYUBeanAvatar.value = UserController.getInstance().getUser().img;

                    userList.add(qiYUBeanName);
                    userList.add(qiYUBeanMobile);
                    userList.add(qiYUBeanEmail);
                    userList.add(qiYUBeanAvatar);
                    userInfo.data = new Gson().toJson(userList);
                    Unicorn.setUserInfo(userInfo);
                }
                // Opens whether or not user info was set.
                Unicorn.openServiceActivity(getActivity(), title, source);
            }
        });
    }
    /**
     * Reloads the user centre and allows the cart step only when user.level_id parses to 1 or
     * more. A missing user, an empty level_id or a level below 1 opens the VIP web page instead. A
     * non-numeric level_id throws from Integer.parseInt.
     */
    private void initVipJudge(int position, int skuPosition) {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        UserUcenterRequest userUcenterRequest = new UserUcenterRequest();
        apiClient.doUserUcenter(userUcenterRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                UserUcenterResponse userUcenterResponse = new UserUcenterResponse(object);
                if(userUcenterResponse.data.user == null){
                    WebViewDaiFragment webViewDaiFragment = WebViewDaiFragment.newInstance("VIP购买", "https://api.vendor.example/h5/dai/vip");
                    startActivityWithFragment(webViewDaiFragment);
                }      else {
                    if(userUcenterResponse.data.user != null && !TextUtils.isEmpty(userUcenterResponse.data.user.level_id)){
                        if (Integer.parseInt(userUcenterResponse.data.user.level_id)<1){
                            WebViewDaiFragment webViewDaiFragment = WebViewDaiFragment.newInstance("VIP购买", "https://api.vendor.example/h5/dai/vip");
                            startActivityWithFragment(webViewDaiFragment);
                        }else {
                            clickAddCart(position, skuPosition);
                        }
                    }else {
                        WebViewDaiFragment webViewDaiFragment = WebViewDaiFragment.newInstance("VIP购买", "https://api.vendor.example/h5/dai/vip");
                        startActivityWithFragment(webViewDaiFragment);
                    }
                }
            }
        });
    }


    /**
     * 添加购物车
     */
    public void clickAddCart(final int position, final int skuPosition) {

        // Captured once, so the dialog and request callbacks all read the same item.
        final ItemTable itemTable = mProductList.get(position);
        cartUpdateParamsDataArrayList = new ArrayList<>();
        // When getBeiZhuStatus is empty, the SKU's stock is fetched first and AddCartDialog asks
        // for a remark before the add. Otherwise the SKU is added at once with no remark.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBeiZhuStatus())) {
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            CartGet_sku_numRequest cartGetSkuNumRequest = new CartGet_sku_numRequest();
            cartGetSkuNumRequest.sku_id = itemTable.item_sku_list.get(skuPosition).id;

            apiClient.doCartGet_sku_num(cartGetSkuNumRequest, new OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObj) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }


                    CartGet_sku_numResponse cartGetSkuNumResponse = new CartGet_sku_numResponse(jsonObj);
                    // The dialog receives the server's stock for the SKU. Only a confirm adds the
                    // item.
                    addCartDialog = new AddCartDialog(getActivity(), R.style.dialog, cartGetSkuNumResponse.data.stock, false, new AddCartDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel, String beizhu) {

                            if (!isCancel) {
                                final CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
                                cartUpdateParamsData.item_id = itemTable.id;
                                // The quantity is always 1 per add.
                                cartUpdateParamsData.nums = "1";
                                cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
                                cartUpdateParamsData.remark = beizhu;
                                cartUpdateParamsData.topic_id = itemTable.topic_id;
                                cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
                                myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                                myProgressDialog.show();
                                cartAddRequest = new CartAddRequest();
                                cartAddRequest.items = cartUpdateParamsDataArrayList;

                                apiClient.doCartAdd(cartAddRequest, new OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject jsonObj) {

                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            return;
                                        }

                                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                            myProgressDialog.dismiss();
                                        }

                                        ToastView.showMessage(getActivity(), "加入购物车成功");
                                        // Sets the cart flag that onResume reads to keep ivMsg
                                        // visible.
                                        SharedPrefsUtil.getInstance(getActivity()).setShoppingCart("1");
                                        ivMsg.setVisibility(View.VISIBLE);
                                    }
                                });


                            }
                        }
                    });
                    addCartDialog.show();

                }
            });
        }else {

            final CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
            cartUpdateParamsData.item_id = itemTable.id;
            cartUpdateParamsData.nums = "1";
            cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
            cartUpdateParamsData.remark = null;
            cartUpdateParamsData.topic_id = itemTable.topic_id;
            cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
            myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
            myProgressDialog.show();
            cartAddRequest = new CartAddRequest();
            cartAddRequest.items = cartUpdateParamsDataArrayList;

            apiClient.doCartAdd(cartAddRequest, new OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObj) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }

                    ToastView.showMessage(getActivity(), "加入购物车成功");
                    SharedPrefsUtil.getInstance(getActivity()).setShoppingCart("1");
                    ivMsg.setVisibility(View.VISIBLE);
                }
            });

        }


    }


    /**
     * Share sheet for the current bitmaps. The entry named 批量保存 saves them all, and 更多 opens a
     * list of share targets. Any other entry goes straight to that target: a moments target with
     * several pictures saves them all to its folder and offers to open the app, and anything else
     * goes through systemShare. bitmapArrayList, picNormalList and picIdList must agree index by
     * index.
     */
    public void shareMsg(final boolean isMultiPic, final ArrayList<String> picNormalList, final ArrayList<String> picIdList) {

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ShareDialogF shareDialog = ShareDialogF.newInstance(null, null);
        shareDialog.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        shareDialog.setOnConfirmListener(new ShareDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(AppInfoVo appInfo) {

                if (appInfo.getAppName().equals("批量保存")) {
                    saveBatch(picNormalList);
                } else if (appInfo.getAppName().equals("更多")) {
                    // The close callback does nothing; the work is done in the item listener set
                    // below.
                    systemShareDialog = new SystemShareDialog(getActivity(), R.style.dialog, null, true, new SystemShareDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel, int position) {

                        }
                    });
                    systemShareDialog.show();
                    systemShareDialog.setOnItemClickListener(new SystemShareDialog.OnItemClickListener() {
                        @Override
                        public void clickItemShare(AppInfoVo appInfoVo) {

                            myProgressDialog = new MyProgressDialog(getActivity(),"加载中");
                            myProgressDialog.show();
                            if (appInfoVo.getAppName().contains("朋友圈")) {
                                if (isMultiPic) {
                                    // File names are <id>.<ext>, with the id from picIdList and
                                    // the extension picked from the picNormalList segment: jpg,
                                    // then jpeg, else png. Example: id 42 with .../a.png.jpg saves
                                    // 42.jpg.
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
                                    // Confirm opens the app through jumpWechat. Cancel leaves the
                                    // files saved.
                                    WechatCircleDialog sharePingmuDialog = new WechatCircleDialog(getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean isCancel) {

                                            if (!isCancel) {
                                                jumpWechat();
                                            }

                                        }
                                    });
                                    sharePingmuDialog.show();
                                } else {
                                    systemShare(isMultiPic, picNormalList, appInfoVo);
                                }
                            } else {
                                systemShare(isMultiPic, picNormalList, appInfoVo);
                            }

                        }
                    });
                } else {
                    // A direct target chosen in the first sheet. The same rules apply as in the
                    // item listener above.
                    myProgressDialog = new MyProgressDialog(getActivity(),"加载中");
                    myProgressDialog.show();
                    if (appInfo.getAppName().contains("朋友圈")) {
                        if (isMultiPic) {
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
                            WechatCircleDialog sharePingmuDialog = new WechatCircleDialog(getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isCancel) {

                                    if (!isCancel) {
                                        jumpWechat();
                                    }

                                }
                            });
                            sharePingmuDialog.show();
                        } else {
                            systemShare(isMultiPic, picNormalList, appInfo);
                        }
                    } else {
                        systemShare(isMultiPic, picNormalList, appInfo);
                    }
                }
            }
        });
        // Cleared as soon as the sheet is shown. The sheet's actions read bitmapArrayList, not
        // these fields.
        decodeBitmap = null;
        finalBitmap = null;

    }


    /**
     * Saves each bitmap under the same <id>.<ext> rule as the moments save, after
     * ShareToolUtil.deleExistFile. The argument supplies the names; the bitmaps and ids come from
     * the fields at the same index.
     */
    public void saveBatch(ArrayList<String> picNormalList) {


        myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
        myProgressDialog.show();
        ShareToolUtil.deleExistFile();
        for (int i = 0; i < picNormalList.size(); i++) {
            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
            Log.e("---------->",tempPicName);
            String temName;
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
        ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);

    }

    /**
     * Ping version of saveBatch. A text card with the message and prices goes in at index 0 of
     * bitmapArrayList and of the given picNormalList, so each picture from index 1 on takes its id
     * from picIdList at i - 1. The card is saved as ddg<id>ddg.jpg.
     */
    public void saveBatchPing(ArrayList<String> picNormalList, String msgText, String id, String shareTotalPrice, String shareMarketPrice) {

        myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
        myProgressDialog.show();
        ShareToolUtil.deleExistFile();
        // The card is 300 px wide and grows with the text length; see createTextToImage.
        bitmapArrayList.add(0, createTextToImage(300, 80, 16, msgText, shareTotalPrice, shareMarketPrice));
        picNormalList.add(0, "ddg" + id + "ddg.jpg");
        for (int i = 0; i < picNormalList.size(); i++) {
            if (i == 0) {
                ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
            } else {
                String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                String temName;
                if (tempPicName.contains("jpg")) {
                    temName = picIdList.get(i - 1) + ".jpg";
                } else if (tempPicName.contains("jpeg")) {
                    temName = picIdList.get(i - 1) + ".jpeg";
                } else {
                    temName = picIdList.get(i - 1) + ".png";
                }

                ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
            }
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);

    }

    /**
     * Saves each bitmap to the share folder and sends the files to the chosen app through an
     * explicit component. In single mode only the last saved file's URI is sent; in multiple mode
     * every saved file is sent.
     */
    private void systemShare(boolean isMultiPic, ArrayList<String> picNormalList, AppInfoVo appInfo) {

        ShareToolUtil.deleExistFile();
        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        } else {
            intent.setAction(Intent.ACTION_SEND);
        }

        File temFile;
        Uri uri = null;
        ArrayList<Uri> list = new ArrayList<>();
        // Names follow the same <id>.<ext> rule, and each save result is checked before a URI is
        // made from it.
        for (int i = 0; i < picNormalList.size(); i++) {
            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
            Log.e("---------->",tempPicName);
            String temName;
            if (tempPicName.contains("jpg")) {
                temName = picIdList.get(i) + ".jpg";
            } else if (tempPicName.contains("jpeg")) {
                temName = picIdList.get(i) + ".jpeg";
            } else {
                temName = picIdList.get(i) + ".png";
            }
            temFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);

            if (temFile != null && temFile.isFile() && temFile.exists()) {
                // From Android 7 (N) on, a content URI from getImageContentUri is used, since
                // handing a file URI to another app can throw FileUriExposedException there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), temFile);//获得文件Uri
                } else {
                    uri = Uri.fromFile(temFile);//获得文件Uri
                }
                if (isMultiPic) {
                    list.add(uri);
                }
            }
        }


        // The read and write grants let the receiving app open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no file was saved there is nothing to send, so a toast is shown instead of sending an
        // intent.
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        } else {
            if (isMultiPic) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);//添加照片数组
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri);//添加照片
            }
            intent.setType("image/*");//设置格式
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses the explicit package and launcher name from the chosen AppInfoVo, so no chooser
            // appears.
            intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName()));
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            startActivity(intent);
        }


    }

    /**
     * Ping version of systemShare. The text card is put at index 0 of both lists first, so names
     * from index 1 on use picIdList at i - 1.
     */
    private void systemPingShare(boolean isMultiPic, ArrayList<String> picNormalList, String msgText, String id, String shareTotalPrice, ArrayList<String> picIdList, AppInfoVo appInfoVo, String shareMarketPrice) {

        ShareToolUtil.deleExistFile();
        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        } else {
            intent.setAction(Intent.ACTION_SEND);
        }
        File temFile;
        Uri uri = null;
        ArrayList<Uri> list = new ArrayList<>();
        bitmapArrayList.add(0, createTextToImage(300, 80, 16, msgText, shareTotalPrice, shareMarketPrice));
        picNormalList.add(0, "ddg" + id + "ddg.jpg");
        for (int i = 0; i < picNormalList.size(); i++) {
            if (i == 0) {
                temFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
            } else {
                String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                String temName;
                if (tempPicName.contains("jpg")) {
                    temName = picIdList.get(i - 1) + ".jpg";
                } else if (tempPicName.contains("jpeg")) {
                    temName = picIdList.get(i - 1) + ".jpeg";
                } else {
                    temName = picIdList.get(i - 1) + ".png";
                }

                temFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
            }
            if (temFile != null && temFile.isFile() && temFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), temFile);//获得文件Uri
                } else {
                    uri = Uri.fromFile(temFile);//获得文件Uri
                }
                if (isMultiPic) {
                    list.add(uri);
                }
            }

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        } else {
            if (isMultiPic) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);//添加照片数组
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri);//添加照片
            }
            intent.setType("image/*");//设置格式
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(appInfoVo.getPackageName(), appInfoVo.getLauncherName()));
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            startActivity(intent);
        }


    }

    /**
     * 跳转至微信
     */
    private void jumpWechat() {

        // Opens the app's launcher activity as a new task. If the app is not installed,
        // startActivity throws ActivityNotFoundException and a toast explains.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Puts the topic text on the clipboard. copy below differs only in its toast.
     */
    private void copyTopic(String message){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, message);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getActivity(), "文本已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts item or topic text on the clipboard as plain text, then shows a toast.
     */
    private void copy(String message){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, message);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }
    /**
     * 文字 + 图片
     */
    public Bitmap createTextImage(Bitmap picBitmap, int width, int height, int txtSize, String innerTxt,
                                  String shareTotalPrice, String shareMarketPrice) {
        // The canvas is the picture plus 320 px of white below it. The description wraps at the
        // picture width, starting at (10, height + 20), and the price line follows 30 px under the
        // text. Example: a 600 x 800 picture with 90 px of text puts the price baseline at y 800 +
        // 20 + 90 + 30 = 940, x 10.
        Bitmap bm = Bitmap.createBitmap(width, height + 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(picBitmap, 0, 0, paint);

        int tmpX = 10;
        int tmpY = height + 20;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(txtSize);
        textPaint.setStrokeWidth(2);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);

        // StaticLayout wraps innerTxt at width with normal spacing; includepad true adds font
        // padding to its height.
        StaticLayout layout = new StaticLayout(innerTxt, textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(tmpX, tmpY);
        layout.draw(canvas);
        // The canvas is still translated, so this y is relative to (10, height + 20).
        tmpY = layout.getHeight() + 30;


        TextPaint textPrice = new TextPaint();
        textPrice.setTextSize(26);
        textPrice.setFakeBoldText(true);
        textPrice.setStrokeWidth(2);
        textPrice.setAntiAlias(true);
        textPrice.setColor(getActivity().getResources().getColor(R.color.red));

        canvas.drawText("价格：￥" + shareTotalPrice,0,tmpY,textPrice);

        Rect boundsRect = new Rect();
        textPrice.getTextBounds("价格：￥" + shareTotalPrice, 0, ("价格：￥" + shareTotalPrice).length(), boundsRect);

        TextPaint textPrice1 = new TextPaint();
        textPrice1.setTextSize(26);
        textPrice1.setFakeBoldText(true);
        textPrice1.setStrikeThruText(true);
        textPrice1.setStrokeWidth(2);
        textPrice1.setAntiAlias(true);
        textPrice1.setColor(getActivity().getResources().getColor(R.color.home_text_main_color));
        // The market price starts 25 px to the right of the price's measured width and is struck
        // through.
        canvas.drawText("￥"+shareMarketPrice,boundsRect.width()+0+25,tmpY,textPrice1);

        canvas.restore();
        return bm;
    }

    /**
     * 文字
     */
    public Bitmap createTextToImage(int width, int height, int txtSize, String innerTxt,
                                    String shareTotalPrice, String shareMarketPrice) {
        // Size: width by height + 3 px per character + 4. Example: width 300, height 80 and a
        // 100-character text give 300 x 384.
        Bitmap bm = Bitmap.createBitmap(width, height + innerTxt.length() * 3 + 4,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bm, 0, 0, paint);

        canvas.drawColor(Color.WHITE);
        int tmpX = 10;
        int tmpY = 20;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(txtSize);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);
        // The text wraps at width - 30, e.g. 270 px on the 300 px card, and starts at (10, 20).
        StaticLayout layout = new StaticLayout(innerTxt, textPaint,
                width - 30,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(tmpX, tmpY);
        layout.draw(canvas);
        // The price line, at size 20, goes 30 px below the text in the translated frame.
        tmpY = layout.getHeight() + 30;


        TextPaint textPrice = new TextPaint();
        textPrice.setTextSize(20);
        textPrice.setStrokeWidth(2);
        textPrice.setAntiAlias(true);
        textPrice.setColor(getActivity().getResources().getColor(R.color.red));

        canvas.drawText("价格：￥" + shareTotalPrice,0,tmpY,textPrice);

        Rect boundsRect = new Rect();
        textPrice.getTextBounds("价格：￥" + shareTotalPrice, 0, ("价格：￥" + shareTotalPrice).length(), boundsRect);

        TextPaint textPrice1 = new TextPaint();
        textPrice1.setTextSize(20);
        textPrice1.setFakeBoldText(true);
        textPrice1.setStrikeThruText(true);
        textPrice1.setStrokeWidth(2);
        textPrice1.setAntiAlias(true);
        textPrice1.setColor(getActivity().getResources().getColor(R.color.home_text_main_color));
        canvas.drawText("￥"+shareMarketPrice,boundsRect.width()+0+25,tmpY,textPrice1);

        canvas.restore();
        return bm;
    }

    /**
     * 白底画布上绘制图片
     */
    public Bitmap createBigImage(int width, int height, int txtSize, String innerTxt, Bitmap picBitmap) {
        // A white canvas 400 px wide and height + 3 px per character + 4 tall, with the picture at
        // the top-left. A picture wider than 400 px is cut at 400 px.
        Bitmap bm = Bitmap.createBitmap(400, height + innerTxt.length() * 3 + 4,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(picBitmap, 0, 0, paint);

        return bm;
    }

    /**
     * 分享弹窗：批量保存、更多或直接分享
     */
    public void shareMsgPing(boolean isMultiPic, String msgTitle,String id,String msgText,ArrayList<String> picList,ArrayList<String> picNormalList,
                             String shareTotalPrice, String shareMarketPrice,ArrayList<String> picIdList){
        // Same layout as shareMsg, but every save or share first puts a text card with msgText and
        // the prices at index 0, so ids are read at i - 1.
        if(myProgressDialog != null && myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }

        final ShareDialogF shareDialogF = ShareDialogF.newInstance(null, null);
        shareDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        shareDialogF.setOnConfirmListener(new ShareDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(AppInfoVo appInfoVo) {

                if(appInfoVo.getAppName().equals("批量保存")){
                    // Batch save with the card, through saveBatchPing.
                    saveBatchPing(picNormalList,msgText,id,shareTotalPrice,shareMarketPrice);
                }else if(appInfoVo.getAppName().equals("更多")){
                    systemShareDialog = new SystemShareDialog(getActivity(),
                            R.style.dialog, null, true, new SystemShareDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isCancel, int code) {

                        }
                    });
                    systemShareDialog.show();
                    systemShareDialog.setOnItemClickListener(new SystemShareDialog.OnItemClickListener() {
                        @Override
                        public void clickItemShare(AppInfoVo appInfoVo) {
                            myProgressDialog = new MyProgressDialog(getActivity(),
                                    "加载中");
                            myProgressDialog.show();
                            if(appInfoVo.getAppName().contains("朋友圈")){
                                if(isMultiPic){
                                    // The card goes first, at index 0 in both lists. It is saved
                                    // under its ddg name; the other pictures are saved under
                                    // <id>.<ext> with the id at i - 1.
                                    bitmapArrayList.add(0,createTextToImage(300,80, 16, msgText,shareTotalPrice,shareMarketPrice));
                                    picNormalList.add(0,"ddg"+id+"ddg"+".jpg");
                                    for (int i = 0; i < picNormalList.size(); i++) {
                                        if(i == 0){
                                            ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
                                        }else {
                                            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                                            String temName;
                                            if(tempPicName.contains("jpg")){
                                                temName = picIdList.get(i-1)+".jpg";
                                            }else if(tempPicName.contains("jpeg")){
                                                temName = picIdList.get(i-1)+".jpeg";
                                            }else {
                                                temName = picIdList.get(i-1)+".png";
                                            }
                                            ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), temName);
                                        }
                                    }
                                    ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
                                    if(myProgressDialog != null && myProgressDialog.isShowing()){
                                        myProgressDialog.dismiss();
                                    }
                                    WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(),
                                            R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean isCancel) {
                                            if (!isCancel) {
                                                jumpWechat();
                                            }
                                        }
                                    });
                                    wechatCircleDialog.show();
                                } else{
                                    systemPingShare(isMultiPic, picNormalList, msgText, id, shareTotalPrice, picIdList,appInfoVo,shareMarketPrice);
                                }
                            } else{
                                systemPingShare(isMultiPic, picNormalList, msgText, id, shareTotalPrice, picIdList,appInfoVo,shareMarketPrice);
                            }
                        }
                    });
                } else {
                    myProgressDialog = new MyProgressDialog(getActivity(),
                            "加载中");
                    myProgressDialog.show();
                    if(appInfoVo.getAppName().contains("朋友圈")){
                        if(isMultiPic){
                            bitmapArrayList.add(0,createTextToImage(300,80, 16, msgText,shareTotalPrice,shareMarketPrice));
                            picNormalList.add(0,"ddg"+id+"ddg"+".jpg");
                            for (int i = 0; i < picNormalList.size(); i++) {
                                if(i == 0){
                                    ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
                                }else {
                                    String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                                    String temName;
                                    if(tempPicName.contains("jpg")){
                                        temName = picIdList.get(i-1)+".jpg";
                                    }else if(tempPicName.contains("jpeg")){
                                        temName = picIdList.get(i-1)+".jpeg";
                                    }else {
                                        temName = picIdList.get(i-1)+".png";
                                    }
                                    ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), temName);
                                }
                            }
                            ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
                            if(myProgressDialog != null && myProgressDialog.isShowing()){
                                myProgressDialog.dismiss();
                            }
                            WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(),
                                    R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isCancel) {
                                    if (!isCancel) {
                                        jumpWechat();
                                    }
                                }
                            });
                            wechatCircleDialog.show();
                        } else{
                            systemPingShare(isMultiPic, picNormalList, msgText, id, shareTotalPrice, picIdList,appInfoVo,shareMarketPrice);
                        }
                    } else{
                        systemPingShare(isMultiPic, picNormalList, msgText, id, shareTotalPrice, picIdList,appInfoVo,shareMarketPrice);
                    }


                }
            }
        });
        decodeBitmap = null;
        finalBitmap = null;
    }

    /**
     * Saves each bitmap under the last segment of its picNormalList entry through
     * saveTopicAllItemNinePic, after deleExistFile, then reports ShareToolUtil.saveNinePicPath.
     */
    public void saveMultiPhoto(ArrayList<String> picNormalList){
        Log.e("------------->bitmap",bitmapArrayList.size()+"");
        Log.e("------------->picNormal",picNormalList.size()+"");
        ShareToolUtil.deleExistFile();
        for (int i = 0; i < picNormalList.size(); i++) {
            ShareToolUtil.saveTopicAllItemNinePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/")+1,picNormalList.get(i).length()));
        }
        if(myProgressDialog != null && myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }
        ToastView.showMessage(getActivity(), "图片已保存至" + ShareToolUtil.saveNinePicPath);
    }


    @Override
    public void onResume() {
        super.onResume();

        // ivMsg follows the shopping-cart flag saved in SharedPrefs, which clickAddCart sets to
        // "1".
        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())){
            ivMsg.setVisibility(View.GONE);
        }else{
            ivMsg.setVisibility(View.VISIBLE);
        }
        // The list is redrawn each time the screen comes back.
        if(rvAttentionListAdapter != null){
            rvAttentionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads page 1 when the countdown ends: it clears the list, notifies the adapter and sends a
     * fresh page-1 request. It runs only while the activity is live, and any exception is
     * swallowed.
     */
    public void refreshCurrent(){
        try {
            if(getActivity() != null && !getActivity().isFinishing()){
                myProgressDialog = new MyProgressDialog(getActivity(),
                        "加载中");
                myProgressDialog.show();
                mProductList.clear();
                rvAttentionListAdapter.notifyDataSetChanged();
                topicItemListsRequest.pageParams = new PageParamsData();
                topicItemListsRequest.pageParams.perPage = "5";
                topicItemListsRequest.pageParams.page = "1";
                topicItemListsRequest.topic_id = mParam2;
                apiClient.doTopic_itemLists(topicItemListsRequest,this);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The next page is the last requested page plus one. The page object is replaced, so
        // perPage and the topic are set again. Example: after page 2 it asks for page 3.
        if(haveNext){
            // The request always holds a page number string here, written by one of the
            // page-setting methods.
            int page = Integer.valueOf(topicItemListsRequest.pageParams.page);
            topicItemListsRequest.pageParams = new PageParamsData();
            topicItemListsRequest.topic_id = mParam2;
            topicItemListsRequest.pageParams.page = String.valueOf(page+1);
            topicItemListsRequest.pageParams.perPage = "5";
            apiClient.doTopic_itemLists(topicItemListsRequest,this);
        }else {
            // With no next page the footer closes and no request is sent.
            ptrlSv.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull to refresh: empties the list and requests page 1 of 5 again.
        mProductList.clear();
        rvAttentionListAdapter.notifyDataSetChanged();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = "5";
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest,this);
    }

    /**
     * 接口回调
     *
     * @param result
     */
    @Override

    public void callback(JSONObject result) {
        // Reply to the list's paging request, sent from onCreateView, onLoadmore, onRefresh,
        // refreshCurrent and refreshAllData.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if ((myProgressDialog != null) && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        topicItemListsResponse = new Topic_itemListsResponse(result);
        // An empty or missing list hides the forward bar and keeps the header. haveNext and
        // mProductList are left as they were.
        if ((topicItemListsResponse.data.list == null) || (topicItemListsResponse.data.list.size() == 0)) {
            llBohuo.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.VISIBLE);
            llBohuo.setVisibility(View.VISIBLE);
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // page and totalPage are compared as strings; equal means this is the last page, e.g.
            // page "3" of "3".
            if (!topicItemListsResponse.data.pageInfo.totalPage.equals(topicItemListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }
            // For each item, the first SKU with stock gets isChecked and the item gets isJiaGou.
            // Items with no stocked SKU keep their flags as sent. The buy and forward buttons then
            // use the checked SKU.
            for (int i = 0; i < topicItemListsResponse.data.list.size(); i++) {
                if (topicItemListsResponse.data.list.get(i).item_sku_list != null) {
                    if (topicItemListsResponse.data.list.get(i).item_sku_list.size() != 0) {
                        int tempSkuGlag = isHaveStoke(topicItemListsResponse.data.list.get(i).item_sku_list);
                        if (tempSkuGlag != -1) {
                            topicItemListsResponse.data.list.get(i).item_sku_list.get(tempSkuGlag).isChecked = true;
                            topicItemListsResponse.data.list.get(i).isJiaGou = true;
                        }
                    }
                }

            }
            // Appended before the adapter is built or notified.
            mProductList.addAll(topicItemListsResponse.data.list);
            // Page "1" builds a new adapter over the same list and gives it the topic. Later pages
            // only notify.
            if ("1".equals(topicItemListsResponse.data.pageInfo.page)) {
                rvAttentionListAdapter = new LVTopicDetailListAdapter(mProductList, getActivity());
                rvAttentionListAdapter.topicTable = topicTable;
                rvAttention.setAdapter(rvAttentionListAdapter);
            } else {
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        }
        // Both layouts finish refresh and load-more on every reply, so no spinner is left running.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        // Listeners are rebound after each reply, empty replies included. Before the first reply,
        // the header buttons and items have no listeners.
        initClick();

    }


    /**
     * Index of the first SKU whose stock is set and not "0", or -1.
     */
    private int isHaveStoke(ArrayList<Item_skuTable> item_sku_list) {
        int checkPosition = -1;
        for (int i = 0; i < item_sku_list.size(); i++) {
            if (!TextUtils.isEmpty(item_sku_list.get(i).stock) && !item_sku_list.get(i).stock.equals("0")) {
                checkPosition = i;
                break;
            }
        }

        return checkPosition;
    }

    /**
     * Index of the first SKU flagged isChecked, or -1. callback sets that flag on at most one SKU
     * per item.
     */
    private int getCheckSkuPosition(ArrayList<Item_skuTable> item_sku_list) {
        int checkPosition = -1;
        for (int i = 0; i < item_sku_list.size(); i++) {
            if (item_sku_list.get(i).isChecked) {
                checkPosition = i;
                break;
            }
        }

        return checkPosition;
    }

    /*添加收藏*/
    private void addFavs(final int position, String item_id) {

        // Adds a favourite for the item and, once the reply comes, sets is_favs "1" at position.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        User_favsAddRequest user_favsAddRequest = new User_favsAddRequest();
        // The topic comes from mParam2, the screen's topic, not from the item.
        user_favsAddRequest.topic_id = mParam2;
        user_favsAddRequest.item_id = item_id;
        apiClient.doUser_favsAdd(user_favsAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if ((myProgressDialog != null) && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                mProductList.get(position).is_favs = "1";
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        });
    }

    /*取消收藏*/
    private void delFavs(final int position, String item_id) {

        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        // Removal sends only the item id. The reply sets is_favs "0".
        User_favsDeleteRequest userFavsDeleteRequest = new User_favsDeleteRequest();
        userFavsDeleteRequest.item_id = item_id;
        apiClient.doUser_favsDelete(userFavsDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if ((myProgressDialog != null) && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                mProductList.get(position).is_favs = "0";
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 销毁时 解绑butterknife
     */
    @Override
    public void onDestroyView() {
        // After reset, the bound view fields are null.
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    /**
     * 接受更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicTableEvent event) {
        // Delivered on the main thread (ThreadMode.MAIN), so the header can be redrawn directly.
        this.topicTable = event.getTopicTable();
        refreshAllData(this.topicTable);
    }

    /**
     * 在onDestroy中释放资源并注销EventBus
     */
    @Override
    public void onDestroy() {
        // Stops the countdown, empties the bitmap list, drops queued messages from all five
        // handlers and unregisters from EventBus. Download threads already running are not stopped
        // and can still post. The handlers test getActivity() before they use the fields.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timerCount != null) {
            timerCount.cancel();
        }
        if (bitmapArrayList != null) {
            bitmapArrayList.clear();
            bitmapArrayList = null;
        }
        if (handlerPing != null) {
            handlerPing.removeCallbacksAndMessages(null);
        }
        if (handlers != null) {
            handlers.removeCallbacksAndMessages(null);
        }
        if (handlersSaveNinePic != null) {
            handlersSaveNinePic.removeCallbacksAndMessages(null);
        }
        if (handlersSaveSinglePic != null) {
            handlersSaveSinglePic.removeCallbacksAndMessages(null);
        }
        decodeBitmap = null;
        finalBitmap = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.toolbar_btn_back)
    public void onViewClicked() {
        // Toolbar back closes the whole activity without setting a result.
        getActivity().finish();
    }

    /**
     * Quick forward for the whole topic. After the settings dialog, BoHuoDialogF gets the item
     * list as JSON and offers three actions. It can save each item's main picture with its text,
     * or save each item's img5 with its price. It can also forward one item's pictures in the same
     * four styles as the list button, recorded as share types 7, 6, 4 and 5 instead of 11, 10, 8
     * and 9.
     */
    private void fastBoHuoOperation(final Topic_itemListsResponse topic_itemListsResponse) {
        decodeBitmap = null;
        finalBitmap = null;
        final BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
        boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(String type) {

                if (rvAttentionListAdapter!=null) {
                    rvAttentionListAdapter.notifyDataSetChanged();
                }
                // Mode "0" and the topic id go along with the list JSON.
                boHuoDialogF = BoHuoDialogF.newInstance(new Gson().toJson(topic_itemListsResponse), "0", topicTable.id);
                boHuoDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                boHuoDialogF.setOnClickSaveListener(new BoHuoDialogF.OnClickSaveListener() {
                    @Override
                    public void clickSave(final ArrayList<ItemTable> allItemList, String topicId, int checkPosition) {

                        // Confirm dialog for the single-picture save, given checkPosition as a
                        // string and the topic id.
                        saveForwardPhotoDialog = new SaveForwardPhotoDialog(HomeMettingPlaceFragment.this.getActivity(), R.style.dialog, checkPosition + "", topicId, true, new SaveForwardPhotoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, int check) {
                                if (!isCancel) {
                                    // The counters are reset before the threads start, since the
                                    // end message depends on count reaching the number of URLs.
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
                                                // Each item's main img, skipping empty ones, with
                                                // its id at the same index. The save handler finds
                                                // the item again by URL.
                                                for (int i = 0; i < allItemList.size(); i++) {
                                                    if (!TextUtils.isEmpty(allItemList.get(i).img)) {
                                                        picList.add(allItemList.get(i).img);
                                                        picIdList.add(allItemList.get(i).id);
                                                    }
                                                }
                                                for (int m=0;m<picList.size();m++) {
                                                    if (picList.get(m).contains(".jpg")) {
                                                        picNormalList.add(picList.get(m));
                                                    } else {
                                                        picNormalList.add(picList.get(m) + ".jpg");
                                                    }

                                                }
                                                // The progress dialog is shown before the threads
                                                // start, so the handler can refresh it.
                                                if (picDownUpdateProgressDialog!=null) {
                                                    picDownUpdateProgressDialog.show();
                                                }

                                                // One thread is started per picture. Each thread
                                                // reads the shared picList through its captured
                                                // index, so that list must stay unchanged until all
                                                // of them finish. A failure on one picture is
                                                // counted and does not stop the others.
                                                for (int k = 0; k < picList.size(); k++) {
                                                    final int finalK1 = k;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                getSaveSinglePicBitmap(allItemList, picList, picList.get(finalK1));
                                                            } catch (Exception e) {
                                                                countFailedBitmap(handlersSaveSinglePic, picList, null, null);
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

                //9图保存
                boHuoDialogF.setOnClickSaveMultListener(new BoHuoDialogF.OnClickSaveMultListener() {
                    @Override
                    public void clickMultSave(final ArrayList<ItemTable> allItemList, String itemId, int checkPosition) {
                        // Confirm dialog for the img5 save, given checkPosition and the id string
                        // passed by BoHuoDialogF.
                        saveForwardPhotoDialog = new SaveForwardPhotoDialog(HomeMettingPlaceFragment.this.getActivity(), R.style.dialog, checkPosition + "", itemId, true, new SaveForwardPhotoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean isCancel, int check) {
                                if (!isCancel) {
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
                                                    // Only img5 URLs are gathered, and picIdList stays
                                                    // empty here. The saved names come from each URL's
                                                    // last segment.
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
                                                // thread per picture index, and a failed picture
                                                // is counted like a finished one.
                                                for (int k = 0; k < picList.size(); k++) {
                                                    final int finalK = k;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                getSaveNinePicBitmap(allItemList, picList, picList.get(finalK));
                                                            } catch (Exception e) {
                                                                countFailedBitmap(handlersSaveNinePic, picList, null, null);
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
                        // Reset before any check, so a round refused below still lets the next one
                        // start from zero.
                        count=0;
                        downPicNums = 0;
                        // allPicList from the dialog must not be empty. The styles below read
                        // itemTable.item_img_list.
                        if (allPicList.size() == 0) {
                            ToastView.showMessage(getActivity(), "暂无图片");
                            return;
                        }
                        // Priced here so the description can be copied at once. The permission
                        // callback prices again before drawing.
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
                            String[] str = itemTable.desc_format.split("%s");
                            strStart = str[0];
                            strMiddle = shareTotalPrice;
                            // a format ending with the placeholder has no second part
                            strEnd = str.length > 1 ? str[1] : "";
                        }
                        final String desc = strStart + strMiddle + strEnd;
                        copy(desc);
                        shareMarketPrice = itemTable.mprice;

                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Same per-topic forwarded list as the item button uses.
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

                                    bitmapArrayList.clear();
                                    picList.clear();
                                    picNormalList.clear();
                                    picIdList.clear();
                                    final String itemId = itemTable.id;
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

                                            // Set from the item's full picture count. Styles 3 and
                                            // 2 force a single picture, and style 1 recomputes the
                                            // value.
                                            if (itemTable.item_img_list.size() <= 1) {
                                                isMultiPic = false;
                                            }else {
                                                isMultiPic = true;
                                            }

                                            // Style 3: records type 7, then draws the price over
                                            // img5.
                                            if (checkPosition == 3) {
                                                Topic_shareAddRequest topicShareAddRequest = new Topic_shareAddRequest();
                                                topicShareAddRequest.item_id = itemTable.id;
                                                topicShareAddRequest.topic_id = itemTable.topic_id;
                                                topicShareAddRequest.type = "7";
                                                topicShareAddRequest.status = "1";
                                                apiClient.doTopic_shareAdd(topicShareAddRequest, new OnSuccessListener() {
                                                    @Override
                                                    public void callback(JSONObject object) {
                                                        if (getActivity() == null || getActivity().isFinishing()) {
                                                            return;
                                                        }

                                                        final String img5 = itemTable.img5;


                                                        if (TextUtils.isEmpty(img5)) {
                                                            if (myProgressDialog!=null&&myProgressDialog.isShowing()) {
                                                                myProgressDialog.dismiss();
                                                            }
                                                            ToastView.showMessage(getActivity(), "图片为空");
                                                        } else {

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
                                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                        myProgressDialog.dismiss();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                    decodeBitmap = makeFiveBitmap(resource, shareTotalPrice, 30, shareMarketPrice);

                                                                    bitmapArrayList.add(decodeBitmap);
                                                                    shareMsg(isMultiPic, picNormalList, picIdList);

                                                                }
                                                            });

                                                        }

                                                    }
                                                });
                                            } else if (checkPosition == 2) {
                                                // Style 2: records type 6, then puts text under the
                                                // first item picture.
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
                                                            isMultiPic=false;
                                                            if (TextUtils.isEmpty(itemTable.item_img_list.get(0).img)) {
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
                                                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                                                            myProgressDialog.dismiss();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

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
                                                // Style 1: records type 4, then sends up to 8
                                                // pictures through the ping sheet with a text card.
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
                                                        if (itemTable.item_img_list.size() <= 0) {
                                                            isMultiPic = false;
                                                        }else {
                                                            isMultiPic = true;
                                                        }


                                                        // 9 or more pictures take the first 8, and fewer
                                                        // take all; empty URLs are skipped.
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

                                                        for (int l = 0; l < picList.size(); l++) {
                                                            final int finalL = l;
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        getPingBitmap(picList, picList.get(finalL), desc, itemId);
                                                                    } catch (Exception e) {
                                                                        countFailedBitmap(handlerPing, picList, desc, itemId);
                                                                    }
                                                                }
                                                            }).start();
                                                        }

                                                    }
                                                });


                                            }else {
                                                // Any other style: records type 5, then sends up to
                                                // 9 pictures through the plain share sheet.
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


                                                        for (int k = 0; k < picList.size(); k++) {
                                                            final int finalK = k;
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        getBitmap(picList, picList.get(finalK), desc);
                                                                    } catch (Exception e) {
                                                                        countFailedBitmap(handlers, picList, desc, null);
                                                                    }
                                                                }
                                                            }).start();
                                                        }

                                                    }
                                                });

                                            }
                                        }else {
                                        // Permission refused: the app settings open.
                                        TakePhotoDialog.openSetting(getActivity(),"读写");
                                    }
                            }
                        });

                    }
                });

            }
        });
    }

    @OnClick(R.id.tv_goods_search_bohuo)
    public void clickBohuo() {
        // Fetches page 1 with 10 items through its own request object, which leaves the list's
        // paging request alone, and starts fastBoHuoOperation with that reply. Only these first 10
        // items are offered.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        Topic_itemListsRequest topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.pageParams.perPage = "10";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                Topic_itemListsResponse topicItemListsResponse = new Topic_itemListsResponse(object);
                fastBoHuoOperation(topicItemListsResponse);
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Search opens with the latest reply's topic as JSON under request code 0, and
                // onActivityResult passes its results on. It needs a reply to have arrived first.
                TopicItemSearchFragment topicItemSearchFragment = TopicItemSearchFragment.newInstance(new Gson().toJson(topicItemListsResponse.data.topic), null);
                startActivityForResultWithFragment(topicItemSearchFragment, 0);
                break;
            case R.id.iv_setting:
                // Settings only, with no confirm listener.
                BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                break;
        }
    }

    @OnClick(R.id.iv_topic_bohuo_drop)
    public void clickDrop() {
        // Topic list dialog for this topic, under the tag TOPIC_DIALOG.
        topicListDialogF = TopicListDialogF.newInstance(topicTable.id, null);
        topicListDialogF.show(getActivity().getFragmentManager(), "TOPIC_DIALOG");
    }

    @OnClick(R.id.iv_title_bohuo_drop)
    public void Drop() {
        clickDrop();
    }

    private void refreshAllData(TopicTable data) {
        // Switches to another topic. The new id goes into mParam2, the old countdown and its
        // queued ticks are stopped, the header is refilled and page 1 of the new topic loads.
        // Unlike onCreateView, this method never changes ll_forward.
        mParam2 = data.id;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (timerCount != null) {
            // secondNotAlready is cleared along with the cancel. initData below sets the count
            // again.
            secondNotAlready = false;
            timerCount.cancel();
        }

        topMenuTextTitle.setText(data.title);

        if (mParam3.equals("1")) {
            tvEndTopText.setVisibility(View.GONE);
            llCounttime.setVisibility(View.GONE);

        } else {
            if (data.time_flag.equals("on")) {
                llCounttime.setVisibility(View.VISIBLE);
                tvEndTopText.setVisibility(View.VISIBLE);
                tvEndTopText.setText("距离结束还剩");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long canshu = 0;
                try {
                    Date stop = simpleDateFormat.parse(data.etime);
                    canshu = stop.getTime();
                } catch (Exception e) {
                }
                // Whole seconds to etime. A time that fails to parse gives 0, and the first tick
                // reloads at once.
                initData((canshu - System.currentTimeMillis()) / 1000);
                timerCount = new Timer();

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (secondNotAlready) {
                            /***减数-1***/
                            startCount(tvDay, tvHour, tvMinute, tvSeconds);
                        } else {
                            if (getActivity() == null || getActivity().isFinishing())
                                return;
                            timerCount.cancel();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshCurrent();
                                }
                            });
                        }

                    }
                };

                timerCount.schedule(task, 0, 1000);
            } else {
                // Waiting topic: the same steps, counting down to stime.
                if (data.time_flag.equals("wait")) {
                    tvEndTopText.setVisibility(View.VISIBLE);
                    llCounttime.setVisibility(View.VISIBLE);
                    tvEndTopText.setText("距离开始还剩");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long canshu = 0;
                    try {
                        Date stop = simpleDateFormat.parse(data.stime);
                        canshu = stop.getTime();
                    } catch (Exception e) {
                    }
                    initData((canshu - System.currentTimeMillis()) / 1000);
                    timerCount = new Timer();

                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (secondNotAlready) {
                                /***减数-1***/
                                startCount(tvDay, tvHour, tvMinute, tvSeconds);
                            } else {
                                if (getActivity() == null || getActivity().isFinishing())
                                    return;
                                timerCount.cancel();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCurrent();
                                    }
                                });
                            }

                        }
                    };

                    timerCount.schedule(task, 0, 1000);
                } else {
                    tvEndTopText.setVisibility(View.GONE);
                    llCounttime.setVisibility(View.GONE);
                }
            }
        }

        Utils.getImage(getActivity(), ivTopic, data.img);
        if (!TextUtils.isEmpty(data.title)) {
            tvTopicTitle.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.stime)) {
            tvStartTime.setText(data.stime.split(" ")[0].split("-")[1] + "-" + data.stime.split(" ")[0].split("-")[2] + " " + data.stime.split(" ")[1].split(":")[0] + ":" + data.stime.split(" ")[1].split(":")[1]);
        }
        if (!TextUtils.isEmpty(data.prices)) {
            ll_notice.setVisibility(View.VISIBLE);
            tv_topic_notice.setText("公告：" + data.prices);
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.adv)) {
            textView.setText(data.adv);
        }
        homeImgGridAdapter = new HomeImgGridAdapter(data.topic_img_list, getActivity());

        if (data.topic_img_list != null) {
            if (data.topic_img_list.size() != 4) {
                gvImage.setVisibility(View.VISIBLE);
                gvImageSecond.setVisibility(View.GONE);
                gvImage.setAdapter(homeImgGridAdapter);
            } else {
                gvImage.setVisibility(View.GONE);
                gvImageSecond.setVisibility(View.VISIBLE);
                gvImageSecond.setAdapter(homeImgGridAdapter);
            }
        } else {
            gvImage.setVisibility(View.VISIBLE);
            gvImageSecond.setVisibility(View.GONE);
            gvImage.setAdapter(homeImgGridAdapter);
        }
        // Removing the header before adding it keeps a single copy in the list.
        if (rvAttention.getHeaderViewsCount() != 0) {
            rvAttention.removeHeaderView(headView);
        }
        rvAttention.addHeaderView(headView);
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        mProductList.clear();
        rvAttentionListAdapter.notifyDataSetChanged();
        // A new request object at page 1, so onLoadmore counts from here.
        topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = "5";
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest, this);
    }


    /**
     * Blocking HTTP download, so it must not run on the main thread. Only a 200 reply is handled;
     * other codes count as a failed picture. The connect timeout is one second.
     */
    public void getBitmap(final ArrayList<String> picList, String path, final String desc) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Setup is inside the try, so the connection is disconnected even if setup throws.
            conn.setConnectTimeout(1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap;
                // The stream is closed even if decoding throws. A picture that cannot be decoded
                // gives null, which putBitmap stores and dropMissingPictures later removes.
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                if (count < picList.size()) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.k = picList.indexOf(path);
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = messageBean;
                    handlers.sendMessage(message);
                }

                int done;
                // Same lock and counter as the other download methods and countFailedBitmap.
                synchronized (this) {
                    count++;
                    done = count;
                }

                if (done == picList.size()) {

                    Message message = new Message();
                    message.what = 1;
                    MessageBean messageBean = new MessageBean();
                    messageBean.bitmap = bitmap;
                    messageBean.picList = picList;
                    messageBean.desc = desc;
                    message.obj = messageBean;
                    handlers.sendMessage(message);
                }
            } else {
                countFailedBitmap(handlers, picList, desc, null);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Counts a picture whose download did not complete, and sends the finishing message to
     * target when it was the last one outstanding.
     */
    private void countFailedBitmap(Handler target, ArrayList<String> picList, String desc, String itemId) {
        int done;
        // Shares count and the lock with the download methods, so failures and successes add up to
        // the URL total. Example: four URLs, three arrive and one times out. Whichever thread
        // makes count 4 sends the end message, and dropMissingPictures then removes the empty
        // slot.
        synchronized (this) {
            count++;
            done = count;
        }
        // The end message carries no bitmap; the handlers use only its list, text and id.
        if (done == picList.size()) {
            Message message = new Message();
            message.what = 1;
            MessageBean messageBean = new MessageBean();
            messageBean.picList = picList;
            messageBean.desc = desc;
            messageBean.itemId = itemId;
            message.obj = messageBean;
            target.sendMessage(message);
        }
    }

    /**
     * One countdown tick on the Timer thread. It takes a second off, borrowing from a larger unit
     * when the smaller one is 0 and that unit's flag allows. It then posts the padded values to
     * handler, because views cannot be touched from this thread. Example: 1 h 0 min 0 s becomes 0
     * h 59 min 59 s and clears hourNotAlready.
     */
    public void startCount(TextView tvDay, TextView tvHour, TextView tvMinutes, TextView tvSeconds) {
        if (secondNotAlready) {
            if (second > 0) {
                --second;
                // Seconds have reached 0 with no minute to borrow: the count is over. This tick
                // still shows 00, and the next tick stops the Timer.
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                }
            } else {
                if (minuteNotAlready) {
                    if (minute > 0) {
                        --minute;
                        second = 59;
                        if (minute == 0 && !hourNotAlready) {
                            minuteNotAlready = false;
                        }
                    } else {
                        if (hourNotAlready) {
                            if (hour > 0) {
                                --hour;
                                minute = 59;
                                second = 59;
                                if (hour == 0 && !dayNotAlready) {
                                    hourNotAlready = false;
                                }
                            } else {
                                // A day lends 23:59:59. When days reach 0 the day flag clears, so
                                // later borrows stop at hours.
                                if (dayNotAlready) {
                                    --day;
                                    hour = 23;
                                    minute = 59;
                                    second = 59;
                                    if (day == 0) {
                                        dayNotAlready = false;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        Time time = new Time();
        // Values under 10 get a leading 0, so 5 shows as 05. A count of 100 days or more shows all
        // its digits.
        time.day = day < 10 ? "0" + day : "" + day;
        time.hour = hour < 10 ? "0" + hour : "" + hour;
        time.minutes = minute < 10 ? "0" + minute : "" + minute;
        time.seconds = second < 10 ? "0" + second : "" + second;

        Message message = new Message();
        message.obj = time;
        message.what = 0;
        handler.sendMessage(message);
        // Writes the remaining time to standard output on every tick.
        System.out.println("距离截止日期还有——>" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, and sets the flag of each
     * unit that has time.
     */
    public void initData(long cuntTime) {
        {
            // Everything is reset first, so a count of 0 or less leaves the countdown stopped at
            // zero.
            resetData();
            if (cuntTime > 0) {
                secondNotAlready = true;
                second = cuntTime;
                // Each larger unit is filled only when the smaller one overflows: under 60 s there
                // are only seconds, under 3600 s no hours, and under 86 400 s no days.
                if (second >= 60) {
                    minuteNotAlready = true;
                    minute = second / 60;
                    second = second % 60;
                    if (minute >= 60) {
                        hourNotAlready = true;
                        hour = minute / 60;
                        minute = minute % 60;
                        // Example: 90061 s gives 1501 min 1 s, then 25 h 1 min, then 1 day 1 h.
                        // Exactly 86400 s gives 1 day 0 h.
                        if (hour >= 24) {
                            dayNotAlready = true;
                            day = hour / 24;
                            hour = hour % 24;
                        }
                    }
                }
            }
        }
        System.out.println("初始格式化后——>" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
    }

    /**
     * Zeroes every unit and clears every flag. initData relies on this to start from a clean
     * state.
     */
    private void resetData() {
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
        this.dayNotAlready = false;
        this.hourNotAlready = false;
        this.minuteNotAlready = false;
        this.secondNotAlready = false;
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality by 10 until the data is at most 100 KB, then
     * decodes the result into a new bitmap.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Quality starts at 100, the top of JPEG's 0 to 100 scale.
        int options = 100;
        // The size is length / 1024 with integer division, so the loop stops below 103 424 bytes.
        // Its first pass repeats quality 100, so the steps run 100, 100, 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Places bit2 to the right of bit1 on a canvas as tall as bit1 and as wide as both originals.
     * When the widths differ, bit2 is first scaled to bit1's width, keeping its ratio. Example:
     * bit1 400 x 600 and bit2 200 x 100 give h2 200, a 400 x 200 copy and a 600 x 600 canvas, with
     * the copy drawn from x 400.
     */
    public static Bitmap newTestBitmap(Bitmap bit1, Bitmap bit2) {
        //旧图片的宽带
        int width = bit1.getWidth();
        Bitmap newBit;
        if (bit2.getWidth() != width) {//判断大小图片的宽带是否一样
            // Integer math truncates the height, e.g. 100 x 400 / 300 gives 133.
            int h2 = bit2.getHeight() * width / bit2.getWidth();
            //创建新的bitmap
            newBit = Bitmap.createBitmap(bit2.getWidth() + width, bit1.getHeight(), Bitmap.Config.ARGB_8888);
            //创建Canvas对象
            Canvas canvas = new Canvas(newBit);
            //重新设置水印图片bitmap2大小
            Bitmap newSizeBitmap2 = getNewSizeBitmap(bit2, width, h2);
            //画大图bitmap1
            canvas.drawBitmap(bit1, 0, 0, null);
            //画大小图片bitmap2
            canvas.drawBitmap(newSizeBitmap2, bit1.getWidth(), 0, null);
        } else {
            //创建新的bitmap
            newBit = Bitmap.createBitmap(bit2.getWidth() + width, bit1.getHeight(), Bitmap.Config.ARGB_8888);
            //创建Canvas对象
            Canvas canvas = new Canvas(newBit);
            //画大图bitmap1
            canvas.drawBitmap(bit1, 0, 0, null);
            //画大小图片bitmap2
            canvas.drawBitmap(bit2, bit1.getWidth(), 0, null);
        }
        return newBit;
    }

    //BitmapFactory解析出来的Bitmap宽和高是图片本身的，不是手机屏幕的宽和高，所以重绘图片
    public static Bitmap getNewSizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {

        //重绘图片
        float scaleWidth = (float) newWidth / bitmap.getWidth();
        // The x and y scales are separate, so the ratio changes when the target size does not
        // match it. Example: 800 x 600 to 400 x 300 gives 0.5 and 0.5, applied by createBitmap
        // with filtering.
        float scaleHeight = (float) newHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bit1Scale = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bit1Scale;
    }

    /**
     * Stacks bit2 under bit1 on a canvas as tall as both. The width is bit1's halved and then
     * doubled, one pixel less when it is odd, e.g. 401 gives 400. Wider pictures are cut at the
     * right.
     */
    public static Bitmap laShenBitmap(Bitmap bit1, Bitmap bit2) {
        int width = bit1.getWidth() / 2;
        //创建新的bitmap
        Bitmap newBit = Bitmap.createBitmap(width * 2, bit1.getHeight() + bit2.getHeight(), Bitmap.Config.ARGB_8888);
        //创建Canvas对象
        Canvas canvas = new Canvas(newBit);
        //画大图bitmap1
        canvas.drawBitmap(bit1, 0, 0, null);
        //画大小图片bitmap2
        canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);
        return newBit;
    }

    /**
     * Stacks bit2 under bit1, with a target width of half bit1's width. When bit2's width differs
     * from that, bit2 is scaled to it and the canvas is that narrow, so bit1 is cut at the half.
     * Example: bit1 400 x 300 and bit2 100 x 50 give width 200, h2 100 and a 200 x 400 canvas.
     */
    public static Bitmap newVerticalBitmap(Bitmap bit1, Bitmap bit2) {
        //旧图片的宽带
        int width = bit1.getWidth() / 2;
        Bitmap newBit;
        if (bit2.getWidth() != width) {//判断大小图片的宽带是否一样

            int h2 = bit2.getHeight() * width / bit2.getWidth();
            //创建新的bitmap
            newBit = Bitmap.createBitmap(width, bit1.getHeight() + h2, Bitmap.Config.ARGB_8888);
            //创建Canvas对象
            Canvas canvas = new Canvas(newBit);
            //重新设置水印图片bitmap2大小
            Bitmap newSizeBitmap2 = getNewSizeBitmap(bit2, width, h2);
            //画大图bitmap1
            canvas.drawBitmap(bit1, 0, 0, null);
            //画大小图片bitmap2
            canvas.drawBitmap(newSizeBitmap2, 0, bit1.getHeight(), null);
        } else {
            //创建新的bitmap
            newBit = Bitmap.createBitmap(width * 2, bit1.getHeight() + bit2.getHeight(), Bitmap.Config.ARGB_8888);
            //创建Canvas对象
            Canvas canvas = new Canvas(newBit);
            //画大图bitmap1
            canvas.drawBitmap(bit1, 0, 0, null);
            //画大小图片bitmap2
            canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);
        }
        return newBit;
    }

    /**
     * A white canvas of the given size with the picture at the top-left, cut at the edges.
     */
    public Bitmap drawBitmapWordWithPic(Bitmap picBitmap, int width, int height) {
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        //设置画笔的颜色
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(picBitmap, 0, 0, paint);
        return bm;
    }

    /**
     * Stacks bit2 under bit1 at bit1's width, scaling bit2 to that width when the widths differ.
     * Example: bit1 600 x 400 and bit2 300 x 200 give h2 400 and a 600 x 800 result.
     */
    public Bitmap newBitmap(Bitmap bit1, Bitmap bit2) {
        //旧图片的宽带
        int width = bit1.getWidth();
        Bitmap newBit;
        if (bit2.getWidth() != width) {//判断大小图片的宽带是否一样
            int h2 = bit2.getHeight() * width / bit2.getWidth();
            //创建新的bitmap
            newBit = Bitmap.createBitmap(width, bit1.getHeight() + h2, Bitmap.Config.ARGB_8888);
            //创建Canvas对象
            Canvas canvas = new Canvas(newBit);
            //重新设置水印图片bitmap2大小
            Bitmap newSizeBitmap2 = getNewSizeBitmap(bit2, width, h2);
            //画大图bitmap1
            canvas.drawBitmap(bit1, 0, 0, null);
            //画大小图片bitmap2
            canvas.drawBitmap(newSizeBitmap2, 0, bit1.getHeight(), null);
        } else {
            //创建新的bitmap
            newBit = Bitmap.createBitmap(width, bit1.getHeight() + bit2.getHeight(), Bitmap.Config.ARGB_8888);
            //创建Canvas对象
            Canvas canvas = new Canvas(newBit);
            //画大图bitmap1
            canvas.drawBitmap(bit1, 0, 0, null);
            //画大小图片bitmap2
            canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);
        }
        return newBit;
    }


    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
        // Each tab closes this activity with its own result code and does nothing else.
        switch (view.getId()) {
            case R.id.tab_one:
                getActivity().setResult(5);
                getActivity().finish();
                break;
            case R.id.tab_two:
                getActivity().setResult(1);
                getActivity().finish();
                break;
            case R.id.tab_three:
                getActivity().setResult(2);
                getActivity().finish();
                break;
            case R.id.tab_four:
                getActivity().setResult(3);
                getActivity().finish();
                break;
            case R.id.tab_middle:
                getActivity().setResult(6);
                getActivity().finish();
                break;
            case R.id.tab_five:
                getActivity().setResult(4);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Passes results 1 to 6 from the search screen (request 0) on to this activity's caller and
     * finishes. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 5) {
            getActivity().setResult(5);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 2) {
            getActivity().setResult(2);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 3) {
            getActivity().setResult(3);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 4) {
            getActivity().setResult(4);
            getActivity().finish();
        } else if (requestCode == 0 && resultCode == 6) {
            getActivity().setResult(6);
            getActivity().finish();
        }
    }

    @OnClick(R.id.tv_goods_search_kefu)
    public void clickKefu() {
        // Topic chat from the toolbar. With type "0", the position 0 is not read.
        if (Unicorn.isServiceAvailable()) {
            consultKefu("0", 0);
        }
    }

    /**
     * Setter of isMultiPic for the share helpers (FirstImageSuccessListener and its siblings).
     */
    static void setHasImage(HomeMettingPlaceFragment fragment, boolean isMultiPic) {
        fragment.isMultiPic = isMultiPic;
    }

    /**
     * isMultiPic, read by the share helpers as the first argument of shareMsg.
     */
    static boolean getShareContext(HomeMettingPlaceFragment fragment) {
        return fragment.isMultiPic;
    }

    /**
     * The list of finished share bitmaps (bitmapArrayList), which the share helpers add to.
     */
    static ArrayList<Bitmap> getBitmapResultList(HomeMettingPlaceFragment fragment) {
        return fragment.bitmapArrayList;
    }

    /**
     * The price drawn onto the share pictures (shareTotalPrice).
     */
    static String getPaintColor(HomeMettingPlaceFragment fragment) {
        return fragment.shareTotalPrice;
    }

    /**
     * makeFiveBitmap for the share helpers, with the fragment's current market price.
     */
    static Bitmap makePriceBitmap(HomeMettingPlaceFragment fragment, Bitmap bitmap, String shareTotalPrice, int textSize) {
        return fragment.makeFiveBitmap(bitmap, shareTotalPrice, textSize, fragment.shareMarketPrice);
    }

    /**
     * createTextImage with the fragment's current market price.
     */
    public Bitmap createTextImage(Bitmap picBitmap, int width, int height, int txtSize, String innerTxt, String shareTotalPrice) {
        return createTextImage(picBitmap, width, height, txtSize, innerTxt, shareTotalPrice, shareMarketPrice);
    }

    /**
     * Share sheet for the share helpers. The bitmaps are already in bitmapArrayList; picList holds
     * their URLs, so only the saved names (picNormalList) and the ids are needed, as in
     * shareMsg(boolean, ArrayList, ArrayList). The titles and the text are not shown by the sheet.
     */
    public void shareMsg(boolean isMultiPic, String activityTitle, String msgTitle, String msgText, ArrayList<String> picList, ArrayList<String> picNormalList, ArrayList<String> picIdList) {
        shareMsg(isMultiPic, picNormalList, picIdList);
    }
}

package com.syveren.app.fragment.home;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.home.HomeImgGridAdapter;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.app.dialog.SaveForwardPhotoDialog;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.cart.CartAddDialogF;
import com.syveren.app.update.PicDownUpdateProgressDialog;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Time;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.response.CartAddResponse;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Topic detail screen that lists a topic's items, counts down its timer and saves or shares item
 * pictures. Each picture job posts one what==0 message per picture, then a message with any other
 * what to finish.
 */
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    @InjectView(R.id.iv_drop)
    ImageView ivDrop;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;
    @InjectView(R.id.rv_attention)
    ListView rvAttention;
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
    @InjectView(R.id.ll_bohuo)
    LinearLayout llBohuo;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_metting_kefu)
    LinearLayout llMettingKefu;
    private ArrayList<ItemTable> mProductList;
    private boolean haveNext = true;
    LVTopicDetailListAdapter rvAttentionListAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private TextView tvStartTime;


    /**
     * This clears the static PopActivity.gShowNavigationBar as soon as an instance is built,
     * before the fragment is attached.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }




    ExpandableTextView textView;
    ImageView ivTopic;
    View headView;
    TextView tv_topic_notice;
    TextView tvTopicTitle;
    private TopicTable topicTable;
    private Topic_itemListsResponse topicItemListsResponse;
    private Topic_itemListsRequest topicItemListsRequest;
    private boolean isMultiPic = true;// whether to share multiple pictures
    private String shareTotalPrice;
    private String shareMarketPrice;
    private Integer count = 0;
    TextView tvEndTopText;
    ArrayList<String> picList;
    ArrayList<String> picIdList;
    private ArrayList<String> picNormalList;
    ArrayList<Bitmap> bitmapArrayList;
    Bitmap decodeBitmap;
    Bitmap finalBitmap;
    public boolean isSaveToPhoto;

    private int downPicNums;
    private PicDownUpdateProgressDialog picDownUpdateProgressDialog;


    AddCartDialog addCartDialog;
    private PublicSettingsResponse publicSettingsResponse;
    private CartAddRequest cartAddRequest;
    private CartAddResponse cartAddResponse;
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
    Timer timerCount;
    LinearLayout ll_forward;
    LinearLayout ll_consult;
    LinearLayout ll_notice;
    LinearLayout ll_zhuanfa;
    SaveForwardPhotoDialog saveForwardPhotoDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Built on
     * the main thread, every handleMessage here may touch views.
     */
    Handler handlerPing = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after the activity has gone. Returning here keeps
            // getActivity() and the views from being used on a dead screen.
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                bitmapArrayList.add(messageBean.bitmap);
            } else {
                // The final message drops the bitmap references and the progress dialog before
                // sharing, so sharing runs only once all pictures are in bitmapArrayList.
                decodeBitmap = null;
                finalBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                shareMsgPing(isMultiPic, "\u5206\u4eab", messageBean.itemId, messageBean.desc, picList, picNormalList, shareTotalPrice, shareMarketPrice, picIdList);
            }
        }
    };


    Handler handlersSaveNinePic = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                // The share price is price plus sprice at scale 2. When a value is stored under
                // topic_id + "SETTING", it is added on top at scale 2 as well.
                String tempPrice = ArithmeticUtil.addDecimal(messageBean.list.get(messageBean.k).price, messageBean.list.get(messageBean.k).sprice, 2);
                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(messageBean.list.get(messageBean.k).topic_id + "SETTING"))) {
                    String tempAddPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(messageBean.list.get(messageBean.k).topic_id + "SETTING");
                    shareTotalPrice = ArithmeticUtil.addDecimal(tempPrice, tempAddPrice, 2);
                } else {
                    shareTotalPrice = tempPrice;
                }
                finalBitmap = makeFiveBitmap(messageBean.bitmap, shareTotalPrice, 30, messageBean.list.get(messageBean.k).mprice);
                bitmapArrayList.add(finalBitmap);
                // downPicNums indexes bitmapArrayList and picNormalList in step. This assumes
                // bitmapArrayList was empty when the run started, so get(downPicNums) is the
                // bitmap just added. The file name is the text after the last '/': ".../a/b.jpg"
                // gives "b.jpg", and a URL without '/' is used whole, since -1 + 1 is 0.
                ShareToolUtil.saveTopicAllItemNinePic(getActivity(), bitmapArrayList.get(downPicNums), picNormalList.get(downPicNums).substring(picNormalList.get(downPicNums).lastIndexOf("/") + 1, picNormalList.get(downPicNums).length()));
                downPicNums = downPicNums + 1;
                if (picDownUpdateProgressDialog != null) {
                    picDownUpdateProgressDialog.refresh(downPicNums, messageBean.picList.size());
                }

            } else {
                finalBitmap = null;
                decodeBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The counter goes back to 0 so the next run starts again at index 0.
                downPicNums = 0;
                if (picDownUpdateProgressDialog != null && picDownUpdateProgressDialog.isShowing()) {
                    picDownUpdateProgressDialog.dismiss();
                    // The toast shows only while the progress dialog is still up, so a dialog
                    // already closed hides it.
                    ToastView.showMessage(getActivity(), "\u56fe\u7247\u5df2\u5168\u90e8\u4fdd\u5b58\u81f3" + ShareToolUtil.saveNinePicPath);
                }

            }
        }

        ;
    };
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
                String strStart = "";
                String strMiddle = "";
                String strEnd = "";
                if (!TextUtils.isEmpty(messageBean.list.get(messageBean.k).desc_format)) {
                    // split takes a regex, but "%s" holds no special characters, so it matches
                    // literally. Only the first placeholder gets the price: "Now %s only" gives
                    // "Now " + price + " only", and text after a second "%s" is dropped. An empty
                    // desc_format leaves desc as "".
                    String[] str = messageBean.list.get(messageBean.k).desc_format.split("%s");
                    strStart = str[0];
                    strMiddle = shareTotalPrice;
                    // A trailing "%s" leaves no second element, because split removes trailing
                    // empty strings.
                    strEnd = str.length > 1 ? str[1] : "";
                }
                String desc = strStart + strMiddle + strEnd;
                Bitmap bitmap = messageBean.bitmap;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // write the text onto the picture
                Bitmap test = createTextImage(bitmap, w, h, 26, desc, shareTotalPrice, messageBean.list.get(messageBean.k).mprice);
                bitmapArrayList.add(test);
                String tempPicName = picNormalList.get(downPicNums).substring(picNormalList.get(downPicNums).lastIndexOf("/") + 1, picNormalList.get(downPicNums).length());
                String temName;
                // "jpeg" does not contain "jpg", so the two checks never overlap. Any other name,
                // even one without an extension, is saved as ".png". The saved name comes from
                // picIdList at k, while the source name is read at downPicNums.
                if (tempPicName.contains("jpg")) {
                    temName = picIdList.get(messageBean.k) + ".jpg";
                } else if (tempPicName.contains("jpeg")) {
                    temName = picIdList.get(messageBean.k) + ".jpeg";
                } else {
                    temName = picIdList.get(messageBean.k) + ".png";
                }
                ShareToolUtil.saveTopicSingleItemNinePic(getActivity(), bitmapArrayList.get(downPicNums), temName);
                downPicNums = downPicNums + 1;
                if (picDownUpdateProgressDialog != null) {
                    picDownUpdateProgressDialog.refresh(downPicNums, messageBean.picList.size());
                }
            } else {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // This handler's finishing branch resets only the counter and the dialogs.
                // decodeBitmap and finalBitmap keep their values.
                downPicNums = 0;
                if (picDownUpdateProgressDialog != null && picDownUpdateProgressDialog.isShowing()) {
                    picDownUpdateProgressDialog.dismiss();
                    ToastView.showMessage(getActivity(), "\u56fe\u7247\u5df2\u5168\u90e8\u4fdd\u5b58\u81f3" + ShareToolUtil.saveIndexPicPath);
                }
            }
        }
    };

    int imageCount = 0;
    boolean isCircle = true;

    Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                bitmapArrayList.add(messageBean.bitmap);
            } else {
                decodeBitmap = null;
                finalBitmap = null;
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Sharing starts only after the finishing message, when every downloaded bitmap
                // has been added.
                shareMsg(isMultiPic, picNormalList, picIdList);
            }
        }
    };

    // updates the countdown views
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what==0 carries a Time. Fields are shown without padding, so 5 seconds shows
            // "5", not "05".
            if (getActivity() == null || getActivity().isFinishing() || msg.what != 0) return;
            Time time = (Time) msg.obj;
            tvDay.setText("" + time.day);
            tvHour.setText("" + time.hour);
            tvMinute.setText("" + time.minutes);
            tvSeconds.setText("" + time.seconds);
        }
    };

    public long day = 0L;
    public long hour = 0L;
    public long minute = 0L;
    public long second = 0L;
    public boolean dayNotAlready = false;
    public boolean hourNotAlready = false;
    public boolean minuteNotAlready = false;
    public boolean secondNotAlready = false;

    private SystemShareDialog systemShareDialog;


}

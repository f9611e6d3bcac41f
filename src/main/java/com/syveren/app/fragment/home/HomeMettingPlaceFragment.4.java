package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import com.syveren.QiYUBean;
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewDaiFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.request.PublicShort_urlRequest;
import com.alrono.api.request.UserUcenterRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.PublicShort_urlResponse;
import com.alrono.api.response.UserUcenterResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONObject;

// Meeting-place screen: fetches and composes sharing images, opens customer-service chat,
// and checks VIP status before adding to cart.
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {


    private TopicTable topicTable;
    private ArrayList<ItemTable> mProductList;

    private PublicSettingsResponse publicSettingsResponse;

    // number of downloaded pictures so far
    private Integer count = 0;

    ArrayList<String> picList;
    /**
     * Downloads one picture for the ping share. Each 200 reply posts what=0 to handlerPing while
     * count is below picList.size(), then bumps count. The reply that brings count up to
     * picList.size() also posts what=1 with the same bitmap. A non-200 reply posts nothing and
     * leaves count unchanged, so what=1 for the batch waits until enough later replies arrive.
     */
    public void getPingBitmap(ArrayList<String> picList, String path, String desc, String itemId) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect wait is capped, at one second. No read timeout is set here.
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            decodeBitmap = BitmapFactory.decodeStream(inputStream);
            if(count < picList.size()){
                MessageBean messageBean = new MessageBean();
                messageBean.bitmap = decodeBitmap;
                messageBean.picList = picList;
                messageBean.desc = desc;
                messageBean.itemId = itemId;
                Message message = new Message();
                message.what = 0;
                message.obj = messageBean;
                handlerPing.sendMessage(message);
            }
            synchronized (count) {
                count++;
            }
            if (count == picList.size()) {
                Message message = new Message();
                message.what = 1;
                MessageBean messageBean = new MessageBean();
                messageBean.bitmap = decodeBitmap;
                messageBean.picList = picList;
                messageBean.desc = desc;
                messageBean.itemId = itemId;
                message.obj = messageBean;
                handlerPing.sendMessage(message);
            }
        }
    }
    /**
     * Shared by all three download methods. The final what=1 message carries whatever bitmap this
     * field holds at that moment. BitmapFactory.decodeStream returns null for data it cannot
     * decode, so the bitmap sent on can be null.
     */
    Bitmap decodeBitmap;
    /**
     * Same counting scheme as getPingBitmap, posting to handlersSaveNinePic. Each what=0 message
     * also carries k, the index of the item whose img5 equals path, so the receiver can tell which
     * item the bitmap belongs to.
     */
    public void getSaveNinePicBitmap(ArrayList<ItemTable> list,ArrayList<String> picList, String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            decodeBitmap = BitmapFactory.decodeStream(inputStream);
            int k = getImage5Position(list,path);
            if(count < picList.size()){
                MessageBean messageBean = new MessageBean();
                messageBean.k = k;
                messageBean.bitmap = decodeBitmap;
                messageBean.list = list;
                messageBean.picList = picList;
                Message message = new Message();
                message.what = 0;
                message.obj = messageBean;
                handlersSaveNinePic.sendMessage(message);
            }
            synchronized (count) {
                count++;
            }
            if (count == picList.size()) {
                Message message = new Message();
                message.what = 1;
                MessageBean messageBean = new MessageBean();
                messageBean.bitmap = decodeBitmap;
                messageBean.picList = picList;
                message.obj = messageBean;
                handlersSaveNinePic.sendMessage(message);
            }
        }
    }
    /**
     * Returns the index of the first item whose img equals the given URL, or -1 when none does.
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
     * Returns the index of the first item whose img5 equals the given URL, or -1 when none does.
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
     * Same counting scheme, posting to handlersSaveSinglePic. k here is matched against each
     * item's img field instead of img5.
     */
    public void getSaveSinglePicBitmap(ArrayList<ItemTable> list,ArrayList<String> picList, String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            decodeBitmap = BitmapFactory.decodeStream(inputStream);
            int k = getChenTestPosition(list,path);
            if(count < picList.size()){
                MessageBean messageBean = new MessageBean();
                messageBean.k = k;
                messageBean.bitmap = decodeBitmap;
                messageBean.list = list;
                messageBean.picList = picList;
                Message message = new Message();
                message.what = 0;
                message.obj = messageBean;
                handlersSaveSinglePic.sendMessage(message);
            }
            synchronized (count) {
                count++;
            }
            if (count == picList.size()) {
                Message message = new Message();
                message.what = 1;
                MessageBean messageBean = new MessageBean();
                messageBean.bitmap = decodeBitmap;
                messageBean.picList = picList;
                message.obj = messageBean;
                handlersSaveSinglePic.sendMessage(message);
            }
        }
    }

    /**
     * Returns a copy of bitmap at the same size on a white background. It draws a red "价格：￥" price
     * and a struck-through market price on one baseline at (10, 140). textSize is in pixels, so
     * text at y=140 is clipped on images shorter than that.
     */
    private Bitmap makeFiveBitmap(Bitmap bitmap, String shareTotalPrice, int textSize, String shareMarketPrice) {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
        int x = 10;
        int y = 140;
        Canvas canvas = new Canvas(bm);

        // The white fill shows through any transparent pixels of the source image.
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
        textPaint.getTextBounds("价格：￥"+shareTotalPrice,0,("价格：￥"+shareTotalPrice).length(),rect);
        //划线的市场价
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setTextSize(textSize);
        textPaint2.setFakeBoldText(true);
        textPaint2.setStrikeThruText(true);
        textPaint2.setStrokeWidth(2);
        textPaint2.setAntiAlias(true);
        textPaint2.setColor( getActivity().getResources().getColor( R.color.home_text_main_color));
        // The market price starts 25 px after the measured width of the price text. Example: if
        // the price text is 200 px wide, it starts at x = 10 + 200 + 25 = 235.
        canvas.drawText("￥"+shareMarketPrice, x+rect.width()+25, y, textPaint2 );
        canvas.restore( );
        return bm;
    }
    /**
     * type "0" consults about the whole topic; any other value consults about
     * mProductList.get(position). The share link is shortened through the API first, and the chat
     * opens only after that reply arrives.
     */
    private void consultKefu(String type, int position) {
        String url = "";
        if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())){
            Gson gson =  new Gson();
            publicSettingsResponse = gson.fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            // When no public setting is stored, the long URL has no domain and starts directly
            // with "topic_id=".
            url = url+publicSettingsResponse.data.share_domain+"?";
        }
        if (type.equals("0")) {
            // "&add_price=" is always present. It stays empty when no add price is stored under
            // the topic id plus "SETTING".
            url = url + "topic_id=" + topicTable.id + "&add_price=";
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id+"SETTING"))) {
                url = url +SharedPrefsUtil.getInstance(getActivity()).getAddPrice(topicTable.id+"SETTING");
            }
        } else {
            url = url + "topic_id=" + mProductList.get(position).topic_id + "&item_id=" + mProductList.get(position).topic_item_id + "&add_price=";
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"))) {
                url = url +SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING");
            }
        }
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        PublicShort_urlRequest publicShort_urlRequest = new PublicShort_urlRequest();
        publicShort_urlRequest.url = url;
        apiClient.doPublicShort_url(publicShort_urlRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // The reply can arrive after the screen is gone. Returning here keeps the code
                // below from using a null or finishing activity.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                //短链接结果
                PublicShort_urlResponse publicShortUrlResponse = new PublicShort_urlResponse(object);
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                String url = "";
                if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())){
                    // Reuses publicSettingsResponse parsed before the request. The link falls back
                    // to "" when settings are absent, so the card is sent without a usable URL.
                    url = publicSettingsResponse.data.short_url + publicShortUrlResponse.data.code;
                }
                String title = "示例商城";
                String sourceUrl = "https://8.163.com/";
                String sourceTitle = "示例商城";
                ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, null);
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
                    String desc,totalPrice;
                    if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"))){
                        // The settlement price is price + sprice at two decimals, plus the stored
                        // add price for this topic when one exists. Example: 10.00 + 2.00 + 3 =
                        // 15.00.
                        totalPrice = ArithmeticUtil.addDecimal(mProductList.get(position).price,mProductList.get(position).sprice,2);
                    }else {
                        totalPrice = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(mProductList.get(position).price,mProductList.get(position).sprice,2),SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"),2);
                    }
                    if (!TextUtils.isEmpty(mProductList.get(position).desc_format)) {
                        // The limit of -1 keeps a trailing empty piece, so "售价%s" splits into
                        // ["售价", ""] and str[1] still exists. desc_format must contain "%s", or
                        // reading str[1] throws.
                        String str[] = mProductList.get(position).desc_format.split("%s", -1);
                        String strStart = str[0];
                        String strEnd = str[1];
                        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING"))) {
                            String proPrice = mProductList.get(position).price;
                            String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(mProductList.get(position).topic_id+"SETTING");
                            // Example: price 10.00, add price 3 and sprice 2.00 give total 15.00.
                            // The middle text then reads "15.00  【已加价3元】", and it replaces the %s
                            // in desc_format.
                            String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice, 2), mProductList.get(position).sprice, 2);
                            String showTtile = total + "  【已加价" + addPrice + "元】";
                            String strMiddle = showTtile;
                            String totalLast = strStart + strMiddle + strEnd;
                            desc = totalLast;
                        } else {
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
                // Only a logged-in user's details are passed to Unicorn. Guests open the chat
                // without user info.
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
                    // mobile_phone is marked hidden and given no value.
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
                    // Unicorn receives the four key/value entries as one JSON array string, in the
                    // order they were added.
                    userInfo.data = new Gson().toJson(userList);
                    Unicorn.setUserInfo(userInfo);
                }
                Unicorn.openServiceActivity(getActivity(), title, source);
            }
        });
    }
    /**
     * Any of these sends the user to the VIP purchase page instead of the cart: no user in the
     * reply, an empty level_id, or a level_id below 1. Only level 1 and above reaches
     * clickAddCart.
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
                        // level_id must be a plain integer string; anything else makes parseInt
                        // throw.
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
}

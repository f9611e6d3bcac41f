package com.syveren.app.fragment.home;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;
import butterknife.OnClick;
import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.adapter.home.HomeImgGridAdapter;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.search.TopicItemSearchFragment;
import com.syveren.tframework.utils.Time;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.ExpandableTextView;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Topic page: one topic's header, countdown and item list, with bottom tabs that close the
 * activity and pass a result code to the caller.
 */
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    private String mParam2;
    private String mParam3;
    private TopicTable topicTable;
    TextView tvDay;
    TextView tvHour;
    TextView tvMinute;
    TextView tvSeconds;
    TextView tvEndTopText;
    GridView gvImage;
    GridView gvImageSecond;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    private ArrayList<ItemTable> mProductList;
    View headView;
    private Topic_itemListsRequest topicItemListsRequest;
    private TextView tvStartTime;
    TextView tvTopicTitle;
    LinearLayout llCounttime;
    LinearLayout ll_notice;
    TextView tv_topic_notice;

    ImageView ivTopic;
    HomeImgGridAdapter homeImgGridAdapter;
    ExpandableTextView textView;
    TopicListDialogF topicListDialogF;
    @InjectView(R.id.rv_attention)
    ListView rvAttention;
    private Topic_itemListsResponse topicItemListsResponse;
    ArrayList<String> picList;

    /**
     * Fetches the first 10 items of the current topic and passes them to fastBoHuoOperation; the
     * result is dropped if the activity is gone before the reply arrives.
     */
    @OnClick(R.id.tv_goods_search_bohuo)
    public void clickBohuo() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        topicItemListsRequest = new Topic_itemListsRequest();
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
                TopicItemSearchFragment topicItemSearchFragment = TopicItemSearchFragment.newInstance(new Gson().toJson(topicItemListsResponse.data.topic), null);
                startActivityForResultWithFragment(topicItemSearchFragment, 0);
                break;
            case R.id.iv_setting:
                BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(topicTable.id, null);
                boHuoSettingDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
                break;
        }
    }

    @OnClick(R.id.iv_topic_bohuo_drop)
    public void clickDrop() {
        topicListDialogF = TopicListDialogF.newInstance(topicTable.id, null);
        topicListDialogF.show(getActivity().getFragmentManager(), "TOPIC_DIALOG");
    }

    @OnClick(R.id.iv_title_bohuo_drop)
    public void Drop() {
        clickDrop();
    }

    /**
     * Rebuilds the whole page for another topic. The old countdown, pending handler messages and
     * timer are stopped first, so two timers never tick the same fields.
     */
    private void refreshAllData(TopicTable data) {
        mParam2 = data.id;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (timerCount != null) {
            // Cleared before cancel so that a tick already running sees the countdown as finished.
            secondNotAlready = false;
            timerCount.cancel();
        }

        topMenuTextTitle.setText(data.title);

        // When mParam3 is "1", the countdown is hidden whatever time_flag says.
        if (mParam3.equals("1")) {
            tvEndTopText.setVisibility(View.GONE);
            llCounttime.setVisibility(View.GONE);

        } else {
            // "on" counts down to etime, "wait" counts down to stime, and any other value hides
            // the countdown.
            if (data.time_flag.equals("on")) {
                llCounttime.setVisibility(View.VISIBLE);
                tvEndTopText.setVisibility(View.VISIBLE);
                tvEndTopText.setText("距离结束还剩");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If parsing fails this stays 0, the difference is negative, initData leaves every
                // flag false, and the first tick calls refreshCurrent at once.
                long canshu = 0;
                try {
                    Date stop = simpleDateFormat.parse(data.etime);
                    canshu = stop.getTime();
                } catch (Exception e) {
                }
                initData((canshu - System.currentTimeMillis()) / 1000);
                timerCount = new Timer();

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the timer thread; startCount only posts the digits to the
                        // handler, and refreshCurrent is sent to the UI thread.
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

                // A delay of 0 makes the first tick show the digits at once, then one tick per
                // second.
                timerCount.schedule(task, 0, 1000);
            } else {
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
            // Keeps month, day, hour and minute from "yyyy-MM-dd HH:mm:ss". stime must contain the
            // space and both separators, or the split indexes throw.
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
            // Exactly four images use the second grid; any other count, or a null list, uses the
            // first.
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
        // The old header is removed first so repeated refreshes do not stack copies of headView.
        if (rvAttention.getHeaderViewsCount() != 0) {
            rvAttention.removeHeaderView(headView);
        }
        rvAttention.addHeaderView(headView);
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        // Cleared before the page 1 request so the new topic's items do not follow the old ones.
        mProductList.clear();
        topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = "5";
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.topic_id = mParam2;
        // The reply goes to this fragment's own callback, with 5 items per page.
        apiClient.doTopic_itemLists(topicItemListsRequest, this);
    }


    private Integer count = 0;
    CountDownTimer countDownTimer;
    Bitmap decodeBitmap;


    /**
     * Blocking HTTP download, so it must not run on the main thread. Only a 200 reply is handled;
     * other codes send nothing. The connect timeout is one second.
     */
    public void getBitmap(final ArrayList<String> picList, String path, final String desc) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            decodeBitmap = BitmapFactory.decodeStream(inputStream);
            // Message 0 is sent once per downloaded picture while fewer than picList.size() have
            // arrived.
            if (count < picList.size()) {
                MessageBean messageBean = new MessageBean();
                messageBean.bitmap = decodeBitmap;
                messageBean.picList = picList;
                messageBean.desc = desc;
                Message message = new Message();
                message.what = 0;
                message.obj = messageBean;
                handlers.sendMessage(message);
            }

            synchronized (count) {
                count++;
            }

            // After the last picture, message 1 is sent once with that picture's bitmap.
            if (count == picList.size()) {

                Message message = new Message();
                message.what = 1;
                MessageBean messageBean = new MessageBean();
                messageBean.bitmap = decodeBitmap;
                messageBean.picList = picList;
                messageBean.desc = desc;
                message.obj = messageBean;
                handlers.sendMessage(message);
            }
        }
    }


    Timer timerCount;
    public long day = 0;
    public long hour = 0;
    public long minute = 0;
    public long second = 0;
    public boolean dayNotAlready = false;
    public boolean hourNotAlready = false;
    public boolean minuteNotAlready = false;
    public boolean secondNotAlready = false;

    /**
     * One tick of the countdown. Each NotAlready flag means that unit can still be borrowed from.
     * When seconds reach 0 and no higher unit is left, secondNotAlready turns false, which ends
     * the timer on the next tick.
     */
    public void startCount(TextView tvDay, TextView tvHour, TextView tvMinutes, TextView tvSeconds) {
        if (secondNotAlready) {
            if (second > 0) {
                --second;
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                }
            } else {
                if (minuteNotAlready) {
                    if (minute > 0) {
                        --minute;
                        // Borrowing one minute refills seconds to 59; hours and days borrow the
                        // same way.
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

        // Every field is padded to two digits, so 7 shows as "07" while 120 days shows as "120".
        Time time = new Time();
        time.day = day < 10 ? "0" + day : "" + day;
        time.hour = hour < 10 ? "0" + hour : "" + hour;
        time.minutes = minute < 10 ? "0" + minute : "" + minute;
        time.seconds = second < 10 ? "0" + second : "" + second;

        Message message = new Message();
        message.obj = time;
        message.what = 0;
        handler.sendMessage(message);
        System.out.println("距离截止日期还有——>" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
    }

    /**
     * Splits a number of seconds into days, hours, minutes and seconds. Zero or negative input
     * leaves everything at 0 with all flags false.
     */
    public void initData(long cuntTime) {
        {
            resetData();
            if (cuntTime > 0) {
                secondNotAlready = true;
                second = cuntTime;
                if (second >= 60) {
                    minuteNotAlready = true;
                    minute = second / 60;
                    second = second % 60;
                    if (minute >= 60) {
                        hourNotAlready = true;
                        hour = minute / 60;
                        minute = minute % 60;
                        // Example: 90061 s gives 1501 min 1 s, then 25 h 1 min, then 1 day 1 h.
                        // The test is > 24, so exactly 86400 s stays as 24 h and 0 days.
                        if (hour > 24) {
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
     * Re-encodes as JPEG, lowering quality by 10 per pass until the data is at most 100 KB.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division, so 103000 bytes gives 100 and stops the loop; at least 103424 bytes is
        // needed to go on.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            // The first pass uses quality 100 again; later passes use 90, 80 and so on.
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Puts bit2 to the right of bit1. The output height follows bit1 only, so anything taller is
     * cut off.
     */
    public static Bitmap newTestBitmap(Bitmap bit1, Bitmap bit2) {
        //旧图片的宽带
        int width = bit1.getWidth();
        Bitmap newBit;
        if (bit2.getWidth() != width) {//判断大小图片的宽带是否一样
            // bit2 keeps its aspect ratio at bit1's width: bit1 600 wide, bit2 300x200 gives h2 =
            // 200*600/300 = 400.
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
        float scaleHeight = (float) newHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bit1Scale = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bit1Scale;
    }

    /**
     * Stacks bit2 under bit1. Halving and then doubling the width drops an odd pixel: 601 becomes
     * 600.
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
     * Stacks bit2 under bit1. When the widths differ, the output is only half of bit1's width.
     */
    public static Bitmap newVerticalBitmap(Bitmap bit1, Bitmap bit2) {
        //旧图片的宽带
        int width = bit1.getWidth() / 2;
        Bitmap newBit;
        if (bit2.getWidth() != width) {//判断大小图片的宽带是否一样

            // bit2 is scaled to that half width: bit1 800 wide gives 400, and bit2 200x100 becomes
            // 400x200.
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
     * Draws picBitmap at the top left of a white canvas of the given size; whatever falls outside
     * that size is cut off.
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
     * Stacks bit2 under bit1 and scales bit2 to bit1's width when they differ. Integer math
     * truncates h2, so the result can be a pixel short.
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


    /**
     * Each tab closes this activity with its own result code (1 to 6), which the caller uses to
     * pick a tab.
     */
    @OnClick({R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_middle, R.id.tab_five})
    public void clickBottom(View view) {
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
     * Results from request 0 (the search page) pass the same tab codes on, so a tab chosen there
     * also reaches this activity's caller.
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

    /**
     * Opens customer service only when the Unicorn service reports it is available; otherwise the
     * click does nothing.
     */
    @OnClick(R.id.tv_goods_search_kefu)
    public void clickKefu() {
        if (Unicorn.isServiceAvailable()) {
            consultKefu("0", 0);
        }
    }
}

package com.syveren.app.fragment.home;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import butterknife.InjectView;
import com.syveren.app.R;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.table.ItemTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import java.util.ArrayList;

public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener,OnRefreshLoadmoreListener {

    @InjectView(R.id.iv_msg)
    ImageView ivMsg;
    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;
    LVTopicDetailListAdapter rvAttentionListAdapter;
    /*话题id*/
    private String mParam2;
    private Topic_itemListsRequest topicItemListsRequest;
    private ArrayList<ItemTable> mProductList;
    /*分享弹窗*/
    private SystemShareDialog systemShareDialog;
    /**
     * Starts true so the first load-more sends a request.
     */
    private boolean haveNext = true;

    /**
     * Copies the topic text and shows the topic-copied toast. It differs from copy only in the
     * toast message.
     */
    private void copyTopic(String message){
        if (Build.VERSION.SDK_INT >= 11) {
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
     * Copies the product description and shows its own toast.
     */
    private void copy(String message){
        if (Build.VERSION.SDK_INT >= 11) {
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
     * These lists and bitmaps are shared with the share flow, which reads them by index.
     */
    ArrayList<String> picIdList;
    ArrayList<String> picList;
    private ArrayList<String> picNormalList;
    ArrayList<Bitmap> bitmapArrayList;
    Bitmap decodeBitmap;
    Bitmap finalBitmap;
    /**
     * 文字 + 图片
     */
    public Bitmap createTextImage(Bitmap picBitmap, int width, int height, int txtSize, String innerTxt,
                                  String shareTotalPrice, String shareMarketPrice) {
        // 320 px are reserved under the picture for the wrapped description and the price line.
        // Text longer than that space is cut off by the bitmap edge.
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

        StaticLayout layout = new StaticLayout(innerTxt, textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(tmpX, tmpY);
        layout.draw(canvas);
        // The canvas is still translated by (10, height + 20), so this y is relative to the top of
        // the text block. The price baseline sits 30 px below the wrapped description.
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
        // The struck-through market price starts 25 px after the measured width of the total-price
        // string. For example, a 120 px wide total price puts it at x 145 in translated
        // coordinates.
        canvas.drawText("￥"+shareMarketPrice,boundsRect.width()+0+25,tmpY,textPrice1);

        // restore must stay after every drawText above, since all of them rely on the translation
        // set before the layout was drawn.
        canvas.restore();
        return bm;
    }

    /**
     * 文字
     */
    public Bitmap createTextToImage(int width, int height, int txtSize, String innerTxt,
                                    String shareTotalPrice, String shareMarketPrice) {
        // Height grows 3 px per character plus 4. For example, height 80 and a 50-character text
        // give 80 + 150 + 4 = 234 px.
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
        // The wrap width is 30 px narrower than the bitmap, which leaves margin beside the 10 px
        // left offset.
        StaticLayout layout = new StaticLayout(innerTxt, textPaint,
                width - 30,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        canvas.translate(tmpX, tmpY);
        layout.draw(canvas);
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
        // The canvas is always 400 px wide. Its height follows the same per-character rule as
        // createTextToImage.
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
        // Any loading dialog still open from preparing the images is closed before the share
        // choices are shown.
        if(myProgressDialog != null && myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }

        final ShareDialogF shareDialogF = ShareDialogF.newInstance(null, null);
        shareDialogF.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
        shareDialogF.setOnConfirmListener(new ShareDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(AppInfoVo appInfoVo) {

                // The action is chosen by matching the visible app name. "批量保存" saves everything,
                // "更多" opens the system share list, and any other entry shares directly.
                if(appInfoVo.getAppName().equals("批量保存")){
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
                                    // The text image and its file name are both inserted at index
                                    // 0, so bitmapArrayList and picNormalList stay aligned.
                                    // Afterwards picture i pairs with picIdList entry i - 1. Both
                                    // lists are changed in place, so every later confirm sees the
                                    // added first entry.
                                    bitmapArrayList.add(0,createTextToImage(300,80, 16, msgText,shareTotalPrice,shareMarketPrice));
                                    picNormalList.add(0,"ddg"+id+"ddg"+".jpg");
                                    for (int i = 0; i < picNormalList.size(); i++) {
                                        if(i == 0){
                                            ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
                                        }else {
                                            // Takes the part after the last "/". If there is no
                                            // slash, lastIndexOf gives -1 and the whole string is
                                            // kept.
                                            String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
                                            String temName;
                                            // The saved name comes from the picture id, not the
                                            // URL. Only the extension is taken from the URL: "jpg"
                                            // is tested first, and anything matching neither "jpg"
                                            // nor "jpeg" is saved as .png. For example,
                                            // ".../a.jpeg" with id "77" becomes "77.jpeg".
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
                                    // The loading dialog is closed before the WechatCircleDialog
                                    // appears, so the two never overlap.
                                    if(myProgressDialog != null && myProgressDialog.isShowing()){
                                        myProgressDialog.dismiss();
                                    }
                                    WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(getActivity(),
                                            R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean isCancel) {
                                            // WeChat is opened only when the dialog is confirmed.
                                            // Cancel just closes it.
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
                            // Same alignment rule as in the "更多" branch: the text image and its
                            // name go first, and picture i uses picIdList entry i - 1.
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
        // These are cleared right after the listener is registered. The listener runs later and
        // does not read these two fields.
        decodeBitmap = null;
        finalBitmap = null;
    }

    /**
     * Existing files are deleted first, so the folder holds only this batch. bitmapArrayList must
     * have at least as many entries as picNormalList, matched by index. Each file is named after
     * the last path segment of its URL.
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

        // The icon is shown only while the stored shopping-cart value is non-empty.
        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getShoppingCart())){
            ivMsg.setVisibility(View.GONE);
        }else{
            ivMsg.setVisibility(View.VISIBLE);
        }
        if(rvAttentionListAdapter != null){
            rvAttentionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarts from page 1 with 5 items per page. The activity check keeps the progress dialog
     * from being attached to a finishing activity. Any exception is swallowed, so a failed refresh
     * leaves the list as it was at that moment.
     */
    public void refreshCurrent(){
        try {
            if(getActivity() != null && !getActivity().isFinishing()){
                myProgressDialog = new MyProgressDialog(getActivity(),
                        "加载中");
                myProgressDialog.show();
                mProductList.clear();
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
        // When haveNext is false, no request is sent and the footer is simply closed, so repeated
        // pulls at the end cost nothing.
        if(haveNext){
            // The page is read before pageParams is replaced on the next line, because the new
            // PageParamsData drops the old value. For example, page "2" becomes "3". The page
            // string must be numeric or Integer.valueOf throws.
            int page = Integer.valueOf(topicItemListsRequest.pageParams.page);
            topicItemListsRequest.pageParams = new PageParamsData();
            topicItemListsRequest.topic_id = mParam2;
            topicItemListsRequest.pageParams.page = String.valueOf(page+1);
            topicItemListsRequest.pageParams.perPage = "5";
            apiClient.doTopic_itemLists(topicItemListsRequest,this);
        }else {
            ptrlSv.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before the request means the response fills an empty list, which matches the
        // reset to page 1.
        mProductList.clear();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = "5";
        topicItemListsRequest.pageParams.page = "1";
        topicItemListsRequest.topic_id = mParam2;
        apiClient.doTopic_itemLists(topicItemListsRequest,this);
    }
}

package com.syveren.app.fragment.home;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.widget.Toast;

import com.syveren.app.MessageBean;
import com.syveren.app.R;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.view.ToastView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * What HomeAdMettingPlaceFragment and HomeTestFragment share to forward an item's pictures: the
 * downloads of a round on worker threads (getBitmap, getPingBitmap), whose last picture starts
 * shareDownloaded or shareMsgPing on the UI thread, the price line drawn onto the pictures, the
 * share intent, the pictures' file names and the clipboard.
 * <p>
 * No member is private, so that javac adds no access$NNN method for the anonymous classes here.
 */
abstract class PicShareFragment extends BaseShikuFragment {

    /**
     * The finished bitmaps of the current round.
     */
    ArrayList<Bitmap> resultBitmaps = new ArrayList<>();
    boolean isMultiPic = true;
    /**
     * Price drawn onto the pictures: price plus sprice plus the topic's markup.
     */
    String shareTotalPrice;
    String shareMarketPrice;
    /**
     * Pictures downloaded in the current round; the steps that start a round set it back to 0.
     */
    Integer count = 0;

    /**
     * All pictures of a getBitmap round are in resultBitmaps.
     */
    abstract void shareDownloaded(String desc);

    /**
     * All pictures of a getPingBitmap round are in resultBitmaps; a text picture goes in front.
     */
    abstract void shareMsgPing(String itemId, String desc);

    // ---------------------------------------------------------------- downloads (worker threads)

    /**
     * Downloads one picture of a round; the last one of the round starts shareDownloaded.
     */
    public void getBitmap(ArrayList picList, String path, String desc) throws IOException {
        MessageBean messageBean = new MessageBean();
        messageBean.desc = desc;
        download(picList, path, messageBean, handlers);
    }

    /**
     * Like getBitmap; the last picture starts shareMsgPing, which puts a text picture in front.
     */
    public void getPingBitmap(ArrayList picList, String path, String desc, String itemId) throws IOException {
        MessageBean messageBean = new MessageBean();
        messageBean.desc = desc;
        messageBean.itemId = itemId;
        download(picList, path, messageBean, handlerPing);
    }

    /**
     * Posts what 0 with the picture, and what 1 after the last picture of the round (count reaches
     * picList.size()). A reply other than 200 or a failed download posts no picture but still
     * counts towards the round.
     */
    void download(ArrayList picList, String path, MessageBean messageBean, Handler target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        messageBean.picList = picList;
        try {
            conn.setConnectTimeout(1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                try {
                    messageBean.bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                target.sendMessage(target.obtainMessage(0, messageBean));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        boolean last;
        synchronized (this) {
            count++;
            last = count == picList.size();
        }
        if (last) {
            target.sendMessage(target.obtainMessage(1, messageBean));
        }
    }

    Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                resultBitmaps.add(messageBean.bitmap);
            } else {
                shareDownloaded(messageBean.desc);
            }
        }
    };

    Handler handlerPing = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) return;
            MessageBean messageBean = (MessageBean) msg.obj;
            if (msg.what == 0) {
                resultBitmaps.add(messageBean.bitmap);
            } else {
                shareMsgPing(messageBean.itemId, messageBean.desc);
            }
        }
    };

    // ---------------------------------------------------------------- share

    /**
     * Closes the loading dialog and makes the intent that sends the files that exist; null, after
     * the toast "图片为空", when none does.
     */
    Intent shareIntent(boolean isMultiPic, ArrayList<File> files) {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        Intent intent = new Intent(isMultiPic ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri uri = null;
        for (File file : files) {
            if (file != null && file.isFile() && file.exists()) {
                uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ShareToolUtil.getImageContentUri(getActivity(), file) : Uri.fromFile(file);
                imageUris.add(uri);
            }
        }
        if (uri == null) {
            ToastView.showMessage(getActivity(), "图片为空");
            return null;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (isMultiPic) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The file name of a picture: its id with the extension of the URL's last segment, "jpg",
     * "jpeg", or else "png".
     */
    String saveName(String url, String id) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.contains("jpg")) {
            return id + ".jpg";
        } else if (name.contains("jpeg")) {
            return id + ".jpeg";
        }
        return id + ".png";
    }

    void copy(String message) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, message));
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- pictures

    /**
     * "价格：￥" + the share price in red, then the market price struck through 25 px after it.
     */
    void drawPrices(Canvas canvas, int x, int y, int textSize, String shareTotalPrice, String shareMarketPrice) {
        TextPaint textPrice = new TextPaint();
        textPrice.setTextSize(textSize);
        textPrice.setFakeBoldText(true);
        textPrice.setAntiAlias(true);
        textPrice.setColor(getActivity().getResources().getColor(R.color.red));
        canvas.drawText("价格：￥" + shareTotalPrice, x, y, textPrice);
        Rect rect = new Rect();
        textPrice.getTextBounds("价格：￥" + shareTotalPrice, 0, ("价格：￥" + shareTotalPrice).length(), rect);
        TextPaint textMarket = new TextPaint();
        textMarket.setTextSize(textSize);
        textMarket.setFakeBoldText(true);
        textMarket.setStrikeThruText(true);
        textMarket.setAntiAlias(true);
        textMarket.setColor(getActivity().getResources().getColor(R.color.home_text_main_color));
        canvas.drawText("￥" + shareMarketPrice, x + rect.width() + 25, y, textMarket);
    }

    public static Bitmap getNewSizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return HomeMettingPlaceFragment.getNewSizeBitmap(bitmap, newWidth, newHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handlers.removeCallbacksAndMessages(null);
        handlerPing.removeCallbacksAndMessages(null);
    }
}

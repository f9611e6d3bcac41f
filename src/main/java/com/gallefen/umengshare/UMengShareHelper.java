/*
 * Wraps the UMeng social SDK so that a link, with a title, description and thumbnail, or a bitmap
 * image can be shared. Sharing goes either straight to one chosen platform or through the SDK's
 * share board. A single instance is normally reached through getInstance. Its constructor
 * registers the WeChat credentials from AppConfig and builds one callback listener, which every
 * share and board call reuses. The direct share methods use the activity stored on the instance.
 * The board methods take their own activity argument instead.
 */
package com.gallefen.umengshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UMengShareHelper
{

    /**
     * Returns the first instance ever built. Later calls rebind it to their activity argument and
     * share through that activity.
     */
    public static UMengShareHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new UMengShareHelper(activity);
        } else {
            // Only the activity is swapped, so the listener and the SDK settings made by the first
            // construction stay in place. Any caller still holding the instance now shares through
            // this new activity.
            instance.activity = activity;
        }
        return instance;
    }

    private Activity activity;
    /**
     * Set on the first getInstance call and never cleared by this class; being public, other code
     * can replace it.
     */
    public static UMengShareHelper instance = null;//单例模式
    private UMShareListener umShareListener;

    public UMengShareHelper(Activity activity) {
        this.activity = activity;

        // The flag is static in the SDK, so setting it here affects every later share, whatever
        // helper made it.
        Config.isJumptoAppStore = true;
        // Runs on every construction, but through getInstance only once, because later calls do
        // not rebuild the helper.
        PlatformConfig.setWeixin(AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);


        // One listener is built per helper and attached to every ShareAction below, so all share
        // outcomes arrive at these four callbacks.
        umShareListener = new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };

    }

    /**
     * 分享链接
     *
     * @param url
     */
    public void share(String title, String content, String url, String imgUrl, SHARE_MEDIA share) {

        // The thumbnail is loaded from the image address; title and description are set on the
        // same web object before sharing.
        UMWeb web = new UMWeb(url);
        web.setThumb(new UMImage(activity, imgUrl));
        web.setTitle(title);
        web.setDescription(content);

        // Setting a platform sends the share straight to it, with no board shown.
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(share)
                .setCallback(umShareListener)
                .share();

    }
    /**
     * 分享链接
     *
     * @param url
     */
    public void share(String title, String content, String url, Bitmap imgUrl, SHARE_MEDIA share) {

        // Same flow as the string version, except that the thumbnail comes from an in-memory
        // bitmap.
        UMWeb web = new UMWeb(url);
        web.setThumb(new UMImage(activity, imgUrl));
        web.setTitle(title);
        web.setDescription(content);

        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(share)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享图片
     *
     * @param bitmap
     */
    public void share(Bitmap bitmap, SHARE_MEDIA platform) {

        // The image serves as its own thumbnail, and SCALE sets how the SDK compresses it.
        UMImage image = new UMImage(activity, bitmap);//通过activity bitmap方式
        image.setThumb(image);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }



    /***
     * 打开分享Url
     *
     * @param title
     * @param content
     * @param url
     * @param imgUrl 图片url
     */
    public void openShareBoardWithUrl(Activity mContext, String title, String content, String url, String imgUrl) {
        // Uses the mContext argument rather than the stored activity, so the rebinding done by
        // getInstance does not affect this call.
        UMWeb web = new UMWeb(url);
        web.setThumb(new UMImage(mContext, imgUrl));
        web.setTitle(title);
        web.setDescription(content);
        // Opens the board instead of sharing directly; the user picks WeChat or WeChat Moments.
        new ShareAction(mContext)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 打开分享Url
     *
     * @param title
     * @param content
     * @param url
     * @param imgUrl 图片bitmap
     */
    public void openShareBoardWithBitMapUrl(Activity mContext, String title, String content, String url, Bitmap imgUrl) {
        UMWeb web = new UMWeb(url);
        web.setThumb(new UMImage(mContext, imgUrl));
        web.setTitle(title);
        web.setDescription(content);
        // Same as the URL board, but the thumbnail is a bitmap and the board also lists Facebook.
        new ShareAction(mContext)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.FACEBOOK,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }


}

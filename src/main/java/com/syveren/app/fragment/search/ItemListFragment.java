/*
 * Shared row actions for item-list fragments: add or remove a favourite, open an item's pictures
 * in a pager, and forward an item by copying its description and sharing its pictures. Subclasses
 * draw the rows and implement onItemsChanged(), which runs after a favourite request succeeds and
 * the row's is_favs has been flipped. All of these actions use the inherited myProgressDialog
 * field. Only the success path closes it, in favsChanged or shareMsg. The forward flow runs in
 * order: build and copy the text, ask for storage permission, download up to 9 pictures in
 * parallel, then hand the saved files to the system share sheet.
 */
package com.syveren.app.fragment.search;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.app.R;
import com.syveren.app.activity.ImagePagerActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.User_favsAddRequest;
import com.alrono.api.request.User_favsDeleteRequest;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 商品列表里每一行共用的操作：收藏/取消收藏、看大图、播货（复制描述并分享图片）。
 * 关注页（FavsListFragment 的两个子类）和首页/会场商品搜索结果（HomeSearchResultFragment）用它。
 */
public abstract class ItemListFragment extends BaseShikuFragment {

    /**
     * 某行的收藏状态变了，刷新列表。
     */
    protected abstract void onItemsChanged();

    /**
     * 已收藏（is_favs 为 "1"）的取消收藏，否则收藏；成功后只改本行的图标。
     */
    protected void clickFavs(final ItemTable itemTable) {
        // The dialog goes into the inherited field so that favsChanged, which runs later from the
        // network callback, can find it and dismiss it.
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
            // Only adding a favourite sends topic_id; removing one needs just item_id.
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
        // The reply can arrive after the page has closed, so the dialog and list are only touched
        // while the activity is still alive.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // The flag is changed on the same ItemTable object the list holds, so onItemsChanged()
        // only has to redraw; no reload is needed.
        itemTable.is_favs = isFavs;
        onItemsChanged();
    }

    /**
     * 图片点击看大图：从第 imgPosition 张起翻看这件商品的所有图片。
     */
    protected void showPictures(ItemTable itemTable, int imgPosition) {
        ArrayList<String> urls = new ArrayList<>();
        // URLs are collected in list order, so imgPosition counts from the item's first picture.
        for (Item_imgTable itemImgTable : itemTable.item_img_list) {
            urls.add(itemImgTable.img);
        }
        // An item with an empty picture list opens nothing.
        if (urls.size() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        // The pager gets the URL list as one JSON array string plus the starting index, under the
        // keys image_urls and image_index.
        intent.putExtra("image_urls", new Gson().toJson(urls));
        intent.putExtra("image_index", imgPosition);
        getActivity().startActivity(intent);
        // The arguments are the enter animation and the exit animation, so the pager appears with
        // no animation and the exit uses in_from_right.
        getActivity().overridePendingTransition(0, R.anim.in_from_right);
    }

    /**
     * 播货：复制商品描述，下载前 9 张图片，全部结束后用系统分享发出。下载失败的图片不发。
     */
    protected void forward(final ItemTable itemTable) {
        // Checked before any work, so an item without pictures neither copies text nor asks for
        // permission.
        if (itemTable.item_img_list == null || itemTable.item_img_list.size() == 0) {
            ToastView.showMessage(getActivity(), "暂无图片");
            return;
        }
        String desc = itemTable.desc;
        // The extra price is stored per topic under the topic id plus "SETTING", for example
        // "12SETTING" for topic 12. If it is empty, the plain desc is used.
        String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(itemTable.topic_id + "SETTING");
        if (!TextUtils.isEmpty(addPrice) && !TextUtils.isEmpty(itemTable.desc_format)) {
            // 与会场页播货相同：price + sprice + 该会场的加价填进 desc_format 的 %s。
            String[] str = itemTable.desc_format.split("%s", -1);
            // The -1 limit keeps a trailing empty piece: "Price %s" splits into ["Price ", ""], so
            // the template's text ends right after the number. The number is price plus sprice,
            // then plus the extra price, using addDecimal with scale 2.
            desc = str[0] + ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(itemTable.price, itemTable.sprice, 2), addPrice, 2) + (str.length > 1 ? str[1] : "");
        }
        if (!TextUtils.isEmpty(desc)) {
            // The text is copied right away, before the permission answer, so it reaches the
            // clipboard even if permission is refused.
            copy(desc);
        }
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // When permission is refused, the settings shortcut opens and nothing is
                        // downloaded or shared.
                        if (!aBoolean) {
                            TakePhotoDialog.openSetting(getActivity(), "读写");
                            return;
                        }
                        final ArrayList<String> picList = new ArrayList<>();
                        // Blank URLs are skipped and the loop stops after 9 accepted URLs. With 12
                        // pictures where the 2nd is blank, it keeps the 1st and the 3rd through
                        // 10th.
                        for (int i = 0; i < itemTable.item_img_list.size() && picList.size() < 9; i++) {
                            if (!TextUtils.isEmpty(itemTable.item_img_list.get(i).img)) {
                                picList.add(itemTable.item_img_list.get(i).img);
                            }
                        }
                        // Each result goes into the slot that matches its URL, so results keep
                        // their order even if downloads finish out of order. The counter sits in a
                        // one-element array because the anonymous callbacks cannot change a
                        // captured local variable.
                        final Bitmap[] bitmaps = new Bitmap[picList.size()];
                        final int[] count = {0};
                        // With no usable URL no download ever finishes, so shareMsg is called
                        // directly with empty arrays and shows its "picture is empty" message.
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
                                            // A successful download fills its own slot before it
                                            // is counted.
                                            bitmaps[index] = resource;
                                            loaded();
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            // A failed download is still counted and leaves its
                                            // slot null, so the finish check still fires and
                                            // shareMsg skips that picture.
                                            loaded();
                                        }

                                        private void loaded() {
                                            count[0]++;
                                            // Sharing starts once for the whole batch, when the
                                            // last result (success or failure) arrives. For
                                            // example, with 3 URLs and one failure, the count
                                            // reaches 3 and two files are shared.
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
        // Downloads can finish after the user has left the page. In that case nothing is saved or
        // shared.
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
            // Any name without ".jpg" gets it appended, so "b.png" becomes "b.png.jpg".
            if (!picName.contains(".jpg")) {
                picName = picName + ".jpg";
            }
            File f = ShareToolUtil.saveSharePic(getActivity(), bitmaps[i], picName);
            if (f != null && f.isFile() && f.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
        // One file is sent as a single EXTRA_STREAM Uri and two or more as a Uri list, to match
        // what each action expects.
        if (imageUris.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        }
        // These flags let the receiving app open the content Uris created above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Puts the text on the clipboard as plain text with no label, then shows a toast; forward()
     * uses it for the item description.
     */
    protected void copy(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, msg));
        Toast.makeText(getActivity(), "商品描述已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }
}

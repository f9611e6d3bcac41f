/*
 * Builds an invite poster and lets the user share it as an image. onCreateView decodes a
 * background drawable and picks the QR payload: the invite URL with the invite code appended when
 * cached public settings provide one, otherwise the bare code. A worker thread encodes the QR,
 * then the UI thread composites background, QR and code text into lastBitmap and shows it in
 * ivTest. Tapping ll_share asks for storage permission, saves lastBitmap to a file and opens a
 * system chooser. myProgressDialog is shared by the encoding and sharing steps, and sharing does
 * nothing until lastBitmap exists.
 */
package com.syveren.app.fragment.usernew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.adapter.share.RVImageDotListAdapter;
import com.syveren.app.controller.UserController;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.UserShare_friend_img_listRequest;
import com.alrono.api.response.PublicSettingsResponse;
import com.alrono.api.response.UserShare_friend_img_listResponse;
import com.alrono.api.table.Ad_appTable;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * A simple {@link Fragment} subclass.
 */
public class UserNewInviteTestShareFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {

    RVImageDotListAdapter rvDotListAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    ArrayList<String> mProductList;
    Bitmap qrBitmap;
    UserShare_friend_img_listRequest userShareFriendImgListRequest;
    /**
     * Filled by callback from the JSON response; this class does not read it back.
     */
    UserShare_friend_img_listResponse userShareFriendImgListResponse;
    private String mParam1;
    private String mParam2;
    /**
     * Background poster decoded once in onCreateView; its pixel width and height become the size
     * of the composed poster.
     */
    Bitmap bmp;
    @InjectView(R.id.iv_test)
    ImageView ivTest;
    /**
     * Composed poster. It stays null until encoding and composition succeed, and onViewClicked
     * ignores taps while it is null.
     */
    private Bitmap lastBitmap;
    @InjectView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Read by index alongside bitmapArrayList in shareMsg: entry i gives the file name for bitmap
     * i.
     */
    ArrayList<String> picNormalList;
    ArrayList<Bitmap> bitmapArrayList;
    ArrayList<Ad_appTable> files;

    public static UserNewInviteTestShareFragment newInstance(String param1, String param2) {
        // gShowNavigationBar and title are assigned from a static method, so they are static and
        // set class-wide, not per instance.
        PopActivity.gShowNavigationBar = true;
        title = "分享好友";
        UserNewInviteTestShareFragment fragment = new UserNewInviteTestShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserNewInviteTestShareFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, so both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_invite_share_test, container, false);
        ButterKnife.inject(this, v);
        picNormalList = new ArrayList<>();
        bitmapArrayList = new ArrayList<>();
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.test_post_invite);
        // This dialog stays up until the UI-thread step posted by newCodeImage dismisses it.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        // Example: a cached invite_url "U" and invite code "K" give the payload "U?c=K". A missing
        // setting or an empty URL falls back to the bare code "K".
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting())) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getActivity()).getPublicSetting(), PublicSettingsResponse.class);
            if (!TextUtils.isEmpty(publicSettingsResponse.data.invite_url)) {
                newCodeImage(publicSettingsResponse.data.invite_url + "?c=" + UserController.getInstance().getUser().invite_code);
            } else {
                newCodeImage(UserController.getInstance().getUser().invite_code);
            }
        } else {
            newCodeImage(UserController.getInstance().getUser().invite_code);
        }

        return v;
    }

    private void newCodeImage(final String inviteCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 290 is the QR side length in pixels. createImage subtracts 145, half of that, to
                // centre it horizontally.
                qrBitmap = QRCodeEncoder.syncEncodeQRCode(inviteCode, 290);

                // the fragment may have been detached while encoding
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The dialog and ImageView must be touched on the main thread, so the result is
                // posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The dialog is dismissed before composing, so it closes even if
                        // composition throws.
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                        // A null QR leaves ivTest empty and lastBitmap null, and with lastBitmap
                        // null sharing stays disabled.
                        if (bmp != null && qrBitmap != null) {
                            try {
                                Log.e("---------------->", bmp.getWidth() + "," + bmp.getHeight() + "," + Utils.getWindowHeight(getActivity()));

                                // 70 is the text size in pixels for the invite code drawn beneath
                                // the QR.
                                lastBitmap = createImage(bmp, qrBitmap, bmp.getWidth(), bmp.getHeight(), 70, UserController.getInstance().getUser().invite_code);
                                ivTest.setImageBitmap(lastBitmap);

                                Log.e("---------------->", ivTest.getWidth() + "," + ivTest.getHeight());

                            } catch (Exception e) {
                                // Failures are only logged, and lastBitmap keeps its previous
                                // value, which is null on the first run.
                                Log.e("---------------->", "createImage failed", e);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Paints in order onto a white ARGB canvas of width by height: picBitmap at the origin, then
     * the QR, then innerTxt, so later layers cover earlier ones. Every position is a fixed pixel
     * offset, and a window height of 1280 picks which offsets apply.
     */
    public Bitmap createImage(Bitmap picBitmap, Bitmap qrBitmap, int width, int height,
                              int txtSize, String innerTxt) {
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // 0,0为绘图的起点在左上角,相当于坐标原点
        canvas.drawBitmap(picBitmap, 0, 0, paint);
        //先画背景图，再画二维码图
        if (Utils.getWindowHeight(getActivity()) <= 1280) {
            // Example with width 720 and height 1280: left = 360 - 145 = 215 and top = 640 + 120 =
            // 760. The 290 px QR then spans 215 to 505, centred on 360.
            canvas.drawBitmap(qrBitmap, width / 2 - 145, height / 2 + 120, paint);
        } else {
            int padding = (int) ((Utils.getWindowHeight(getActivity()) * 760) / 1280);

            // Taller windows push the QR further down by a twentieth of the window height. For
            // example, 1920 adds 96 px.
            canvas.drawBitmap(qrBitmap, (width / 2) - 145, height / 2 + 120 + Utils.getWindowHeight(getActivity()) / 20, paint);
        }

        // The text starts 110 px left of the horizontal centre.
        int left = (width / 2) - 110;
        int top;

        // The text's top sits 130 px above the bottom edge, or 150 px on taller windows. For
        // example, height 1280 gives top = 1150 on a short window.
        if (Utils.getWindowHeight(getActivity()) <= 1280) {
            top = height - 130;
        } else {
            top = height - 150;
        }


        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getActivity().getResources().getColor(R.color.bg_Main));
        textPaint.setTextSize(txtSize);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);

        // The layout wraps innerTxt at the full canvas width, measured from the translated origin,
        // and aligns lines to the start.
        StaticLayout layout = new StaticLayout(innerTxt, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // save, translate and restore let the layout draw at (left, top) from its own origin
        // without leaving the shift on the canvas.
        canvas.save();
        // 计算x，y坐标
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();

        return bm;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    /**
     * Ignores the response once the host activity is gone or finishing. Otherwise it closes the
     * dialog and wraps the JSON in a response object.
     */
    @Override
    public void callback(JSONObject object) {

        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        userShareFriendImgListResponse = new UserShare_friend_img_listResponse(object);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls ivTest and llShare so the destroyed view hierarchy is no longer referenced.
        ButterKnife.reset(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the composed poster and the QR so the bitmaps can be collected with the fragment.
        lastBitmap = null;
        qrBitmap = null;
        if (bitmapArrayList != null) {
            bitmapArrayList.clear();
        }
    }


    /**
     * Saves bitmapArrayList[i] under the last path segment of picNormalList[i], so "a/b.jpg" is
     * saved as "b.jpg". bitmapArrayList must have at least as many entries as picNormalList.
     * Single mode shares only the URI of the last file saved.
     */
    public void shareMsg(boolean isMultiPic, String activityTitle, ArrayList<String> picNormalList) {
        ShareToolUtil.deleExistFile();

        Intent intent = new Intent();
        if (isMultiPic) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE); //发送多张图片
        } else {
            intent.setAction(Intent.ACTION_SEND); //发送一张图片
        }
        ArrayList<Uri> imageUris = new ArrayList<Uri>();

        File picFile = null;
        Uri uri = null;
        for (int i = 0; i < picNormalList.size(); i++) {
            picFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length()));
            if (picFile != null && picFile.isFile() && picFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = ShareToolUtil.getImageContentUri(getActivity(), picFile);
                } else {
                    uri = Uri.fromFile(picFile);
                }
                // Only multi-picture mode collects every URI, while single mode keeps overwriting
                // uri.
                if (isMultiPic) {
                    imageUris.add(uri);
                }
            }

        }
        // These flags let the receiving app open the URI without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // uri stays null when no picture could be saved, so the user gets a toast instead of a
        // chooser.
        if (uri == null) {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            ToastView.showMessage(getActivity(), "图片为空");
        } else {

            if (isMultiPic) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris); //多张图片分享
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // The chooser makes the user pick a target app each time, titled with activityTitle.
            this.startActivity(Intent.createChooser(intent, activityTitle));
        }
    }


    @OnClick(R.id.ll_share)
    public void onViewClicked() {
        // Taps before the poster has been composed are ignored.
        if (lastBitmap != null) {
            RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // RxPermissions emits true only when the write-storage permission is granted.
                    // A refusal sends the user to the settings dialog instead.
                    if (aBoolean) {
                        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
                        myProgressDialog.show();
                        // Both lists are cleared first, so each share sends exactly one image: the
                        // current poster.
                        picNormalList.clear();
                        bitmapArrayList.clear();
                        picNormalList.add("daidaigoshare/ddgsharepost.jpg");
                        bitmapArrayList.add(lastBitmap);
                        shareMsg(false, "分享", picNormalList);
                    } else {
                        TakePhotoDialog.openSetting(getActivity(), "相机和读写");
                    }
                }
            });
        }
    }

}

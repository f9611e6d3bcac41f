/*
 * Handles a confirmed choice from ShareDialogF for a fixed set of pictures, their ids and a
 * multi-picture flag. clickConfirm dispatches on the chosen app name: "批量保存" hands the pictures to
 * saveBatch, and "更多" opens a SystemShareDialog whose item taps go to $20$2. Any other name shows
 * progress and then either saves each picture and offers jumpWechat through $20$3, or falls back
 * to systemShare. The nested listener classes reach the fragment and these lists through their
 * confirmListener field.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;

import com.syveren.app.R;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;

import java.util.ArrayList;

class HomeAdMettingPlaceFragment$20 implements ShareDialogF.OnConfirmListener {
    
    final ArrayList picNormalList;
    final boolean isMultiPic;
    final ArrayList picIdList;
    final HomeAdMettingPlaceFragment fragment;
    HomeAdMettingPlaceFragment$20(HomeAdMettingPlaceFragment fragment,ArrayList picNormalList, boolean isMultiPic, ArrayList picIdList) {
        this.fragment = fragment;
        this.picNormalList = picNormalList;
        this.isMultiPic = isMultiPic;
        this.picIdList = picIdList;
      }

    @Override
    public void clickConfirm(AppInfoVo appInfoVo) {

                // The first two names must match exactly, while the 朋友圈 test below only needs the
                // name to contain it.
                if(appInfoVo.getAppName().equals("批量保存")){
                    fragment.saveBatch(picNormalList);
        }else  if(appInfoVo.getAppName().equals("更多")){

                    fragment.systemShareDialog = new SystemShareDialog(fragment.getActivity(), R.style.dialog,
            null, true, new HomeAdMettingPlaceFragment$20$1(this));

        fragment.systemShareDialog.show();

                    // The SystemShareDialog gets $20$1 as its close listener and $20$2 for item
                    // taps. Both hold this object to reach the fragment and the picture lists.
                    fragment.systemShareDialog.setOnItemClickListener(new HomeAdMettingPlaceFragment$20$2(this));

        }else {
                    
                        // This progress dialog is dismissed below only on the multi-picture 朋友圈
                        // path. On the systemShare paths this method leaves it showing.
                        fragment.myProgressDialog = new MyProgressDialog(fragment.getActivity(), "加载中");
        fragment.myProgressDialog.show();

                        if (appInfoVo.getAppName().contains("朋友圈")) {
                            if (isMultiPic) {
                                    // Index i is also read from picIdList and
                                    // fragment.bitmapArrayList, so both must hold at least as many
                                    // entries as picNormalList, or get throws
                                    // IndexOutOfBoundsException.
                                    for (int i = 0; i < picNormalList.size(); i++) {
                        
                                    // Takes the text after the last slash; with no slash,
                                    // lastIndexOf gives -1, so the whole string is used. For id 7
                                    // and "h/p/a.jpeg" the name is "a.jpeg", which lacks "jpg", so
                                    // the jpeg branch gives "7.jpeg". "a.webp" falls through to
                                    // "7.png".
                                    String tempPicName = ((String) picNormalList.get(i)).substring(((String) picNormalList.get(i)).lastIndexOf("/") + 1, ((String) picNormalList.get(i)).length());

                                    String temName;

                                    if(tempPicName.contains("jpg")){
                                            temName = picIdList.get(i)+".jpg";
                                    }else if(tempPicName.contains("jpeg")){
                                            temName = picIdList.get(i)+".jpeg";
                                    }else {
                                            temName = picIdList.get(i)+".png";
                            }

        ShareToolUtil.saveWechatCircleMultiPhoto(fragment.getActivity(),(Bitmap) fragment.bitmapArrayList.get(i),temName);
                                  }
                        ToastView.showMessage(fragment.getActivity(),"图片已保存至："+ShareToolUtil.shareWechatCirclePicPath);

                        if (fragment.myProgressDialog != null) {
                                    if (fragment.myProgressDialog.isShowing()) {
                                                fragment.myProgressDialog.dismiss();
                                            }
                                }
                    WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(fragment.getActivity(), R.style.dialog,
            null, true, new HomeAdMettingPlaceFragment$20$3(this));

        wechatCircleDialog.show();
                        }else {
                                fragment.systemShare(isMultiPic,picNormalList,appInfoVo);
                }
                }else{
                                fragment.systemShare(isMultiPic,picNormalList,appInfoVo);
                }
        }

                }
}

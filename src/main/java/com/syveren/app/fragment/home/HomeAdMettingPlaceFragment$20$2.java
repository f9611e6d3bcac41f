/*
 * Handles a tap on an app in the SystemShareDialog opened by $20's "更多" branch, repeating $20's
 * fallback path. It shows progress; for a 朋友圈 target with several pictures it saves each one under
 * its id plus an extension and then offers jumpWechat through $20$2$1. Every other case goes to
 * systemShare. The pictures, ids and flag are read from the $20 instance held in confirmListener.
 */
package com.syveren.app.fragment.home;

import android.graphics.Bitmap;

import com.syveren.app.R;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;

class HomeAdMettingPlaceFragment$20$2 implements SystemShareDialog.OnItemClickListener {
    
    final HomeAdMettingPlaceFragment$20 confirmListener;
    HomeAdMettingPlaceFragment$20$2(  HomeAdMettingPlaceFragment$20 confirmListener) {
        this.confirmListener = confirmListener;
      }

    @Override
    public void clickItemShare(AppInfoVo appInfoVo) {

                        confirmListener.fragment.myProgressDialog = new MyProgressDialog(confirmListener.fragment.getActivity(), "加载中");
        confirmListener.fragment.myProgressDialog.show();

                        // There is no "批量保存" or "更多" check here, so any app name containing 朋友圈
                        // takes this branch.
                        if (appInfoVo.getAppName().contains("朋友圈")) {
                            if (confirmListener.isMultiPic) {
                                    for (int i = 0; i < confirmListener.picNormalList.size(); i++) {
                        
                                    // The extension comes from the last path segment. "jpg" is
                                    // tested before "jpeg", and the two can't clash because "jpeg"
                                    // does not contain "jpg". Anything else is saved as .png: id 3
                                    // with "x/b.gif" gives "3.png".
                                    String tempPicName = ((String) confirmListener.picNormalList.get(i)).substring(((String) confirmListener.picNormalList.get(i)).lastIndexOf("/") + 1, ((String) confirmListener.picNormalList.get(i)).length());

                                    String temName;

                                    if(tempPicName.contains("jpg")){
                                            temName = confirmListener.picIdList.get(i)+".jpg";
                                    }else if(tempPicName.contains("jpeg")){
                                            temName = confirmListener.picIdList.get(i)+".jpeg";
                                    }else {
                                            temName = confirmListener.picIdList.get(i)+".png";
                            }

        // picIdList and fragment.bitmapArrayList are read with the same i as picNormalList, so
        // both must be at least as long, or get throws IndexOutOfBoundsException.
        ShareToolUtil.saveWechatCircleMultiPhoto(confirmListener.fragment.getActivity(),(Bitmap) confirmListener.fragment.bitmapArrayList.get(i),temName);
                                  }
                        ToastView.showMessage(confirmListener.fragment.getActivity(),"图片已保存至："+ShareToolUtil.shareWechatCirclePicPath);

                        // The progress dialog is dismissed only here, after every picture is saved
                        // and before the follow-up dialog opens. The systemShare branches do not
                        // dismiss it in this method.
                        if (confirmListener.fragment.myProgressDialog != null) {
                                    if (confirmListener.fragment.myProgressDialog.isShowing()) {
                                                confirmListener.fragment.myProgressDialog.dismiss();
                                            }
                                }
                    WechatCircleDialog wechatCircleDialog = new WechatCircleDialog(confirmListener.fragment.getActivity(), R.style.dialog,
            null, true, new HomeAdMettingPlaceFragment$20$2$1(this));

        wechatCircleDialog.show();
                        }else {
                                confirmListener.fragment.systemShare(confirmListener.isMultiPic,confirmListener.picNormalList,appInfoVo);
                }
                }else{
            confirmListener.fragment.systemShare(confirmListener.isMultiPic,confirmListener.picNormalList,appInfoVo);
        }

                        }
    }

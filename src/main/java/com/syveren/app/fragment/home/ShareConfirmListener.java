/*
 * Handles the user's choice in the share dialog for a set of pictures. The batch-save entry hands
 * the pictures and price texts to the fragment's saveBatchPing. The "more" entry opens a
 * SystemShareDialog whose item clicks repeat the same branch logic as a direct choice. For a
 * multi-picture share to an app whose name contains the Moments label, a generated text image is
 * prepended, each picture is saved under its own file name, a toast shows the save path, and a
 * WechatCircleDialog offers to open WeChat; the other choices go to systemPingShare. All inputs
 * arrive through the constructor, and the list references passed in are changed in place.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;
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

/**
 * The field references are fixed, but picNormalList and picIdList are the lists given to the
 * constructor, and picNormalList gains an entry at index 0 on each multi-picture Moments share.
 */
class ShareConfirmListener implements ShareDialogF.OnConfirmListener
{

    final boolean isMultiPic;
    final String  shareMarketPrice;
    final String  shareTotalPrice;
    final String  id;
    final String  msgText;
    final HomeAdMettingPlaceFragment fragment;
    final ArrayList picNormalList;
    final ArrayList picIdList;

    ShareConfirmListener( HomeAdMettingPlaceFragment fragment, ArrayList picNormalList, String msgText, String id, String shareTotalPrice, String shareMarketPrice, boolean isMultiPic, ArrayList picIdList ) {
        this.fragment = fragment;
        this.picNormalList = picNormalList;
        this.msgText = msgText;
        this.id = id;
        this.shareTotalPrice = shareTotalPrice;
        this.shareMarketPrice = shareMarketPrice;
        this.isMultiPic = isMultiPic;
        this.picIdList = picIdList;
    }

    /**
     * The batch-save and "more" entries are matched on the exact app name, while the Moments path
     * is matched by substring, so any app name containing that label takes it.
     */
    public void clickConfirm( AppInfoVo appInfoVo ) {
        if ( appInfoVo.getAppName().equals("批量保存") ) {
            fragment.saveBatchPing( this.picNormalList, this.msgText, this.id, this.shareTotalPrice, this.shareMarketPrice );
            return;
        } else if ( appInfoVo.getAppName().equals("更多") ) {
            // The close listener does nothing, so closing this dialog leaves the fragment state
            // unchanged.
            fragment.systemShareDialog = new SystemShareDialog( fragment.getActivity(), R.style.dialog, null, true, new SystemShareDialog.OnCloseListener()
            {
                public void onClick( Dialog dialog, boolean isCancel, int position )
                {
                }
            } );

            fragment.systemShareDialog.show();
            fragment.systemShareDialog.setOnItemClickListener( new SystemShareDialog.OnItemClickListener()
            {
                public void clickItemShare( AppInfoVo appInfoVo ) {
                    // Each item click replaces fragment.myProgressDialog with a new dialog before
                    // the share work starts.
                    fragment.myProgressDialog = new MyProgressDialog( fragment.getActivity(), "加载中" );
                    fragment.myProgressDialog.show();
                    if ( appInfoVo.getAppName().contains("朋友圈") ) {
                        if ( ShareConfirmListener.this.isMultiPic ) {
                            // ShareConfirmListener.this reaches the captured fields from inside
                            // the nested anonymous class, and this branch mirrors the direct path
                            // further down.
                            fragment.bitmapArrayList.add( 0, fragment.createTextToImage( 300, 80, 16, ShareConfirmListener.this.msgText, ShareConfirmListener.this.shareTotalPrice, ShareConfirmListener.this.shareMarketPrice ) );
                            ShareConfirmListener.this.picNormalList.add( 0, "ddg" + ShareConfirmListener.this.id + "ddg.jpg" );
                            for ( int i = 0; i < ShareConfirmListener.this.picNormalList.size(); i++ ) {
                                if ( i == 0 ) {
                                    ShareToolUtil.saveWechatCircleMultiPhoto( fragment.getActivity(),  (Bitmap) fragment.bitmapArrayList.get( i ), (String) ShareConfirmListener.this.picNormalList.get( i ) );
                                } else {
                                    // As on the direct path, the part after the last slash only
                                    // chooses the extension, and the file is named after picIdList
                                    // at i - 1.
                                    String tempPicName = ( (String) ShareConfirmListener.this.picNormalList.get( i ) ).substring( ( (String) ShareConfirmListener.this.picNormalList.get( i ) ).lastIndexOf( "/" ) + 1, ( (String) ShareConfirmListener.this.picNormalList.get( i ) ).length() );
                                    String temName;
                                    if ( tempPicName.contains( "jpg" ) ) {
                                        temName = (String) ShareConfirmListener.this.picIdList.get( i - 1 ) + ".jpg";
                                    } else if ( tempPicName.contains( "jpeg" ) ) {
                                        temName = (String) ShareConfirmListener.this.picIdList.get( i - 1 ) +".jpeg";
                                    } else {
                                        temName = (String) ShareConfirmListener.this.picIdList.get( i - 1 ) + ".png";
                                    }
                                    ShareToolUtil.saveWechatCircleMultiPhoto( fragment.getActivity(),  (Bitmap) fragment.bitmapArrayList.get( i ),temName );
                                }
                            }
                            ToastView.showMessage( fragment.getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath );
                            if ( (fragment.myProgressDialog != null) && (fragment.myProgressDialog.isShowing()) ) {
                                fragment.myProgressDialog.dismiss();
                            }
                            WechatCircleDialog wechatCircleDialog = new WechatCircleDialog( fragment.getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener()
                            {
                                public void onClick( Dialog dialog, boolean isCancel ) {
                                    if ( !isCancel ) {
                                        fragment.jumpWechat();
                                    }
                                }
                            } );

                            wechatCircleDialog.show();
                        } else {
                            fragment.systemPingShare( ShareConfirmListener.this.isMultiPic, ShareConfirmListener.this.picNormalList, ShareConfirmListener.this.msgText, ShareConfirmListener.this.id, ShareConfirmListener.this.shareTotalPrice, ShareConfirmListener.this.picIdList, appInfoVo, ShareConfirmListener.this.shareMarketPrice );
                        }
                    } else { fragment.systemPingShare( ShareConfirmListener.this.isMultiPic, ShareConfirmListener.this.picNormalList, ShareConfirmListener.this.msgText, ShareConfirmListener.this.id, ShareConfirmListener.this.shareTotalPrice, ShareConfirmListener.this.picIdList, appInfoVo, ShareConfirmListener.this.shareMarketPrice );
                    }
                }
            } ); return;
        }
        // Any direct choice other than batch save or "more" shows a progress dialog first. The
        // multi-picture Moments branch dismisses it itself, while systemPingShare receives it
        // still showing.
        fragment.myProgressDialog = new MyProgressDialog( fragment.getActivity(), "加载中" );
        fragment.myProgressDialog.show();
        if ( appInfoVo.getAppName().contains("朋友圈") ) {
            if ( isMultiPic ) {
                // The generated text image goes to index 0 of bitmapArrayList, and its name "ddg"
                // + id + "ddg.jpg" goes to index 0 of picNormalList, which shifts every picture
                // one place right. For id 42 the name is ddg42ddg.jpg.
                fragment.bitmapArrayList.add( 0, fragment.createTextToImage( 300, 80, 16, msgText, shareTotalPrice, shareMarketPrice ) );
                picNormalList.add( 0, "ddg" + id + "ddg.jpg" );
                // The loop runs over picNormalList and casts the bitmapArrayList entry at the same
                // index to Bitmap, so here bitmapArrayList must hold Bitmap objects and be at
                // least as long as picNormalList.
                for ( int i = 0; i < this.picNormalList.size(); i++ ) {
                    if ( i == 0 ) {
                        ShareToolUtil.saveWechatCircleMultiPhoto( fragment.getActivity(),  (Bitmap) fragment.bitmapArrayList.get( i ), (String) picNormalList.get( i ) );
                    } else {
                        // The name after the last slash only chooses the extension, and the saved
                        // name is the picture id at i - 1 because picIdList was not shifted. For
                        // .../abc.jpeg at i = 1 with picIdList ["7"], the name contains "jpeg" but
                        // not "jpg", so the file is 7.jpeg; a name containing neither becomes
                        // 7.png.
                        String tempPicName = ( (String) picNormalList.get( i ) ).substring( ( (String) picNormalList.get( i ) ).lastIndexOf( "/" ) + 1, ( (String) picNormalList.get( i ) ).length() );
                        String temName;
                        if ( tempPicName.contains( "jpg" ) ) {
                            temName = (String) picIdList.get( i - 1 ) + ".jpg";
                        } else if ( tempPicName.contains( "jpeg" ) ) {
                            temName = (String) picIdList.get( i - 1 ) +".jpeg";
                        } else {
                            temName = (String) picIdList.get( i - 1 ) + ".png";
                        }
                        ShareToolUtil.saveWechatCircleMultiPhoto( fragment.getActivity(),  (Bitmap) fragment.bitmapArrayList.get( i ),temName );
                    }

                }
                // The toast appends ShareToolUtil.shareWechatCirclePicPath, and the progress
                // dialog is closed only after every picture has been saved.
                ToastView.showMessage( fragment.getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath );
                if ((fragment.myProgressDialog != null) && (fragment.myProgressDialog.isShowing())) {
                    fragment.myProgressDialog.dismiss();
                }
                // Only a close that is not a cancel calls jumpWechat, and cancelling leaves the
                // saved files where they are.
                WechatCircleDialog wechatCircleDialog = new WechatCircleDialog( fragment.getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener()
                {
                    public void onClick( Dialog dialog, boolean isCancel ) {
                        if ( !isCancel ) {
                            fragment.jumpWechat();
                        }
                    }
                });

                wechatCircleDialog.show();
            } else {
                // Single-picture Moments shares go to systemPingShare with the lists left
                // untouched.
                fragment.systemPingShare( isMultiPic, picNormalList, msgText, id, shareTotalPrice, picIdList, appInfoVo, shareMarketPrice );
            }
        } else { fragment.systemPingShare( isMultiPic, picNormalList, msgText, id, shareTotalPrice, picIdList, appInfoVo, shareMarketPrice );
        }
    }
}

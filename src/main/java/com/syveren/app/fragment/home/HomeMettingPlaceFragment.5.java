package com.syveren.app.fragment.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import butterknife.InjectView;
import com.syveren.app.R;
import com.syveren.app.adapter.share.AppInfoVo;
import com.syveren.app.dialog.AddCartDialog;
import com.syveren.app.dialog.SystemShareDialog;
import com.syveren.app.dialog.WechatCircleDialog;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.dialogfragment.ShareDialogF;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.CartUpdateParamsData;
import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.CartGet_sku_numRequest;
import com.alrono.api.response.CartGet_sku_numResponse;
import com.alrono.api.table.ItemTable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Home fragment that adds items to the cart and shares product pictures through WeChat moments,
 * batch saving or a chosen app.
 */
public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener{

	@InjectView(R.id.iv_msg)
	ImageView ivMsg;

	AddCartDialog addCartDialog;
	private CartAddRequest cartAddRequest;
	ArrayList<CartUpdateParamsData> cartUpdateParamsDataArrayList;
	private SystemShareDialog systemShareDialog;
	private ArrayList<String> picNormalList;
	ArrayList<String> picIdList;
	Bitmap decodeBitmap, finalBitmap;
	ArrayList<Bitmap> bitmapArrayList;

	private ArrayList<ItemTable> mProductList;


	/**
	 * 添加购物车
	 */
	public void clickAddCart(final int position, final int skuPosition) {

		// position indexes mProductList and skuPosition indexes that item's item_sku_list; both
		// must be in range.
		final ItemTable itemTable = mProductList.get(position);
		// A new list on every call, so each add request carries exactly one item.
		cartUpdateParamsDataArrayList = new ArrayList<>();
		// An empty remark status means the stock is fetched and a dialog asks for a remark before
		// adding. Otherwise the item is added at once with a null remark.
		if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBeiZhuStatus())) {
			myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
			myProgressDialog.show();
			CartGet_sku_numRequest cartGetSkuNumRequest = new CartGet_sku_numRequest();
			cartGetSkuNumRequest.sku_id = itemTable.item_sku_list.get(skuPosition).id;

			apiClient.doCartGet_sku_num(cartGetSkuNumRequest, new OnSuccessListener() {
				@Override
				public void callback(JSONObject jsonObj) {

					// The reply can arrive after the screen has closed; then nothing is touched.
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}

					if (myProgressDialog != null && myProgressDialog.isShowing()) {
						myProgressDialog.dismiss();
					}


					CartGet_sku_numResponse cartGetSkuNumResponse = new CartGet_sku_numResponse(jsonObj);
					// The dialog receives the fetched stock. Only a confirm, not a cancel, sends
					// the add request.
					addCartDialog = new AddCartDialog(getActivity(), R.style.dialog, cartGetSkuNumResponse.data.stock, false, new AddCartDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean isCancel, String beizhu) {

							if (!isCancel) {
								final CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
								cartUpdateParamsData.item_id = itemTable.id;
								// Every add is for a quantity of one.
								cartUpdateParamsData.nums = "1";
								cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
								cartUpdateParamsData.remark = beizhu;
								cartUpdateParamsData.topic_id = itemTable.topic_id;
								cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
								myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
								myProgressDialog.show();
								cartAddRequest = new CartAddRequest();
								cartAddRequest.items = cartUpdateParamsDataArrayList;

								apiClient.doCartAdd(cartAddRequest, new OnSuccessListener() {
									@Override
									public void callback(JSONObject jsonObj) {

										if (getActivity() == null || getActivity().isFinishing()) {
											return;
										}

										if (myProgressDialog != null && myProgressDialog.isShowing()) {
											myProgressDialog.dismiss();
										}

										ToastView.showMessage(getActivity(), "加入购物车成功");
										// Flags that the cart now has something, and shows the
										// message badge.
										SharedPrefsUtil.getInstance(getActivity()).setShoppingCart("1");
										ivMsg.setVisibility(View.VISIBLE);
									}
								});


							}
						}
					});
					addCartDialog.show();

				}
			});
		}else {

			final CartUpdateParamsData cartUpdateParamsData = new CartUpdateParamsData();
			cartUpdateParamsData.item_id = itemTable.id;
			cartUpdateParamsData.nums = "1";
			cartUpdateParamsData.sku_id = itemTable.item_sku_list.get(skuPosition).id;
			cartUpdateParamsData.remark = null;
			cartUpdateParamsData.topic_id = itemTable.topic_id;
			cartUpdateParamsDataArrayList.add(cartUpdateParamsData);
			myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
			myProgressDialog.show();
			cartAddRequest = new CartAddRequest();
			cartAddRequest.items = cartUpdateParamsDataArrayList;

			apiClient.doCartAdd(cartAddRequest, new OnSuccessListener() {
				@Override
				public void callback(JSONObject jsonObj) {

					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}

					if (myProgressDialog != null && myProgressDialog.isShowing()) {
						myProgressDialog.dismiss();
					}

					ToastView.showMessage(getActivity(), "加入购物车成功");
					SharedPrefsUtil.getInstance(getActivity()).setShoppingCart("1");
					ivMsg.setVisibility(View.VISIBLE);
				}
			});

		}


	}


	public void shareMsg(final boolean isMultiPic, final ArrayList<String> picNormalList, final ArrayList<String> picIdList) {

		// Shows the share sheet and routes by the tapped label: "批量保存" saves all pictures, "更多"
		// opens the system app list, and any other label shares straight to that app. The labels
		// must match the ones ShareDialogF shows exactly. Index i of picNormalList, picIdList and
		// bitmapArrayList must refer to the same picture.
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
		// Any progress dialog left from loading is closed first, so it does not sit over the
		// sheet.
		ShareDialogF shareDialog = ShareDialogF.newInstance(null, null);
		shareDialog.show(getActivity().getFragmentManager(), "SETTING_DIALOG");
		shareDialog.setOnConfirmListener(new ShareDialogF.OnConfirmListener() {
			@Override
			public void clickConfirm(AppInfoVo appInfo) {

				if (appInfo.getAppName().equals("批量保存")) {
					saveBatch(picNormalList);
				} else if (appInfo.getAppName().equals("更多")) {
					systemShareDialog = new SystemShareDialog(getActivity(), R.style.dialog, null, true, new SystemShareDialog.OnCloseListener() {
						@Override
						public void onClick(Dialog dialog, boolean isCancel, int position) {

						}
					});
					systemShareDialog.show();
					systemShareDialog.setOnItemClickListener(new SystemShareDialog.OnItemClickListener() {
						@Override
						public void clickItemShare(AppInfoVo appInfoVo) {

							// Each path below closes this dialog itself once saving is done.
							myProgressDialog = new MyProgressDialog(getActivity(),"加载中");
							myProgressDialog.show();
							if (appInfoVo.getAppName().contains("朋友圈")) {
								if (isMultiPic) {
									for (int i = 0; i < picNormalList.size(); i++) {
										// In multi-picture moments mode every picture is saved to
										// the moments folder first, and then a dialog offers to
										// open WeChat. A single picture goes through systemShare
										// instead.
										String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
										String temName;
										if (tempPicName.contains("jpg")) {
											temName = picIdList.get(i) + ".jpg";
										} else if (tempPicName.contains("jpeg")) {
											temName = picIdList.get(i) + ".jpeg";
										} else {
											temName = picIdList.get(i) + ".png";
										}
										ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), temName);
									}
									ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
									if (myProgressDialog != null && myProgressDialog.isShowing()) {
										myProgressDialog.dismiss();
									}
									WechatCircleDialog sharePingmuDialog = new WechatCircleDialog(getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
										@Override
										public void onClick(Dialog dialog, boolean isCancel) {

											if (!isCancel) {
												jumpWechat();
											}

										}
									});
									sharePingmuDialog.show();
								} else {
									systemShare(isMultiPic, picNormalList, appInfoVo);
								}
							} else {
								systemShare(isMultiPic, picNormalList, appInfoVo);
							}

						}
					});
				} else {
					myProgressDialog = new MyProgressDialog(getActivity(),"加载中");
					myProgressDialog.show();
					if (appInfo.getAppName().contains("朋友圈")) {
						if (isMultiPic) {
							for (int i = 0; i < picNormalList.size(); i++) {
								String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
								String temName;
								if (tempPicName.contains("jpg")) {
									temName = picIdList.get(i) + ".jpg";
								} else if (tempPicName.contains("jpeg")) {
									temName = picIdList.get(i) + ".jpeg";
								} else {
									temName = picIdList.get(i) + ".png";
								}
								ShareToolUtil.saveWechatCircleMultiPhoto(getActivity(), bitmapArrayList.get(i), temName);
							}
							ToastView.showMessage(getActivity(), "图片已保存至：" + ShareToolUtil.shareWechatCirclePicPath);
							if (myProgressDialog != null && myProgressDialog.isShowing()) {
								myProgressDialog.dismiss();
							}
							WechatCircleDialog sharePingmuDialog = new WechatCircleDialog(getActivity(), R.style.dialog, null, true, new WechatCircleDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean isCancel) {

									if (!isCancel) {
										jumpWechat();
									}

								}
							});
							sharePingmuDialog.show();
						} else {
							systemShare(isMultiPic, picNormalList, appInfo);
						}
					} else {
						systemShare(isMultiPic, picNormalList, appInfo);
					}
				}
			}
		});
		// These are cleared once the sheet is shown, so the share callbacks never read them.
		decodeBitmap = null;
		finalBitmap = null;

	}


	public void saveBatch(ArrayList<String> picNormalList) {


		myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
		myProgressDialog.show();
		// Earlier shared files are removed before this batch is written.
		ShareToolUtil.deleExistFile();
		for (int i = 0; i < picNormalList.size(); i++) {
			// The extension comes from the last path segment and the file is named after the
			// picture id. For example, id "17" with "img/abc.jpg" gives "17.jpg". "jpg" is tested
			// before "jpeg", and anything else, such as ".webp", becomes ".png".
			String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
			Log.e("---------->",tempPicName);
			String temName;
			if (tempPicName.contains("jpg")) {
				temName = picIdList.get(i) + ".jpg";
			} else if (tempPicName.contains("jpeg")) {
				temName = picIdList.get(i) + ".jpeg";
			} else {
				temName = picIdList.get(i) + ".png";
			}

			ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
		}
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
		ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);

	}

	public void saveBatchPing(ArrayList<String> picNormalList, String msgText, String id, String shareTotalPrice, String shareMarketPrice) {

		myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
		myProgressDialog.show();
		// Both lists get a generated text image inserted at index 0. This changes the caller's
		// list and the field, so each later entry i pairs with picIdList.get(i - 1). For example,
		// 3 pictures give 4 files, the first named "ddg" + id + "ddg.jpg".
		ShareToolUtil.deleExistFile();
		bitmapArrayList.add(0, createTextToImage(300, 80, 16, msgText, shareTotalPrice, shareMarketPrice));
		picNormalList.add(0, "ddg" + id + "ddg.jpg");
		for (int i = 0; i < picNormalList.size(); i++) {
			if (i == 0) {
				ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
			} else {
				String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
				String temName;
				if (tempPicName.contains("jpg")) {
					temName = picIdList.get(i - 1) + ".jpg";
				} else if (tempPicName.contains("jpeg")) {
					temName = picIdList.get(i - 1) + ".jpeg";
				} else {
					temName = picIdList.get(i - 1) + ".png";
				}

				ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
			}
		}
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
		ToastView.showMessage(getActivity(), "图片已保存到：" + ShareToolUtil.sharePicPath);

	}

	private void systemShare(boolean isMultiPic, ArrayList<String> picNormalList, AppInfoVo appInfo) {

		// Old files are cleared before the loop, so the pictures saved below are kept.
		ShareToolUtil.deleExistFile();
		Intent intent = new Intent();
		if (isMultiPic) {
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		} else {
			intent.setAction(Intent.ACTION_SEND);
		}

		File temFile;
		Uri uri = null;
		ArrayList<Uri> list = new ArrayList<>();
		for (int i = 0; i < picNormalList.size(); i++) {
			String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
			Log.e("---------->",tempPicName);
			String temName;
			if (tempPicName.contains("jpg")) {
				temName = picIdList.get(i) + ".jpg";
			} else if (tempPicName.contains("jpeg")) {
				temName = picIdList.get(i) + ".jpeg";
			} else {
				temName = picIdList.get(i) + ".png";
			}
			temFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);

			if (temFile != null && temFile.isFile() && temFile.exists()) {
				if (Build.VERSION.SDK_INT >= 24) {
					uri = ShareToolUtil.getImageContentUri(getActivity(), temFile);//获得文件Uri
				} else {
					uri = Uri.fromFile(temFile);//获得文件Uri
				}
				if (isMultiPic) {
					list.add(uri);
				}
			}
		}


		// Lets the receiving app read the content Uris.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// uri keeps the last file that saved; it is null only when no picture could be saved. In
		// single mode that last Uri is the one sent.
		if (uri == null) {
			ToastView.showMessage(getActivity(), "图片为空");
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
		} else {
			if (isMultiPic) {
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);//添加照片数组
			} else {
				intent.putExtra(Intent.EXTRA_STREAM, uri);//添加照片
			}
			intent.setType("image/*");//设置格式
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Targets the chosen app's activity directly instead of opening a chooser.
			intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName()));
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			startActivity(intent);
		}


	}

	private void systemPingShare(boolean isMultiPic, ArrayList<String> picNormalList, String msgText, String id, String shareTotalPrice, ArrayList<String> picIdList, AppInfoVo appInfoVo, String shareMarketPrice) {

		ShareToolUtil.deleExistFile();
		Intent intent = new Intent();
		if (isMultiPic) {
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		} else {
			intent.setAction(Intent.ACTION_SEND);
		}
		File temFile;
		Uri uri = null;
		ArrayList<Uri> list = new ArrayList<>();
		// Same as systemShare, but the generated text image is prepended first, so picIdList is
		// read at i - 1 for the real pictures.
		bitmapArrayList.add(0, createTextToImage(300, 80, 16, msgText, shareTotalPrice, shareMarketPrice));
		picNormalList.add(0, "ddg" + id + "ddg.jpg");
		for (int i = 0; i < picNormalList.size(); i++) {
			if (i == 0) {
				temFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), picNormalList.get(i));
			} else {
				String tempPicName = picNormalList.get(i).substring(picNormalList.get(i).lastIndexOf("/") + 1, picNormalList.get(i).length());
				String temName;
				if (tempPicName.contains("jpg")) {
					temName = picIdList.get(i - 1) + ".jpg";
				} else if (tempPicName.contains("jpeg")) {
					temName = picIdList.get(i - 1) + ".jpeg";
				} else {
					temName = picIdList.get(i - 1) + ".png";
				}

				temFile = ShareToolUtil.saveSharePic(getActivity(), bitmapArrayList.get(i), temName);
			}
			if (temFile != null && temFile.isFile() && temFile.exists()) {
				if (Build.VERSION.SDK_INT >= 24) {
					uri = ShareToolUtil.getImageContentUri(getActivity(), temFile);//获得文件Uri
				} else {
					uri = Uri.fromFile(temFile);//获得文件Uri
				}
				if (isMultiPic) {
					list.add(uri);
				}
			}

		}
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		if (uri == null) {
			ToastView.showMessage(getActivity(), "图片为空");
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
		} else {
			if (isMultiPic) {
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);//添加照片数组
			} else {
				intent.putExtra(Intent.EXTRA_STREAM, uri);//添加照片
			}
			intent.setType("image/*");//设置格式
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName(appInfoVo.getPackageName(), appInfoVo.getLauncherName()));
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			startActivity(intent);
		}


	}

	/**
	 * 跳转至微信
	 */
	private void jumpWechat() {

		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
		}

	}


}

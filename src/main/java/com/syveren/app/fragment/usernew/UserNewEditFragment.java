/*
 * Shows and edits the signed-in user's profile settings. onCreateView binds the views, registers
 * with EventBus, sets the switch icons from a stored status, shows a progress dialog and requests
 * the user record; callback fills the screen and keeps the record in userTable. A new avatar comes
 * from the photo popup or a PhotoMessage event and is held as a Base64 JPEG until save. Save sends
 * userTable with the edited name, then uploads the avatar only if one was picked, and finishes the
 * activity once the last request answers.
 */
package com.syveren.app.fragment.usernew;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.UserEditDialog;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.syveren.app.fragment.address.AddressListFragment;
import com.syveren.app.fragment.setting.FeedbackFragment;
import com.syveren.tframework.utils.PhotoMessage;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.request.UserAvatarRequest;
import com.alrono.api.request.UserGetRequest;
import com.alrono.api.request.UserUpdateRequest;
import com.alrono.api.response.UserGetResponse;
import com.alrono.api.response.UserUpdateResponse;
import com.alrono.api.table.UserTable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.utils.takephoto.PhotoBean;
import com.utils.takephoto.PhotoResult;
import com.utils.takephoto.RxPhotos;
import com.utils.takephoto.TakePhotoListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment itself is the listener only for the initial user request; the save chain uses
 * anonymous listeners.
 */
public class UserNewEditFragment extends BaseShikuFragment implements
        ApiClient.OnSuccessListener {
    UserGetRequest userGetRequest;
    @InjectView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @InjectView(R.id.user_avatar)
    RoundedImageView userAvatar;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_user_tel)
    TextView tvUserTel;
    @InjectView(R.id.tv_daigou_no)
    TextView tvDaigouNo;
    @InjectView(R.id.tv_login_out)
    TextView tvLoginOut;
    @InjectView(R.id.rl_head_avatar)
    RelativeLayout rlHeadAvatar;
    @InjectView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @InjectView(R.id.iv_back)
    LinearLayout ivBack;
    @InjectView(R.id.toprightbtn)
    TextView toprightbtn;
    @InjectView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @InjectView(R.id.rl_address_manage)
    RelativeLayout rlAddressManage;
    @InjectView(R.id.iv_switch_open)
    ImageView ivSwitchOpen;
    @InjectView(R.id.iv_switch_close)
    ImageView ivSwitchClose;
    @InjectView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @InjectView(R.id.rl_identify_manage)
    RelativeLayout rlIdentifyManage;

    /**
     * True when the stored status is empty; clickSwitch keeps it, the stored value and the two
     * icons in step.
     */
    private boolean isOpen = true;
    @InjectView(R.id.tv_verson_code)
    TextView tvVersonCode;
    /**
     * Set by callback; updateUserInfo edits this same object in place, so a save relies on the
     * load response having arrived.
     */
    private UserTable userTable;
    UserGetResponse userGetResponse;
    UserEditDialog userEditDialog;


    /**
     * Clears a static flag on PopActivity before creating the fragment.
     */
    public static UserNewEditFragment newInstance() {
        PopActivity.gShowNavigationBar = false;
        UserNewEditFragment fragment = new UserNewEditFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_syveren_user_edit, container, false);
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.inject(this, v);
        topMenuTextTitle.setText("个人设置");
        toprightbtn.setText("保存");
        // The check stops a second registration if the view is rebuilt while this instance lives;
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvVersonCode.setText("V" + Utils.getAppVersionName(getActivity()));

        // An empty stored status means the switch is on
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getBeiZhuStatus())) {
            isOpen = true;
            ivSwitchClose.setVisibility(View.GONE);
            ivSwitchOpen.setVisibility(View.VISIBLE);
        } else {
            // Any non-empty value, such as the "0" written by clickSwitch, counts as off.
            isOpen = false;
            ivSwitchClose.setVisibility(View.VISIBLE);
            ivSwitchOpen.setVisibility(View.GONE);
        }

        // Stored in the inherited myProgressDialog field, which callback dismisses and
        // updateUserInfo replaces.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        userGetRequest = new UserGetRequest();
        // The response comes back through callback(JSONObject) below, since this fragment is
        // passed as the listener.
        this.apiClient.doUserGet(userGetRequest, this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onDestroyView, so the registration spans view rebuilds
        // just as the guard in onCreateView expects.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, nulling every bound view field.
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject object) {
        // The response may arrive after the activity has closed; returning early avoids touching
        // dead views.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (myProgressDialog != null && myProgressDialog.isShowing())
            myProgressDialog.dismiss();

        // initUI reads data straight from the response, and userTable is then the same data object
        // that a later save sends.
        userGetResponse = new UserGetResponse(object);
        initUI(userGetResponse);
        userTable = userGetResponse.data;
    }

    private void initUI(UserGetResponse userGetResponse) {
        String image = userGetResponse.data.img;
        // Glide shows no_login_head both when the image value is null (fallback) and when loading
        // fails (error).
        Glide.with(getActivity()).load(image).error(R.drawable.no_login_head).
                fallback(R.drawable.no_login_head).into(userAvatar);
        tvDaigouNo.setText(userGetResponse.data.id);
        // An empty name or phone leaves the layout's default text in place.
        if (!TextUtils.isEmpty(userGetResponse.data.username)) {
            tvUserName.setText(userGetResponse.data.username);
        }
        if (!TextUtils.isEmpty(userGetResponse.data.tele)) {
            tvUserTel.setText(userGetResponse.data.tele);
        }
    }

    @OnClick(R.id.rl_feedback)
    public void onViewClicked() {
        FeedbackFragment feedbackFragment = FeedbackFragment.newInstance(null, null);
        startActivityWithFragment(feedbackFragment);
    }


    /**
     * Order matters: sign out, open the pre-login screen, post FinishMainEvent for any subscriber,
     * then finish this activity last.
     */
    @OnClick(R.id.tv_login_out)
    public void clickSignOut() {
        UserController.getInstance().signout();
        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
        startActivityWithFragment(userPreLoginFragment);
        EventBus.getDefault().post(new FinishMainEvent("OK"));
        getActivity().finish();
    }

    /**
     * Stays null until an avatar is picked; non-null is the signal for updateUserInfo to upload
     * it.
     */
    String base64EncodingImage;
    Bitmap bitmap;

    @OnClick(R.id.rl_head_avatar)
    public void clickHeadPhoto() {

        PhotoBean photoBean = new PhotoBean(ShareToolUtil.UploadPicPath, 200, 200, true, true);
        // The option labels and permission groups are paired by index: the first option asks for
        // camera and storage, the second for storage only.
        RxPhotos.getInstance(getActivity())
                .requestType(new String[]{"拍照", "从相册选择"})
                .requestPermission(new String[][]{
                        {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                })
                .requestBean(photoBean)
                .setTakePhotoResultListener(new TakePhotoListener() {
                    @Override
                    public void takeSuccess(PhotoResult pr) {
                        // Same steps as onEvent: show the bitmap now, encode it for upload on
                        // save.
                        bitmap = pr.getBm();
                        userAvatar.setImageBitmap(bitmap);
                        base64EncodingImage = bitmapToBase64(bitmap);

                    }

                    @Override
                    public void takeFail(PhotoResult result, String msg) {
                        ToastView.showMessage(getActivity(), msg);
                    }

                    @Override
                    public void takeCancel() {
                        Log.e("takeCancel: ", "用户取消了拍照");
                    }
                })
                .createPopup();

    }

    /**
     * A second route for a picked photo; MAIN delivery lets it update the avatar view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoMessage event) {
        bitmap = event.getBm();
        userAvatar.setImageBitmap(bitmap);
        base64EncodingImage = bitmapToBase64(bitmap);
    }

    /**
     * Returns null for a null bitmap or when an IOException occurs, and in either case
     * updateUserInfo skips the avatar upload. Base64.DEFAULT wraps the output with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // ByteArrayOutputStream keeps its bytes after close, so reading them here still
                // works.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @OnClick({R.id.iv_back, R.id.toprightbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.toprightbtn:
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Chained requests: update the profile, store the returned user in UserController, then either
     * upload the avatar and finish on that response, or finish at once. The dialog is dismissed
     * only on these response paths.
     */
    private void updateUserInfo() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        // The request shares the fragment's userTable, so setting the name below also changes that
        // object.
        userUpdateRequest.user = userTable;
        // The name comes from the label, which editName updates; a confirmed dialog edit reaches
        // the server only here.
        userUpdateRequest.user.username = tvUserName.getText().toString().trim();
        this.apiClient.doUserUpdate(userUpdateRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                UserUpdateResponse userUpdateResponse = new UserUpdateResponse(object);
                UserController.getInstance().setUserTable(userUpdateResponse.data);

                // Upload the new avatar only if one was picked
                if (base64EncodingImage != null) {
                    UserAvatarRequest request = new UserAvatarRequest();
                    request.file = base64EncodingImage;
                    apiClient.doUserAvatar(request, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject object) {
                            if (getActivity() == null || getActivity().isFinishing())
                                return;

                            if (myProgressDialog != null && myProgressDialog.isShowing())
                                myProgressDialog.dismiss();
                            getActivity().finish();
                        }
                    });

                } else {
                    if (myProgressDialog != null && myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shows a dialog prefilled with the current name. On confirm, empty content clears the label
     * and other text replaces it; cancel leaves it unchanged. Nothing is sent until save.
     */
    private void editName(String name) {
        userEditDialog = new UserEditDialog(getActivity(), R.style.dialog,
                name, new UserEditDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isCancel, String content) {
                if (isCancel == false) {
                    if (TextUtils.isEmpty(content)) {
                        tvUserName.setText("");
                    } else {
                        tvUserName.setText(content);
                    }
                }
            }
        });
        userEditDialog.show();
    }


    @OnClick(R.id.rl_user_name)
    public void clickEditUserName() {
        editName(tvUserName.getText().toString().trim());
    }

    @OnClick(R.id.rl_address_manage)
    public void clickAddressManage() {
        AddressListFragment addressListFragment = AddressListFragment.newInstance(null, null);
        startActivityWithFragment(addressListFragment);
    }

    /**
     * Turning off stores "0" and turning on stores null, so the next onCreateView shows the switch
     * on if the getter then reports an empty value.
     */
    @OnClick(R.id.rl_switch)
    public void clickSwitch() {
        if (isOpen) {
            SharedPrefsUtil.getInstance(getActivity()).setBeiZhuStatus("0");
            isOpen = false;
            ivSwitchClose.setVisibility(View.VISIBLE);
            ivSwitchOpen.setVisibility(View.GONE);
        } else {
            SharedPrefsUtil.getInstance(getActivity()).setBeiZhuStatus(null);
            isOpen = true;
            ivSwitchClose.setVisibility(View.GONE);
            ivSwitchOpen.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the member verification page in a WebViewFragment shown in a new screen.
     */
    @OnClick(R.id.rl_identify_manage)
    public void clickIdentify() {

        WebViewFragment contactWebViewFragment = WebViewFragment.newInstance("会员认证", "https://api.shop.example/index.php/h5/user/realname_auth");
        startActivityWithFragment(contactWebViewFragment);
    }
}

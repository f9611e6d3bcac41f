/*
 * Shows the user's invite code and invite image, and can copy the code. onCreateView shows a
 * loading dialog and sends /user/invite_detail with this fragment as the listener. callback()
 * fills the views and keeps the response for clickCopy().
 */
package com.syveren.app.fragment.usernew;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.UserInvite_detailData;
import com.alrono.api.request.UserInvite_detailRequest;

import org.json.JSONObject;

/**
 * 我的邀请码：邀请码和邀请图片（/user/invite_detail），可复制邀请码
 */
public class UserNewInviteCodeFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener {
    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tvInviteCode;
    ImageView ivInviteImg;
    LinearLayout llCopy;

    /**
     * Null until the detail reply arrives, which clickCopy uses to tell whether there is anything
     * to copy.
     */
    private UserInvite_detailData inviteDetailData;

    public static UserNewInviteCodeFragment newInstance(String param1, String param2) {
        // Shared static page settings, written before the fragment is created.
        PopActivity.gShowNavigationBar = true;
        title = "我的邀请码";
        UserNewInviteCodeFragment fragment = new UserNewInviteCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserNewInviteCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_invite_code, container, false);
        tvInviteCode = (TextView) myView.findViewById(R.id.tv_invite_code);
        ivInviteImg = (ImageView) myView.findViewById(R.id.iv_invite_img);
        llCopy = (LinearLayout) myView.findViewById(R.id.ll_copy);
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCopy();
            }
        });

        // The dialog opens before the request and is dismissed in callback().
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        // This fragment is the listener, so the reply comes to callback() below.
        apiClient.doUserInvite_detail(new UserInvite_detailRequest(), this);
        return myView;
    }

    @Override
    public void callback(JSONObject object) {
        // The reply may arrive after the page has closed, so nothing is touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Only the "data" object of the reply is parsed. Fields that are empty keep the layout's
        // default text and image.
        inviteDetailData = new UserInvite_detailData(object.optJSONObject("data"));
        if (!TextUtils.isEmpty(inviteDetailData.invite_code)) {
            tvInviteCode.setText("邀请码：" + inviteDetailData.invite_code);
        }
        if (!TextUtils.isEmpty(inviteDetailData.invite_img)) {
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(inviteDetailData.invite_img).into(ivInviteImg);
        }
    }

    private void clickCopy() {
        // A tap before the reply, or when there is no code, does nothing. Only the bare code is
        // copied, without the "邀请码：" prefix.
        if (inviteDetailData == null || TextUtils.isEmpty(inviteDetailData.invite_code)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, inviteDetailData.invite_code));
        Toast.makeText(getActivity(), "邀请码已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }
}

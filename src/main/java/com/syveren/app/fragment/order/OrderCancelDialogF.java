/*
 * A bottom-sheet dialog where the user picks one of eight cancellation reasons and confirms. The
 * text of the checked radio button is kept in reason, starts with the first button, and is updated
 * by the group's change listener. Confirm closes the dialog and passes reason to the registered
 * OnConfirmListener. Close only closes the dialog. The dialog also builds its own ApiClient, whose
 * response hook closes the progress dialog, shows errors and, on status 100, signs the user out
 * and restarts at the pre-login screen.
 */
package com.syveren.app.fragment.order;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link OrderCancelDialogF#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderCancelDialogF extends DialogFragment implements ApiClient.OnSuccessListener {
    /**
     * Argument keys for newInstance; onCreate reads the values back from the arguments bundle into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ApiClient apiClient;
    private MyProgressDialog myProgressDialog;
    /**
     * Holds the label text of the checked button, not its id; this is the exact string handed to
     * OnConfirmListener.
     */
    private String reason;
    @InjectView(R.id.rb_first)
    RadioButton rbFirst;
    @InjectView(R.id.rb_two)
    RadioButton rbTwo;
    @InjectView(R.id.rb_three)
    RadioButton rbThree;
    @InjectView(R.id.rb_four)
    RadioButton rbFour;
    @InjectView(R.id.rb_five)
    RadioButton rbFive;
    @InjectView(R.id.rb_six)
    RadioButton rbSix;
    @InjectView(R.id.rb_seven)
    RadioButton rbSeven;
    @InjectView(R.id.rb_eight)
    RadioButton rbEight;
    @InjectView(R.id.ll_confirm)
    RelativeLayout llConfirm;
    @InjectView(R.id.rg_reason)
    RadioGroup rgReason;
    @InjectView(R.id.iv_close)
    ImageView ivClose;

    public static OrderCancelDialogF newInstance(String param1, String param2) {
        OrderCancelDialogF fragment = new OrderCancelDialogF();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderCancelDialogF() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set in onStart because the dialog window exists by then: it is pinned to the bottom edge
        // and stretched to full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background, so only the layout's own shape shows instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before the dialog is built, for the no-title style and
        // BottomDialog theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_order_cancel, null, false);
        ButterKnife.inject(this, view);
        // reason is set by hand and the button checked before initRadioListener runs, so this
        // first check fires no listener and a confirm with no change still sends the first reason.
        reason = rbFirst.getText().toString();
        rbFirst.setChecked(true);
        initApiClient();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initRadioListener();

        return view;
    }

    private void initRadioListener() {

        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside the eight buttons fall through the switch and leave reason
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_first:
                        reason = rbFirst.getText().toString();
                        break;
                    case R.id.rb_two:
                        reason = rbTwo.getText().toString();
                        break;
                    case R.id.rb_three:
                        reason = rbThree.getText().toString();
                        break;
                    case R.id.rb_four:
                        reason = rbFour.getText().toString();
                        break;
                    case R.id.rb_five:
                        reason = rbFive.getText().toString();
                        break;
                    case R.id.rb_six:
                        reason = rbSix.getText().toString();
                        break;
                    case R.id.rb_seven:
                        reason = rbSeven.getText().toString();
                        break;
                    case R.id.rb_eight:
                        reason = rbEight.getText().toString();
                        break;

                }
            }
        });
    }

    private void initApiClient() {
        // Tied to getActivity(), so it is built in onCreateView, once the fragment is attached.
        apiClient = new ApiClient(getActivity(), new ApiClient.OnApiClientListener() {

            @Override
            public void beforeAjaxPost(JSONObject json, String url, boolean hasTimestampAndSign) {
            }

            @Override
            public boolean afterAjaxPost(JSONObject json, String url, boolean hasTimestampAndSign) {
                try {
                    // Each early exit returns false; a reply returns true only when it is present
                    // and has a status other than 100 or 0.
                    if (json == null) { // no response

                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(getActivity(), "网络错误，请检查网络设置");
                        return false;


                    }

                    if (json.getInt("status") == 100) { // token is error/expired, need relogin
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        ToastView.showMessage(getActivity(), json.getString("result"));
                        // Order matters: the session is cleared and the login screen set on
                        // PopActivity's static field before that activity starts, then the main
                        // screen is told over EventBus to finish, and this activity finishes last.
                        UserController.getInstance().signout();
                        Intent intent = new Intent(getActivity(), PopActivity.class);
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                        startActivity(intent);
                        EventBus.getDefault().post(new FinishMainEvent("OK"));
                        getActivity().finish();
                        return false;
                    }

                    if (json.getInt("status") == 0) { // result is error
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        // Errors from URLs containing "/user/exist" close the dialog and return
                        // false, but show no toast.
                        if (!url.contains("/user/exist")) {
                            ToastView.showMessage(getActivity(), json.getString("result"));
                        }
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public String getToken() {
                // The session token is read fresh from shared preferences on each call, so a new
                // login takes effect without rebuilding the client.
                return SharedPrefsUtil.getInstance(getActivity()).getSession();
            }

            @Override
            public String getApiUrl() {
                // The API base URL can be overridden by the "api.url" system property; otherwise
                // the built-in default is used.
                return System.getProperty("api.url", "https://api.shop.example/index.php/api");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject json) {

    }

    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        dismiss();
    }

    @OnClick(R.id.ll_confirm)
    public void clickConfirm() {
        // The dialog is dismissed before the listener runs, so the listener can start the cancel
        // flow or open other UI without this dialog still on top.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.clickConfirm(reason);
        }
    }

    /**
     * Public and possibly null; if no listener is set, confirm only closes the dialog.
     */
    public OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * The single callback out of this dialog, carrying the chosen reason text.
     */
    public interface OnConfirmListener {
        public void clickConfirm(String reason);
    }
}

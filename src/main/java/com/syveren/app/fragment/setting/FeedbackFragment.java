/*
 * Feedback page: reads the text box, posts it as FeedbackAddRequest.info, and closes the host
 * activity once the server accepts it. A loading dialog covers the time between the tap and the
 * reply.
 */
package com.syveren.app.fragment.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.request.FeedbackAddRequest;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    EditText etFeedback;
    TextView tvSubmit;

    public static FeedbackFragment newInstance(String param1, String param2) {
        // Both the navigation-bar flag and title are static, so each newInstance call overwrites
        // what the previous page set. They are set here, before the fragment is returned.
        PopActivity.gShowNavigationBar = true;
        title = "意见反馈";
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FeedbackFragment() {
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
        myView = inflater.inflate(R.layout.fg_syveren_feedback, container, false);
        etFeedback = (EditText) myView.findViewById(R.id.et_feedback);
        tvSubmit = (TextView) myView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return myView;
    }

    private void submit() {
        // Text is trimmed first, so input made only of spaces counts as empty and is rejected.
        String info = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            toast("请输入反馈内容");
            return;
        }
        // The dialog is only dismissed in the success callback, after the activity check.
        myProgressDialog = new MyProgressDialog(getActivity(), "提交中");
        myProgressDialog.show();
        FeedbackAddRequest request = new FeedbackAddRequest();
        request.info = info;
        apiClient.doFeedbackAdd(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // The reply may come after the user has left, so the dialog, toast and finish only
                // run while the activity is still alive.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                toast("提交成功，感谢您的反馈");
                // Closing the whole activity returns the user to the page that opened feedback.
                getActivity().finish();
            }
        });
    }
}

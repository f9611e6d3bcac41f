/*
 * Hosts a QR scanner inside this page. The scanner fragment is placed in fl_my_container with a
 * custom camera layout, and its analysis callback ends the activity with the scanned text. The
 * page has its own title bar and back button, which closes the activity without setting a result.
 */
package com.syveren.app.fragment.usernew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫描二维码（邀请码）：fl_my_container 中放 lib_zxing 的 CaptureFragment，扫描结果放进
 * result_type / result_string 两个 extra，以 RESULT_OK 交回调用方
 * （UserNewLoginInviteFragment 以 REQUEST_CUSTOM_SCAN 打开本页）后关闭。
 */
public class CustomCaptureFragment extends BaseShikuFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView topMenuTextTitle;
    LinearLayout ivBack;

    /**
     * 本页有自己的标题栏和返回键，所以关掉 PopActivity 的导航栏。
     */
    public static CustomCaptureFragment newInstance(String param1, String param2) {
        // This flag is static, so it stays false until another page's newInstance changes it.
        PopActivity.gShowNavigationBar = false;
        CustomCaptureFragment fragment = new CustomCaptureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomCaptureFragment() {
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
        View v = inflater.inflate(R.layout.fragment_custom_capture, container, false);
        topMenuTextTitle = (TextView) v.findViewById(R.id.top_menu_text_title);
        ivBack = (LinearLayout) v.findViewById(R.id.iv_back);
        topMenuTextTitle.setText("扫描二维码");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the activity without calling setResult, so the caller gets no result
                // data.
                getActivity().finish();
            }
        });

        // 扫描界面使用自定义的相机布局
        CaptureFragment captureFragment = new CaptureFragment();
        // Arguments are attached before the transaction, so the scanner uses
        // R.layout.layout_custom_camera when it builds its view.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_custom_camera);
        // The callback field is set up as the fragment object is created, so it already exists
        // when onCreateView passes it here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // The scanner is added with the child fragment manager, so its lifecycle follows this
        // page. replace swaps out whatever is already in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        return v;
    }

    /**
     * 扫描结果回调：成功带回解析出的文字，失败带回空串，两者都以 RESULT_OK 返回，
     * 由调用方按 result_type 区分。
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            finishWithResult(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            finishWithResult(CodeUtils.RESULT_FAILED, "");
        }
    };

    private void finishWithResult(int resultType, String result) {
        // Scan results can arrive while the activity is finishing. In that case no result is set a
        // second time.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Both values go into one Bundle under the library's own keys, so the caller can read them
        // with CodeUtils.RESULT_TYPE and CodeUtils.RESULT_STRING.
        bundle.putInt(CodeUtils.RESULT_TYPE, resultType);
        bundle.putString(CodeUtils.RESULT_STRING, result);
        resultIntent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }
}

/*
 * Shows the invite agreement page in a WebView. onCreate parses content with Gson and loads
 * invite_agreement_url only when every level down to it is present; otherwise the WebView stays
 * blank. A single confirm button closes the dialog and reports.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;
import com.syveren.app.R;

/**
 * 邀请规则: shows the invite agreement page (invite_agreement_url of the public settings, given
 * as their JSON). 确定 closes it and reports isCancel false.
 */
public class InviteTipDialog extends Dialog {
    WebView wvRule;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    /**
     * Only decides whether touching outside closes the dialog; that path calls no listener.
     */
    private boolean isCancel = true;

    /**
     * content is a PublicSettingsResponse serialised with Gson.
     */
    public InviteTipDialog(Context context, int theme, String content, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel, int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_tip);
        wvRule = (WebView) findViewById(R.id.wv_rule);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        // With a WebViewClient set, links are opened inside this WebView rather than handed to
        // another app.
        wvRule.setWebViewClient(new WebViewClient());
        // Null or empty content skips parsing, leaving the page blank.
        if (!TextUtils.isEmpty(content)) {
            PublicSettingsResponse publicSettingsResponse = new Gson().fromJson(content, PublicSettingsResponse.class);
            // Each level is checked because the parsed JSON may lack data or the URL.
            if (publicSettingsResponse != null && publicSettingsResponse.data != null
                    && !TextUtils.isEmpty(publicSettingsResponse.data.invite_agreement_url)) {
                wvRule.loadUrl(publicSettingsResponse.data.invite_agreement_url);
            }
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Always isCancel false and position 0; this is the only path that calls the
                    // listener.
                    listener.onClick(InviteTipDialog.this, false, 0);
                }
            }
        });
    }
}

/*
 * Receives the WeChat SDK's result after a payment and passes a success flag to the page that
 * registered through SetWXPayEntryListener. The activity has no layout. It finishes after handling
 * any response, or at once if the intent is not meant for the SDK.
 */
package com.syveren.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信 SDK 把支付结果交给本页，再通知登记的支付页面
 * （PayFragment、PayWebFragment、CartCalculateFragment 通过 SetWXPayEntryListener 登记）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    //与支付页面 createWXAPI 使用的 appId 相同
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Static, so only one page can listen at a time: each registration replaces the previous one,
     * and the listener stays set until it is replaced.
     */
    private static OnWXPayEntryListener onWXPayEntryListener;

    private IWXAPI api;

    public interface OnWXPayEntryListener {
        void onPaid(boolean success);
    }

    /**
     * Must be called before starting a payment; otherwise the result is dropped because no
     * listener is set.
     */
    public static void SetWXPayEntryListener(OnWXPayEntryListener listener) {
        onWXPayEntryListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent returns false for intents the SDK does not recognise; the activity then
        // closes without calling any listener.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new result, not the one
        // that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses reach the listener, but every response closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 成功，-1 错误，-2 用户取消
            if (onWXPayEntryListener != null) {
                // Only errCode 0 counts as success; both error and user cancel report false.
                onWXPayEntryListener.onPaid(resp.errCode == 0);
            }
        }
        finish();
    }
}

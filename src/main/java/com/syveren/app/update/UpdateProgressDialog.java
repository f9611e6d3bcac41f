/*
 * Downloads an installation package in a dialog that shows its progress. The caller shows the
 * dialog, then calls downloadApk. That starts a worker thread which streams the URL into a file
 * and posts progress, completion or failure through a main-looper Handler. The worker and the UI
 * thread share progress, apkFile and interceptFlag. The cancel button sets the flag, which stops
 * the copy loop at its next chunk. When the download completes, the dialog closes, notifies the
 * listener and opens the system installer on the saved file.
 */
package com.syveren.app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syveren.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件版本更新：下载安装包并显示进度，下载完成后打开安装
 */
public class UpdateProgressDialog extends Dialog {

    /**
     * Message codes the worker thread posts to mHandler; DOWN_UPDATE is sent after each chunk when
     * the total length is known.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    private static final int DOWN_FAILED = 3;

    /**
     * Fixed file name, so each download overwrites the previous package in the same folder.
     */
    private static final String saveFileName = "syveren.apk";

    private Context mContext;
    // 是否是可以点击取消
    private boolean isCancel;
    // 下载完成或取消后调用
    private OnCloseListener listener;
    // dialog title
    private String title;
    // 安装包地址
    private String dowwnLoadUrl;

    TextView tvTitle;
    ProgressBar mProgress;
    TextView tvDownProgress;
    TextView cancel;

    /**
     * Percentage from 0 to 100, written by the worker thread just before it posts DOWN_UPDATE and
     * read by the handler.
     */
    private int progress;
    // 取消下载
    private volatile boolean interceptFlag = false;
    /**
     * Set by the worker thread once the target folder is known; installApk reads it after
     * DOWN_OVER.
     */
    private File apkFile;

    public UpdateProgressDialog(Context context, int theme, String title, String url, boolean isCancel, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.title = title;
        this.dowwnLoadUrl = url;
        this.isCancel = isCancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_apk);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        tvDownProgress = (TextView) findViewById(R.id.tv_down_progress);
        cancel = (TextView) findViewById(R.id.cancel);
        tvTitle.setText(title);
        setCanceledOnTouchOutside(false);
        // isCancel only controls the back key; touching outside never closes the dialog.
        setCancelable(isCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissing so the worker stops copying and posts neither
                // DOWN_OVER nor DOWN_FAILED for a download the user abandoned.
                interceptFlag = true;
                dismiss();
                if (listener != null) {
                    // true tells the listener that the user cancelled the download.
                    listener.onClick(UpdateProgressDialog.this, true);
                }
            }
        });
    }

    /**
     * Bound to the main looper so that view updates, dismiss and startActivity, all requested from
     * the worker thread, run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // Views exist only after onCreate, so progress that arrives before the dialog
                    // is built is not drawn.
                    if (mProgress != null) {
                        mProgress.setProgress(progress);
                        tvDownProgress.setText("已下载" + progress + "%");
                    }
                    break;
                case DOWN_OVER:
                    dismiss();
                    if (listener != null) {
                        // false tells the listener the download finished; the installer is opened
                        // right after.
                        listener.onClick(UpdateProgressDialog.this, false);
                    }
                    installApk();
                    break;
                case DOWN_FAILED:
                    if (tvDownProgress != null) {
                        tvDownProgress.setText("下载失败");
                    }
                    Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始下载安装包（在 show() 之后调用）
     */
    public void downloadApk() {
        // Resets the flag so a new download after a cancel is not stopped before its first read.
        interceptFlag = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(dowwnLoadUrl).openConnection();
                    conn.connect();
                    // -1 when the server sends no length; then no progress messages are posted and
                    // the bar stays still until DOWN_OVER.
                    int length = conn.getContentLength();
                    // Prefers the app's external Downloads folder and falls back to internal
                    // storage when external storage is unavailable.
                    File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        dir = mContext.getFilesDir();
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    apkFile = new File(dir, saveFileName);
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[4096];
                    int numread;
                    // The flag is checked before every read, so a cancel takes effect within one
                    // 4096-byte chunk.
                    while (!interceptFlag && (numread = is.read(buf)) != -1) {
                        fos.write(buf, 0, numread);
                        count += numread;
                        if (length > 0) {
                            // The float cast avoids integer division; for example 2048 of 8192
                            // bytes gives 0.25 × 100 = 25, where int division would give 0 until
                            // the end.
                            progress = (int) (((float) count / length) * 100);
                            mHandler.sendEmptyMessage(DOWN_UPDATE);
                        }
                    }
                    fos.close();
                    is.close();
                    // A cancelled download ends silently, leaving the partly written file in
                    // place.
                    if (!interceptFlag) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors after a cancel, such as a closed stream, are not reported to the
                    // user.
                    if (!interceptFlag) {
                        mHandler.sendEmptyMessage(DOWN_FAILED);
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 打开系统安装界面
     */
    private void installApk() {
        // Does nothing if the download never created the file.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type routes the intent to the system installer; NEW_TASK is
            // needed because mContext need not be an Activity.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "安装包已保存至：" + apkFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnCloseListener {
        /**
         * The second argument is true when the user cancelled and false when the download
         * completed.
         */
        void onClick(Dialog dialog, boolean filedata);
    }
}

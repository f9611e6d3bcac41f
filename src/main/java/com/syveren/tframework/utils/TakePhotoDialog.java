/*
 * Sends the user to this app's system settings page after a permission was denied. With a live
 * Activity it first shows a confirm dialog, and only the positive button opens settings. With any
 * other context, or with a finishing Activity where a dialog cannot be shown, it opens settings
 * directly.
 */
package com.syveren.tframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后的提示：引导用户到本应用的设置页打开权限
 */
public class TakePhotoDialog {

    /**
     * permissionLabel为权限名称，如"读写"、"相机和读写"
     */
    public static void openSetting(final Context context, String permissionLabel) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            startSettings(context);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要" + permissionLabel + "权限，请在设置中打开")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed first so the dialog is gone when the user comes back from
                        // settings.
                        dialog.dismiss();
                        startSettings(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // 打开本应用的详情设置页
    private static void startSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI carrying this app's package name selects its own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context requires a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

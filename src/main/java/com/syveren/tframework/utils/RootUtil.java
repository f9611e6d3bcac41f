/*
 * Tests whether the camera can actually be opened and configured.
 */
package com.syveren.tframework.utils;

import android.hardware.Camera;

/**
 * 设备能力检测
 */
public class RootUtil {

    /**
     * 相机能否打开（没有相机权限或相机被占用时为false）
     */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open returns null when the device has no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Writing the parameters back must also succeed; an exception from open or from either
            // call counts as "cannot use".
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in every case so the camera is not kept locked for other apps.
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Carries one chosen bitmap from the photo picker to subscribers.
 */
package com.syveren.tframework.utils;

import android.graphics.Bitmap;

/**
 * 选好照片后通过EventBus发送的消息
 */
public class PhotoMessage {

    private Bitmap bm;

    public PhotoMessage(Bitmap bm) {
        this.bm = bm;
    }

    public Bitmap getBm() {
        return bm;
    }
}

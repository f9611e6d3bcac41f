// Stand-in for the take-photo library (com.utils.takephoto): the photo handed to the listener
// (no Bitmap on failure).
package com.utils.takephoto;

import android.graphics.Bitmap;

public class PhotoResult {

    private final Bitmap bm;

    PhotoResult(Bitmap bm) {
        this.bm = bm;
    }

    public Bitmap getBm() {
        return bm;
    }
}

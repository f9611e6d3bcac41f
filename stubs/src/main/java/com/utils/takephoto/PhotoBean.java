// Stand-in for the take-photo library (com.utils.takephoto): what a picked photo becomes - the
// folder it is saved in, the size it is cut to, whether it is cropped to that size (else only
// scaled down to fit it) and whether it is saved compressed.
package com.utils.takephoto;

public class PhotoBean {

    final String savePath;
    final int width;
    final int height;
    final boolean crop;
    final boolean compress;

    public PhotoBean(String savePath, int width, int height, boolean crop, boolean compress) {
        this.savePath = savePath;
        this.width = width;
        this.height = height;
        this.crop = crop;
        this.compress = compress;
    }
}

// Stand-in for the take-photo library (com.utils.takephoto): how a photo request ends.
package com.utils.takephoto;

public interface TakePhotoListener {

    void takeSuccess(PhotoResult result);

    void takeFail(PhotoResult result, String msg);

    void takeCancel();
}

// Stand-in for the youth Banner library (com.youth.banner): the interface through which a Banner
// makes the view of each page and has the app show an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

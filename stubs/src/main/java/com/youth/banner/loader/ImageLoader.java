// Stand-in for the youth Banner library (com.youth.banner): the base of the app's image loaders.
// Each page is a plain ImageView; the subclass loads the image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

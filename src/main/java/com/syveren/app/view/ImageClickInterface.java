/*
 * Bridges a WebView page to the native image viewer. When the page's script reports a tapped image
 * URL, the app opens ImagePagerActivity with a one-item list.
 */
package com.syveren.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.syveren.app.activity.ImagePagerActivity;

import java.util.ArrayList;

/**
 * js 与h5交互: a page's script calls injectedObject.imageClick(url) when an image is tapped, and
 * the image opens in ImagePagerActivity.
 */
public class ImageClickInterface {
    private Context context;

    public ImageClickInterface(Context context) {
        this.context = context;
    }

    /**
     * Only methods with this annotation can be called from page script on API 17 and later. The
     * call comes in on a WebView background thread.
     */
    @JavascriptInterface
    public void imageClick(String img) {
        // An empty URL or missing context is ignored rather than opening an empty viewer.
        if (context == null || TextUtils.isEmpty(img)) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(img);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The viewer takes its URL list as a JSON array string; here it holds the single tapped
        // URL, shown at index 0.
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, new Gson().toJson(urls));
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 0);
        context.startActivity(intent);
    }
}

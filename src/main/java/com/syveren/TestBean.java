/*
 * Groups a file, an Android context and a picture name as public fields.
 */
package com.syveren;

import android.content.Context;

import java.io.File;

public class TestBean {

    public File file;
    public Context context;
    public String sharePicName;
}

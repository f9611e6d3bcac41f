/*
 * Carries a mix of text, bitmaps, item records and share info as public fields with no logic;
 * callers fill and read it directly, so nothing is validated, and unset fields keep Java's null,
 * zero or false.
 */
package com.syveren.app;

import android.graphics.Bitmap;

import com.syveren.app.adapter.share.AppInfoVo;
import com.alrono.api.table.ItemTable;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageBean {
    public ArrayList<String> tempDescList;
    public int count;
    public HashMap<String, ArrayList<Bitmap>> hashMap;
    public int k;
    public ArrayList<ItemTable> list;
    public ArrayList<Bitmap> imageList;
    public AppInfoVo appInfoVo;
    public String desc;
    public String itemId;
    public Bitmap bitmap;
    public ArrayList<String> picList;
}

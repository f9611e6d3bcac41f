/*
 * Checks whether an item is already in a topic's saved broadcast list.
 */
package com.syveren.tframework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alrono.api.table.ItemTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 播货记录
 */
public class BohuExistUtils {

    /**
     * 专场topicId保存的播货列表（SharedPrefsUtil.getBoHuoList）中是否已有商品itemId
     */
    public static boolean isHaveExist(Context context, String topicId, String itemId) {
        String json = SharedPrefsUtil.getInstance(context).getBoHuoList(topicId);
        // No saved list or no item id means "not present"; Gson is never called.
        if (TextUtils.isEmpty(json) || itemId == null) {
            return false;
        }
        ArrayList<ItemTable> list;
        try {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<ItemTable>>() {
            }.getType());
        } catch (Exception e) {
            return false;
        }
        if (list == null) {
            return false;
        }
        for (ItemTable itemTable : list) {
            // Matching is by id with equals, so null entries and items with a null id never match.
            if (itemTable != null && itemId.equals(itemTable.id)) {
                return true;
            }
        }
        return false;
    }
}

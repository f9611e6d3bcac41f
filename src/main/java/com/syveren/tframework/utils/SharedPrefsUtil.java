/*
 * Wraps one SharedPreferences file holding the session token, user and public settings, cart and
 * dialog flags, per-topic records and five search histories. Values are stored as strings. A
 * setter given null removes its key, and reads return null when a key is absent. Per-topic values
 * use a fixed prefix plus a caller key. Each search history is a JSON array kept newest first with
 * no duplicates. Writes use commit, so a value is on disk when the setter returns.
 */
package com.syveren.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syveren.tframework.TFrameworkApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存：会话、用户信息、公共设置、各种开关和搜索历史，都存在SharedPreferences中。
 * 传入null的setter删除该项。
 */
public class SharedPrefsUtil {

    /**
     * Every instance opens this one file, so data is shared no matter which Context is used.
     */
    private static final String PREFS_NAME = "tframework_prefs";

    private static final String KEY_SESSION = "session";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_PUBLIC_SETTING = "public_setting";
    private static final String KEY_SHOPPING_CART = "shopping_cart";
    private static final String KEY_CART_TIP_STATUS = "cart_tip_status";
    private static final String KEY_DIALOG_SHOW = "dialog_show";
    private static final String KEY_BEIZHU_STATUS = "beizhu_status";
    /**
     * Keys ending in "_" are prefixes; the caller's key is appended to make one entry per topic or
     * item.
     */
    private static final String KEY_NEWS_FLAG = "news_flag_";
    private static final String KEY_ADD_PRICE = "add_price_";
    private static final String KEY_BOHUO_LIST = "bohuo_list_";

    private static final String KEY_ATTENTION_SEARCH_HISTORY = "attention_search_history";
    private static final String KEY_DISCOVER_SEARCH_HISTORY = "discover_search_history";
    private static final String KEY_ITEM_SEARCH_HISTORY = "item_search_history";
    private static final String KEY_ORDER_SEARCH_HISTORY = "order_search_history";
    private static final String KEY_TOPIC_ITEM_SEARCH_HISTORY = "topic_item_search_history";

    private final SharedPreferences prefs;

    private SharedPrefsUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每次都从传入的Context取SharedPreferences（系统会缓存），所以任何Context都读写同一份数据。
     * context为null时（如页面已关闭后的回调）用Application。
     */
    public static SharedPrefsUtil getInstance(Context context) {
        // A new wrapper is cheap because the platform caches the SharedPreferences object per
        // name.
        return new SharedPrefsUtil(context != null ? context : TFrameworkApp.getInstance());
    }

    private String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * The single write path: null deletes the key, so "never set" and "cleared" both read back as
     * null.
     */
    private void putString(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).commit();
        } else {
            // commit writes synchronously on the calling thread and returns only when done.
            prefs.edit().putString(key, value).commit();
        }
    }

    // ---------------- 会话、用户与设置 ----------------

    public String getSession() {
        // Null when nobody has signed in or after clear.
        return getString(KEY_SESSION);
    }

    public void setSession(String session) {
        putString(KEY_SESSION, session);
    }

    public String getUserInfo() {
        return getString(KEY_USER_INFO);
    }

    public void setUserInfo(String userInfo) {
        putString(KEY_USER_INFO, userInfo);
    }

    public String getPublicSetting() {
        return getString(KEY_PUBLIC_SETTING);
    }

    public void setPublicSetting(String json) {
        putString(KEY_PUBLIC_SETTING, json);
    }

    public String getShoppingCart() {
        return getString(KEY_SHOPPING_CART);
    }

    public void setShoppingCart(String value) {
        putString(KEY_SHOPPING_CART, value);
    }

    public String getCartTipStatus() {
        return getString(KEY_CART_TIP_STATUS);
    }

    public void setCartTipStatus(String value) {
        putString(KEY_CART_TIP_STATUS, value);
    }

    public void setDialogShow(String value) {
        putString(KEY_DIALOG_SHOW, value);
    }

    public String getBeiZhuStatus() {
        return getString(KEY_BEIZHU_STATUS);
    }

    public void setBeiZhuStatus(String value) {
        putString(KEY_BEIZHU_STATUS, value);
    }

    public void setNewsFlag(String key, String value) {
        putString(KEY_NEWS_FLAG + key, value);
    }

    /**
     * 加价设置，key为 专场id + "SETTING"
     */
    public String getAddPrice(String key) {
        // For example, topic id "12" gives the key "add_price_12SETTING".
        return getString(KEY_ADD_PRICE + key);
    }

    public void setAddPrice(String key, String value) {
        putString(KEY_ADD_PRICE + key, value);
    }

    /**
     * 某专场已播货的商品（ItemTable列表的JSON）
     */
    public String getBoHuoList(String topicId) {
        // The key is "bohuo_list_" plus the topic id; BohuExistUtils reads it to test membership.
        return getString(KEY_BOHUO_LIST + topicId);
    }

    public void setBoHuoList(String topicId, String json) {
        putString(KEY_BOHUO_LIST + topicId, json);
    }

    /**
     * 清除所有保存的数据（退出登录）
     */
    public void clear() {
        // Removes every key in the file, including search histories and per-topic records, not
        // only the session.
        prefs.edit().clear().commit();
    }

    // ---------------- 搜索历史 ----------------

    private List<String> getHistory(String key) {
        // Always returns a new, mutable list; a missing key gives an empty list.
        List<String> list = new ArrayList<>();
        String json = getString(key);
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // 最新的在最前面，同样的关键字只留一个
    private void addHistory(String key, String keyword) {
        // Blank keywords are ignored. A keyword with surrounding spaces is stored as given,
        // untrimmed.
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        List<String> list = getHistory(key);
        // Removing the equal entry first moves a repeated search to the front: ["a","b"] plus "b"
        // gives ["b","a"]. No size limit is applied.
        list.remove(keyword);
        list.add(0, keyword);
        JSONArray array = new JSONArray();
        for (String s : list) {
            array.put(s);
        }
        // The whole list is rewritten as one JSON array string each time.
        putString(key, array.toString());
    }

    /**
     * Returns a raw List whose elements are Strings.
     */
    public List getAttentionSearchHistory() {
        return getHistory(KEY_ATTENTION_SEARCH_HISTORY);
    }

    public void addAttentionSearchHistory(String keyword) {
        addHistory(KEY_ATTENTION_SEARCH_HISTORY, keyword);
    }

    public void clearAttentionSearchHistory() {
        // Passing null deletes the key, so the next read returns an empty list.
        putString(KEY_ATTENTION_SEARCH_HISTORY, null);
    }

    public List getDiscoverSearchHistory() {
        return getHistory(KEY_DISCOVER_SEARCH_HISTORY);
    }

    public void addDiscoverSearchHistory(String keyword) {
        addHistory(KEY_DISCOVER_SEARCH_HISTORY, keyword);
    }

    public void clearDiscoverSearchHistory() {
        putString(KEY_DISCOVER_SEARCH_HISTORY, null);
    }

    public List getItemSearchHistory() {
        return getHistory(KEY_ITEM_SEARCH_HISTORY);
    }

    public void addItemSearchHistory(String keyword) {
        addHistory(KEY_ITEM_SEARCH_HISTORY, keyword);
    }

    public void clearItemSearchHistory() {
        putString(KEY_ITEM_SEARCH_HISTORY, null);
    }

    public List getOrderSearchHistory() {
        return getHistory(KEY_ORDER_SEARCH_HISTORY);
    }

    public void addOrderSearchHistory(String keyword) {
        addHistory(KEY_ORDER_SEARCH_HISTORY, keyword);
    }

    public void clearOrderSearchHistory() {
        putString(KEY_ORDER_SEARCH_HISTORY, null);
    }

    public List getTopicItemSearchHistory() {
        return getHistory(KEY_TOPIC_ITEM_SEARCH_HISTORY);
    }

    public void addTopicItemSearchHistory(String keyword) {
        addHistory(KEY_TOPIC_ITEM_SEARCH_HISTORY, keyword);
    }

    public void clearTopicItemSearchHistory() {
        putString(KEY_TOPIC_ITEM_SEARCH_HISTORY, null);
    }
}

/*
 * Sends the app's JSON API calls as form-encoded HTTP POSTs on background threads and hands each
 * parsed reply to per-call success or fail listeners on the UI thread. Every public do-method
 * turns its request object into a JSON string and passes it, with one of the path constants, to
 * httpPost. httpPost snapshots the base URL, token and progress flag into a RequestCallback and
 * starts a new RequestTask. The task calls beforeAjaxPost in onPreExecute, then posts token,
 * platform, bundle, version, data and any extra params in doInBackground and parses the body into
 * responseData. In onPostExecute, afterAjaxPost can veto the callbacks before the reply is routed
 * on its status field, and cancelRequests can stop every task started so far.
 */
package com.alrono.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.alrono.api.request.CartAddRequest;
import com.alrono.api.request.CartDeleteRequest;
import com.alrono.api.request.CartGet_sku_numRequest;
import com.alrono.api.request.CartListsRequest;
import com.alrono.api.request.CartRebuyRequest;
import com.alrono.api.request.CartRecycle_listsRequest;
import com.alrono.api.request.CartUpdateRequest;
import com.alrono.api.request.CityListsRequest;
import com.alrono.api.request.FeedbackAddRequest;
import com.alrono.api.request.IndexFindRequest;
import com.alrono.api.request.IndexIndexRequest;
import com.alrono.api.request.MessageSystem_message_listRequest;
import com.alrono.api.request.OrderAddRequest;
import com.alrono.api.request.OrderDeleteRequest;
import com.alrono.api.request.OrderExpressRequest;
import com.alrono.api.request.OrderGetRequest;
import com.alrono.api.request.OrderGet_order_feeRequest;
import com.alrono.api.request.OrderGet_pays_listRequest;
import com.alrono.api.request.OrderListsRequest;
import com.alrono.api.request.OrderOrderCloseRequest;
import com.alrono.api.request.OrderOrderConfirmRequest;
import com.alrono.api.request.OrderPayRequest;
import com.alrono.api.request.OrderTransaction_detailRequest;
import com.alrono.api.request.OrderUpdate_addressRequest;
import com.alrono.api.request.Order_commIndexRequest;
import com.alrono.api.request.Order_itemCancelRequest;
import com.alrono.api.request.Order_itemPick_listRequest;
import com.alrono.api.request.Order_itemRemarkRequest;
import com.alrono.api.request.Order_itemUpdate_pick_statusRequest;
import com.alrono.api.request.PublicSettingsRequest;
import com.alrono.api.request.PublicShort_urlRequest;
import com.alrono.api.request.QuanListsRequest;
import com.alrono.api.request.Score_logListsRequest;
import com.alrono.api.request.SmsSend_verify_codeRequest;
import com.alrono.api.request.Topic_itemImg_info_listRequest;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.request.Topic_shareAddRequest;
import com.alrono.api.request.TrendListsRequest;
import com.alrono.api.request.UserAvatarRequest;
import com.alrono.api.request.UserGetRequest;
import com.alrono.api.request.UserInvite_detailRequest;
import com.alrono.api.request.UserInvite_listRequest;
import com.alrono.api.request.UserLoginRequest;
import com.alrono.api.request.UserShare_friend_img_listRequest;
import com.alrono.api.request.UserUcenterRequest;
import com.alrono.api.request.UserUpdateRequest;
import com.alrono.api.request.UserUpdate_invite_userRequest;
import com.alrono.api.request.User_addressAddRequest;
import com.alrono.api.request.User_addressDeleteRequest;
import com.alrono.api.request.User_addressGetRequest;
import com.alrono.api.request.User_addressListsRequest;
import com.alrono.api.request.User_addressUpdateRequest;
import com.alrono.api.request.User_bindCallbackRequest;
import com.alrono.api.request.User_favsAddRequest;
import com.alrono.api.request.User_favsDeleteRequest;
import com.alrono.api.request.User_favsListsRequest;
import com.alrono.api.request.User_tokenAddRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Endpoint paths; httpPost appends one to the value of getApiUrl(), so with a base B a cart
     * add posts to B followed by "/cart/add", and because each path already starts with a slash
     * the base is joined without adding a separator.
     */
    public final static String TrendLists = "/trend/lists";
    public final static String UserShare_friend_img_list = "/user/share_friend_img_list";
    public final static String Order_commIndex = "/order_comm/index";
    public final static String UserAvatar = "/user/avatar";
    public final static String QuanLists = "/quan/lists";
    public final static String CartDelete = "/cart/delete";
    public final static String OrderAdd = "/order/add";
    public final static String OrderOrderClose = "/order/orderClose";
    public final static String CartGet_sku_num = "/cart/get_sku_num";
    public final static String CartAdd = "/cart/add";
    public final static String Order_itemRemark = "/order_item/remark";
    public final static String OrderOrderConfirm = "/order/orderConfirm";
    public final static String UserInvite_detail = "/user/invite_detail";
    public final static String Topic_itemImg_info_list = "/topic_item/img_info_list";
    public final static String User_bindCallback = "/user_bind/callback";
    public final static String IndexFind = "/index/find";
    public final static String User_addressLists = "/user_address/lists";
    public final static String CartUpdate = "/cart/update";
    public final static String User_favsAdd = "/user_favs/add";
    public final static String UserUpdate_invite_user = "/user/update_invite_user";
    public final static String OrderDelete = "/order/delete";
    public final static String OrderGet_order_fee = "/order/get_order_fee";
    public final static String Topic_shareAdd = "/topic_share/add";
    public final static String CartLists = "/cart/lists";
    public final static String Order_itemCancel = "/order_item/cancel";
    public final static String User_tokenAdd = "/user_token/add";
    public final static String User_favsLists = "/user_favs/lists";
    public final static String OrderPay = "/order/pay";
    public final static String UserUcenter = "/user/ucenter";
    public final static String OrderLists = "/order/lists";
    public final static String CityLists = "/city/lists";
    public final static String UserInvite_list = "/user/invite_list";
    public final static String User_favsDelete = "/user_favs/delete";
    public final static String OrderTransaction_detail = "/order/transaction_detail";
    public final static String IndexIndex = "/index/index";
    public final static String User_addressGet = "/user_address/get";
    public final static String SmsSend_verify_code = "/sms/send_verify_code";
    public final static String MessageSystem_message_list = "/message/system_message_list";
    public final static String OrderExpress = "/order/express";
    public final static String OrderGet = "/order/get";
    public final static String Order_itemPick_list = "/order_item/pick_list";
    public final static String FeedbackAdd = "/feedback/add";
    public final static String Order_itemUpdate_pick_status = "/order_item/update_pick_status";
    public final static String Topic_itemLists = "/topic_item/lists";
    public final static String UserLogin = "/user/login";
    public final static String PublicShort_url = "/public/short_url";
    public final static String CartRecycle_lists = "/cart/recycle_lists";
    public final static String CartRebuy = "/cart/rebuy";
    public final static String User_addressAdd = "/user_address/add";
    public final static String Score_logLists = "/score_log/lists";
    public final static String OrderGet_pays_list = "/order/get_pays_list";
    public final static String UserGet = "/user/get";
    public final static String OrderUpdate_address = "/order/update_address";
    public final static String User_addressUpdate = "/user_address/update";
    public final static String User_addressDelete = "/user_address/delete";
    public final static String UserUpdate = "/user/update";
    public final static String PublicSettings = "/public/settings";


    /**
     * response data by return json object
     */
    public interface OnSuccessListener {
        /**
         * Runs on the UI thread only when afterAjaxPost returned true and the reply's status field
         * reads as 1 through getInt; any exception it throws is caught and printed rather than
         * propagated.
         */
        public void callback(JSONObject data);
    }

    /**
     * response data by return json object
     */
    public interface OnFailListener {
        /**
         * Runs on the UI thread when afterAjaxPost returned true and the status is not 1, is
         * missing or unreadable, or no reply was parsed; in that last case the argument is null,
         * and for a body that is not a JSON object it is an empty object.
         */
        public void callback(JSONObject data);
    }

    /**
     * Supplies per-request settings and hooks around every call; getToken and getApiUrl are read
     * once, on the calling thread, when httpPost builds the request, so changing the token affects
     * only calls made afterwards.
     */
    public interface OnApiClientListener {
        public String getToken();

        public String getApiUrl();

        /**
         * return true to go on with the success or fail callback, false to skip both
         */
        public boolean afterAjaxPost(JSONObject data, String action, boolean showProgress);

        /**
         * Called on the UI thread before the background post starts, with the parsed request data
         * and the full URL rather than just the path as action; showProgress is the client's flag
         * as it stood when the call was made.
         */
        public void beforeAjaxPost(JSONObject data, String action, boolean showProgress);
    }

    /**
     * Per-request state passed from httpPost to a RequestTask: url, token, requestData,
     * showProgress and both listeners are fixed before execute(), while responseData is written by
     * doInBackground and read by onPostExecute, which AsyncTask makes visible across the two
     * threads.
     */
    public class RequestCallback {
        public String url;
        public String token;
        public JSONObject requestData;
        public String userAgent;
        /**
         * Stays null if the post throws before a body is read; a body that is not a valid JSON
         * object becomes an empty object instead.
         */
        public JSONObject responseData;
        public boolean showProgress;
        public OnSuccessListener onSuccessListener;
        public OnFailListener onFailListener;
    }

    /**
     * Used by the background task for the package name, the package info that forms the version
     * field and, on platforms before API 14, the proxy settings.
     */
    private Activity context;
    /**
     * Must be non-null: httpPost and both UI-thread task hooks call it without a check.
     */
    protected OnApiClientListener apiClientListener;
    /**
     * Held by reference, not copied, and read on the background thread when each post is built, so
     * edits to the map after updateRequestParams reach any task that has not yet built its form.
     */
    protected Map<String, String> extraRequestParams;
    /**
     * Snapshotted into each RequestCallback; once hideProgress sets it false it stays false for
     * every later call on this client, since no method here sets it back to true.
     */
    protected boolean showProgress = true;
    /**
     * Every task started by httpPost, created lazily on first use; finished tasks stay in the list
     * until cancelRequests replaces it.
     */
    private ArrayList<RequestTask> requestTasks;

    /**
     * Stores the activity and the listener; neither is checked for null here, and both are used by
     * every request.
     */
    public ApiClient(Activity context, OnApiClientListener apiClientListener) {
        this.context = context;
        this.apiClientListener = apiClientListener;
    }

    /**
     * Returns this so it can be chained, e.g. client.hideProgress().doCartLists(...); the change
     * is not limited to that one call but lasts for the client's lifetime.
     */
    public ApiClient hideProgress() {
        this.showProgress = false;
        return this;
    }

    /**
     * Replaces rather than merges any earlier extra parameters, and passing null stops extras from
     * being sent; keys named token, platform, bundle, data or version are dropped when posting
     * because the task sets those itself.
     */
    public void updateRequestParams(Map<String, String> requestParams) {
        this.extraRequestParams = requestParams;
    }

    /**
     * Common path for every do-method: builds a RequestCallback from the listener's current base
     * URL and token, parses data with toJSONObject so malformed text is sent as {}, and starts one
     * new AsyncTask, because an AsyncTask instance can execute only once. It must run on the UI
     * thread, as AsyncTask.execute requires.
     */
    private void httpPost(String path, String data, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.url = this.apiClientListener.getApiUrl() + path;
        requestCallback.token = this.apiClientListener.getToken();
        requestCallback.requestData = toJSONObject(data);
        // Null listeners are swapped for no-ops so onPostExecute can call either one without a
        // null check.
        if (onSuccessListener == null) {
            requestCallback.onSuccessListener = new OnSuccessListener() {
                @Override
                public void callback(JSONObject data) {
                }
            };
        } else {
            requestCallback.onSuccessListener = onSuccessListener;
        }
        if (onFailListener == null) {
            requestCallback.onFailListener = new OnFailListener() {
                @Override
                public void callback(JSONObject data) {
                }
            };
        } else {
            requestCallback.onFailListener = onFailListener;
        }
        // Copied now, so a hideProgress call made after this point does not change a request
        // already started.
        requestCallback.showProgress = showProgress;
        RequestTask requestTask = new RequestTask();
        // Created lazily here; cancelRequests also swaps in a fresh list.
        if (null == this.requestTasks) {
            this.requestTasks = new ArrayList<RequestTask>();
        }
        // Recorded before execute so cancelRequests can reach the task while it is still running.
        this.requestTasks.add(requestTask);
        // execute runs onPreExecute synchronously on this thread, then doInBackground on
        // AsyncTask's executor, and returns without waiting for the reply.
        requestTask.setCallback(requestCallback).execute();
    }

    /**
     * Calls cancel(true) on each recorded task, which may interrupt a post in progress; for a task
     * that has not finished, AsyncTask runs onCancelled instead of onPostExecute, so neither
     * afterAjaxPost nor either listener is called.
     */
    public void cancelRequests() {
        try {
            if (null != this.requestTasks) {
                for (RequestTask task : this.requestTasks) {
                    task.cancel(true);
                }
            }
        } catch (Exception e) {

        } finally {
            // Runs even if a cancel threw, so tracking always restarts from an empty list and the
            // old tasks are dropped.
            this.requestTasks = new ArrayList<RequestTask>();
        }
    }

    /**
     * Parses text into a JSONObject and falls back to an empty object on any exception; e.g.
     * "[1,2]" or "ok" both yield {} because neither is a JSON object.
     */
    private JSONObject toJSONObject(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    // TrendLists
    public void doTrendLists(TrendListsRequest trendListsRequest, OnSuccessListener onSuccessListener) {
        // Passes a null fail listener, which httpPost replaces with a no-op, so with this overload
        // a failed reply is seen only by afterAjaxPost.
        this.doTrendLists(trendListsRequest, onSuccessListener, null);
    }

    public void doTrendLists(TrendListsRequest trendListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // The request's toString() output is taken as the JSON data field; a null request throws
        // NullPointerException here on the caller's thread, before any task is created.
        this.httpPost(TrendLists, trendListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserShare_friend_img_list
    public void doUserShare_friend_img_list(UserShare_friend_img_listRequest userShare_friend_img_listRequest, OnSuccessListener onSuccessListener) {
        this.doUserShare_friend_img_list(userShare_friend_img_listRequest, onSuccessListener, null);
    }

    public void doUserShare_friend_img_list(UserShare_friend_img_listRequest userShare_friend_img_listRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserShare_friend_img_list, userShare_friend_img_listRequest.toString(), onSuccessListener, onFailListener);
    }

    // Order_commIndex
    public void doOrder_commIndex(Order_commIndexRequest order_commIndexRequest, OnSuccessListener onSuccessListener) {
        this.doOrder_commIndex(order_commIndexRequest, onSuccessListener, null);
    }

    public void doOrder_commIndex(Order_commIndexRequest order_commIndexRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Order_commIndex, order_commIndexRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserAvatar
    public void doUserAvatar(UserAvatarRequest userAvatarRequest, OnSuccessListener onSuccessListener) {
        this.doUserAvatar(userAvatarRequest, onSuccessListener, null);
    }

    public void doUserAvatar(UserAvatarRequest userAvatarRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // Goes through the same URL-encoded form post as the others, so whatever toString() yields
        // travels as text inside the data field, not as a multipart upload.
        this.httpPost(UserAvatar, userAvatarRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartDelete
    public void doCartDelete(CartDeleteRequest cartDeleteRequest, OnSuccessListener onSuccessListener) {
        this.doCartDelete(cartDeleteRequest, onSuccessListener, null);
    }

    public void doCartDelete(CartDeleteRequest cartDeleteRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartDelete, cartDeleteRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderAdd
    public void doOrderAdd(OrderAddRequest orderAddRequest, OnSuccessListener onSuccessListener) {
        this.doOrderAdd(orderAddRequest, onSuccessListener, null);
    }

    public void doOrderAdd(OrderAddRequest orderAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderAdd, orderAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderOrderClose
    public void doOrderOrderClose(OrderOrderCloseRequest orderOrderCloseRequest, OnSuccessListener onSuccessListener) {
        this.doOrderOrderClose(orderOrderCloseRequest, onSuccessListener, null);
    }

    public void doOrderOrderClose(OrderOrderCloseRequest orderOrderCloseRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderOrderClose, orderOrderCloseRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartGet_sku_num
    public void doCartGet_sku_num(CartGet_sku_numRequest cartGet_sku_numRequest, OnSuccessListener onSuccessListener) {
        this.doCartGet_sku_num(cartGet_sku_numRequest, onSuccessListener, null);
    }

    public void doCartGet_sku_num(CartGet_sku_numRequest cartGet_sku_numRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartGet_sku_num, cartGet_sku_numRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartAdd
    public void doCartAdd(CartAddRequest cartAddRequest, OnSuccessListener onSuccessListener) {
        this.doCartAdd(cartAddRequest, onSuccessListener, null);
    }

    public void doCartAdd(CartAddRequest cartAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartAdd, cartAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // Order_itemRemark
    public void doOrder_itemRemark(Order_itemRemarkRequest order_itemRemarkRequest, OnSuccessListener onSuccessListener) {
        this.doOrder_itemRemark(order_itemRemarkRequest, onSuccessListener, null);
    }

    public void doOrder_itemRemark(Order_itemRemarkRequest order_itemRemarkRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Order_itemRemark, order_itemRemarkRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderOrderConfirm
    public void doOrderOrderConfirm(OrderOrderConfirmRequest orderOrderConfirmRequest, OnSuccessListener onSuccessListener) {
        this.doOrderOrderConfirm(orderOrderConfirmRequest, onSuccessListener, null);
    }

    public void doOrderOrderConfirm(OrderOrderConfirmRequest orderOrderConfirmRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderOrderConfirm, orderOrderConfirmRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserInvite_detail
    public void doUserInvite_detail(UserInvite_detailRequest userInvite_detailRequest, OnSuccessListener onSuccessListener) {
        this.doUserInvite_detail(userInvite_detailRequest, onSuccessListener, null);
    }

    public void doUserInvite_detail(UserInvite_detailRequest userInvite_detailRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserInvite_detail, userInvite_detailRequest.toString(), onSuccessListener, onFailListener);
    }

    // Topic_itemImg_info_list
    public void doTopic_itemImg_info_list(Topic_itemImg_info_listRequest topic_itemImg_info_listRequest, OnSuccessListener onSuccessListener) {
        this.doTopic_itemImg_info_list(topic_itemImg_info_listRequest, onSuccessListener, null);
    }

    public void doTopic_itemImg_info_list(Topic_itemImg_info_listRequest topic_itemImg_info_listRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Topic_itemImg_info_list, topic_itemImg_info_listRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_bindCallback
    public void doUser_bindCallback(User_bindCallbackRequest user_bindCallbackRequest, OnSuccessListener onSuccessListener) {
        this.doUser_bindCallback(user_bindCallbackRequest, onSuccessListener, null);
    }

    public void doUser_bindCallback(User_bindCallbackRequest user_bindCallbackRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_bindCallback, user_bindCallbackRequest.toString(), onSuccessListener, onFailListener);
    }

    // IndexFind
    public void doIndexFind(IndexFindRequest indexFindRequest, OnSuccessListener onSuccessListener) {
        this.doIndexFind(indexFindRequest, onSuccessListener, null);
    }

    public void doIndexFind(IndexFindRequest indexFindRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(IndexFind, indexFindRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_addressLists
    public void doUser_addressLists(User_addressListsRequest user_addressListsRequest, OnSuccessListener onSuccessListener) {
        this.doUser_addressLists(user_addressListsRequest, onSuccessListener, null);
    }

    public void doUser_addressLists(User_addressListsRequest user_addressListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_addressLists, user_addressListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartUpdate
    public void doCartUpdate(CartUpdateRequest cartUpdateRequest, OnSuccessListener onSuccessListener) {
        this.doCartUpdate(cartUpdateRequest, onSuccessListener, null);
    }

    public void doCartUpdate(CartUpdateRequest cartUpdateRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartUpdate, cartUpdateRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_favsAdd
    public void doUser_favsAdd(User_favsAddRequest user_favsAddRequest, OnSuccessListener onSuccessListener) {
        this.doUser_favsAdd(user_favsAddRequest, onSuccessListener, null);
    }

    public void doUser_favsAdd(User_favsAddRequest user_favsAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_favsAdd, user_favsAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserUpdate_invite_user
    public void doUserUpdate_invite_user(UserUpdate_invite_userRequest userUpdate_invite_userRequest, OnSuccessListener onSuccessListener) {
        this.doUserUpdate_invite_user(userUpdate_invite_userRequest, onSuccessListener, null);
    }

    public void doUserUpdate_invite_user(UserUpdate_invite_userRequest userUpdate_invite_userRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserUpdate_invite_user, userUpdate_invite_userRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderDelete
    public void doOrderDelete(OrderDeleteRequest orderDeleteRequest, OnSuccessListener onSuccessListener) {
        this.doOrderDelete(orderDeleteRequest, onSuccessListener, null);
    }

    public void doOrderDelete(OrderDeleteRequest orderDeleteRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderDelete, orderDeleteRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderGet_order_fee
    public void doOrderGet_order_fee(OrderGet_order_feeRequest orderGet_order_feeRequest, OnSuccessListener onSuccessListener) {
        this.doOrderGet_order_fee(orderGet_order_feeRequest, onSuccessListener, null);
    }

    public void doOrderGet_order_fee(OrderGet_order_feeRequest orderGet_order_feeRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderGet_order_fee, orderGet_order_feeRequest.toString(), onSuccessListener, onFailListener);
    }

    // Topic_shareAdd
    public void doTopic_shareAdd(Topic_shareAddRequest topic_shareAddRequest, OnSuccessListener onSuccessListener) {
        this.doTopic_shareAdd(topic_shareAddRequest, onSuccessListener, null);
    }

    public void doTopic_shareAdd(Topic_shareAddRequest topic_shareAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Topic_shareAdd, topic_shareAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartLists
    public void doCartLists(CartListsRequest cartListsRequest, OnSuccessListener onSuccessListener) {
        this.doCartLists(cartListsRequest, onSuccessListener, null);
    }

    public void doCartLists(CartListsRequest cartListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartLists, cartListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // Order_itemCancel
    public void doOrder_itemCancel(Order_itemCancelRequest order_itemCancelRequest, OnSuccessListener onSuccessListener) {
        this.doOrder_itemCancel(order_itemCancelRequest, onSuccessListener, null);
    }

    public void doOrder_itemCancel(Order_itemCancelRequest order_itemCancelRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Order_itemCancel, order_itemCancelRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_tokenAdd
    public void doUser_tokenAdd(User_tokenAddRequest user_tokenAddRequest, OnSuccessListener onSuccessListener) {
        this.doUser_tokenAdd(user_tokenAddRequest, onSuccessListener, null);
    }

    public void doUser_tokenAdd(User_tokenAddRequest user_tokenAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_tokenAdd, user_tokenAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_favsLists
    public void doUser_favsLists(User_favsListsRequest user_favsListsRequest, OnSuccessListener onSuccessListener) {
        this.doUser_favsLists(user_favsListsRequest, onSuccessListener, null);
    }

    public void doUser_favsLists(User_favsListsRequest user_favsListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_favsLists, user_favsListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderPay
    public void doOrderPay(OrderPayRequest orderPayRequest, OnSuccessListener onSuccessListener) {
        this.doOrderPay(orderPayRequest, onSuccessListener, null);
    }

    public void doOrderPay(OrderPayRequest orderPayRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // Nothing here retries: a post that throws or returns a non-1 status goes once to
        // afterAjaxPost and then, if allowed, to the fail listener.
        this.httpPost(OrderPay, orderPayRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserUcenter
    public void doUserUcenter(UserUcenterRequest userUcenterRequest, OnSuccessListener onSuccessListener) {
        this.doUserUcenter(userUcenterRequest, onSuccessListener, null);
    }

    public void doUserUcenter(UserUcenterRequest userUcenterRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserUcenter, userUcenterRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderLists
    public void doOrderLists(OrderListsRequest orderListsRequest, OnSuccessListener onSuccessListener) {
        this.doOrderLists(orderListsRequest, onSuccessListener, null);
    }

    public void doOrderLists(OrderListsRequest orderListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderLists, orderListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // CityLists
    public void doCityLists(CityListsRequest cityListsRequest, OnSuccessListener onSuccessListener) {
        this.doCityLists(cityListsRequest, onSuccessListener, null);
    }

    public void doCityLists(CityListsRequest cityListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CityLists, cityListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserInvite_list
    public void doUserInvite_list(UserInvite_listRequest userInvite_listRequest, OnSuccessListener onSuccessListener) {
        this.doUserInvite_list(userInvite_listRequest, onSuccessListener, null);
    }

    public void doUserInvite_list(UserInvite_listRequest userInvite_listRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserInvite_list, userInvite_listRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_favsDelete
    public void doUser_favsDelete(User_favsDeleteRequest user_favsDeleteRequest, OnSuccessListener onSuccessListener) {
        this.doUser_favsDelete(user_favsDeleteRequest, onSuccessListener, null);
    }

    public void doUser_favsDelete(User_favsDeleteRequest user_favsDeleteRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_favsDelete, user_favsDeleteRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderTransaction_detail
    public void doOrderTransaction_detail(OrderTransaction_detailRequest orderTransaction_detailRequest, OnSuccessListener onSuccessListener) {
        this.doOrderTransaction_detail(orderTransaction_detailRequest, onSuccessListener, null);
    }

    public void doOrderTransaction_detail(OrderTransaction_detailRequest orderTransaction_detailRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderTransaction_detail, orderTransaction_detailRequest.toString(), onSuccessListener, onFailListener);
    }

    // IndexIndex
    public void doIndexIndex(IndexIndexRequest indexIndexRequest, OnSuccessListener onSuccessListener) {
        this.doIndexIndex(indexIndexRequest, onSuccessListener, null);
    }

    public void doIndexIndex(IndexIndexRequest indexIndexRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(IndexIndex, indexIndexRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_addressGet
    public void doUser_addressGet(User_addressGetRequest user_addressGetRequest, OnSuccessListener onSuccessListener) {
        this.doUser_addressGet(user_addressGetRequest, onSuccessListener, null);
    }

    public void doUser_addressGet(User_addressGetRequest user_addressGetRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_addressGet, user_addressGetRequest.toString(), onSuccessListener, onFailListener);
    }

    // SmsSend_verify_code
    public void doSmsSend_verify_code(SmsSend_verify_codeRequest smsSend_verify_codeRequest, OnSuccessListener onSuccessListener) {
        this.doSmsSend_verify_code(smsSend_verify_codeRequest, onSuccessListener, null);
    }

    public void doSmsSend_verify_code(SmsSend_verify_codeRequest smsSend_verify_codeRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // Each call starts its own task, so calling this twice sends two posts; nothing in the
        // client drops duplicates.
        this.httpPost(SmsSend_verify_code, smsSend_verify_codeRequest.toString(), onSuccessListener, onFailListener);
    }

    // MessageSystem_message_list
    public void doMessageSystem_message_list(MessageSystem_message_listRequest messageSystem_message_listRequest, OnSuccessListener onSuccessListener) {
        this.doMessageSystem_message_list(messageSystem_message_listRequest, onSuccessListener, null);
    }

    public void doMessageSystem_message_list(MessageSystem_message_listRequest messageSystem_message_listRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(MessageSystem_message_list, messageSystem_message_listRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderExpress
    public void doOrderExpress(OrderExpressRequest orderExpressRequest, OnSuccessListener onSuccessListener) {
        this.doOrderExpress(orderExpressRequest, onSuccessListener, null);
    }

    public void doOrderExpress(OrderExpressRequest orderExpressRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderExpress, orderExpressRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderGet
    public void doOrderGet(OrderGetRequest orderGetRequest, OnSuccessListener onSuccessListener) {
        this.doOrderGet(orderGetRequest, onSuccessListener, null);
    }

    public void doOrderGet(OrderGetRequest orderGetRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderGet, orderGetRequest.toString(), onSuccessListener, onFailListener);
    }

    // Order_itemPick_list
    public void doOrder_itemPick_list(Order_itemPick_listRequest order_itemPick_listRequest, OnSuccessListener onSuccessListener) {
        this.doOrder_itemPick_list(order_itemPick_listRequest, onSuccessListener, null);
    }

    public void doOrder_itemPick_list(Order_itemPick_listRequest order_itemPick_listRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Order_itemPick_list, order_itemPick_listRequest.toString(), onSuccessListener, onFailListener);
    }

    // FeedbackAdd
    public void doFeedbackAdd(FeedbackAddRequest feedbackAddRequest, OnSuccessListener onSuccessListener) {
        this.doFeedbackAdd(feedbackAddRequest, onSuccessListener, null);
    }

    public void doFeedbackAdd(FeedbackAddRequest feedbackAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(FeedbackAdd, feedbackAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // Order_itemUpdate_pick_status
    public void doOrder_itemUpdate_pick_status(Order_itemUpdate_pick_statusRequest order_itemUpdate_pick_statusRequest, OnSuccessListener onSuccessListener) {
        this.doOrder_itemUpdate_pick_status(order_itemUpdate_pick_statusRequest, onSuccessListener, null);
    }

    public void doOrder_itemUpdate_pick_status(Order_itemUpdate_pick_statusRequest order_itemUpdate_pick_statusRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Order_itemUpdate_pick_status, order_itemUpdate_pick_statusRequest.toString(), onSuccessListener, onFailListener);
    }

    // Topic_itemLists
    public void doTopic_itemLists(Topic_itemListsRequest topic_itemListsRequest, OnSuccessListener onSuccessListener) {
        this.doTopic_itemLists(topic_itemListsRequest, onSuccessListener, null);
    }

    public void doTopic_itemLists(Topic_itemListsRequest topic_itemListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Topic_itemLists, topic_itemListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserLogin
    public void doUserLogin(UserLoginRequest userLoginRequest, OnSuccessListener onSuccessListener) {
        this.doUserLogin(userLoginRequest, onSuccessListener, null);
    }

    public void doUserLogin(UserLoginRequest userLoginRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // The token sent with this call is the one getToken returned at call time, so a token
        // taken from this reply applies only to calls made afterwards.
        this.httpPost(UserLogin, userLoginRequest.toString(), onSuccessListener, onFailListener);
    }

    // PublicShort_url
    public void doPublicShort_url(PublicShort_urlRequest publicShort_urlRequest, OnSuccessListener onSuccessListener) {
        this.doPublicShort_url(publicShort_urlRequest, onSuccessListener, null);
    }

    public void doPublicShort_url(PublicShort_urlRequest publicShort_urlRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(PublicShort_url, publicShort_urlRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartRecycle_lists
    public void doCartRecycle_lists(CartRecycle_listsRequest cartRecycle_listsRequest, OnSuccessListener onSuccessListener) {
        this.doCartRecycle_lists(cartRecycle_listsRequest, onSuccessListener, null);
    }

    public void doCartRecycle_lists(CartRecycle_listsRequest cartRecycle_listsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartRecycle_lists, cartRecycle_listsRequest.toString(), onSuccessListener, onFailListener);
    }

    // CartRebuy
    public void doCartRebuy(CartRebuyRequest cartRebuyRequest, OnSuccessListener onSuccessListener) {
        this.doCartRebuy(cartRebuyRequest, onSuccessListener, null);
    }

    public void doCartRebuy(CartRebuyRequest cartRebuyRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(CartRebuy, cartRebuyRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_addressAdd
    public void doUser_addressAdd(User_addressAddRequest user_addressAddRequest, OnSuccessListener onSuccessListener) {
        this.doUser_addressAdd(user_addressAddRequest, onSuccessListener, null);
    }

    public void doUser_addressAdd(User_addressAddRequest user_addressAddRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_addressAdd, user_addressAddRequest.toString(), onSuccessListener, onFailListener);
    }

    // Score_logLists
    public void doScore_logLists(Score_logListsRequest score_logListsRequest, OnSuccessListener onSuccessListener) {
        this.doScore_logLists(score_logListsRequest, onSuccessListener, null);
    }

    public void doScore_logLists(Score_logListsRequest score_logListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(Score_logLists, score_logListsRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderGet_pays_list
    public void doOrderGet_pays_list(OrderGet_pays_listRequest orderGet_pays_listRequest, OnSuccessListener onSuccessListener) {
        this.doOrderGet_pays_list(orderGet_pays_listRequest, onSuccessListener, null);
    }

    public void doOrderGet_pays_list(OrderGet_pays_listRequest orderGet_pays_listRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderGet_pays_list, orderGet_pays_listRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserGet
    public void doUserGet(UserGetRequest userGetRequest, OnSuccessListener onSuccessListener) {
        this.doUserGet(userGetRequest, onSuccessListener, null);
    }

    public void doUserGet(UserGetRequest userGetRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserGet, userGetRequest.toString(), onSuccessListener, onFailListener);
    }

    // OrderUpdate_address
    public void doOrderUpdate_address(OrderUpdate_addressRequest orderUpdate_addressRequest, OnSuccessListener onSuccessListener) {
        this.doOrderUpdate_address(orderUpdate_addressRequest, onSuccessListener, null);
    }

    public void doOrderUpdate_address(OrderUpdate_addressRequest orderUpdate_addressRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(OrderUpdate_address, orderUpdate_addressRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_addressUpdate
    public void doUser_addressUpdate(User_addressUpdateRequest user_addressUpdateRequest, OnSuccessListener onSuccessListener) {
        this.doUser_addressUpdate(user_addressUpdateRequest, onSuccessListener, null);
    }

    public void doUser_addressUpdate(User_addressUpdateRequest user_addressUpdateRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_addressUpdate, user_addressUpdateRequest.toString(), onSuccessListener, onFailListener);
    }

    // User_addressDelete
    public void doUser_addressDelete(User_addressDeleteRequest user_addressDeleteRequest, OnSuccessListener onSuccessListener) {
        this.doUser_addressDelete(user_addressDeleteRequest, onSuccessListener, null);
    }

    public void doUser_addressDelete(User_addressDeleteRequest user_addressDeleteRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(User_addressDelete, user_addressDeleteRequest.toString(), onSuccessListener, onFailListener);
    }

    // UserUpdate
    public void doUserUpdate(UserUpdateRequest userUpdateRequest, OnSuccessListener onSuccessListener) {
        this.doUserUpdate(userUpdateRequest, onSuccessListener, null);
    }

    public void doUserUpdate(UserUpdateRequest userUpdateRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        this.httpPost(UserUpdate, userUpdateRequest.toString(), onSuccessListener, onFailListener);
    }

    // PublicSettings
    public void doPublicSettings(PublicSettingsRequest publicSettingsRequest, OnSuccessListener onSuccessListener) {
        this.doPublicSettings(publicSettingsRequest, onSuccessListener, null);
    }

    public void doPublicSettings(PublicSettingsRequest publicSettingsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // Like every call, this also posts the current token, platform, bundle and version,
        // because doInBackground adds them to every request.
        this.httpPost(PublicSettings, publicSettingsRequest.toString(), onSuccessListener, onFailListener);
    }

    // QuanLists
    public void doQuanLists(QuanListsRequest quanListsRequest, OnSuccessListener onSuccessListener) {
        this.doQuanLists(quanListsRequest, onSuccessListener, null);
    }

    public void doQuanLists(QuanListsRequest quanListsRequest, OnSuccessListener onSuccessListener, OnFailListener onFailListener) {
        // Returns as soon as the task is queued; the reply arrives later through the listeners on
        // the UI thread.
        this.httpPost(QuanLists, quanListsRequest.toString(), onSuccessListener, onFailListener);
    }

    /**
     * One HTTP round trip per instance: onPreExecute and onPostExecute run on the UI thread around
     * doInBackground, and the listeners read callback.responseData rather than the string that
     * doInBackground returns.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    class RequestTask extends AsyncTask<Void, Integer, String> {

        /**
         * Must be set through setCallback before execute(), since every hook dereferences it
         * without a check.
         */
        private RequestCallback callback;

        public RequestTask setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Runs on the UI thread inside execute(), before any network work, so the listener sees
         * the parsed request data and full URL before the post is sent.
         */
        @Override
        protected void onPreExecute() {
            ApiClient.this.apiClientListener.beforeAjaxPost(this.callback.requestData, this.callback.url,
                    this.callback.showProgress);
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after doInBackground completes, whether the post succeeded or
         * threw.
         */
        @Override
        protected void onPostExecute(String data) {
            boolean isOk;
            // A false return skips both listeners, letting the OnApiClientListener intercept every
            // reply in one place; it receives null data when the post threw before a body was
            // parsed.
            if (ApiClient.this.apiClientListener.afterAjaxPost(this.callback.responseData, this.callback.url,
                    this.callback.showProgress)) {
                isOk = true;
                try {
                    // Only a status that getInt reads as 1 counts as success: {"status":1} goes to
                    // the success listener and {"status":0} to the fail listener, while a missing
                    // status, a non-numeric one or a null responseData throws and is treated as
                    // failure.
                    if (this.callback.responseData.getInt("status") != 1) {
                        isOk = false;
                    }
                } catch (Exception e) {
                    isOk = false;
                }
                // Exceptions thrown by the caller's listener are caught and printed so they do not
                // escape onPostExecute on the UI thread.
                try {
                    if (isOk) {
                        this.callback.onSuccessListener.callback(this.callback.responseData);
                    } else {
                        this.callback.onFailListener.callback(this.callback.responseData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onPostExecute(data);
            }
        }

        /**
         * Runs off the UI thread: builds the form body, resolves a proxy, posts, and parses the
         * reply into callback.responseData.
         */
        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // resultStr stays empty and is returned when any step below throws, which also leaves
            // responseData null.
            String bundle, platform, version, token, resultStr = "";
            // the token is masked so it never ends up in the log
            Log.d("api_sdk_curl", String.format("curl %s -d 'token=%s&data=%s'", this.callback.url,
                    this.callback.token == null ? "" : "***", this.callback.requestData.toString()));
            try {
                HttpPost httpPost = new HttpPost(this.callback.url);
                // Extras are added first, in the map's iteration order, and reserved keys are
                // skipped so they never duplicate the fixed fields added later; e.g.
                // {"channel":"a","token":"x"} sends channel=a and only the client's own token.
                if (null != ApiClient.this.extraRequestParams) {
                    Iterator<Map.Entry<String, String>> it = ApiClient.this.extraRequestParams.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        String key = entry.getKey();

                        if (key.equals("token") || key.equals("platform") || key.equals("bundle")
                                || key.equals("data") || key.equals("version")) {

                        } else {
                            nameValuePairs.add(new BasicNameValuePair(key, entry.getValue()));
                        }
                    }
                }
                // bundle is the app's package name.
                bundle = ApiClient.this.context.getPackageName();
                platform = "android";
                // getPackageInfo can throw NameNotFoundException; like every failure in this block
                // it is caught at the end, leaving responseData null.
                PackageInfo pinfo = ApiClient.this.context.getPackageManager().getPackageInfo(
                        ApiClient.this.context.getPackageName(), 0);
                // e.g. versionName "1.4" with versionCode 12 gives "1.4.12"; a null versionName
                // gives "null.12" through string concatenation.
                version = pinfo.versionName + "." + pinfo.versionCode;
                token = this.callback.token;
                // The five fixed fields are added after the extras, and data carries the request
                // JSON serialized at send time.
                nameValuePairs.add(new BasicNameValuePair("token", token));
                nameValuePairs.add(new BasicNameValuePair("platform", platform));
                nameValuePairs.add(new BasicNameValuePair("bundle", bundle));
                nameValuePairs.add(new BasicNameValuePair("version", version));
                nameValuePairs.add(new BasicNameValuePair("data", this.callback.requestData.toString()));
                // Form-encodes every pair as UTF-8 into the post body.
                HttpEntity httpEntitiy = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                httpPost.setEntity(httpEntitiy);
                // A null userAgent, which is how httpPost leaves it, keeps the HTTP client's
                // default User-Agent header.
                if (this.callback.userAgent != null) {
                    httpPost.setHeader("User-Agent", this.callback.userAgent);
                }

                String proxyHost;
                int proxyPort;
                // From API 14 the proxy comes from the JVM system properties; earlier releases
                // read it from the android.net.Proxy calls.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    proxyHost = System.getProperty("http.proxyHost");
                    String portStr = System.getProperty("http.proxyPort");
                    // With no proxy port property set, the port becomes -1, which skips the proxy
                    // below; a non-numeric value makes parseInt throw and fails the whole request.
                    portStr = portStr == null ? "-1" : portStr;
                    proxyPort = Integer.parseInt(portStr);
                } else {
                    proxyHost = Proxy.getHost(ApiClient.this.context);
                    proxyPort = Proxy.getPort(ApiClient.this.context);
                }


                HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
                // Only a positive port enables the proxy, e.g. a port of 8080 with the host read
                // above, while -1 or 0 means a direct connection.
                if (proxyPort > 0) {
                    httpClientBuilder.setProxy(new HttpHost(proxyHost, proxyPort, "http"));
                }
                // A new client is built for each request and closed in the finally below, so no
                // connection pool is shared between tasks.
                CloseableHttpClient httpClient = httpClientBuilder.build();
                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    // Reads the body with the platform's default charset, one line at a time; each
                    // line is given a trailing newline, which JSON parsing ignores as whitespace.
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    StringBuilder responseStringBuilder = new StringBuilder("");
                    try {
                        String lineStr;
                        while ((lineStr = in.readLine()) != null) {
                            responseStringBuilder.append(lineStr + "\n");
                        }
                    } finally {
                        // Closes the reader even if reading throws partway.
                        in.close();
                    }
                    // Stores the parsed reply for onPostExecute; the raw string returned next goes
                    // only to super.onPostExecute.
                    this.callback.responseData = ApiClient.this.toJSONObject(responseStringBuilder.toString());
                    return responseStringBuilder.toString();
                } finally {
                    // Closes the client whether the read succeeded or threw.
                    httpClient.close();
                }
            } catch (Exception e) {
                // Any network, package-info or proxy-port failure is only printed; the task then
                // returns an empty string and onPostExecute runs with responseData still null.
                e.printStackTrace();
            }
            return resultStr;
        }
    }
}

/*
 * Plain holder for an "APPOrderPage" message that Gson fills; order_id keeps the JSON key as its
 * field name, because Gson matches fields by name, so renaming it would leave it null.
 */
package com.syveren.app.fragment.agent;

/**
 * 网页 app:// 协议 "APPOrderPage" 的数据（Gson 解析），例如
 * {"method":"APPOrderPage","params":{"order_id":"12"}}
 */
public class WebViewOrderData {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}

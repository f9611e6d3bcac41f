/*
 * Plain holder for an "APPOpenURL" message that Gson fills; params stays null when the JSON has no
 * params object, so check it before calling getUrl().
 */
package com.syveren.app.fragment.agent;

/**
 * 网页 app:// 协议 "APPOpenURL" 的数据（Gson 解析），例如
 * {"method":"APPOpenURL","params":{"url":"https://..."}}
 */
public class WebViewData {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

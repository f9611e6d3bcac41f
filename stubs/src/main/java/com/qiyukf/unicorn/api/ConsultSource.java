// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn): where a chat was opened
// from (page, title, custom text), with an optional product card.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    public ProductDetail productDetail;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}

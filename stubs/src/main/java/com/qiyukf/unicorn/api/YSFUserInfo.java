// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn): the user details handed
// to the service (id, and the extra fields as a JSON array string).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String data;
}

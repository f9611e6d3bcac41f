// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn): told when the number of
// unread customer-service messages changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}

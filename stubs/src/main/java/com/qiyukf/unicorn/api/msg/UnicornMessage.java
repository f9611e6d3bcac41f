// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn): a customer-service
// message, as Unicorn.queryLastMessage() would return it.
package com.qiyukf.unicorn.api.msg;

public interface UnicornMessage {

    MsgTypeEnum getMsgType();

    String getContent();
}

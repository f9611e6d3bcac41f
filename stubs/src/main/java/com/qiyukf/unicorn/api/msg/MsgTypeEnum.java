// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn): the kinds of
// customer-service message.
package com.qiyukf.unicorn.api.msg;

public enum MsgTypeEnum {
    text,
    image
}

/*
 * Holds a message string and a User_addressTable record with the same fields and accessors as
 * AddressCalculateEvent, but as a separate type. Both values come from the constructor, are never
 * checked and may be null.
 */
package com.syveren.app.event;

import com.alrono.api.table.User_addressTable;

public class AddressEvent {
    private User_addressTable user_addressTable;

    public User_addressTable getUser_addressTable() {
        return user_addressTable;
    }

    public void setUser_addressTable(User_addressTable user_addressTable) {
        this.user_addressTable = user_addressTable;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;

    public AddressEvent(String msg, User_addressTable user_addressTable){
        this.msg = msg;
        this.user_addressTable = user_addressTable;
    }
}

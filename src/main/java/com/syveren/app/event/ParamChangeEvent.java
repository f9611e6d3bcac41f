/*
 * Event with one string message; AddressAddFragment posts it with "OK" after saving an address.
 */
package com.syveren.app.event;

public class ParamChangeEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ParamChangeEvent(String msg){
        this.msg = msg;
    }
}

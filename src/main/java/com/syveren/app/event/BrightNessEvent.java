/*
 * Event object carrying one string message, set by the constructor and changeable through its
 * setter.
 */
package com.syveren.app.event;

public class BrightNessEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BrightNessEvent(String msg){
        this.msg = msg;
    }
}

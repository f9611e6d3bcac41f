/*
 * Event with one string message; WebViewDaiFragment closes its activity when it receives one.
 */
package com.syveren.app.event;

public class FinishWebEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public FinishWebEvent(String msg){
        this.msg = msg;
    }
}

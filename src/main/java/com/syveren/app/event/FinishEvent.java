/*
 * Event object carrying one string message, set at construction and changeable through its setter.
 */
package com.syveren.app.event;

public class FinishEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public FinishEvent(String msg){
        this.msg = msg;
    }
}

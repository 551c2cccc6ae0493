/*
 * Wraps one boolean flag set at construction and changeable later through setMsg.
 */
package com.selrevan.selrevan.bean;

public class MsgShow {
    private boolean isMsg;

    public MsgShow(boolean isMsg) {
        this.isMsg = isMsg;
    }

    public boolean isMsg() {
        return isMsg;
    }

    public void setMsg(boolean isMsg) {
        this.isMsg = isMsg;
    }
}

/*
 * Carries a boolean flag and an int state set by the sole constructor. It mirrors JPushMsgBean in
 * shape but is a distinct type, so the two cannot be mixed up by class.
 */
package com.selrevan.selrevan.bean;

public class JPushWeiBean {
    private boolean isMsg;
    private int state;

    public JPushWeiBean(boolean isMsg, int state) {
        this.isMsg = isMsg;
        this.state = state;
    }

    public boolean isMsg() {
        return isMsg;
    }

    public void setMsg(boolean msg) {
        isMsg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

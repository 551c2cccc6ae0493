/*
 * Pairs a boolean isMsg flag with an int state, both set by the sole constructor and changeable by
 * setters. isMsg()/setMsg follow the boolean-property naming for a property called msg.
 */
package com.selrevan.selrevan.bean;

public class JPushMsgBean {
    private boolean isMsg;
    private int state;

    public JPushMsgBean(boolean isMsg, int state) {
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

/*
 * Holds a single msg string with a plain getter and setter.
 */
package com.selrevan.selrevan.bean;

public class BeanSendYZM {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

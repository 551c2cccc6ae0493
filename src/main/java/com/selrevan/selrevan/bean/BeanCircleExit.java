/*
 * Holds an int code, which has a getter but no setter, and a msg string with both.
 */
package com.selrevan.selrevan.bean;

public class BeanCircleExit {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Wraps one TCode string, and the only constructor requires it, so there is no no-argument
 * construction.
 */
package com.selrevan.selrevan.bean;

public class FreshBean {
    private String TCode;

    public FreshBean(String TCode) {
        this.TCode = TCode;
    }

    public String getTCode() {
        return TCode;
    }

    public void setTCode(String TCode) {
        this.TCode = TCode;
    }
}

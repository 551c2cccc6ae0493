/*
 * Wraps a single mutable string, isFresh, exposed only through a plain getter and setter.
 */
package com.selrevan.selrevan.event;

/**
 * @explain: 是否需要刷新Fragment
 */

public class EventIsFresh {
    private String isFresh;

    public String getIsFresh() {
        return isFresh;
    }

    public void setIsFresh(String isFresh) {
        this.isFresh = isFresh;
    }
}

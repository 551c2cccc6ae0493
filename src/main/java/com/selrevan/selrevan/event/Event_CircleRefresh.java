/*
 * An event object carrying one int, read back through getI.
 */
package com.selrevan.selrevan.event;

/**
 * @explain: 圈子页是否需要刷新（0 = 重新加载）
 */

public class Event_CircleRefresh {
    private int i;

    public Event_CircleRefresh(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }
}

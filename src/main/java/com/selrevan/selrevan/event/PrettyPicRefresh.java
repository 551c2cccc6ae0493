/*
 * An immutable event holding one int that is set in the constructor and read through getRefresh.
 */
package com.selrevan.selrevan.event;

/**
 * @explain: 兴趣标签已保存，漂亮的图片页需要刷新（1 = 刷新）
 */

public class PrettyPicRefresh {
    private int refresh;

    public PrettyPicRefresh(int refresh) {
        this.refresh = refresh;
    }

    public int getRefresh() {
        return refresh;
    }
}

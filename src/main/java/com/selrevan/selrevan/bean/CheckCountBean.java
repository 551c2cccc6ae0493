/*
 * Holds an int code and a DataBean with a single int num. Both ints read 0 until set, and getData
 * returns null when no DataBean was set, so check it before calling getNum.
 */
package com.selrevan.selrevan.bean;

public class CheckCountBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}

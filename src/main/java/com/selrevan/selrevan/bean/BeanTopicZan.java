/*
 * Holds a String code and a DataBean whose one field is an int count, which reads 0 until set. A
 * null data object must be checked for before reading count.
 */
package com.selrevan.selrevan.bean;

public class BeanTopicZan {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

/*
 * Holds a list of DataBean entries, each pairing a TId with a TCName, both strings. The accessors
 * pass values through unchanged, and data stays null until setData runs.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanBank {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String TId;
        private String TCName;

        public String getTId() {
            return TId;
        }

        public void setTId(String TId) {
            this.TId = TId;
        }

        public String getTCName() {
            return TCName;
        }

        public void setTCName(String TCName) {
            this.TCName = TCName;
        }
    }
}

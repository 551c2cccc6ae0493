/*
 * Holds an int code, a msg, and a list of DataBean entries, each a TId with a TCName. Only
 * DataBean implements Serializable, so a single entry can travel in an Intent extra or a Bundle
 * while the outer GetTopicTypeBean cannot.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

public class GetTopicTypeBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; an empty list and a null list must both be handled by callers.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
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

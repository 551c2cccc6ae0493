/*
 * Holds an int code and a list of DataBean entries, each with name, icon and tid strings and an
 * int type. Only the inner DataBean implements Serializable, so a single entry can go into a
 * Bundle or Intent extra while the outer bean cannot.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

public class RankClassBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable lets one entry be passed through putSerializable, the way ReadFragment passes
     * its data. Every field is a String or an int, so all of them serialize by default.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String icon;
        private String tid;
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

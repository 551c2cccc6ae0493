/*
 * Holds a list of DataBean entries under data, each with UCode, NickName, UserHead and time, all
 * strings. The list stays null until setData runs and is returned without copying.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class ConcernedBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String UCode;
        private String NickName;
        private String UserHead;
        /**
         * time is kept as text in whatever format it arrives in. Sorting entries by it as strings
         * matches time order only for fixed-width formats, so other formats must be parsed first.
         */
        private String time;

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

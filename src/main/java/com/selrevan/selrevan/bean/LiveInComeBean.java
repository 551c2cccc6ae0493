/*
 * Holds an int code and one DataBean with a total string and a list of DetailBean entries. Each
 * DetailBean carries broadTitle, title, num and update_time, all strings. The total and the
 * per-entry nums are stored separately, and nothing here ties them together.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class LiveInComeBean {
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
        private String total;
        /**
         * Null until setDetail runs, so code listing entries must handle both a null list and an
         * empty one.
         */
        private List<DetailBean> detail;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            private String broadTitle;
            private String title;
            /**
             * num is text, so summing entries means parsing each one first; for example, "3" and
             * "4" add to 7 only after parsing, while joining them as text gives "34".
             */
            private String num;
            /**
             * update_time is kept as text in whatever format it arrives in, so any date handling
             * must parse it first.
             */
            private String update_time;

            public String getBroadTitle() {
                return broadTitle;
            }

            public void setBroadTitle(String broadTitle) {
                this.broadTitle = broadTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }
        }
    }
}

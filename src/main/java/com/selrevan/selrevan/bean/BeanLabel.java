/*
 * Holds a list of DataBean entries, each with TId, TCName and ICoin strings plus a boolean select.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanLabel {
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
        private String ICoin;
        /**
         * select starts false in every new entry and changes only through setSelect; it is read
         * through getSelect rather than an isSelect getter.
         */
        private boolean select;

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

        public String getICoin() {
            return ICoin;
        }

        public void setICoin(String ICoin) {
            this.ICoin = ICoin;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

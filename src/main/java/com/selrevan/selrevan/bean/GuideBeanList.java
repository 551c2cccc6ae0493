/*
 * Holds a list of DataBean entries under data, each with ROW_NUMBER, Title and Ugcode strings,
 * stored and returned without copying.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class GuideBeanList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * ROW_NUMBER is a string, so ordering entries by it needs integer parsing first; compared
         * as text, "10" sorts before "9".
         */
        private String ROW_NUMBER;
        private String Title;
        private String Ugcode;

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getUgcode() {
            return Ugcode;
        }

        public void setUgcode(String Ugcode) {
            this.Ugcode = Ugcode;
        }
    }
}

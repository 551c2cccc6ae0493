/*
 * Holds a list of DataBean entries, each pairing a CTCode with a CName, both strings. The list is
 * stored and returned as is, and stays null until setData runs.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanTopicCircle {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String CTCode;
        private String CName;

        public String getCTCode() {
            return CTCode;
        }

        public void setCTCode(String CTCode) {
            this.CTCode = CTCode;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }
    }
}

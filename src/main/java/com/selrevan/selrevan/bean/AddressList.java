/*
 * Holds a list of DataBean entries under data; each entry has said, consignee, mobile, address and
 * isdefault, all strings. DataBean implements Serializable, so a single entry can go into an
 * Intent extra or a Bundle on its own, while the outer AddressList cannot.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

public class AddressList {
    /**
     * Null until setData runs, and a null list is not the same as an empty one, so callers must
     * handle both cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String said;
        private String consignee;
        private String mobile;
        private String address;
        /**
         * isdefault is kept as text, so any test for the default entry compares strings, and a
         * null value must be handled before calling equals on it.
         */
        private String isdefault;

        public String getSaid() {
            return said;
        }

        public void setSaid(String said) {
            this.said = said;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }
    }
}

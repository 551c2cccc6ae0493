/*
 * Holds one DataBean under data with two strings, Integration and AvailableCash. Both amounts are
 * text, so a caller must parse them before any arithmetic, and parsing fails on null or
 * non-numeric values.
 */
package com.selrevan.selrevan.bean;

public class BeanMoneycount {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String Integration;
        private String AvailableCash;

        public String getIntegration() {
            return Integration;
        }

        public void setIntegration(String Integration) {
            this.Integration = Integration;
        }

        public String getAvailableCash() {
            return AvailableCash;
        }

        public void setAvailableCash(String AvailableCash) {
            this.AvailableCash = AvailableCash;
        }
    }
}

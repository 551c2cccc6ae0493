/*
 * Holds a string code and a data object, which carries an AvailableCash string and a list of
 * DetailBean entries with four string fields each. Every value is a String, even ones that look
 * numeric, so callers must parse them. The detail list is returned as stored and is null until
 * setDetail runs.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class MoneyBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The capitalised field names are used as they stand, and the getters and setters keep the
         * same spelling.
         */
        private String AvailableCash;
        private List<DetailBean> detail;

        public String getAvailableCash() {
            return AvailableCash;
        }

        public void setAvailableCash(String AvailableCash) {
            this.AvailableCash = AvailableCash;
        }

        /**
         * Returns the list itself, not a copy, so changes made through it show up in this bean.
         */
        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * One entry of the detail list: Integration, Moneys, OptionDesc and CreateDate are kept as
         * raw strings, with no number or date parsing.
         */
        public static class DetailBean {
            private String Integration;
            private String Moneys;
            private String OptionDesc;
            private String CreateDate;

            public String getIntegration() {
                return Integration;
            }

            public void setIntegration(String Integration) {
                this.Integration = Integration;
            }

            public String getMoneys() {
                return Moneys;
            }

            public void setMoneys(String Moneys) {
                this.Moneys = Moneys;
            }

            public String getOptionDesc() {
                return OptionDesc;
            }

            public void setOptionDesc(String OptionDesc) {
                this.OptionDesc = OptionDesc;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }
    }
}

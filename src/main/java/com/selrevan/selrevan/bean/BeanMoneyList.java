/*
 * Holds a result whose data is a single DataBean with two top-level String values, Integration and
 * AvailableCash, plus a list of DetailBean records. A caller reaches a record through getData(),
 * then getDetail(), then an index, and each step can yield null when its setter was never called.
 * Values are kept as given: the amount fields are Strings and PName is typed Object, so nothing
 * here enforces a format.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanMoneyList {

    private String code;
    private String msg;
    /**
     * data is one object rather than a list, unlike BeanMineList, so the list of records sits one
     * level down in DataBean.detail.
     */
    private DataBean data;
    private String time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class DataBean {

        /**
         * Integration is stored as a String, so summing or comparing values requires parsing it
         * first, and a null value has to be handled before any parse.
         */
        private String Integration;
        private String AvailableCash;
        private List<DetailBean> detail;


        public String getIntegration() {
            return Integration;
        }

        public String getAvailableCash() {
            return AvailableCash;
        }

        public void setAvailableCash(String availableCash) {
            // Plain assignment works because the parameter availableCash differs in case from the
            // field AvailableCash; renaming it to match would need this. to reach the field.
            AvailableCash = availableCash;
        }

        public void setIntegration(String Integration) {
            this.Integration = Integration;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {

            private String PayId;
            private String Type;
            private String RCode;
            private String UCode;
            private String TCode;
            private String IType;
            private String OptionType;
            /**
             * DetailBean has its own Integration field, separate from DataBean.Integration one
             * level up; both getters share the name getIntegration, so check which object a call
             * goes through.
             */
            private String Integration;
            private String Moneys;
            private String OwnerUCode;
            /**
             * PName is the only Object-typed field, so its getter returns Object, and a caller
             * must check the runtime type with instanceof before casting or a ClassCastException
             * results.
             */
            private Object PName;
            private String OptionDesc;
            private String CreateDate;

            public String getPayId() {
                return PayId;
            }

            public void setPayId(String PayId) {
                this.PayId = PayId;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getRCode() {
                return RCode;
            }

            public void setRCode(String RCode) {
                this.RCode = RCode;
            }

            public String getUCode() {
                return UCode;
            }

            public void setUCode(String UCode) {
                this.UCode = UCode;
            }

            public String getTCode() {
                return TCode;
            }

            public void setTCode(String TCode) {
                this.TCode = TCode;
            }

            public String getOptionType() {
                return OptionType;
            }

            public void setOptionType(String OptionType) {
                this.OptionType = OptionType;
            }

            public String getOptionDesc() {
                return OptionDesc;
            }

            public void setOptionDesc(String OptionDesc) {
                this.OptionDesc = OptionDesc;
            }

            public String getMoneys() {
                return Moneys;
            }

            public void setMoneys(String Moneys) {
                this.Moneys = Moneys;
            }

            public Object getPName() {
                return PName;
            }

            public void setPName(Object PName) {
                this.PName = PName;
            }

            public String getOwnerUCode() {
                return OwnerUCode;
            }

            public void setOwnerUCode(String OwnerUCode) {
                this.OwnerUCode = OwnerUCode;
            }

            public String getIType() {
                return IType;
            }

            public void setIType(String IType) {
                this.IType = IType;
            }

            public String getIntegration() {
                return Integration;
            }

            public void setIntegration(String Integration) {
                this.Integration = Integration;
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

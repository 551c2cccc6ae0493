/*
 * Holds a registration result: a String code and message, and one DataBean with account values
 * such as UCode, UTokenkey and Telephone, all as Strings. Unlike BeanLogin there is no time field,
 * and this DataBean has only some of BeanLogin.DataBean's fields, so the two types are not
 * interchangeable even where values overlap. Every accessor reads or writes one field; unset
 * values stay null.
 */
package com.selrevan.selrevan.bean;

public class BeanRegister {

    private String code;
    private String msg;
    private DataBean data;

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

    /**
     * Returns null until setData has been called, so chained calls like getData().getUCode() need
     * a guard.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so instances exist independently of BeanRegister; it has no primitive
     * fields, so every unset value reads as null.
     */
    public static class DataBean {

        private String AttenCount;
        private String NickName;
        private String UserHead;
        private String BeGoodCount;
        private String FanCount;
        private String IsAdmin;
        private String IsVip;
        private String CreateDate;
        private String Telephone;
        private String UCode;
        private String UTokenkey;

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getUTokenkey() {
            return UTokenkey;
        }

        /**
         * The parameter has the same name as the field, which is why this. is required; dropping
         * it would leave the field unchanged.
         */
        public void setUTokenkey(String UTokenkey) {
            this.UTokenkey = UTokenkey;
        }

        public String getTelephone() {
            return Telephone;
        }

        public void setTelephone(String Telephone) {
            this.Telephone = Telephone;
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

        public String getBeGoodCount() {
            return BeGoodCount;
        }

        public void setBeGoodCount(String BeGoodCount) {
            this.BeGoodCount = BeGoodCount;
        }

        public String getAttenCount() {
            return AttenCount;
        }

        public void setAttenCount(String AttenCount) {
            this.AttenCount = AttenCount;
        }

        public String getFanCount() {
            return FanCount;
        }

        public void setFanCount(String FanCount) {
            this.FanCount = FanCount;
        }

        public String getIsAdmin() {
            return IsAdmin;
        }

        public void setIsAdmin(String IsAdmin) {
            this.IsAdmin = IsAdmin;
        }

        public String getIsVip() {
            return IsVip;
        }

        public void setIsVip(String IsVip) {
            this.IsVip = IsVip;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}

/*
 * Holds a list result of code, msg and DataBean entries. Here code is a String rather than an int
 * as in the other result holders, so it is compared with equals. Each DataBean carries text fields
 * plus the int Exists and a boolean isSelect, which starts false and changes only through
 * setSelect.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class MyCircleBean {

    private String code;
    private String msg;
    /**
     * Null until set, and the stored list is the caller's own reference.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String CCode;
        private String CName;
        private String ICoin;
        private String CoverImg;
        private String Introduction;
        private String CreateUCode;
        private String IsGroup;
        private String LimitUser;
        /**
         * An int that defaults to 0 when never set.
         */
        private int Exists;
        /**
         * A String, so it needs parsing before arithmetic: Integer.parseInt("12") + 1 gives 13,
         * while "12" + 1 gives "121".
         */
        private String MemberCount;
        /**
         * isSelect()/setSelect follow boolean naming for a property called select, and a fresh
         * instance starts false.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getCCode() {
            return CCode;
        }

        public void setCCode(String CCode) {
            this.CCode = CCode;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getICoin() {
            return ICoin;
        }

        public void setICoin(String ICoin) {
            this.ICoin = ICoin;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public void setCoverImg(String CoverImg) {
            this.CoverImg = CoverImg;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String CreateUCode) {
            this.CreateUCode = CreateUCode;
        }

        public String getIsGroup() {
            return IsGroup;
        }

        public void setIsGroup(String IsGroup) {
            this.IsGroup = IsGroup;
        }

        public String getLimitUser() {
            return LimitUser;
        }

        public void setLimitUser(String LimitUser) {
            this.LimitUser = LimitUser;
        }

        public int getExists() {
            return Exists;
        }

        public void setExists(int Exists) {
            this.Exists = Exists;
        }

        public String getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(String MemberCount) {
            this.MemberCount = MemberCount;
        }
    }
}

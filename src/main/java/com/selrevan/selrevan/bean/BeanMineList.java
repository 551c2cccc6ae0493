/*
 * Holds a list result: an outer object with a String code, message and time, and a list of
 * DataBean entries, each carrying String values plus one int, Exists. There is no logic; each
 * accessor reads or writes one field, and unset fields stay null, or 0 for Exists.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanMineList {

    private String code;
    private String msg;
    private String time;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list reference, so edits a caller makes to it change this object; it is
     * null until setData runs.
     */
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
         * Exists is an int here, whereas BeanSearchCircle.DataBean keeps a field of the same name
         * as a String, so code reading both entry types needs a conversion between them.
         */
        private int Exists;
        /**
         * MemberCount is a String, so numeric use needs parsing first, e.g. Integer.parseInt("12")
         * gives 12.
         */
        private String MemberCount;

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

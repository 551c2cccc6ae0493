/*
 * Holds an int code, a message string and a list of DataBean entries, each storing sixteen string
 * values through direct accessors. The outer object keeps only the list reference, and each entry
 * is independent of the others. Code defaults to 0 and every other field to null until set;
 * nothing validates or derives values. The types do not implement Serializable.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class CenterRankBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    /**
     * Stores the list without copying; later edits to the caller's list appear through getData,
     * and null stays null.
     */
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
        /**
         * ISAllow keeps its capitalisation in getISAllow and setISAllow, unlike the Is prefix used
         * by IsGroup.
         */
        private String ISAllow;
        /**
         * Numeric-looking values such as HotPoint and Total are strings, so ranking or summing
         * them needs parsing; sorted as text, "100" comes before "20".
         */
        private String HotPoint;
        private String LimitUser;
        /**
         * rownumber and ROW_NUMBER are two separate fields with separate accessors, getRownumber
         * and getROW_NUMBER; setting one leaves the other unchanged, so a reader must use the one
         * that was filled.
         */
        private String rownumber;
        private String UCode;
        private String NickName;
        private String UserHead;
        private String Total;
        private String ROW_NUMBER;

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

        public String getISAllow() {
            return ISAllow;
        }

        public void setISAllow(String ISAllow) {
            this.ISAllow = ISAllow;
        }

        public String getHotPoint() {
            return HotPoint;
        }

        public void setHotPoint(String HotPoint) {
            this.HotPoint = HotPoint;
        }

        public String getLimitUser() {
            return LimitUser;
        }

        public void setLimitUser(String LimitUser) {
            this.LimitUser = LimitUser;
        }

        public String getRownumber() {
            return rownumber;
        }

        public void setRownumber(String rownumber) {
            this.rownumber = rownumber;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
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

        public String getTotal() {
            return Total;
        }

        /**
         * Stored exactly as given; setTotal("3,200") keeps the comma, and Integer.parseInt on that
         * text throws NumberFormatException.
         */
        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }
    }
}

/*
 * Holds one response as a String code, a String msg and a list of nested DataBean records. Setters
 * store values as given and getters return them unchanged. Nothing is parsed, validated or copied.
 * Every record field is a String, so unset fields read as null.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanHotCircle {
    private String code;
    private String msg;
    /**
     * The list reference is stored without copying and stays null until setData is called.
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

    /**
     * Has twelve String fields. Each name also appears in BeanCirclepar.DataBean, but ISAllow has
     * a different type here.
     */
    public static class DataBean {
        private String CCode;
        private String CName;
        private String ICoin;
        private String CoverImg;
        private String Introduction;
        private String CreateUCode;
        private String IsGroup;
        /**
         * A String here, while BeanCirclepar.DataBean holds ISAllow as an int. Copying this value
         * across needs Integer.parseInt, which turns "1" into 1 and throws on null or "".
         */
        private String ISAllow;
        private String HotPoint;
        private String LimitUser;
        /**
         * Kept as text. Parse it before any arithmetic or numeric sorting.
         */
        private String MemberCount;
        private String Exists;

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

        public String getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(String MemberCount) {
            this.MemberCount = MemberCount;
        }

        public String getExists() {
            return Exists;
        }

        public void setExists(String Exists) {
            this.Exists = Exists;
        }
    }
}

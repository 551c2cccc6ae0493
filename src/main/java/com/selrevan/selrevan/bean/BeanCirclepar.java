/*
 * Holds one response as three parts: a String code, a String msg and a single nested DataBean
 * record. The class has no logic. Each setter stores exactly the value it is given, and each
 * getter returns it unchanged. There is no validation, copying or conversion. Any field that is
 * never set stays at the Java default: null for objects and 0 for the int field. Accessor names
 * follow the capitalised field names as written, so field CCode pairs with getCCode and setCCode.
 */
package com.selrevan.selrevan.bean;

public class BeanCirclepar {
    private String code;
    private String msg;
    /**
     * A single record rather than a list. It stays null until setData is called, so callers must
     * check for null before they call getData().getCName() or any other accessor on it.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has seventeen fields: sixteen String fields and one int (ISAllow). Nothing in the class
     * links the fields together or checks them. Each one is set and read on its own.
     */
    public static class DataBean {
        private String CCode;
        private String CName;
        private String ICoin;
        private String CoverImg;
        private String IsPublic;
        private String LimitUser;
        private String IsRecommend;
        private String HotPoint;
        private String Ranking;
        private String IsGroup;
        private String CreateUCode;
        private String Introduction;
        /**
         * MemberCount, AuditMemberCount and PicCount are kept as text, even when they hold digits.
         * A caller that needs a number must parse it, for example Integer.parseInt("12") gives 12.
         * A null or "" value would make that parse throw a NumberFormatException.
         */
        private String MemberCount;
        private String AuditMemberCount;
        private String PicCount;
        private String Exists;
        /**
         * The only primitive field in this record, so it can never be null. If it is never set,
         * getISAllow returns 0, and that cannot be told apart from a real 0.
         * BeanHotCircle.DataBean holds a field of the same name as a String, so values cannot be
         * moved between the two classes without conversion.
         */
        private int ISAllow;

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

        /**
         * The ISAllow accessors sit between the CoverImg and IsPublic accessors, out of field
         * order. The order has no effect on behaviour.
         */
        public int getISAllow() {
            return ISAllow;
        }

        public void setISAllow(int ISAllow) {
            this.ISAllow = ISAllow;
        }

        public String getIsPublic() {
            return IsPublic;
        }

        public void setIsPublic(String IsPublic) {
            this.IsPublic = IsPublic;
        }

        public String getLimitUser() {
            return LimitUser;
        }

        public void setLimitUser(String LimitUser) {
            this.LimitUser = LimitUser;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public String getHotPoint() {
            return HotPoint;
        }

        public void setHotPoint(String HotPoint) {
            this.HotPoint = HotPoint;
        }

        public String getRanking() {
            return Ranking;
        }

        public void setRanking(String Ranking) {
            this.Ranking = Ranking;
        }

        public String getIsGroup() {
            return IsGroup;
        }

        public void setIsGroup(String IsGroup) {
            this.IsGroup = IsGroup;
        }

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String CreateUCode) {
            this.CreateUCode = CreateUCode;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(String MemberCount) {
            this.MemberCount = MemberCount;
        }

        public String getAuditMemberCount() {
            return AuditMemberCount;
        }

        public void setAuditMemberCount(String AuditMemberCount) {
            this.AuditMemberCount = AuditMemberCount;
        }

        public String getPicCount() {
            return PicCount;
        }

        public void setPicCount(String PicCount) {
            this.PicCount = PicCount;
        }

        public String getExists() {
            return Exists;
        }

        public void setExists(String Exists) {
            this.Exists = Exists;
        }
    }
}

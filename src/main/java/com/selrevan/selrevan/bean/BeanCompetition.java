/*
 * Holds one response as an int code, a String msg, a String time and a list of nested DataBean
 * records. The class only stores and returns values. Setters assign what they are given, getters
 * return it, and nothing is checked, copied or converted. Unset object fields read as null and
 * unset int fields read as 0.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanCompetition {
    /**
     * In this class code is an int, while BeanCirclepar, BeanCommentList, BeanForget and others
     * hold code as a String. Code that handles more than one of these classes must compare with ==
     * here and with equals there.
     */
    private int code;
    private String msg;
    /**
     * Kept as raw text. No parsing or format check is done here.
     */
    private String time;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each record has twenty-four fields: twenty Strings and four ints (StartDate, EndDate,
     * CreateDate and state). The int fields default to 0 when unset.
     */
    public static class DataBean {
        private String ROW_NUMBER;
        private String CId;
        private String CampName;
        private String CPId;
        private String CampType;
        private String CampImg;
        private String TopCampImg;
        private String CampImg_PC;
        private String App_RuleUrl;
        private String PC_LinkUrl;
        private String CampMark;
        /**
         * StartDate, EndDate and CreateDate are ints here, whereas CreateDate is a String in the
         * other DataBean classes. Nothing checks that StartDate is not after EndDate. An unset
         * value reads as 0, the same as a real 0.
         */
        private int StartDate;
        private int EndDate;
        private int CreateDate;
        private String IsDel;
        private String IsSelectOver;
        private String IsCharge;
        private String CampLevel;
        private String IsTop;
        private String CampPrizeMark;
        private String CampPrizeDesc;
        private String CampChargeType;
        /**
         * Kept as text, so a count must be parsed before any arithmetic. A null or "" value makes
         * Integer.parseInt throw.
         */
        private String WorksCount;
        /**
         * The one lowercase field in this record, with accessors getState and setState. Being an
         * int, it reads 0 when never set.
         */
        private int state;

        public String getCampType() {
            return CampType;
        }

        public void setCampType(String CampType) {
            this.CampType = CampType;
        }

        public String getCId() {
            return CId;
        }

        /**
         * The parameter is named CID, but it is stored into the field CId, the same field that
         * getCId returns.
         */
        public void setCId(String CID) {
            this.CId = CID;
        }

        public String getCampName() {
            return CampName;
        }

        public void setCampName(String CampName) {
            this.CampName = CampName;
        }

        public String getCPId() {
            return CPId;
        }

        public void setCPId(String CPId) {
            this.CPId = CPId;
        }

        public String getCampImg() {
            return CampImg;
        }

        public void setCampImg(String CampImg) {
            this.CampImg = CampImg;
        }

        public String getTopCampImg() {
            return TopCampImg;
        }

        public void setTopCampImg(String TopCampImg) {
            this.TopCampImg = TopCampImg;
        }

        public String getCampImg_PC() {
            return CampImg_PC;
        }

        public void setCampImg_PC(String CampImg_PC) {
            this.CampImg_PC = CampImg_PC;
        }

        public String getApp_RuleUrl() {
            return App_RuleUrl;
        }

        public void setApp_RuleUrl(String App_RuleUrl) {
            this.App_RuleUrl = App_RuleUrl;
        }

        public String getPC_LinkUrl() {
            return PC_LinkUrl;
        }

        public void setPC_LinkUrl(String PC_LinkUrl) {
            this.PC_LinkUrl = PC_LinkUrl;
        }

        public String getCampMark() {
            return CampMark;
        }

        public void setCampMark(String CampMark) {
            this.CampMark = CampMark;
        }

        public int getStartDate() {
            return StartDate;
        }

        public void setStartDate(int StartDate) {
            this.StartDate = StartDate;
        }

        public int getEndDate() {
            return EndDate;
        }

        public void setEndDate(int EndDate) {
            this.EndDate = EndDate;
        }

        public int getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(int CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getIsDel() {
            return IsDel;
        }

        public void setIsDel(String IsDel) {
            this.IsDel = IsDel;
        }

        public String getIsSelectOver() {
            return IsSelectOver;
        }

        public void setIsSelectOver(String IsSelectOver) {
            this.IsSelectOver = IsSelectOver;
        }

        public String getIsCharge() {
            return IsCharge;
        }

        public void setIsCharge(String IsCharge) {
            this.IsCharge = IsCharge;
        }

        public String getCampLevel() {
            return CampLevel;
        }

        public void setCampLevel(String CampLevel) {
            this.CampLevel = CampLevel;
        }

        public String getIsTop() {
            return IsTop;
        }

        public void setIsTop(String IsTop) {
            this.IsTop = IsTop;
        }

        public String getCampPrizeMark() {
            return CampPrizeMark;
        }

        public void setCampPrizeMark(String CampPrizeMark) {
            this.CampPrizeMark = CampPrizeMark;
        }

        public String getCampPrizeDesc() {
            return CampPrizeDesc;
        }

        public void setCampPrizeDesc(String CampPrizeDesc) {
            this.CampPrizeDesc = CampPrizeDesc;
        }

        public String getCampChargeType() {
            return CampChargeType;
        }

        public void setCampChargeType(String CampChargeType) {
            this.CampChargeType = CampChargeType;
        }

        public String getWorksCount() {
            return WorksCount;
        }

        public void setWorksCount(String WorksCount) {
            this.WorksCount = WorksCount;
        }

        /**
         * ROW_NUMBER is a String, so sorting records by it directly is lexical. For example, "10"
         * sorts before "9". Parse it first if numeric order matters.
         */
        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}

/*
 * Holds a list result with an int code, a message and a list of DataBean entries, and no time
 * field. Each entry stores only Strings, and NickNames, UCodes and UserHeads are single String
 * values rather than lists, so no splitting into parts happens here. Accessors read or write one
 * field each.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanTodayList {

    /**
     * As an int, code reads 0 until setCode is called.
     */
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

    /**
     * Returns the stored list reference, or null before setData; changes through it affect this
     * object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String CoverImg;
        private String ICoin;
        private String TsCode;
        private String Title;
        /**
         * RuleUrl is stored exactly as set, with no format check.
         */
        private String RuleUrl;
        private String ImgCount;
        /**
         * StartDate is kept as text, so ordering entries by it compares strings, not dates, unless
         * a caller parses it.
         */
        private String StartDate;
        private String Integration;
        private String CreateUCode;
        /**
         * NickNames, UCodes and UserHeads are three separate Strings with nothing linking them, so
         * this class does not keep their contents in step.
         */
        private String NickNames;
        private String UCodes;
        private String UserHeads;

        public String getTsCode() {
            return TsCode;
        }

        public void setTsCode(String TsCode) {
            this.TsCode = TsCode;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public String getRuleUrl() {
            return RuleUrl;
        }

        public void setRuleUrl(String RuleUrl) {
            this.RuleUrl = RuleUrl;
        }

        public String getIntegration() {
            return Integration;
        }

        public void setIntegration(String Integration) {
            this.Integration = Integration;
        }

        public String getUCodes() {
            return UCodes;
        }

        public void setUCodes(String UCodes) {
            this.UCodes = UCodes;
        }

        public String getNickNames() {
            return NickNames;
        }

        public void setNickNames(String NickNames) {
            this.NickNames = NickNames;
        }

        public String getUserHeads() {
            return UserHeads;
        }

        public void setUserHeads(String UserHeads) {
            this.UserHeads = UserHeads;
        }

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String CreateUCode) {
            this.CreateUCode = CreateUCode;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getImgCount() {
            return ImgCount;
        }

        public void setImgCount(String ImgCount) {
            this.ImgCount = ImgCount;
        }
    }
}

/*
 * Carries an int code, a message string and a list of nested DataBean entries, each entry storing
 * twelve string values. Every accessor reads or writes one field directly, with no validation,
 * copying or derived values, so a getter returns null (or 0 for code) until its setter has run.
 * Both the outer type and DataBean implement Serializable, so an instance and its entries can go
 * through Java object serialization as long as the list passed to setData is itself a serializable
 * implementation.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

public class BeanTodayListago implements Serializable {

    /**
     * Primitive, so it reads 0 when never set and cannot represent an absent value.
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference without copying, so later changes to that list are
     * seen through getData; null is accepted and returned as is.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Element type of the data list; it must stay Serializable because serializing the outer
     * object writes each list element, and a non-serializable element makes ObjectOutputStream
     * throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String ImgCount;

        /**
         * These accessors sit above the TsCode field declaration; Java resolves fields regardless
         * of declaration order, so moving them changes nothing.
         */
        public String getTsCode() {
            return TsCode;
        }

        public void setTsCode(String tsCode) {
            TsCode = tsCode;
        }

        private String StartDate;
        private String Title;
        private String ICoin;
        private String TsCode;
        private String CoverImg;
        private String RuleUrl;
        private String Integration;
        private String UCodes;
        private String NickNames;
        private String UserHeads;
        private String CreateUCode;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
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

        public void setCoverImg(String coverImg) {
            CoverImg = coverImg;
        }

        public String getRuleUrl() {
            return RuleUrl;
        }

        public void setRuleUrl(String ruleUrl) {
            RuleUrl = ruleUrl;
        }

        public String getIntegration() {
            return Integration;
        }

        public void setIntegration(String integration) {
            Integration = integration;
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

        public void setNickNames(String nickNames) {
            NickNames = nickNames;
        }

        public String getUserHeads() {
            return UserHeads;
        }

        public void setUserHeads(String userHeads) {
            UserHeads = userHeads;
        }

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String createUCode) {
            CreateUCode = createUCode;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getImgCount() {
            return ImgCount;
        }

        public void setImgCount(String imgCount) {
            ImgCount = imgCount;
        }
    }
}

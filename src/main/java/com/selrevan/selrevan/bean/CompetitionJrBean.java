/*
 * Holds a list result made of an int code, a msg text, a time text and a data list of DataBean
 * entries, each entry being a flat set of text fields with plain getters and setters. The outer
 * class and DataBean both implement Serializable, so a whole instance can pass through Java
 * serialization, but only while the list object placed in data is itself serializable. Nothing
 * here checks or converts values: each field keeps whatever was last set, and unset fields stay
 * null, or 0 for code.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class CompetitionJrBean implements Serializable{

    private int code;
    private String msg;
    private String time;
    /**
     * Stays null until setData is called. The setter stores the given list reference itself, so
     * later changes to that list show through getData.
     */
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
     * Static nested, so it can be created and serialized without an outer CompetitionJrBean
     * instance.
     */
    public static class DataBean implements Serializable{

        private String TsCode;
        private String Title;
        private String ICoin;
        private String CoverImg;
        private String RuleUrl;
        private String Integration;
        private String UCodes;
        private String NickNames;
        private String UserHeads;
        private String CreateUCode;
        private String StartDate;
        /**
         * Every field here is a String, counts and dates included, so numeric use such as ImgCount
         * needs parsing first. Integer.parseInt throws NumberFormatException on null or
         * non-numeric text.
         */
        private String ImgCount;
        private String state;

        public String getTsCode() {
            return TsCode;
        }

        public void setTsCode(String tsCode) {
            TsCode = tsCode;
        }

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}

/*
 * Holds one response as a String code, a String msg and a list of nested DataBean records. There
 * is no logic. Setters store the value given and getters return it unchanged, with no validation
 * or copying.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanCommentList {

    private String code;
    private String msg;
    /**
     * Holds the very list passed to setData, not a copy, so changes made to that list later show
     * through getData. The field is null until set, so callers should check for null before
     * iterating.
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
     * Each record has eight String fields and no primitives, so every field is null until set.
     * CreateDate is kept as plain text, with no parsing or format check, and callers must convert
     * it themselves if they need a date value.
     */
    public static class DataBean {
        private String CCode;
        private String PCode;
        private String FCode;
        private String Contents;
        private String CreateDate;
        private String UCode;
        private String NickName;
        private String UserHead;

        public String getCCode() {
            return CCode;
        }

        public void setCCode(String CCode) {
            this.CCode = CCode;
        }

        public String getPCode() {
            return PCode;
        }

        public void setPCode(String PCode) {
            this.PCode = PCode;
        }

        public String getFCode() {
            return FCode;
        }

        public void setFCode(String FCode) {
            this.FCode = FCode;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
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
    }
}

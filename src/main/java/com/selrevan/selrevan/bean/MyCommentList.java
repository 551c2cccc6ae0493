/*
 * Holds a list result of int code, msg, time and DataBean entries, and both levels override
 * toString to print their fields. The outer toString appends data through string concatenation.
 * That calls the list's toString, which in turn calls each DataBean's toString, so printing one
 * instance prints every entry. Fields are stored as given, with no checks.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class MyCommentList {

    private int code;
    private String msg;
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

    @Override
    public String toString() {
        // Concatenating null yields the text null, so an empty instance prints
        // MyCommentList{code=0, msg='null', time='null', data=null}. Text fields are wrapped in
        // single quotes, which makes a null msg look like the word null. data is not quoted: a
        // standard List prints as [DataBean{...}, DataBean{...}], and an empty list prints [].
        return "MyCommentList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String Contents;
        private String TCode;
        /**
         * CreateDate is an int here, while time is a String. An unset CreateDate reads and prints
         * as 0.
         */
        private int CreateDate;
        private String TUCode;
        /**
         * commentType and type are separate String fields with separate accessors, so setting one
         * does not touch the other.
         */
        private String commentType;
        private String NickName;
        private String UserHead;
        private String Title;
        private String Mark;
        private String ImgName;
        private String TType;
        private String ImgCode;
        /**
         * This per-entry time is separate from the outer MyCommentList time.
         */
        private String time;
        private String type;
        private String UCode;
        private String url;

        public String getContents() {
            return Contents;
        }

        public void setContents(String contents) {
            Contents = contents;
        }

        public String getTCode() {
            return TCode;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
        }

        public int getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(int CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getTUCode() {
            return TUCode;
        }

        public void setTUCode(String TUCode) {
            this.TUCode = TUCode;
        }

        public String getCommentType() {
            return commentType;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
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

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getMark() {
            return Mark;
        }

        public void setMark(String Mark) {
            this.Mark = Mark;
        }

        public String getImgName() {
            return ImgName;
        }

        public void setImgName(String ImgName) {
            this.ImgName = ImgName;
        }

        public String getTType() {
            return TType;
        }

        public void setTType(String TType) {
            this.TType = TType;
        }

        public String getImgCode() {
            return ImgCode;
        }

        public void setImgCode(String ImgCode) {
            this.ImgCode = ImgCode;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Lists the fields from TCode through url in declaration order. Contents is not part
            // of the output, so two entries that differ only in Contents print the same. The int
            // CreateDate prints unquoted and every String is quoted, so a null Title appears as
            // Title='null'.
            return "DataBean{" +
                    "TCode='" + TCode + '\'' +
                    ", CreateDate=" + CreateDate +
                    ", TUCode='" + TUCode + '\'' +
                    ", commentType='" + commentType + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", UserHead='" + UserHead + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Mark='" + Mark + '\'' +
                    ", ImgName='" + ImgName + '\'' +
                    ", TType='" + TType + '\'' +
                    ", ImgCode='" + ImgCode + '\'' +
                    ", time='" + time + '\'' +
                    ", type='" + type + '\'' +
                    ", UCode='" + UCode + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}

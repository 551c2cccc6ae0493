/*
 * Holds a list result of int code, msg, time and DataBean entries, each mixing text fields with
 * int fields for times, dates and image size. The ints read 0 when never set, which cannot be told
 * apart from an explicit 0, while unset Strings stay null. No field is checked or derived from
 * another.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class NoticeBean {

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

    public static class DataBean {

        private String Ncode;
        private String NImage;
        private String NLink;
        /**
         * StartTime, EndTime and CreateDate are ints, so values above Integer.MAX_VALUE,
         * 2147483647, cannot be stored here.
         */
        private int StartTime;
        private int EndTime;
        private String NTitle;
        private String NDetail;
        /**
         * isEject is text, not a boolean, so it is tested with equals against a string value.
         */
        private String isEject;
        private int CreateDate;
        /**
         * ROW_NUMBER is kept as a String, so ordering by it compares text: "10" sorts before "9"
         * unless parsed first.
         */
        private String ROW_NUMBER;

        private int ImgWidth;
        /**
         * Both sizes are ints, so a ratio taken directly from them uses integer division:
         * ImgHeigth 300 over ImgWidth 400 gives 0, not 0.75. An unset ImgWidth of 0 makes that
         * division throw ArithmeticException.
         */
        private int ImgHeigth;

        public int getImgWidth() {
            return ImgWidth;
        }

        public void setImgWidth(int imgWidth) {
            ImgWidth = imgWidth;
        }

        public int getImgHeigth() {
            return ImgHeigth;
        }

        public void setImgHeigth(int imgHeigth) {
            ImgHeigth = imgHeigth;
        }

        public String getNcode() {
            return Ncode;
        }

        public void setNcode(String Ncode) {
            this.Ncode = Ncode;
        }

        public String getNImage() {
            return NImage;
        }

        public void setNImage(String NImage) {
            this.NImage = NImage;
        }

        public String getNLink() {
            return NLink;
        }

        public void setNLink(String NLink) {
            this.NLink = NLink;
        }

        public int getStartTime() {
            return StartTime;
        }

        public void setStartTime(int StartTime) {
            this.StartTime = StartTime;
        }

        public int getEndTime() {
            return EndTime;
        }

        public void setEndTime(int EndTime) {
            this.EndTime = EndTime;
        }

        public String getNTitle() {
            return NTitle;
        }

        public void setNTitle(String NTitle) {
            this.NTitle = NTitle;
        }

        public String getNDetail() {
            return NDetail;
        }

        public void setNDetail(String NDetail) {
            this.NDetail = NDetail;
        }

        public String getIsEject() {
            return isEject;
        }

        public void setIsEject(String isEject) {
            this.isEject = isEject;
        }

        public int getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(int CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }
    }
}

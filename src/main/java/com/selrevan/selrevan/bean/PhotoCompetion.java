/*
 * Holds a list result of int code, msg, time and DataBean entries, each with author fields, many
 * flag and count fields, and a photolist. The photolist element type comes from BeanTopicList in
 * cc.shinichi.library, so this bean follows that nested PhotolistBean type rather than a class of
 * its own. GoodCount and price are ints that read 0 when never set. Every other scalar is a String
 * and stays null when unset.
 */
package com.selrevan.selrevan.bean;

import cc.shinichi.library.bean.BeanTopicList;

import java.util.List;

public class PhotoCompetion {

    private int code;
    private String msg;
    private String time;
    /**
     * Null until set, and the setter keeps the caller's list rather than a copy.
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

    public static class DataBean {

        private String TCode;
        private String UCode;
        private String NickName;
        private String UserHead;
        /**
         * isCele, isBest and isOnlyMoney start in lower case while IsRecommend, IsVip, IsGood and
         * the rest start with a capital. Each keeps its own accessor spelling, e.g. getIsCele
         * versus getIsRecommend, so any mapping by field name has to match these exact spellings.
         */
        private String isCele;
        private String Mark;
        private String TType;
        private String CreateDate;
        private String IsRecommend;
        private String isBest;
        private String PhotoNum;
        /**
         * GoodCount is an int while CommentCount and PhotoNum are Strings. Adding to GoodCount
         * works directly, e.g. setGoodCount(getGoodCount() + 1) turns 4 into 5. The String counts
         * need Integer.parseInt first, which throws NumberFormatException on null or non-numeric
         * text.
         */
        private int GoodCount;
        private String CommentCount;
        private String IsVip;
        /**
         * Flags such as IsGood, IsVip and IsAttention are Strings, so checks must use equals and
         * guard against null. == compares references and can fail for equal text.
         */
        private String IsGood;
        private String IsAttention;
        private String CreateFrom;
        private String VipType;
        private String IsRuWei;
        /**
         * Ranking is text, so comparing two rankings without parsing is lexical: "10" comes before
         * "2".
         */
        private String Ranking;
        private String ROW_NUMBER;
        /**
         * Typed with the library's BeanTopicList.DataBean.PhotolistBean, so changes to that class
         * change what this list holds. getPhotolist/setPhotolist hand the list reference through
         * unchanged.
         */
        private List<BeanTopicList.DataBean.PhotolistBean> photolist;

        /**
         * isOnlyMoney and price sit apart from the rest. price is an int, so a missing value reads
         * 0, the same as an explicit 0.
         */
        private String isOnlyMoney;
        private int price;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getIsOnlyMoney() {
            return isOnlyMoney;
        }

        public void setIsOnlyMoney(String isOnlyMoney) {
            this.isOnlyMoney = isOnlyMoney;
        }

        public String getTCode() {
            return TCode;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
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

        public String getIsCele() {
            return isCele;
        }

        public void setIsCele(String isCele) {
            this.isCele = isCele;
        }

        public String getMark() {
            return Mark;
        }

        public void setMark(String Mark) {
            this.Mark = Mark;
        }

        public String getTType() {
            return TType;
        }

        public void setTType(String TType) {
            this.TType = TType;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public String getIsBest() {
            return isBest;
        }

        public void setIsBest(String isBest) {
            this.isBest = isBest;
        }

        public String getPhotoNum() {
            return PhotoNum;
        }

        public void setPhotoNum(String PhotoNum) {
            this.PhotoNum = PhotoNum;
        }

        public int getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(int GoodCount) {
            this.GoodCount = GoodCount;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getIsVip() {
            return IsVip;
        }

        public void setIsVip(String IsVip) {
            this.IsVip = IsVip;
        }

        public String getIsGood() {
            return IsGood;
        }

        public void setIsGood(String IsGood) {
            this.IsGood = IsGood;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getCreateFrom() {
            return CreateFrom;
        }

        public void setCreateFrom(String CreateFrom) {
            this.CreateFrom = CreateFrom;
        }

        public String getVipType() {
            return VipType;
        }

        public void setVipType(String VipType) {
            this.VipType = VipType;
        }

        public String getIsRuWei() {
            return IsRuWei;
        }

        public void setIsRuWei(String IsRuWei) {
            this.IsRuWei = IsRuWei;
        }

        public String getRanking() {
            return Ranking;
        }

        public void setRanking(String Ranking) {
            this.Ranking = Ranking;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public List<BeanTopicList.DataBean.PhotolistBean> getPhotolist() {
            return photolist;
        }

        public void setPhotolist(List<BeanTopicList.DataBean.PhotolistBean> photolist) {
            this.photolist = photolist;
        }

    }
}

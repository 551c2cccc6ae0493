/*
 * Holds an int code, a message string and a list of DataBean entries, where each entry stores
 * several values and one nested BroadcastBean object. Reading a BroadcastBean value walks getData,
 * then an entry, then getBroadcast, and each step yields null if its setter never ran. Entry and
 * nested object are separate instances: fields with the same name in both, such as BPId, IsDel,
 * CreateDate and ROW_NUMBER, are stored independently and nothing keeps them in step. Accessors
 * only store and return references, and none of the types implements Serializable.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class CheckListBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs; the list is kept by reference, so callers should check for null and
     * expect edits to the passed list to remain visible.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * IsPass and IsDel are strings, so tests against them depend on exact text;
         * "1".equals(IsPass) is false for null and for "01".
         */
        private String IsPass;
        private String IsDel;
        /**
         * Nested object held by reference and null unless setBroadcast is called, so
         * getBroadcast().getTitle() on a fresh entry throws NullPointerException.
         */
        private BroadcastBean broadcast;
        private String UCode;
        /**
         * An int here while BroadcastBean.CreateDate is a String, so the two dates need conversion
         * before comparison; the int reads 0 when unset.
         */
        private int CreateDate;
        private String BPMId;
        /**
         * Separate from the nested broadcast's own BPId; setting one does not update the other,
         * and a mismatch between them is not detected here.
         */
        private String BPId;
        private String NickName;
        private String ExamineUCode;
        private String ROW_NUMBER;
        private String UserHead;

        public String getBPMId() {
            return BPMId;
        }

        /**
         * The parameter shares the field's name, so this is required; without it the assignment
         * would write the parameter to itself and the field would stay null.
         */
        public void setBPMId(String BPMId) {
            this.BPMId = BPMId;
        }

        public String getBPId() {
            return BPId;
        }

        public void setBPId(String BPId) {
            this.BPId = BPId;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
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

        public String getIsPass() {
            return IsPass;
        }

        public void setIsPass(String IsPass) {
            this.IsPass = IsPass;
        }

        public String getExamineUCode() {
            return ExamineUCode;
        }

        public void setExamineUCode(String ExamineUCode) {
            this.ExamineUCode = ExamineUCode;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public BroadcastBean getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(BroadcastBean broadcast) {
            this.broadcast = broadcast;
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

        /**
         * Nested value object for one entry, holding fifteen strings, including its own ROW_NUMBER
         * and IsDel kept apart from the entry's fields of the same names.
         */
        public static class BroadcastBean {

            private String isOnlyMoney;
            private String CreateDate;
            /**
             * Price is text, so arithmetic needs parsing: Double.parseDouble("9.90") gives 9.9,
             * while Integer.parseInt("9.90") throws NumberFormatException.
             */
            private String Price;
            private String Describe;
            private String Title;
            /**
             * ClickNum is a string; as text "9" sorts after "10", so numeric ordering needs
             * parsing first.
             */
            private String ClickNum;
            private String EndDate;
            private String IsDel;
            private String IsExamine;
            private String CreateUCode;
            private String IsRecommend;
            private String CoverImg;
            private String BPId;
            private String StartDate;
            private String ROW_NUMBER;

            public String getBPId() {
                return BPId;
            }

            public void setBPId(String BPId) {
                this.BPId = BPId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCoverImg() {
                return CoverImg;
            }

            public void setCoverImg(String CoverImg) {
                this.CoverImg = CoverImg;
            }

            public String getDescribe() {
                return Describe;
            }

            public void setDescribe(String Describe) {
                this.Describe = Describe;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getIsExamine() {
                return IsExamine;
            }

            public void setIsExamine(String IsExamine) {
                this.IsExamine = IsExamine;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getIsDel() {
                return IsDel;
            }

            public void setIsDel(String IsDel) {
                this.IsDel = IsDel;
            }

            public String getIsRecommend() {
                return IsRecommend;
            }

            public void setIsRecommend(String IsRecommend) {
                this.IsRecommend = IsRecommend;
            }

            public String getIsOnlyMoney() {
                return isOnlyMoney;
            }

            public void setIsOnlyMoney(String isOnlyMoney) {
                this.isOnlyMoney = isOnlyMoney;
            }

            public String getCreateUCode() {
                return CreateUCode;
            }

            public void setCreateUCode(String CreateUCode) {
                this.CreateUCode = CreateUCode;
            }

            public String getClickNum() {
                return ClickNum;
            }

            public void setClickNum(String ClickNum) {
                this.ClickNum = ClickNum;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getROW_NUMBER() {
                return ROW_NUMBER;
            }

            public void setROW_NUMBER(String ROW_NUMBER) {
                this.ROW_NUMBER = ROW_NUMBER;
            }
        }
    }
}

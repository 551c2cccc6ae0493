/*
 * Describes one photo-live item in detail. An outer object holds a code, a message and a single
 * DataBean. That DataBean repeats the list-entry fields and adds a head image and nickname,
 * integer pass and apply flags, and two member lists with their own counts. Every class here,
 * nested ones included, implements Serializable, so the whole tree can be written with Java
 * serialization. All members are plain fields with getters and setters and no checks.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only marks the class; Java serialization also needs each non-transient field's
 * runtime value to be serializable, which is why DataBean and both member classes implement it
 * too.
 */
public class PhotoLiveDetail implements Serializable {

    private int code;
    private String msg;
    /**
     * A single object rather than a list; null until setData, and getData returns that same
     * reference.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has the same fields as PhotoLiveBeanList.DataBean and more, but the two are separate classes
     * with no shared type, so a change to one is not reflected in the other.
     */
    public static class DataBean implements Serializable{

        private String UserHead;
        private String NickName;
        private String BPId;
        private String Title;
        private String CoverImg;
        private String Describe;
        private String StartDate;
        private String EndDate;
        private String IsExamine;
        private String CreateDate;
        private String IsDel;
        private String IsRecommend;
        private String CreateUCode;
        private String isOnlyMoney;
        private String ClickNum;
        private String Price;
        private String ROW_NUMBER;
        private int photos_count;
        /**
         * IsPass and IsApply are ints here, while the member beans hold IsPass as a String, so the
         * same flag name needs different comparisons at each level.
         */
        private int IsPass;
        private int IsApply;
        /**
         * These counts are set independently of the lists below. Nothing here keeps
         * unpassmembers_count equal to unpassmembers.size() or passmembers_count equal to
         * passmembers.size(). Both counts read 0 until set.
         */
        private int unpassmembers_count;
        private int passmembers_count;
        /**
         * Both lists are null until set and returned as the same object given to the setter, so an
         * absent list must be checked before iterating.
         */
        private List<PassmembersBean> passmembers;
        private List<UnpassmembersBean> unpassmembers;

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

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

        public int getPhotos_count() {
            return photos_count;
        }

        public void setPhotos_count(int photos_count) {
            this.photos_count = photos_count;
        }

        public int getIsPass() {
            return IsPass;
        }

        public void setIsPass(int IsPass) {
            this.IsPass = IsPass;
        }

        public int getIsApply() {
            return IsApply;
        }

        public void setIsApply(int IsApply) {
            this.IsApply = IsApply;
        }

        public int getUnpassmembers_count() {
            return unpassmembers_count;
        }

        public void setUnpassmembers_count(int unpassmembers_count) {
            this.unpassmembers_count = unpassmembers_count;
        }

        public int getPassmembers_count() {
            return passmembers_count;
        }

        public void setPassmembers_count(int passmembers_count) {
            this.passmembers_count = passmembers_count;
        }

        public List<PassmembersBean> getPassmembers() {
            return passmembers;
        }

        public void setPassmembers(List<PassmembersBean> passmembers) {
            this.passmembers = passmembers;
        }

        public List<UnpassmembersBean> getUnpassmembers() {
            return unpassmembers;
        }

        public void setUnpassmembers(List<UnpassmembersBean> unpassmembers) {
            this.unpassmembers = unpassmembers;
        }

        /**
         * A member record keyed by BPMId and tied to the item by BPId. Its fields match
         * UnpassmembersBean exactly, yet the two are distinct types, so a list of one cannot be
         * passed to the other's setter.
         */
        public static class PassmembersBean implements Serializable{

            private String BPMId;
            private String BPId;
            private String UCode;
            /**
             * A String here, unlike the int IsPass on the enclosing DataBean.
             */
            private String IsPass;
            private String ROW_NUMBER;

            public String getBPMId() {
                return BPMId;
            }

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

            public String getIsPass() {
                return IsPass;
            }

            public void setIsPass(String IsPass) {
                this.IsPass = IsPass;
            }

            public String getROW_NUMBER() {
                return ROW_NUMBER;
            }

            public void setROW_NUMBER(String ROW_NUMBER) {
                this.ROW_NUMBER = ROW_NUMBER;
            }
        }

        /**
         * Same five fields as PassmembersBean. Which list a member sits in is decided by whoever
         * calls setPassmembers or setUnpassmembers, not by the IsPass value stored in the record.
         */
        public static class UnpassmembersBean implements Serializable{

            private String BPMId;
            private String BPId;
            private String UCode;
            private String IsPass;
            private String ROW_NUMBER;

            public String getBPMId() {
                return BPMId;
            }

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

            public String getIsPass() {
                return IsPass;
            }

            public void setIsPass(String IsPass) {
                this.IsPass = IsPass;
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

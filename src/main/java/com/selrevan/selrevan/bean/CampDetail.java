/*
 * Models a nested tree: an outer holder with one DataBean, which carries string and int values
 * plus two lists, RankList of RankListBean entries and CoverClass of CoverClassBean entries, and
 * each RankListBean in turn holds a list of PhotolistBean entries. Leaf values are reached only by
 * walking down this tree, getData then getRankList then getPhotolist, and any level is null if its
 * setter was never called. Every nested type implements Serializable, so the whole tree can go
 * through Java object serialization when the lists passed in are serializable implementations.
 * Accessors store and return references directly, so the tree is shared between holders rather
 * than copied.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

public class CampDetail implements Serializable {

    /**
     * The single entry into the tree; null until setData runs, so callers must check it before
     * reading any nested value.
     */
    private DataBean data;
    private String type;

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the given DataBean by reference, so edits made to it through another holder show up
     * here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable is needed here and on each nested class below, because serializing the outer
     * object writes every referenced object; one non-serializable class anywhere in the tree makes
     * ObjectOutputStream throw NotSerializableException.
     */
    public static class DataBean implements Serializable{

        private String CId;
        private String CPId;
        private String CampImg;
        /**
         * Underscored field names are mirrored in their accessor names, such as getCampImg_PC and
         * getApp_RuleUrl; renaming a field without its accessors leaves the two mismatched.
         */
        private String CampImg_PC;
        private String App_RuleUrl;
        private String PC_LinkUrl;
        private String CampMark;
        /**
         * StartDate, EndDate and CreateDate are ints, unlike the string CreateDate in
         * RankListBean, so they read 0 when unset and cannot be null; a caller cannot tell a
         * missing date from a stored 0.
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
         * Stored as a string beside the int fields, so ordering entries by it needs parsing; as
         * strings, "10" sorts before "2".
         */
        private String ROW_NUMBER;
        private String state;
        private String campdes;
        private String camppic;
        private String CampName;
        /**
         * Null until setRankList runs; each entry carries its own photolist, so visiting every
         * photo takes a loop over RankList and an inner loop over each entry's photolist, checking
         * both for null.
         */
        private List<RankListBean> RankList;
        private String TopCampImg;
        /**
         * Primitive int, read as 0 when never set.
         */
        private int CampType;
        /**
         * Second list under DataBean, independent of RankList; its entries hold only an id and a
         * name string.
         */
        private List<CoverClassBean> CoverClass;

        public int getCampType() {
            return CampType;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment reaches the field; the same holds for the other setters here that omit this.
         */
        public void setCampType(int campType) {
            CampType = campType;
        }

        public List<CoverClassBean> getCoverClass() {
            return CoverClass;
        }

        public void setCoverClass(List<CoverClassBean> coverClass) {
            CoverClass = coverClass;
        }

        public String getCId() {
            return CId;
        }

        public void setCId(String CId) {
            this.CId = CId;
        }

        public String getCampName() {
            return CampName;
        }

        public void setCampName(String campName) {
            CampName = campName;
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

        public void setTopCampImg(String topCampImg) {
            TopCampImg = topCampImg;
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

        public String getCamppic() {
            return camppic;
        }

        public void setCamppic(String camppic) {
            this.camppic = camppic;
        }

        public String getCampdes() {
            return campdes;
        }

        public void setCampdes(String campdes) {
            this.campdes = campdes;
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

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<RankListBean> getRankList() {
            return RankList;
        }

        /**
         * Stores the caller's list itself; adding to that list afterwards changes what getRankList
         * returns.
         */
        public void setRankList(List<RankListBean> rankList) {
            RankList = rankList;
        }

        /**
         * One element of RankList; its CreateDate is a string while DataBean keeps dates as ints,
         * so the two need conversion before they can be compared.
         */
        public static class RankListBean implements Serializable{

            private String TCode;
            private String UCode;
            private String NickName;
            private String UserHead;
            private String Mark;
            private String TType;
            private String CreateDate;
            private String IsGood;
            private String IsAttention;
            private String IsRuWei;
            private String RankName;
            /**
             * Lowercase field reached through getPhotolist and setPhotolist; null until set, and
             * the list is stored without copying.
             */
            private List<PhotolistBean> photolist;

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

            public String getIsRuWei() {
                return IsRuWei;
            }

            public void setIsRuWei(String IsRuWei) {
                this.IsRuWei = IsRuWei;
            }

            public String getRankName() {
                return RankName;
            }

            public void setRankName(String RankName) {
                this.RankName = RankName;
            }

            public List<PhotolistBean> getPhotolist() {
                return photolist;
            }

            public void setPhotolist(List<PhotolistBean> photolist) {
                this.photolist = photolist;
            }

            /**
             * Leaf of the tree, reached as data, then a RankList entry, then a photolist entry; it
             * holds six string values and no reference back to its parent.
             */
            public static class PhotolistBean implements Serializable{

                private String ImgName;
                /**
                 * Width and height are strings: Integer.parseInt("1080") gives 1080, while null or
                 * a decimal string throws NumberFormatException, so check them before numeric
                 * work.
                 */
                private String PicWidth;
                private String PicHeight;
                /**
                 * Flag values are free text; the code here does not limit them to any set of
                 * values.
                 */
                private String IsSale;
                private String IsBuyed;
                private String PCode;

                public String getPCode() {
                    return PCode;
                }

                public void setPCode(String PCode) {
                    this.PCode = PCode;
                }

                public String getImgName() {
                    return ImgName;
                }

                public void setImgName(String ImgName) {
                    this.ImgName = ImgName;
                }

                public String getPicWidth() {
                    return PicWidth;
                }

                public void setPicWidth(String PicWidth) {
                    this.PicWidth = PicWidth;
                }

                public String getPicHeight() {
                    return PicHeight;
                }

                public void setPicHeight(String PicHeight) {
                    this.PicHeight = PicHeight;
                }

                public String getIsSale() {
                    return IsSale;
                }

                public void setIsSale(String IsSale) {
                    this.IsSale = IsSale;
                }

                public String getIsBuyed() {
                    return IsBuyed;
                }

                public void setIsBuyed(String IsBuyed) {
                    this.IsBuyed = IsBuyed;
                }
            }
        }

        /**
         * Holds an id and a name as strings; CoverClass entries share no state with RankList
         * entries.
         */
        public static class CoverClassBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

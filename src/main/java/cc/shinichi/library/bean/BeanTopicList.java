/*
 * Models a list payload as plain mutable holders: a top level with an int code, a message, a time
 * string and a list of DataBean records, where each record may carry its own list of PhotolistBean
 * entries. No class holds logic; each setter stores its argument as given and each getter returns
 * it back unchanged, with no copying or checks. Strings and lists start as null and ints as zero
 * until set. All three classes implement Serializable, so a whole object graph, nested records
 * included, can be written out with Java serialization.
 */
package cc.shinichi.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's members; adding, removing
 * or retyping a field changes it, and objects serialized before the change will then fail to read
 * back.
 */
public class BeanTopicList implements Serializable {

    /**
     * Kept as a primitive int, so an object that never had it set reads as 0 rather than null, and
     * 0 cannot be told apart from an explicit zero.
     */
    private int code;
    private String msg;
    private String time;
    /**
     * Null until setData is called; callers iterating it must guard against null as well as an
     * empty list.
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

    /**
     * Returns the stored list reference itself, so changes made through it are seen by every
     * holder of this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list as is; later changes to that list by the caller show up here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so each record can be created and serialized without an enclosing
     * BeanTopicList; it must stay Serializable, because serializing the parent's data list also
     * writes every element.
     */
    public static class DataBean implements Serializable {

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        /**
         * Fields are spread between accessors and kept under their exact spelling and case; with
         * default Java serialization, field names are part of the written form, so renaming one
         * breaks reading older data.
         */
        private String IsRuWei;

        public String getIsRuWei() {
            return IsRuWei;
        }

        public void setIsRuWei(String IsRuWei) {
            this.IsRuWei = IsRuWei;
        }

        /**
         * Almost every value here is a String, including flags and numeric-looking fields, so
         * callers must parse them themselves and handle null or non-numeric text.
         */
        private String isTop;
        private String TId;
        private String TCode;
        private String UCode;
        private String NickName;
        private String UserHead;
        private String IsVip;
        private String isCele;
        private String IsTuDian;

        private String Title;
        private String Mark;
        private String TType;
        private String PicAddress;
        private String Coordinate;
        private String PicSort;
        private String CCode;

        private String TAId;
        private String Img;
        private String Describe;
        private String StartDate;
        private String EndDate;
        private String isOnlyMoney;
        /**
         * One of three int fields in the record (with GoodCount and RewardCount); unset, it reads
         * as 0, not null.
         */
        private int price;
        private String CUcode;
        private String CName;
        private String CICoin;
        private String CreateFrom;
        private String CreateDate;
        /**
         * Unlike GoodCount and RewardCount just below, this count is held as a String, so it needs
         * parsing before any arithmetic.
         */
        private String CommentCount;
        /**
         * Primitive int counts default to 0, so a missing value and a real zero look the same to
         * callers.
         */
        private int GoodCount;
        private int RewardCount;
        private String IsRecommend;
        private String IsBest;
        private String IsGood;
        private String IsCollection;
        private String IsAttention;
        private String CampID;
        private String CampName;
        private String VipType;
        private String showinfo;
        private String CreateUCode;
        private String IsDel;
        /**
         * Width and height are Strings; converting them for layout needs a parse with a fallback
         * for null or bad text.
         */
        private String ImgWidth;
        /**
         * The spelling ImgHeigth is part of the field, getter and setter names and must stay the
         * same across all three to keep them paired.
         */
        private String ImgHeigth;
        private String Type;
        private String UrlLink;
        /**
         * Held as a String like the other numeric-looking fields, even though it is a row number;
         * parse it before any comparison by value.
         */
        private String ROW_NUMBER;

        /**
         * Null until setPhotolist is called; a record may legitimately have none, so check for
         * null before reading entries.
         */
        private List<PhotolistBean> photolist;

        public String getTId() {
            return TId;
        }

        public void setTId(String TId) {
            this.TId = TId;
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

        public String getIsVip() {
            return IsVip;
        }

        public void setIsVip(String IsVip) {
            this.IsVip = IsVip;
        }

        public String getIsCele() {
            return isCele;
        }

        public void setIsCele(String isCele) {
            this.isCele = isCele;
        }

        public String getIsTuDian() {
            return IsTuDian;
        }

        public void setIsTuDian(String IsTuDian) {
            this.IsTuDian = IsTuDian;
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

        public String getTType() {
            return TType;
        }

        public void setTType(String TType) {
            this.TType = TType;
        }

        public String getPicAddress() {
            return PicAddress;
        }

        public void setPicAddress(String PicAddress) {
            this.PicAddress = PicAddress;
        }

        public String getCoordinate() {
            return Coordinate;
        }

        public void setCoordinate(String Coordinate) {
            this.Coordinate = Coordinate;
        }

        public String getPicSort() {
            return PicSort;
        }

        public void setPicSort(String PicSort) {
            this.PicSort = PicSort;
        }

        public String getCCode() {
            return CCode;
        }

        public void setCCode(String CCode) {
            this.CCode = CCode;
        }

        public String getCUcode() {
            return CUcode;
        }

        public void setCUcode(String CUcode) {
            this.CUcode = CUcode;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getCICoin() {
            return CICoin;
        }

        public void setCICoin(String CICoin) {
            this.CICoin = CICoin;
        }

        public String getCreateFrom() {
            return CreateFrom;
        }

        public void setCreateFrom(String CreateFrom) {
            this.CreateFrom = CreateFrom;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        /**
         * Returns the text as stored; an unset value is null, not "0".
         */
        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }


        public int getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(int GoodCount) {
            this.GoodCount = GoodCount;
        }

        public int getRewardCount() {
            return RewardCount;
        }

        public void setRewardCount(int RewardCount) {
            this.RewardCount = RewardCount;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public String getIsBest() {
            return IsBest;
        }

        public void setIsBest(String IsBest) {
            this.IsBest = IsBest;
        }

        public String getIsGood() {
            return IsGood;
        }

        public void setIsGood(String IsGood) {
            this.IsGood = IsGood;
        }

        public String getIsCollection() {
            return IsCollection;
        }

        public void setIsCollection(String IsCollection) {
            this.IsCollection = IsCollection;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getCampID() {
            return CampID;
        }

        public void setCampID(String CampID) {
            this.CampID = CampID;
        }

        public String getCampName() {
            return CampName;
        }

        public void setCampName(String CampName) {
            this.CampName = CampName;
        }

        public String getVipType() {
            return VipType;
        }

        public void setVipType(String VipType) {
            this.VipType = VipType;
        }

        public String getShowinfo() {
            return showinfo;
        }

        public void setShowinfo(String showinfo) {
            this.showinfo = showinfo;
        }


        /**
         * Returns 0 when never set, which callers cannot tell apart from an explicit zero price.
         */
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

        public String getTAId() {
            return TAId;
        }

        public void setTAId(String TAId) {
            this.TAId = TAId;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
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

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String CreateUCode) {
            this.CreateUCode = CreateUCode;
        }

        public String getIsDel() {
            return IsDel;
        }

        public void setIsDel(String IsDel) {
            this.IsDel = IsDel;
        }

        public String getImgWidth() {
            return ImgWidth;
        }

        public void setImgWidth(String ImgWidth) {
            this.ImgWidth = ImgWidth;
        }

        /**
         * Mirrors the misspelled field name, so the accessor pair stays ImgHeigth rather than
         * ImgHeight.
         */
        public String getImgHeigth() {
            return ImgHeigth;
        }

        public void setImgHeigth(String ImgHeigth) {
            this.ImgHeigth = ImgHeigth;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getUrlLink() {
            return UrlLink;
        }

        public void setUrlLink(String UrlLink) {
            this.UrlLink = UrlLink;
        }

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        /**
         * Returns the live list reference, not a copy; editing it edits this record.
         */
        public List<PhotolistBean> getPhotolist() {
            return photolist;
        }

        public void setPhotolist(List<PhotolistBean> photolist) {
            this.photolist = photolist;
        }

        /**
         * Innermost record type, one per entry in a DataBean's photolist; it must stay
         * Serializable so serializing the parent record also writes its entries.
         */
        public static class PhotolistBean implements Serializable {

            private String CreateDate;
            private String UCode;
            private String PCode;
            private String ImgName;
            private String PicWidth;
            private String PicHeight;
            /**
             * A String flag, unlike IsSale below, which is an int; the two need different checks
             * when read.
             */
            private String IsBuyed;
            /**
             * The accessors are declared ahead of their field; Java allows the field to be
             * declared anywhere in the class, so this order has no effect.
             */
            public void setIsSale(int IsSale) {
                this.IsSale = IsSale;
            }

            public int getIsSale() {
                return IsSale;
            }
            
            /**
             * Primitive int, so an entry whose value was never set reads as 0.
             */
            private int IsSale;
            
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

            /**
             * Returns the raw string as stored, or null if never set; no conversion to boolean is
             * done here.
             */
            public String getIsBuyed() {
                return IsBuyed;
            }

            public void setIsBuyed(String IsBuyed) {
                this.IsBuyed = IsBuyed;
            }
        }
    }

}

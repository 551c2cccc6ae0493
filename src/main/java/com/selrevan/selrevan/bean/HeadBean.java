/*
 * Holds a single-item result of int code, msg, time and one DataBean, which in turn nests a list
 * of PhotoListBean entries. That gives three levels, reached as getData().getPhotoList().get(i).
 * Each level is a plain holder with getters and setters and no checks: unset references stay null
 * and unset ints stay 0. None of these classes implements Serializable, so an instance cannot go
 * through Java object serialization.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class HeadBean {

    private int code;
    private String msg;
    /**
     * Null until set, so callers walking into PhotoList must check both data and the list for null
     * first.
     */
    private DataBean data;
    private String time;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Static nested, so DataBean instances exist on their own without a HeadBean around them.
     */
    public static class DataBean {

        private String TCode;
        private String UCode;
        private String Title;
        private String TType;
        private String Mark;
        /**
         * PicSort is text, unlike the int SortOrder in PhotoListBean, so comparing it sorts
         * lexically: "10" comes before "9".
         */
        private String PicSort;
        private String CreateFrom;
        private String CreateDate;
        private String NickName;
        private String UserHead;
        /**
         * One of the two ints in this file, alongside SortOrder. An unset value reads as 0, which
         * cannot be told apart from an explicit zero.
         */
        private int AddIntegralCount;
        /**
         * The setter keeps the passed list reference rather than a copy, so the caller and this
         * bean share it.
         */
        private List<PhotoListBean> PhotoList;

        public String getCreateFrom() {
            return CreateFrom;
        }

        public void setCreateFrom(String createFrom) {
            CreateFrom = createFrom;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getTType() {
            return TType;
        }

        public void setTType(String TType) {
            this.TType = TType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String userHead) {
            UserHead = userHead;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getMark() {
            return Mark;
        }

        public void setMark(String Mark) {
            this.Mark = Mark;
        }

        public String getPicSort() {
            return PicSort;
        }

        public void setPicSort(String PicSort) {
            this.PicSort = PicSort;
        }

        public String getTCode() {
            return TCode;
        }

        public void setTCode(String TCode) {
            this.TCode = TCode;
        }

        public int getAddIntegralCount() {
            return AddIntegralCount;
        }

        public void setAddIntegralCount(int AddIntegralCount) {
            this.AddIntegralCount = AddIntegralCount;
        }

        public List<PhotoListBean> getPhotoList() {
            return PhotoList;
        }

        public void setPhotoList(List<PhotoListBean> PhotoList) {
            this.PhotoList = PhotoList;
        }

        public static class PhotoListBean {

            private String ImgName;
            private String IsSale;
            private String Price;
            private String PCode;
            /**
             * An int, so entries can be ordered by plain integer comparison: Integer.compare(1, 3)
             * puts SortOrder 1 first. Price and IsSale are Strings and need parsing or equals to
             * compare.
             */
            private int SortOrder;

            public String getImgName() {
                return ImgName;
            }

            public void setImgName(String ImgName) {
                this.ImgName = ImgName;
            }

            public String getIsSale() {
                return IsSale;
            }

            public void setIsSale(String IsSale) {
                this.IsSale = IsSale;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getPCode() {
                return PCode;
            }

            public void setPCode(String PCode) {
                this.PCode = PCode;
            }

            public int getSortOrder() {
                return SortOrder;
            }

            public void setSortOrder(int SortOrder) {
                this.SortOrder = SortOrder;
            }
        }
    }
}

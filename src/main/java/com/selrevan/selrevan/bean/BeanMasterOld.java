/*
 * Holds a list-style result as nested plain state: the outer object has an int code, a message, a
 * time string and a list of DataBean entries, and each DataBean can in turn hold a list of
 * PhotoListBean entries. Reading a photo value walks getData(), then an entry's getPhotoList(),
 * then an element, and either list is null if its setter was never called. No method here
 * computes, validates or copies anything; getters return the stored references and primitives as
 * they are.
 */
package com.selrevan.selrevan.bean;

import java.util.List;

public class BeanMasterOld {

    /**
     * code is an int here, unlike the String code in BeanLogin, so an unset code reads as 0 and
     * cannot be told apart from a real 0.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry mixes String fields with one int, IsAttention. ROW_NUMBER and IsAttention are
     * declared further down among the methods, which Java allows, so look past the first block
     * when listing all fields.
     */
    public static class DataBean {

        private String Cover;
        private String Createdate;
        private String FansCount;
        private String ImgCode;
        private String isFamous;
        private String NickName;
        private String SetFamousTime;
        private String UCode;
        private String UserHead;
        private String UserName;
        private String PhotoCount;
        private String BestCount;
        /**
         * photoList is the second level of nesting; it stays null until setPhotoList is called, so
         * iterate it only after a null check.
         */
        private List<PhotoListBean> photoList;
        private String Type;

        private String TrueName;

        public String getUCode() {
            return UCode;
        }

        public void setUCode(String UCode) {
            this.UCode = UCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String trueName) {
            // Assigning without this. works only because the parameter is trueName and the field
            // is TrueName; giving them the same name would turn this into a self-assignment.
            TrueName = trueName;
        }

        public String getUserHead() {
            return UserHead;
        }

        public void setUserHead(String UserHead) {
            this.UserHead = UserHead;
        }

        public String getImgCode() {
            return ImgCode;
        }

        public void setImgCode(String ImgCode) {
            this.ImgCode = ImgCode;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public String getCreatedate() {
            return Createdate;
        }

        public void setCreatedate(String Createdate) {
            this.Createdate = Createdate;
        }

        public String getIsFamous() {
            return isFamous;
        }

        public void setIsFamous(String isFamous) {
            this.isFamous = isFamous;
        }

        public String getSetFamousTime() {
            return SetFamousTime;
        }

        public void setSetFamousTime(String SetFamousTime) {
            this.SetFamousTime = SetFamousTime;
        }

        private String ROW_NUMBER;

        public String getROW_NUMBER() {
            return ROW_NUMBER;
        }

        public void setROW_NUMBER(String ROW_NUMBER) {
            this.ROW_NUMBER = ROW_NUMBER;
        }

        /**
         * As an int, IsAttention reads 0 when never set, while every other field in this entry
         * reads null.
         */
        private int IsAttention;

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getPhotoCount() {
            return PhotoCount;
        }

        public void setPhotoCount(String PhotoCount) {
            this.PhotoCount = PhotoCount;
        }

        public String getFansCount() {
            return FansCount;
        }

        public void setFansCount(String FansCount) {
            this.FansCount = FansCount;
        }

        public String getBestCount() {
            return BestCount;
        }

        public void setBestCount(String BestCount) {
            this.BestCount = BestCount;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoListBean> photoList) {
            this.photoList = photoList;
        }

        /**
         * PhotoListBean stores everything, PicWidth and PicHeight included, as Strings. A caller
         * that needs a number must parse, e.g. Integer.parseInt("640") gives 640, whereas a null
         * or empty value throws NumberFormatException.
         */
        public static class PhotoListBean {

            private String ACode;
            private String CreateDate;
            private String ImgCode;
            private String ImgDes;
            private String UCode;
            private String ImgName;
            private String PicHeight;
            private String PicWidth;
            /**
             * rownumber is lowercase here, while the entry one level up uses ROW_NUMBER. The
             * accessors follow each field's spelling, getRownumber versus getROW_NUMBER, so code
             * reading both levels must call the right one.
             */
            private String rownumber;
            private String TCode;
            private String PCode;
            private String TType;

            public String getRownumber() {
                return rownumber;
            }

            public void setRownumber(String rownumber) {
                this.rownumber = rownumber;
            }

            public String getTType() {
                return TType;
            }

            public void setTType(String TType) {
                this.TType = TType;
            }

            public String getPCode() {
                return PCode;
            }

            public void setPCode(String PCode) {
                this.PCode = PCode;
            }

            public String getACode() {
                return ACode;
            }

            public void setACode(String ACode) {
                this.ACode = ACode;
            }

            public String getImgName() {
                return ImgName;
            }

            public void setImgName(String ImgName) {
                this.ImgName = ImgName;
            }

            public String getImgCode() {
                return ImgCode;
            }

            public void setImgCode(String ImgCode) {
                this.ImgCode = ImgCode;
            }

            public String getImgDes() {
                return ImgDes;
            }

            public void setImgDes(String ImgDes) {
                this.ImgDes = ImgDes;
            }

            public String getTCode() {
                return TCode;
            }

            public void setTCode(String TCode) {
                this.TCode = TCode;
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

            public String getUCode() {
                return UCode;
            }

            public void setUCode(String UCode) {
                this.UCode = UCode;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }
    }
}

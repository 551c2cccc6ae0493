/*
 * Holds a list result whose objects can be serialized: the outer class and its nested DataBean
 * both implement Serializable, and every field is a String or a List. The whole graph can
 * therefore be written with Java serialization, provided the stored List implementation is itself
 * serializable. Entries keep their values as given, with nothing derived or checked, and the data
 * list is shared by reference through getData and setData.
 */
package com.selrevan.selrevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and earlier serialized copies then fail to deserialize
 * with InvalidClassException.
 */
public class BeanShoot implements Serializable{

    private String code;
    private String msg;
    private String time;
    /**
     * The list is serialized with this object only if its concrete class is serializable, as
     * ArrayList is; a list type that is not makes writeObject throw NotSerializableException.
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

    /**
     * DataBean must stay Serializable because it is reached through data; removing the interface
     * would make serializing a BeanShoot whose list holds entries fail.
     */
    public static class DataBean implements Serializable{

        private String SCode;
        private String CoverImg;
        private String Title;
        private String CType;
        private String MCode;
        private String Content;
        private String Clicks;
        private String CreateUCode;
        private String NickName;
        private String UserHead;
        private String IsFocus;
        private String CreateDate;
        private String IsRecommend;

        private String id;
        private String CoverImgNew;
        private String CName;
        private String Total;

        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            // The parameter total differs in case from the field Total, so plain assignment
            // reaches the field; setCoverImgNew and setIsRecommend rely on the same pattern.
            Total = total;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getCoverImgNew() {
            return CoverImgNew;
        }

        public void setCoverImgNew(String coverImgNew) {
            CoverImgNew = coverImgNew;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSCode() {
            return SCode;
        }

        public void setSCode(String SCode) {
            this.SCode = SCode;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public void setCoverImg(String CoverImg) {
            this.CoverImg = CoverImg;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCType() {
            return CType;
        }

        public void setCType(String CType) {
            this.CType = CType;
        }

        public String getMCode() {
            return MCode;
        }

        public void setMCode(String MCode) {
            this.MCode = MCode;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getClicks() {
            return Clicks;
        }

        public void setClicks(String Clicks) {
            this.Clicks = Clicks;
        }

        public String getCreateUCode() {
            return CreateUCode;
        }

        public void setCreateUCode(String CreateUCode) {
            this.CreateUCode = CreateUCode;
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

        public String getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(String IsFocus) {
            this.IsFocus = IsFocus;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            IsRecommend = isRecommend;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}

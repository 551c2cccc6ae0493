/*
 * Connects an MView to a newly created MModelImpl. loadData records the URL, tells the view a load
 * is starting and passes this object as the model's listener. Each listener callback is then
 * forwarded to the view when one is set. cancle stops pending requests tagged with the last URL
 * that was loaded.
 */
package com.selrevan.selrevan.interfa;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class MPresenterImpl<T> implements MPresenter<T>, MyListener<T>{

    MModel<T> mModel;
    MView<T> mView;

    String url;
    public MPresenterImpl(MView<T> mView) {
        this.mView = mView;
        this.mModel = new MModelImpl<>();
    }



    /**
     * 加载开始调用
     */
    @Override
    public void onStart() {
        if (null != mView){
            mView.onSart();
        }
    }

    /**
     * 加载成功调用
     */
    @Override
    public void onSuccess(T data) {
        if(mView != null) {
            mView.refreshData(data);
        }
    }

    /**
     * 加载失败调用
     */
    @Override
    public void onFailure(String msg) {
        if(mView != null) {
            mView.showLoadFailMsg(msg);

        }
    }

    @Override
    public void onCompleted() {
        if (mView != null){
            mView.onCompleted();
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(Class<T> claz,String url, Map<String, String> pram) {
        this.url=url;
        // With a null view nothing is requested, although url has already been recorded.
        if (mView != null){
            mView.onSart();
            mModel.loadData(claz, url, pram, this);

        }
    }

    @Override
    public void cancle() {
        // Before any loadData call url is null, and cancelling does nothing.
        if (this.url!=null){
            OkHttpUtils.getInstance().cancelTag(url);
        }
    }

}

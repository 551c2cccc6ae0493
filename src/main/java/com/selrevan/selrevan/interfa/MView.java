/*
 * Callbacks a screen implements to show a load's start, data, failure and completion.
 */
package com.selrevan.selrevan.interfa;

public interface MView<T> {
    public void onSart();//开始的时候使用
    public void refreshData(T t);
    public  void showLoadFailMsg(String msg);
    public void onCompleted();
}

/*
 * Presenter contract that starts a typed load for a URL and cancels pending ones.
 */
package com.selrevan.selrevan.interfa;

import java.util.Map;

public interface MPresenter<T> {
    public void loadData(Class<T> claz,String url, Map<String, String> pram);

    public void cancle();
}

/*
 * Defines an asynchronous load that posts parameters to a URL and reports the outcome through a
 * listener.
 */
package com.selrevan.selrevan.interfa;

import java.util.Map;

public interface MModel<T> {
    public void loadData(Class<T> claz,String url, Map<String, String> pram,MyListener<T> myListener);
}

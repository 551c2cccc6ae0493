/*
 * Callbacks through which a load reports its start, result, failure and end.
 */
package com.selrevan.selrevan.interfa;

public interface MyListener<T> {
    void onStart();

    void onSuccess(T data);

    void onFailure(String msg);

    void onCompleted();
}

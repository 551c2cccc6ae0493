// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.0.x (listener.OnRefreshLoadmoreListener): a plain
// working replacement written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}

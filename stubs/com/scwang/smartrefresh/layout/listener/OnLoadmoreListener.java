// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.0.x (listener.OnLoadmoreListener): a plain working
// replacement written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}

// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.0.x (listener.OnRefreshListener): a plain working
// replacement written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}

// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.0.x (api.RefreshLayout): a plain working replacement
// written from the app's calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}

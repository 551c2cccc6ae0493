/*
 * Fragment base: onCreateView inflates the layout, binds ButterKnife and calls init with the
 * arguments, then lazyLoad if the page is already visible. setUserVisibleHint calls lazyLoad again
 * on each change to visible once the view exists, so lazyLoad runs once per visible spell.
 */
package com.selrevan.selrevan.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cc.shinichi.library.tool.ToastUtils;

/**
 * Fragment built from getResRootViewId. init gets the fragment's arguments; lazyLoad runs each
 * time the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected Activity mContext;
    protected boolean isVisible;

    protected abstract int getResRootViewId();

    protected abstract void init(Bundle arguments);

    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity(), so mContext is null until the fragment is attached.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getResRootViewId(), container, false);
        ButterKnife.bind(this, mView);
        init(getArguments());
        // Covers a page whose hint was set before its view existed, when the check in
        // setUserVisibleHint skipped lazyLoad.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A hint that arrives before onCreateView only records isVisible; the view check stops
        // lazyLoad from touching views that are not there yet.
        if (isVisible && mView != null) {
            lazyLoad();
        }
    }

    protected View find(int id) {
        // Valid only after onCreateView; before that mView is null.
        return mView.findViewById(id);
    }

    protected void tip(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}

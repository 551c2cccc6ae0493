/*
 * Shows a RecyclerView list inside a BaseFragment whose root layout is common_recycleview, with
 * ButterKnife filling the recycler and refresh fields through the generated binding class.
 * newInstance stores a Type in the arguments. init then logs it, fills the list with three
 * integers and attaches an adapter that inflates mybooklist_layout_item for each one.
 */
package com.selrevan.selrevan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.tool.LogUtils;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyboolistFragment extends BaseFragment {


    /**
     * Assigned directly by MyboolistFragment_ViewBinding, so this field and the one below must not
     * be private.
     */
    @BindView(R.id.common_recycle)
    RecyclerView commonRecycle;
    @BindView(R.id.common_refresh)
    SmartRefreshLayout commonRefresh;

    List<Object> mlist = new ArrayList<>();
    MyAdapter myAdapter;



    /**
     * The "Type" key must match the one init reads; a fragment made without this factory has no
     * arguments bundle.
     */
    public static MyboolistFragment newInstance(int Type) {

        MyboolistFragment fragment = new MyboolistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", Type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void init(Bundle arguments) {


        // Bundle.getInt returns 0 when the key is absent.
        LogUtils.i(arguments.getInt("Type") + "");

        mlist.add(1);
        mlist.add(2);
        mlist.add(3);

        myAdapter = new MyAdapter(getContext(), R.layout.mybooklist_layout_item, mlist);
        commonRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        commonRecycle.setAdapter(myAdapter);

    }

    @Override
    protected int getResRootViewId() {
        return R.layout.common_recycleview;
    }

    @Override
    public void lazyLoad() {

    }

    private class MyAdapter extends CommonAdapter<Object> {


        public MyAdapter(Context context, int layoutId, List<Object> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {

        }
    }
}

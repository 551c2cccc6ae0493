/*
 * Shows one preview page: newInstance stores a SubDataBean in the arguments under "data", and init
 * reads it back and puts its explain text into read_explain.
 */
package com.selrevan.selrevan.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.AnwerInfo;

/**
 * 微摄书预览的一页
 */
public class ReadFragment extends BaseFragment {

    public static ReadFragment newInstance(AnwerInfo.DataBean.SubDataBean data) {
        ReadFragment fragment = new ReadFragment();
        Bundle bundle = new Bundle();
        // The bean must be Serializable for putSerializable, and this key must match the one read
        // in init.
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.fragment_read;
    }

    @Override
    protected void init(Bundle arguments) {
        // The arguments must come from newInstance; without the data entry this cast yields null
        // and the next call throws.
        AnwerInfo.DataBean.SubDataBean data = (AnwerInfo.DataBean.SubDataBean) arguments.getSerializable("data");
        TextView explain = (TextView) find(R.id.read_explain);
        explain.setText(data.getExplain());
    }

    @Override
    public void lazyLoad() {

    }
}

/*
 * Shows FragmentMainMaster as the whole body of a screen whose shared title bar is hidden. init
 * adds the fragment to contentLayout only when no fragment is there yet, and onCreate binds the
 * annotated field through ButterKnife.
 */
package com.selrevan.selrevan.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.fragment.FragmentMainMaster;

public class PhotoMasterActivity extends BaseActivity {
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;

    @Override
    protected View setBodyView() {
        // Inflated without a parent, so the root's own layout params are not applied here.
        return layoutInflater.inflate(R.layout.activity_photo_master, null);
    }

    @Override
    protected void init() {
        titlelayout.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment already in
        // contentLayout, so adding another one would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.contentLayout) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentMainMaster fragmentMain = new FragmentMainMaster();
        fragmentTransaction.add(R.id.contentLayout, fragmentMain);
        // Unlike commit, this does not throw if the activity's state has already been saved, but
        // in that case the add can be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

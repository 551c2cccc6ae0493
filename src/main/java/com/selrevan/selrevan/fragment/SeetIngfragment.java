/*
 * A settings screen. init finds the rows in the inflated layout, shows the version name and the
 * current image-cache size, and routes row clicks to onClick. onClick opens the about page, the
 * account page or login, the cooperation or feedback screens, or starts AsyncTaskTest. That task
 * clears Glide's disk cache and then recomputes the size label on the UI thread. The check-update
 * row only shows a fixed toast, and lazyLoad does nothing.
 */
package com.selrevan.selrevan.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideCacheUtil;
import com.selrevan.selrevan.view.CooperationActivity;
import com.selrevan.selrevan.view.IDActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.selrevan.selrevan.view.WeiShootBookActivity;

public class SeetIngfragment extends BaseFragment implements View.OnClickListener {

	private String name = null;
	private String head;

	@Override
	protected int getResRootViewId() {
		return R.layout.acticity_set;
	}

	private TextView huncun;
	private TitleLayout title;

	@Override
	protected void init(Bundle arguments) {

		// Depends on mView already holding the inflated layout and on mContext being set when init
		// runs.
		title = (TitleLayout) mView.findViewById(R.id.title);
		title.setTitle("设置");
		LinearLayout id = (LinearLayout) mView.findViewById(R.id.set_id);
		LinearLayout huncun_lin = (LinearLayout) mView.findViewById(R.id.set_huancun);
		LinearLayout yijian = (LinearLayout) mView.findViewById(R.id.set_yijian);
		LinearLayout guanyu = (LinearLayout) mView.findViewById(R.id.set_guanyu);
		LinearLayout shangwu = (LinearLayout) mView.findViewById(R.id.set_shangwu);
		huncun = (TextView) mView.findViewById(R.id.set_huancun_tv);
		guanyu.setOnClickListener(this);
		id.setOnClickListener(this);
		huncun_lin.setOnClickListener(this);
		yijian.setOnClickListener(this);
		guanyu.setOnClickListener(this);
		shangwu.setOnClickListener(this);
		TextView versionName = (TextView) mView.findViewById(R.id.set_version_name);
		versionName.setText(APP.getLocalVersionName(mContext));
		mView.findViewById(R.id.set_check_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ToastUtils.showToast(mContext, "已经是最新版本");
			}
		});
		// The size is read synchronously each time init runs and again after clearing.
		huncun.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.set_guanyu:
				intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", "https://img.photoapp.example/about/");
				startActivity(intent);
				break;
			case R.id.set_huancun:
				// Each click creates a new task, because an AsyncTask instance can execute only
				// once.
				new AsyncTaskTest().execute();
				break;
			case R.id.set_id:
				// A null login record means there is no signed-in user, so login opens instead of
				// the account page.
				BeanLogin.DataBean loginIfo = APP.mApp.getLoginIfo();
				if (loginIfo != null) {
					intent = new Intent(mContext, IDActivity.class);
					intent.putExtra("name", loginIfo.getNickName());
					intent.putExtra("head", loginIfo.getUserHead());
					startActivity(intent);
				} else {
					startActivity(new Intent(mContext, LoginActivity.class));
				}
				break;
			case R.id.set_shangwu:
				startActivity(new Intent(mContext, CooperationActivity.class));
				break;
			case R.id.set_yijian:
				startActivity(new Intent(mContext, WeiShootBookActivity.class));
				break;
		}
	}


	@Override
	public void lazyLoad() {

	}

	// clears Glide's disk cache off the UI thread and refreshes the shown cache size
	class AsyncTaskTest extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ToastUtil.getInstance()._short(mContext, "缓存清理中");
		}

		@Override
		protected Void doInBackground(final Void... params) {
			// Glide requires clearDiskCache to run off the main thread, which is why it sits in
			// doInBackground.
			Glide.get(mContext).clearDiskCache();
			return null;
		}

		@Override
		protected void onPostExecute(final Void aVoid) {
			super.onPostExecute(aVoid);
			ToastUtil.getInstance()._short(mContext, "缓存清理成功");
			// onPostExecute runs on the UI thread, so the huncun label set up in init can be
			// updated here.
			huncun.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
		}
	}
}

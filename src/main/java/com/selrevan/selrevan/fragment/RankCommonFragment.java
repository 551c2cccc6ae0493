/*
 * Shows one ranking list for the category passed to newInstance, paging through a ranking endpoint
 * 15 rows at a time. init reads the category, picks one of two adapters by its type and fills the
 * shared request map. lazyLoad adds the page index and hands the map to the presenter, which
 * reports back through the MView callbacks onSart, refreshData, showLoadFailMsg and onCompleted.
 * Those callbacks share isRefresh and PageIndex: a refresh replaces the list, a load-more appends,
 * and a failed load-more steps the page back. init must run before lazyLoad, because it creates
 * the presenter and the fixed request keys.
 */
package com.selrevan.selrevan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.bean.CenterRankBean;
import com.selrevan.selrevan.bean.RankClassBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.interfa.MPresenter;
import com.selrevan.selrevan.interfa.MPresenterImpl;
import com.selrevan.selrevan.interfa.MView;
import com.selrevan.selrevan.view.CircleParticularsActivity;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RankCommonFragment extends BaseFragment implements MView<String> {

	/**
	 * Page that lazyLoad requests next. It starts at 1, onLoadmore raises it, freshList resets it,
	 * and showLoadFailMsg lowers it after a failed load-more.
	 */
	int PageIndex = 1;
	@BindView(R.id.common_recycle)
	RecyclerView commonRecycle;
	@BindView(R.id.common_refresh)
	SmartRefreshLayout commonRefresh;
	Unbinder unbinder;
	MPresenter<String> mPresenter;
	String Url = "https://api-dev.photoapp.example/api/getRankingListData";
	/**
	 * One parameter map is reused for every request. init writes PageSize, UCode and Type once,
	 * and lazyLoad overwrites only PageIndex, so the fixed keys carry over between calls.
	 */
	LinkedHashMap map = new LinkedHashMap();
	/**
	 * Category read from the arguments. Its type picks the adapter and the JSON bean, its tid is
	 * sent as Type, and its icon is drawn on every row.
	 */
	RankClassBean.DataBean mRankDataBean;
	/**
	 * True for the first load and for freshList, false for a load-more. It decides whether
	 * refreshData clears the list first, whether onSart shows the dialog, and whether a failure
	 * rolls PageIndex back.
	 */
	boolean isRefresh = true;
	MyAdapter myAdapter;
	PhotoShootAdapter photoShootAdapter;
	/**
	 * These backing lists are handed to the adapters and changed in place before
	 * notifyDataSetChanged, so they must not be reassigned.
	 */
	List<CenterRankBean.DataBean> commonList = new ArrayList<>();
	List<BeanShoot.DataBean> shootList = new ArrayList<>();
	/**
	 * Shared by both adapters for avatars. It is built at the end of init, before any response can
	 * arrive.
	 */
	RequestOptions requestOptions;

	@Override
	protected int getResRootViewId() {
		return R.layout.common_recycleview;
	}

	/**
	 * Stores the category under the key "Type", which init reads back, so the bean must be
	 * Serializable.
	 */
	public static RankCommonFragment newInstance(RankClassBean.DataBean dataBean) {
		RankCommonFragment fragment = new RankCommonFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("Type", dataBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void init(final Bundle arguments) {
		// If there are no arguments, mRankDataBean is null and the getType call below throws. The
		// fragment therefore has to be created through newInstance.
		mRankDataBean = (RankClassBean.DataBean) (arguments != null ? arguments
				.getSerializable("Type") : null);
		commonRefresh.setOnLoadmoreListener(loadmoreListener);
		commonRefresh.setEnableLoadmore(true);
		// Pull-to-refresh is off. The only way to reload from page one is freshList, and scrolling
		// to the end pages forward.
		commonRefresh.setEnableRefresh(false);
		commonRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
		// type 2 ranks photo stories, other types rank circles or users
		if (mRankDataBean.getType() == 2) {
			// refreshData repeats this type-2 test to choose its bean. Both checks must agree, or
			// refreshData would notify the adapter that was never created.
			photoShootAdapter = new PhotoShootAdapter(getContext(), R.layout.item_photo, shootList);
			commonRecycle.setAdapter(photoShootAdapter);
		} else {
			myAdapter = new MyAdapter(getContext(), R.layout.rank_common, commonList);
			commonRecycle.setAdapter(myAdapter);
		}
		// Values in this map are all strings, so the numbers are concatenated with "".
		map.put("PageSize", 15 + "");
		map.put("UCode", APP.getUcode(getContext()));
		map.put("Type", mRankDataBean.getTid() + "");
		// The presenter calls back into this fragment, with the response body as a raw String.
		mPresenter = new MPresenterImpl<>(this);
		requestOptions = new RequestOptions()
				.placeholder(R.mipmap.default_head)
				.error(R.mipmap.default_head);
	}

	/**
	 * Reloads from page 1. Because isRefresh is true, onSart shows the dialog when the fragment is
	 * visible, and a non-empty response replaces the old rows.
	 */
	public void freshList() {
		LogUtils.i("freshList");
		isRefresh = true;
		PageIndex = 1;
		lazyLoad();
	}

	/**
	 * Runs when the list is scrolled to the end. isRefresh is cleared before the page is raised,
	 * so the response is appended. For example, after page 1 this requests page 2.
	 */
	OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
		@Override
		public void onLoadmore(RefreshLayout refreshlayout) {
			isRefresh = false;
			PageIndex++;
			lazyLoad();
		}
	};


	@Override
	public void lazyLoad() {

		// The current page is written on every call, so the shared map always carries the page
		// being requested.
		map.put("PageIndex", PageIndex + "");
		mPresenter.loadData(null, Url, map);

	}

	@Override
	public void onSart() {
		// The blocking dialog appears only for refresh loads on a visible fragment. Load-more
		// relies on the layout's own footer.
		if (isRefresh) {
			if (isVisible)
			APP.mApp.showDialog(getActivity());
		}

	}

	@Override
	public void onCompleted() {
		APP.mApp.dismissDialog();
		// finishLoadmore is called after refresh loads too, so the footer is cleared whichever
		// kind of load ended.
		commonRefresh.finishLoadmore();
	}

	@Override
	public void showLoadFailMsg(String msg) {
		// Undoes the increment from onLoadmore so the next scroll retries the same page. If page 3
		// fails, PageIndex drops to 2, and the next load-more asks for 3 again. Refresh loads stay
		// at 1.
		if (!isRefresh && PageIndex > 1) {
			PageIndex--;
		}
		ToastUtils.showToast(getContext(), msg);
	}

	@Override
	public void refreshData(String s) {
		LogUtils.i(s);
		try {
			if (mRankDataBean.getType() == 2) {
				BeanShoot obj = GsonTools.getObj(s, BeanShoot.class);
				// BeanShoot's code is compared as the string "200", while CenterRankBean's code is
				// compared as the int 200 further down.
				if ("200".equals(obj.getCode())) {
					// An empty page only shows the server message, and the list stays as it was,
					// even on a refresh. PageIndex keeps its raised value.
					if (obj.getData() == null || obj.getData().size() <= 0) {
						ToastUtils.showToast(getContext(), obj.getMsg());
						return;
					}
					// Only a refresh drops the old rows; a load-more appends.
					if (isRefresh) {
						shootList.clear();
					}
					shootList.addAll(obj.getData());
					photoShootAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(getContext(), obj.getMsg());
				}
			} else {
				CenterRankBean obj = GsonTools.getObj(s, CenterRankBean.class);
				if (obj.getCode() == 200) {
					if (obj.getData() == null || obj.getData().size() <= 0) {
						ToastUtils.showToast(getContext(), obj.getMsg());
						return;
					}
					if (isRefresh) {
						commonList.clear();
					}
					commonList.addAll(obj.getData());
					myAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(getContext(), obj.getMsg());
				}
			}


		} catch (Exception e) {
			// A parse failure or any other exception in this block ends here. Its message is shown
			// as a toast and the stack trace is printed.
			ToastUtils.showToast(getContext(), e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Binds CenterRankBean rows for every type except 2. Type 1 rows show circle fields and open
	 * the circle page by CCode. Other types show user fields and open the user's home page by
	 * UCode.
	 */
	private class MyAdapter extends CommonAdapter<CenterRankBean.DataBean> {

		public MyAdapter(final Context context, final int layoutId, final List<CenterRankBean.DataBean> datas) {
			super(context, layoutId, datas);
		}

		@Override
		protected void convert(final ViewHolder holder, final CenterRankBean.DataBean dataBean, final int position) {
			String nickName;
			String userHead;
			String total;
			if (mRankDataBean.getType() == 1) {
				nickName = dataBean.getCName();
				userHead = dataBean.getCoverImg();
				total = dataBean.getHotPoint();
			} else {
				nickName = dataBean.getNickName();
				userHead = dataBean.getUserHead();
				total = dataBean.getTotal();
			}
			holder.setText(R.id.rank_nickname, nickName);
			holder.setText(R.id.rank_click, total);
			Glide.with(getContext())
					.load(userHead)
					.apply(requestOptions)
					.into((ImageView) holder.getView(R.id.rank_head));
			// The first three positions show a medal image instead of a number. Later positions
			// show a 1-based rank, so position 3 displays "4". Both visibilities are set on every
			// bind because holders are recycled.
			if (position < 3) {
				holder.setVisible(R.id.rank_img, true);
				holder.setVisible(R.id.rank_text, false);
				if (position == 0) {
					holder.setImageResource(R.id.rank_img, R.mipmap.group1);
				} else if (position == 1) {
					holder.setImageResource(R.id.rank_img, R.mipmap.group2);
				} else if (position == 2) {
					holder.setImageResource(R.id.rank_img, R.mipmap.group3);
				}
			} else {
				holder.setVisible(R.id.rank_text, true);
				holder.setVisible(R.id.rank_img, false);
				holder.setText(R.id.rank_text, position + 1 + "");
			}

			// The category icon is the same on every row.
			Glide.with(getContext()).load(mRankDataBean.getIcon()).into((ImageView) holder.getView(R.id.icon_img));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (mRankDataBean.getType() == 1) {
						CircleParticularsActivity.start(getContext(), dataBean.getCCode());
					} else {
						MasterHpageActivity.start(getContext(), dataBean.getUCode());
					}
				}
			});

		}
	}

	/**
	 * Binds type-2 story rows: the edit area is hidden, the total is shown, and the first three
	 * titles get a medal drawable on the left.
	 */
	private class PhotoShootAdapter extends CommonAdapter<BeanShoot.DataBean> {

		public PhotoShootAdapter(final Context context, final int layoutId, final List<BeanShoot.DataBean> datas) {
			super(context, layoutId, datas);
		}

		@Override
		protected void convert(final ViewHolder holder, final BeanShoot.DataBean dataBean, int i) {
			holder.setVisible(R.id.bianji_lin, false);
			holder.setText(R.id.item_photo_title, dataBean.getTitle());
			holder.setVisible(R.id.rank_total_lin, true);
			holder.setText(R.id.rank_total, dataBean.getTotal());
			TextView title = (TextView) holder.getView(R.id.item_photo_title);
			Glide.with(getContext()).load(mRankDataBean.getIcon()).into((ImageView) holder.getView(R.id.rank_total_img));
			Glide.with(getContext()).load(dataBean.getUserHead())
					.apply(requestOptions)
					.into((ImageView) holder.getView(R.id.item_photo_icon));
			holder.setText(R.id.item_photo_name, dataBean.getNickName());
			if (i < 3) {
				if (i == 0) {
					title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.group1), null, null, null);
				} else if (i == 1) {
					title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.group2), null, null, null);
				} else if (i == 2) {
					title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.group3), null, null, null);
				}
			} else {
				// Recycled title views may still carry a medal from an earlier row, so positions
				// from 3 onward clear it.
				title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			String coverImgNew = dataBean.getCoverImgNew();
			// One entry fills the single large image. Otherwise the comma-separated URLs fill the
			// three small slots, the third left empty when only two are given.
			String[] split = coverImgNew.split(",");
			// coverImgNew must not be null here. A value with no comma yields one element and uses
			// the large image view.
			if (split.length == 1) {
				String img1 = split[0];
				holder.setVisible(R.id.item_photo_img, true);
				Glide.with(getContext()).load(img1).into((ImageView) holder.getView(R.id.item_photo_img));
				holder.setVisible(R.id.image_ll, false);
			} else {
				String img1 = split[0];
				String img2 = split[1];
				String img3 = split.length > 2 ? split[2] : null;
				Glide.with(getContext()).load(img1).into((ImageView) holder.getView(R.id.item_photo_img1));
				Glide.with(getContext()).load(img2).into((ImageView) holder.getView(R.id.item_photo_img2));
				Glide.with(getContext()).load(img3).into((ImageView) holder.getView(R.id.item_photo_img3));
				holder.setVisible(R.id.item_photo_img, false);
				holder.setVisible(R.id.image_ll, true);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The story page opens in WebViewActivity, with the base address and the
					// story's SCode passed as separate arguments, along with the bean itself.
					WebViewActivity.toThisActivity(getContext(),
							"https://api-dev.photoapp.example/front/weshoot_pc/story.html?SCode=",
							dataBean.getSCode(),
							dataBean, 1);
				}
			});


		}
	}

}

/*
 * Shows topic categories as tabs, with one FragmentPictorial1 page per category that receives the
 * category's id and name as "typeId" and "typeName". init() takes the category list from the
 * "idList" intent extra when one is present. Otherwise getTopList() fetches the list with an
 * OkHttp POST and posts the page building back to the main thread. Both paths fill strings and
 * listCid in list order, size str to match, and then call setViewpager(), which relies on index i
 * naming the same category in strings and list. The destroyed flag set in onDestroy stops a late
 * reply from building pages.
 */
package com.selrevan.selrevan.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.MyFragmentPagerAdapter;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.fragment.FragmentPictorial1;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.CustomViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 * 画报分类页, 向FragmentPictorial1传递 typeId 和 typeName
 */

public class PictorialActivity1 extends BaseActivity implements View.OnClickListener, FragmentPictorial1.FragmentInteraction {
    private List<String> strings = new ArrayList<>();      //主题分类名称
    private TabLayout tableLayout;
    private DialogLoad dialogLoad;
    /**
     * Category records. Index i here matches index i in strings and listCid, since all three are
     * filled in the same loop.
     */
    private List<GetTopicTypeBean.DataBean> list = new ArrayList<>();
    private FragmentPictorial1 fragmentPictorial;
    private MyFragmentPagerAdapter adapter;
    /**
     * Created on the main thread along with the activity, so runnables posted to it from the
     * OkHttp callback run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Tab titles array, allocated with strings.size() so that strings.toArray(str) in setViewpager
     * fills this same array in place.
     */
    private String[] str;
    private CustomViewPager viewPager;
    /**
     * Set in onDestroy and checked by the runnable posted from getTopList, so pages are never
     * attached after destruction.
     */
    private boolean destroyed;

    private List<String> listCid = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds only the arguments bundle of the last page built; onDestroy clears that one.
     */
    private Bundle bundle;
    private RecyclerView freeRecycler;
    private RecyclerView vipRecycler;
    private LinearLayout goToFree;
    private LinearLayout goToVip;
    private Button refreshFree;
    private Button refreshVip;
    private RelativeLayout relativeLayoutPassVIP;

    /**
     * Filled from the intent's "cid" extra in init.
     */
    public String mCampID = "";


    @Override
    protected void init() {
        super.init();
        titlelayout.setTitle("画报");
        titlelayout.setRightTitleDesc("我的VIP");
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the VIP page in WebViewActivity with the user's ucode appended as a query
                // parameter.
                WebViewActivity.toThisActivity(mContext, "https://www.vendor.example/hbVip.html?ucode=" + APP.getUcode
                        (mContext));
            }
        });

        tableLayout = (TabLayout) findViewById(R.id.tableLayout);

        freeRecycler = (RecyclerView) findViewById(R.id.recycler_free);
        vipRecycler = (RecyclerView) findViewById(R.id.recycler_vip);
        goToFree = (LinearLayout) findViewById(R.id.ll_goto_all_free);
        goToVip = (LinearLayout) findViewById(R.id.ll_goto_all_vip);
        relativeLayoutPassVIP = (RelativeLayout) findViewById(R.id.relative_pass_vip);

        viewPager = (CustomViewPager) findViewById(R.id.pal_vp);
        // Unchecked cast of the serializable extra. It is null when the starter passed no list, as
        // PictorialGoodActivity's entry button does, and the network fetch then runs instead.
        list = (List<GetTopicTypeBean.DataBean>) getIntent().getSerializableExtra("idList");
        mCampID = getIntent().getStringExtra("cid");
        if (list == null) {
            getTopList();
        } else {
            // A passed-in list is turned into titles and id strings exactly as in the network
            // path.
            for (int i = 0; i < list.size(); i++) {                                      //循环获取数据的名
                strings.add(list.get(i).getTCName());
                listCid.add(list.get(i).getTId() + "");
            }
            str = new String[strings.size()];
            setViewpager();
        }
    }

    private void getTopList() {                    //获取所有的主题分类
        // Loading dialog shown for the request; both callbacks dismiss it.
        dialogLoad = new DialogLoad(this, R.style.dialog);
        dialogLoad.show();
        OkHttpClient okHttpClient = new OkHttpClient();                                            //http请求
        // UCode comes from shared preferences, defaulting to an empty string; Type is fixed at 7.
        FormBody formBody = new FormBody.Builder().add("UCode", (String) SharedPreferencesUtils.getParam(this, "Ucode",
                "")).add("Type", "7").build();
        final Request request = new Request.Builder().url("https://api-dev7.vendor.example/api/getAllTopicType")
                .addHeader("version", "7")
                .post(formBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, not on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialogLoad.dismiss();
                ToastUtil.getInstance()._short(PictorialActivity1.this, e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialogLoad.dismiss();
                if (response.isSuccessful()) {
                    GetTopicTypeBean getTopicTypeBean = new Gson().fromJson(response.body().string(), GetTopicTypeBean
                            .class);
                    // A fresh list replaces whatever was read from the intent.
                    list = new ArrayList<>();
                    list.addAll(getTopicTypeBean.getData());
                    for (int i = 0; i < list.size(); i++) {                                      //循环获取数据的名
                        strings.add(list.get(i).getTCName());
                        listCid.add(list.get(i).getTId() + "");
                    }
                    str = new String[strings.size()];
                    // Page building touches views, so it is posted to the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed while the request was in
                            // flight, and the build is then skipped.
                            if (destroyed) {
                                return;
                            }
                            setViewpager();
                        }
                    });
                } else {
                    // On an HTTP error the reason phrase is shown and the body closed. No tabs are
                    // built.
                    ToastUtil.getInstance()._short(PictorialActivity1.this, response.message());
                    response.body().close();
                }
            }
        });
    }

    private void setViewpager() {
        // Builds one page per title. Titles and list entries share indices, so list.get(i) is the
        // category named strings.get(i). With three categories, three fragments are created and
        // str ends up holding their three names.
        for (int i = 0; i < strings.size(); i++) {
            bundle = new Bundle();
            fragmentPictorial = new FragmentPictorial1();
            bundle.putString("typeId", String.valueOf(list.get(i).getTId()));
            bundle.putString("typeName", list.get(i).getTCName());
            fragmentPictorial.setArguments(bundle);
            fragments.add(fragmentPictorial);
        }
        strings.toArray(str);                                                                     //把集合转换成数组
        // The adapter pairs fragments[i] with str[i] as a page and its title.
        adapter = new MyFragmentPagerAdapter(fragments, str, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Creates the tabs from the pager's adapter and keeps the selected tab and the current
        // page in step.
        tableLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_particulars1, null);
    }


    /**
     * No view in this class registers the activity as its click listener, so this handler stays
     * empty.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before super.onDestroy() so any runnable still queued on handler sees
        // it.
        destroyed = true;
        super.onDestroy();
        if (bundle != null) {
            bundle.clear();
        }
    }

    @Override
    public void process(String tid, String cid, String name, String tcName){
    }
}

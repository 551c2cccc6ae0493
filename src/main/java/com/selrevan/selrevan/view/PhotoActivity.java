/*
 * Fragment for the photography section that loads topic categories and builds one tab per
 * category. init calls initView, which binds the search box and the title buttons, then requests
 * all topic types with Type=3. The response callback fills topicList and calls setViewpager.
 * setViewpager turns each topic into a tid and a tab title and attaches a TabFragmentAdapter to
 * the ViewPager and the TabLayout. The tabs therefore exist only after that response has been
 * parsed.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selrevan.selrevan.Base.BaseFragment;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.TabFragmentAdapter;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.fragment.FragmentPhotoTab;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.CustomViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*摄影界面*/
public class PhotoActivity extends BaseFragment {
    private CustomViewPager vp;
    private Handler handler = new Handler();
    //标题
    private TabLayout tab;
    //viewpager的集合
    private List<Fragment> fragments = new ArrayList<>();
    //标签标题
    private List<String> strings = new ArrayList<>();
    //标签适配器
    private TabFragmentAdapter tabAdapter1;

    /**
     * Base URL; joined with getTopic to form the category request URL.
     */
    private String path = "https://api-dev.example";
    private String getTopic = "/api/getAllTopicType";
    private List<GetTopicTypeBean.DataBean> topicList;
    /**
     * Static, so one tid list is shared by every instance of this fragment; setViewpager replaces
     * it with a new list each time it runs.
     */
    private static List<String> tidList;
    private ImageView back;
    private EditText photo_et;

    @Override
    protected void init(Bundle arguments) {
        initView();
    }


    private void getCategory() {
        // The callback drives setViewpager. A null data field yields an empty topicList, so the
        // pager gets an adapter with no tids rather than none at all.
        OkHttpUtils.post().addParams("Type", "3").url(path + getTopic).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    GetTopicTypeBean getTopicTypeBean = gson.fromJson(response, GetTopicTypeBean.class);
                    if (getTopicTypeBean.getData() != null) {
                        topicList=getTopicTypeBean.getData();
                    } else {
                        topicList = new ArrayList<>();
                    }
                    setViewpager();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw, true));
                    String str = sw.toString();
                    Log.e("这是json错误信息",str);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    private void initView() {

        tab = mView.findViewById(R.id.photo_tab);
        photo_et = mView.findViewById(R.id.photo_et);
        photo_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user code counts as not logged in, so the search box opens
                // LoginActivity instead of SearchActivity.
                if (TextUtils.isEmpty(APP.getUcode(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(mContext, SearchActivity.class);
                    // SearchActivity receives the extra where=2.
                    intent1.putExtra("where", 2);
                    startActivity(intent1);
                }

            }
        });
        vp = mView.findViewById(R.id.photo_vp);
        back = mView.findViewById(R.id.photo_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View rightTile = mView.findViewById(R.id.right_title);
        rightTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, PhotoGraphyActivity.class));
            }
        });
        getCategory();
    }

    //设置viewpager
    private void setViewpager() {
        Bundle arguments = new Bundle();
        tidList = new ArrayList<>();
        // Entry i of tidList and of strings both come from topicList entry i, so the tab titles
        // line up with the tids given to the adapter. fragments and strings are appended to and
        // never cleared, so this relies on running once per created view.
        for (int i = 0; i < topicList.size(); i++) {
            FragmentPhotoTab fragmentPhotoTab = new FragmentPhotoTab();
            tidList.add(topicList.get(i).getTId());
            arguments.putString("tid", topicList.get(i).getTId());
            fragmentPhotoTab.setArguments(arguments);
            fragments.add(fragmentPhotoTab);
            strings.add(topicList.get(i).getTCName());
        }
        // The adapter gets the tid list and the child fragment manager, since the pages are nested
        // inside this fragment; the titles are set on the next line through setmTab.
        tabAdapter1 = new TabFragmentAdapter(tidList, getChildFragmentManager(), mContext, 4);
        tabAdapter1.setmTab(strings);
        vp.setAdapter(tabAdapter1);
        tab.setupWithViewPager(vp);
    }

    @Override
    protected int getResRootViewId() {
        return R.layout.activity_photo;
    }

    @Override
    public void lazyLoad() {

    }


}

/*
 * Shows a paged list of competitions loaded from a remote API, with a pager of today's items above
 * it, two drop-down filters (type and closing state), search, and a pin/unpin popup for admins.
 * The fields index, isCove, type, key and isRefrush hold the current query; every list load reads
 * them, and the response handler uses isRefrush to choose between replacing and appending rows and
 * between finishing a refresh or a load-more. OkHttp callbacks post through handler before
 * touching views, so the list and widgets change only on the main thread. A two-step highlight
 * guide appears once, on the first launch, and a shared-preferences flag records that it has been
 * shown. When the intent carries searchResult "1", the screen hides its filters and loads results
 * for the key passed in.
 */
package com.selrevan.selrevan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.CompetitionCGAdapter;
import com.selrevan.selrevan.adapter.CompetitionJRAdapter;
import com.selrevan.selrevan.bean.BeanCompetition;
import com.selrevan.selrevan.bean.CompetitionJrBean;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnRightPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class CompetitionActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView typeText,coverText,search;
    private LinearLayout llTitle,title;
    private TextView ago;
    private EditText searchEdit;
    /**
     * Base address joined with pathtoday in getTodayComp to form the URL for today's items.
     */
    private String path="https://api.contest.example";
    private String pathtoday="/api/getTask";
    /**
     * Backing list shared with competitionCGAdapter. It is cleared on page-1 loads and appended on
     * load-more, always inside handler posts, so it changes only on the main thread.
     */
    private List<BeanCompetition.DataBean> compList = new ArrayList<>();
    private RecyclerView rv2;
    private CompetitionCGAdapter competitionCGAdapter;
    /**
     * Wraps the adapter to show emptylayout when there are no rows, so refreshes are signalled on
     * this wrapper rather than on the inner adapter.
     */
    EmptyWrapper emptyWrapper;
    private ImageView back;
    /**
     * True for page-1 loads, false for load-more. It must be set before getCompetition runs,
     * because the response callback reads it later to decide whether to clear compList and which
     * refresh-layout finish call to make.
     */
    boolean isRefrush = true;
    private SmartRefreshLayout smart_rf;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();
    HighLight mHightLight;
    private ImageView imageView;
    private LinearLayout competition;
    /**
     * One-based page number. Refreshes and filter changes reset it to 1, load-more increments it,
     * and finishLoadFailed steps it back after a failed load-more.
     */
    private int index = 1;
    /**
     * Sent as IsOver. It equals the position chosen in the state menu, 0 to 2.
     */
    private int isCove = 0;
    /**
     * Sent as Type. It equals the position chosen in the type menu, 0 to 4.
     */
    private int type = 0;
    /**
     * Search text sent as Key. It is empty by default and is set from the intent extra only in
     * search mode.
     */
    private String key = "";
    private LinearLayout llScreen;
    private LinearLayout llSelectCompetition;
    /**
     * Static, so it outlives this instance and can be read from other classes. Like state, it is
     * written on each item click just before the detail web page opens.
     */
    public static String WorksCount = "";
    public static String state = "";

    @Override
    protected void init() {


    }

    /**
     * The content view must be set before setWindow and initView, because both look up views in
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);
        setWindow();
        initView();

        // The flag defaults to false, so only the first launch sees the guide. The flag is written
        // before the guide is shown, so the guide will not appear again even if this launch is
        // interrupted.
        boolean isOne = (boolean) SharedPreferencesUtils.getParam(mContext, "CompetitionActivity", false);
        if (!isOne) {
            //进行第一次处理
            SharedPreferencesUtils.setParam(mContext, "CompetitionActivity", true);
            showNextTipViewOnCreated();
        }
    }
    private String mCreateDate = "";

    @Override
    protected void requestTask() {

    }

    /**
     * Highlights are added inside the layout callback so that their target views already have
     * positions. autoRemove(false) keeps the guide on screen until clickKnown or remove ends it,
     * and enableNext lets it step from the search target to the category target.
     */
    public void showNextTipViewOnCreated() {
        mHightLight = new HighLight(mContext)
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        mHightLight.addHighLight(R.id.search_competition, R.layout.knowe_competition_list, new OnBottomPosCallback(45f), new RectLightShape())
                                .addHighLight(R.id.ll_select_competition, R.layout.knowe_fenlei_list
                                        , new OnRightPosCallback(1f), new RectLightShape());
                        mHightLight.show();
                    }
                });
    }

    /**
     * Moves to the next highlight while one is showing and more remain, otherwise removes the
     * guide. mHightLight is assigned only in showNextTipViewOnCreated, so this relies on that
     * method having run.
     */
    public void clickKnown(View view) {
        if (mHightLight.isShowing() && mHightLight.isNext()) {
            mHightLight.next();

        } else {
            remove(null);
        }
    }

    public void remove(View view) {
        mHightLight.remove();
    }

    @Override
    protected View setBodyView() {
        return null;
    }

    /**
     * Finds the views, sets up pull-to-refresh and load-more, starts the today-items request, and
     * attaches the list adapter and its click handlers. In search mode it also switches the header
     * and loads the search results.
     */
    private void initView() {
        competition = (LinearLayout) findViewById(R.id.competition);
        title = (LinearLayout) findViewById(R.id.ll_title_saishi);
        llTitle = (LinearLayout) findViewById(R.id.aaa);
        typeText = (TextView)findViewById(R.id.text_type);
        coverText = (TextView)findViewById(R.id.text_cover);
        viewPager = (ViewPager)findViewById(R.id.comp_vp);
        search= (TextView)findViewById(R.id.search_competition);
        searchEdit = (EditText) findViewById(R.id.competition_et);
        search.setOnClickListener(this);

        rv2 = (RecyclerView)findViewById(R.id.cmp_rv2);
        ago = (TextView)findViewById(R.id.cmp_ago);
        smart_rf = (SmartRefreshLayout)findViewById(R.id.smart_rf);
        smart_rf.setEnableLoadmore(true);
        smart_rf.autoRefresh();
        smart_rf.setOnRefreshListener(refreshListener);
        smart_rf.setOnLoadmoreListener(loadmoreListener);

        back = (ImageView)findViewById(R.id.cmp_back);

        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(3);
        back.setOnClickListener(this);

        // Fetches today's items for the pager. This request runs on its own and does not change
        // compList.
        getTodayComp();
        competitionCGAdapter = new CompetitionCGAdapter(this,compList);
        // Vertical scrolling is turned off for this list, and nested scrolling is turned off below
        // it, so the rows scroll together with the surrounding container.
        rv2.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置适配器
        emptyWrapper = new EmptyWrapper(competitionCGAdapter);
        emptyWrapper.setEmptyView(R.layout.emptylayout);
        rv2.setNestedScrollingEnabled(false);
        rv2.setHasFixedSize(true);
        rv2.setFocusable(false);//防止RecyclerView抢占焦点
        rv2.setAdapter(emptyWrapper);


        competitionCGAdapter.setOnItemClickListener(new CompetitionCGAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Saves the clicked item's state and works count in the static fields, then opens
                // the detail page with the item's CId.
                state = compList.get(position).getState()+"";
                WorksCount = compList.get(position).getWorksCount();
                WebViewActivity.toThisActivity(CompetitionActivity.this,"https://api.contest.example/front/app_h5/shootMatch_h5/shootMatchDetails_h5.html?CampID=",compList.get(position).getCId(),null,9);
            }
        });

        competitionCGAdapter.setOnItemLongClickListener(new CompetitionCGAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // Long-press opens the pin popup only for a logged-in user whose isAdmin is "1".
                // For anyone else it does nothing.
                if (APP.mApp.getLoginIfo() != null && APP.mApp.getLoginIfo().getIsAdmin().equals("1")){
                    showPopwindow(compList.get(position),position,competition);
                }
            }
        });


        llSelectCompetition = (LinearLayout) findViewById(R.id.ll_select_competition);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        llSelectCompetition.setOnClickListener(this);
        llScreen.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image_up);
        // Search mode, started by the editor action below on a new instance of this activity.
        if (getIntent().getStringExtra("searchResult") != null && getIntent().getStringExtra("searchResult").equals("1")) {
            ((ImageView)findViewById(R.id.sendg_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // isCove and type stay at 0 here, so later refreshes and load-mores in this mode keep
            // using the unfiltered type and state with this key.
            key = getIntent().getStringExtra("key");
            index = 1;
            title.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
            llSelectCompetition.setVisibility(View.GONE);
            llScreen.setVisibility(View.GONE);
            getCompetition(index,0,0,key);
        }

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard search action. Empty text shows a toast. Otherwise a
                // new instance opens in search mode with the text as key. Returning false lets the
                // default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().equals("")) {
                        ToastUtil.getInstance()._short(CompetitionActivity.this, "搜索内容不能为空");
                    } else {
                        Intent intent = new Intent(CompetitionActivity.this, CompetitionActivity.class);
                        intent.putExtra("searchResult", "1");
                        intent.putExtra("key", searchEdit.getText().toString());
                        startActivity(intent);

                        // Also reloads page 1 of this screen with the current key field, which the
                        // typed text does not change.
                        index = 1;
                        isRefrush = true;
                        getCompetition(index,isCove,type,key);

                    }
                }
                return false;
            }
        });


    }

    /**
     * Builds a full-screen popup anchored at the bottom of the given view. It dims the window to
     * half opacity, and popListener sets it back to 1 on dismiss. The delete button is hidden, so
     * only the pin toggle and cancel can be used.
     */
    private void showPopwindow(final BeanCompetition.DataBean dataBean, final int position, View view) {
        final View popView = View.inflate(this, R.layout.pop_layout, null);
        final LinearLayout llContent = (LinearLayout) popView.findViewById(R.id.content_competition);
        llContent.setVisibility(View.VISIBLE);
        final TextView setRecommend = (TextView) popView.findViewById(R.id.competition_set_recommend);
        TextView del = (TextView) popView.findViewById(R.id.competition_pop_del);
        del.setVisibility(View.GONE);
        TextView cancel = (TextView) popView.findViewById(R.id.competition_cancel);
        //根据是否置顶显示按钮文字
        if (dataBean.getIsTop().equals("0")){
            setRecommend.setText("设为置顶");
        }else {
            setRecommend.setText("取消置顶");
        }
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.5f);//透明度
        popWindow.setOnDismissListener(new popListener());
        popWindow.setFocusable(true);//获取焦点
        popView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部消失
        popWindow.setOutsideTouchable(true);
        // Giving the popup a non-null background is what lets outside touches dismiss it on older
        // platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.competition_cancel:
                        popWindow.dismiss();


                        break;
                    case R.id.competition_set_recommend:
                        //切换置顶状态
                        setRecommend(dataBean);


                        break;
                }
                // Runs after either button. Cancel has already dismissed the popup, so the
                // isShowing check keeps a second dismiss from happening.
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        };
        setRecommend.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends the user code and the item's CId as a multipart POST. When the body's code is 200, it
     * flips the local isTop between "0" and "1" and reloads page 1 so the list order follows the
     * server. The server message is toasted whether the code is 200 or not.
     */
    public void setRecommend(final BeanCompetition.DataBean dataBean) {
        OkGo.<String>post("https://api.contest.example/api/setCampIsTop").tag(this)
                .isMultipart(true)
                .params("UCode", APP.getUcode(this))
                .params("CampId", dataBean.getCId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(response.body(), UserBean.class);
                            // The response body is parsed as UserBean only to read its code and
                            // msg.
                            if (userBean.getCode() == 200){
                                ToastUtil.getInstance()._short(CompetitionActivity.this,userBean.getMsg());
                                if (dataBean.getIsTop().equals("1")){
                                    dataBean.setIsTop("0");
                                }else {
                                    dataBean.setIsTop("1");
                                }
                                index = 1;
                                isRefrush = true;
                                getCompetition(index,isCove,type,key);
                            }else {
                                ToastUtil.getInstance()._short(CompetitionActivity.this,userBean.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance()._short(CompetitionActivity.this, response.message());
                        }
                    }
                });
    }

    /**
     * Sets the whole window's alpha. The popup uses 0.5 to dim the screen behind it, and
     * popListener restores 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Pull-to-refresh starts over from page 1 with the current filters and key, and the rows that
     * come back replace compList.
     */
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            index = 1;
            isRefrush = true;
            getCompetition(index,isCove,type,key);
        }
    };
    /**
     * Asks for the next page. With isRefrush false, the response appends to compList, and a
     * failure moves index back by one.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            index++;
            isRefrush = false;
            getCompetition(index,isCove,type,key);
        }
    };

    /**
     * On API 21 and above it asks for dark status-bar icons and a transparent status bar. Below 21
     * it sets only the stable-layout flag. In both cases it hides the support action bar.
     */
    private void setWindow() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the views registered with this, chosen by view id.
        switch (v.getId()){
            case R.id.cmp_ago:
                startActivity(new Intent(this,CompetitionAgoActivity.class));
                break;
            case R.id.cmp_back:
                finish();
                break;
            case R.id.search_competition:
                startActivity(new Intent(this,CompetitionInfoActivity.class));
                break;
            case R.id.ll_select_competition:
                // The arrow turns up while the type menu is open. It turns back to down only when
                // the next list response is handled, not when the menu closes.
                imageView.setBackgroundResource(R.mipmap.up);
                final TopRightMenu topRightMenu = new TopRightMenu(mContext);
                List<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem("全部赛事"));
                menuItems.add(new MenuItem("常规赛事"));
                menuItems.add(new MenuItem("普通收费赛事"));
                menuItems.add(new MenuItem("精品收费赛事"));
                menuItems.add(new MenuItem("画报赛事"));
                topRightMenu
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .showIcon(false)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // Each position becomes the Type value and its label, and page 1
                                // reloads with the current state filter and key. For example,
                                // picking the third item sets type to 2 and index to 1, and the
                                // request sends Type=2 and PageIndex=1.
                                switch (position){
                                    case 0:
                                        type = 0;
                                        index = 1;
                                        typeText.setText("全部赛事");
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                    case 1:
                                        type = 1;
                                        index = 1;
                                        typeText.setText("常规赛事");
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                    case 2:
                                        type = 2;
                                        index = 1;
                                        typeText.setText("普通收费赛事");
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                    case 3:
                                        type = 3;
                                        index = 1;
                                        typeText.setText("精品收费赛事");
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                    case 4:
                                        type = 4;
                                        index = 1;
                                        typeText.setText("画报赛事");
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                }

                            }
                        }).showAsDropDown(llSelectCompetition,40,0);

                break;

            case R.id.ll_screen:
                final TopRightMenu commentTopRightMenu = new TopRightMenu(mContext);
                List<MenuItem> mList = new ArrayList<>();
                mList.add(new MenuItem("全部赛事"));
                mList.add(new MenuItem("未截止赛事"));
                mList.add(new MenuItem("已截止赛事"));
                commentTopRightMenu
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .showIcon(false)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(mList)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // The state menu works the same way. Its position becomes isCove,
                                // sent as IsOver, while type and key stay as they are.
                                switch (position) {
                                    case 0:
                                        coverText.setText("全部赛事");
                                        isCove = 0;
                                        index =1;
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                    case 1:
                                        coverText.setText("未截止赛事");
                                        isCove = 1;
                                        index =1;
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                    case 2:
                                        coverText.setText("已截止赛事");
                                        isCove = 2;
                                        index =1;
                                        isRefrush = true;
                                        getCompetition(index,isCove,type,key);
                                        break;
                                }
                            }
                        }).showAsDropDown(llScreen, 0, 40);
                break;
        }

    }

    /**
     * POSTs an empty form to path plus pathtoday and parses the body as CompetitionJrBean. On the
     * main thread it fills the pager when data is present and hides the pager when data is null. A
     * non-successful HTTP response is closed and the pager is left unchanged.
     */
    private void getTodayComp(){
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(path+pathtoday)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.getInstance()._short(CompetitionActivity.this, "获取列表失败");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if(response.isSuccessful()){
                    String str = response.body().string();
                    LogUtils.i(str+" ---------------");
                    Gson gson = new Gson();
                    CompetitionJrBean competitionJrBean = gson.fromJson(str,CompetitionJrBean.class);
                    final List<CompetitionJrBean.DataBean> compTodayList = competitionJrBean.getData();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compTodayList!=null){
                                viewPager.setAdapter(new CompetitionJRAdapter(CompetitionActivity.this,compTodayList));
                            }else {
                                viewPager.setVisibility(View.GONE);
                            }
                        }
                    });

                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * The index parameter hides the field of the same name and is sent as PageIndex, with 10 rows
     * per page. The progress dialog is shown here and dismissed in both the failure and the
     * response callbacks.
     */
    public void getCompetition(int index,int isOver,int type,String key){
        APP.mApp.showDialog(this);
        //搜索比赛
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("PageSize","10")
                .add("PageIndex",""+index)
                .add("IsOver",""+isOver)
                .add("Type",""+type)
                .add("Key",key)
                .build();
        Request request = new Request.Builder()
                .url("https://api.contest.example/api/getListCamp")
                .addHeader("version","7.1")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APP.mApp.dismissDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance()._short(CompetitionActivity.this,"获取列表失败");
                        finishLoadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                APP.mApp.dismissDialog();
                if(response.isSuccessful()){
                    String str = response.body().string();
                    LogUtils.i(str+" ---------------");
                    Gson gson = new Gson();
                    final BeanCompetition competition = gson.fromJson(str,BeanCompetition.class);
                    final List<BeanCompetition.DataBean> dataBeanList = competition.getData();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A body code other than 200 takes the failure path. After a
                            // load-more, that rolls index back.
                            if (competition.getCode() != 200){
                                ToastUtil.getInstance()._short(CompetitionActivity.this,"获取列表失败");
                                finishLoadFailed();
                                return;
                            }
                            // Code 200 with null data ends the load without adding rows. On a
                            // refresh the list is still cleared, so the empty view appears.
                            if (competition.getCode() == 200 && competition.getData() == null){
                                if (isRefrush){
                                    compList.clear();
                                    smart_rf.finishRefresh();
                                }else {
                                    smart_rf.finishLoadmore();
                                }
                            }else {
                                // On a refresh, the old rows are dropped before the new page is
                                // added. On a load-more, rows are appended: for example, page 3
                                // returning 10 rows grows compList from 20 to 30.
                                if (isRefrush){
                                    compList.clear();
                                    smart_rf.finishRefresh();
                                }else {
                                    smart_rf.finishLoadmore();
                                }
                                if (dataBeanList != null) {
                                    compList.addAll(dataBeanList);
                                }
                            }
                            // Resets the type-menu arrow and redraws the list through the wrapper,
                            // so the empty view shows whenever compList is empty.
                            imageView.setBackgroundResource(R.mipmap.down);
                            emptyWrapper.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A non-successful HTTP status closes the response and takes the same failure
                    // path as a bad body code.
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishLoadFailed();
                        }
                    });
                }
            }
        });
    }
    /**
     * Ends whichever refresh animation is running. After a failed load-more, index goes back by
     * one so the next load-more asks for the same page: for example, a failure while loading page
     * 3 returns index to 2. A failed refresh leaves index at 1.
     */
    private void finishLoadFailed() {
        if (isRefrush) {
            smart_rf.finishRefresh();
        } else {
            index--;
            smart_rf.finishLoadmore();
        }
    }

    /**
     * Dismiss listener for the pin popup. It brings the window back to full opacity after
     * backgroundAlpha(0.5f) dimmed it.
     */
    public class popListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}

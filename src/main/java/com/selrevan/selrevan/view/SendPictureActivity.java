/*
 * Lets the user compose and publish a picture post: pick up to nine images, order them by
 * dragging, choose one category and up to five tags, write a title and optionally set a sale
 * price. onCreate builds the views and starts two background requests. One fills the category
 * names used by the category picker, the other fills the existing tag names used by the tag
 * picker. The launch extras are read afterwards and are only used when publishing. publicPic
 * checks the input and sends a multipart upload; on success it sets refresh flags or posts events
 * for other screens, then finishes.
 */
package com.selrevan.selrevan.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.library.utils.SharedPreferencesUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.SendPictureAdapter;
import com.selrevan.selrevan.adapter.TagAdapter;
import com.selrevan.selrevan.bean.FreshBean;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.bean.HeadBean;
import com.selrevan.selrevan.bean.TopicTagBean;
import com.selrevan.selrevan.fragment.FragmentMainMine;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.MsgTools;
import com.selrevan.selrevan.utils.MyDialog;
import com.selrevan.selrevan.utils.MyItemTouchHelper;
import com.selrevan.selrevan.utils.NewItemTouchHelper;
import com.selrevan.selrevan.utils.SinglePickerView;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Serves as the click listener, the price seek bar listener and the image grid's item listener, so
 * each of those callbacks comes back to the methods below.
 */
public class SendPictureActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SendPictureAdapter.OnRecyclerViewItemClickListener {

    private LinearLayout lay_select, lay, lay1, lay_tgselect;
    private ImageView back, ima;
    private TextView tv_select, price, tg_select, publicTtext;
    private SwitchButton swb;
    /**
     * Existing tag names from getTopicTagAll, shown by setTagDialog. It stays empty until that
     * response arrives, and stays empty if the response code is not 200.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Category names in response order, index-aligned with TaglistBeans so setDialog can map a
     * picked name back to its id.
     */
    private List<String> Taglist = new ArrayList<>();
    private SeekBar seekbar;
    /**
     * Tracks the "only money" box state; toggled together with mIsOnlyMoney in onClick.
     */
    private boolean isPrice = false;
    private RecyclerView rv;
    private SendPictureAdapter adapter;
    private MyItemTouchHelper myItemTouchHelper;
    /**
     * Passed to SendPictureAdapter as the grid capacity; the picker's select limit in
     * initImagePicker uses the same value, 9.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Order of this list is the upload order. setPhotolist and onActivityResult replace it, so
     * code holding an older reference would not see later changes.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Position the adapter reports for the add tile; onItemClick opens the picker for it instead
     * of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Values sent as form fields. The default mPrice "200" matches progress 2 at 100 per step;
     * mIsSale and mIsOnlyMoney are "0" or "1".
     */
    private String mUcode, mTid, mPrice = "200", mIsSale = "0", mTitle = "", mIsOnlyMoney = "0";
    private DialogLoad dialogLoad;
    private List<File> fileList;
    private EditText publicEditText;
    /**
     * Launch extras naming where the post belongs. publicPic applies at most one of them, taking
     * the first non-null in a fixed order.
     */
    private String campID, CampName = "", cCode = "", tsCode = "", Tid = "", mark, mMark;
    /**
     * Tags chosen for this post, capped at five by both tag dialogs and joined with commas into
     * the Mark field.
     */
    private List<String> tagList = new ArrayList<>();
    private RecyclerView recyclerViewTag;
    private TagAdapter tagAdapter;
    private List<GetTopicTypeBean.DataBean> TaglistBeans;
    /**
     * First-run guide; it is built and shown only when the stored flag in onCreate is still false.
     */
    HighLight mHightLight;
    /**
     * Holds the custom tag dialog so its buttons can dismiss it; it is assigned before show, so it
     * is set by the time a button is clicked.
     */
    private MyDialog mMyDialog;
    /**
     * 拖拽排序Item的回调方法
     */
    private NewItemTouchHelper.OnItemTouchCallbackListener onItemTouchCallbackListener = new NewItemTouchHelper.OnItemTouchCallbackListener() {
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            // With three images the add tile sits at position 3, which equals the list size.
            // Refusing that target keeps the add tile last.
            if (targetPosition == selImageList.size()) {
                return false;
            }
            // 更新数据
            if (selImageList != null) {
                // Swapping the data before notifying keeps the list in the same order as the grid,
                // and that order is the order the files are uploaded in.
                Collections.swap(selImageList, srcPosition, targetPosition);
                adapter.notifyItemMoved(srcPosition, targetPosition);
            }

            return true;
        }

        @Override
        public void onSwiped(int i) {

        }
    };

    SinglePickerView singlePickerView;


    @Override
    protected void init() {

    }

    /**
     * Returns no view; onCreate inflates the layout itself with setContentView.
     */
    @Override
    protected View setBodyView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_sendpicture);
        setWindow();
        initView();
        campID = getIntent().getStringExtra("CampID");
        CampName = getIntent().getStringExtra("CampName");
        cCode = getIntent().getStringExtra("ccode");
        tsCode = getIntent().getStringExtra("TsCode");
        Tid = getIntent().getStringExtra("TId");
        mark = getIntent().getStringExtra("mark");

        // The flag defaults to false. It is written as true before the guide opens, so later
        // launches skip the guide even if this one is left early.
        Boolean guideShown = (Boolean) SharedPreferencesUtils.getParam(mContext, "SendPictureActivity", false);
        if (!guideShown) {
            SharedPreferencesUtils.setParam(mContext, "SendPictureActivity", true);
            showNextTipViewOnCreated();
        }
    }


    //加载引导页
    public void showNextTipViewOnCreated() {
        //初始化HighLight
        mHightLight = new HighLight(mContext)
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        // Highlights are added only once layout has run, so the targets have
                        // positions. They show in turn: the image grid, the category row, then the
                        // publish button.
                        mHightLight.addHighLight(R.id.sendp_rv, R.layout.knowe_send_picture, new OnBottomPosCallback(10f), new RectLightShape())
                                .addHighLight(R.id.send_pic_fenlei, R.layout.konwe_send_pic1, new OnBottomPosCallback(10f), new RectLightShape())
                                .addHighLight(R.id.public_text, R.layout.konwe_send_pic2, new OnBottomPosCallback(10f), new RectLightShape());
                        mHightLight.show();
                    }
                })
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        try {
                            // autoRemove is off, so each tap moves to the next highlight while one
                            // remains, and the last tap removes the guide.
                            if (mHightLight.isShowing() && mHightLight.isNext()) {
                                mHightLight.next();
                            } else {
                                mHightLight.remove();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        mUcode = APP.getUcode(this);
        dialogLoad = new DialogLoad(this, R.style.dialog);
        // initData must come first because setSwithbutton uses swb and lay, which initData looks
        // up.
        initData();
        initImagePicker();
        setSwithbutton();
        setFraglist();
        getTagList();
        setPhotolist();
    }

    /**
     * 获取分类标签
     */
    private void getTagList() {
        // Requests all topic categories with an empty UCode, Type 0 and Only 1. Nothing is shown
        // to the user here; the result is only stored for the category picker.
        PostRequest<String> posttag = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/getAllTopicType").tag(this)).params("UCode", "", new boolean[0])).params("Type", "0", new boolean[0])).params("Only", "1", new boolean[0]);
        posttag.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GetTopicTypeBean getTopicTypeBean = new Gson().fromJson(response.body(), GetTopicTypeBean.class);
                // On any other code both category lists stay empty, and setDialog then shows the
                // failure toast instead of a picker.
                if (getTopicTypeBean.getCode() == 200) {
                    TaglistBeans = getTopicTypeBean.getData();
                    for (int i = 0; i < getTopicTypeBean.getData().size(); i++) {
                        Taglist.add(getTopicTypeBean.getData().get(i).getTCName());
                    }
                }
            }
        });

    }

    /**
     * 获取已有的标签
     */
    private void setFraglist() {
        // Fetches every existing tag with no parameters; names are appended to list in response
        // order.
        PostRequest<String> postRequest = (PostRequest) OkGo.post("https://api.example/api/getTopicTagAll").tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                TopicTagBean topicTagBean = new Gson().fromJson(response.body(), TopicTagBean.class);
                if (topicTagBean.getCode() == 200) {
                    for (int i = 0; i < topicTagBean.getData().size(); i++) {
                        list.add(topicTagBean.getData().get(i).getName());
                    }
                }
            }
        });
    }


    private void initData() {
        tv_select = findViewById(R.id.sendp_tvselect);
        tg_select = findViewById(R.id.sendp_tgselect);//标签点击
        price = findViewById(R.id.sendp_price);//滑动条
        publicTtext = findViewById(R.id.public_text);//发布
        publicEditText = findViewById(R.id.public_edit_text);
        seekbar = findViewById(R.id.sendp_seekbar);
        lay_select = findViewById(R.id.sendp_lay);//分类选择
        lay_tgselect = findViewById(R.id.sendp_tg_lay);//添加标签
        lay = findViewById(R.id.sendp_lay2);
        lay1 = findViewById(R.id.sendp_lay3);
        swb = findViewById(R.id.sendp_swb);
        ima = findViewById(R.id.sendp_ima);
        back = findViewById(R.id.sendp_back);
        lay_select.setOnClickListener(this);
        lay_tgselect.setOnClickListener(this);
        lay1.setOnClickListener(this);
        back.setOnClickListener(this);
        publicTtext.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        recyclerViewTag = (RecyclerView) findViewById(R.id.recycler_tag);
        tagAdapter = new TagAdapter(tagList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTag.setLayoutManager(layoutManager);
        recyclerViewTag.setAdapter(tagAdapter);

        // From API 26 the range is 2 to 1002, so the price cannot go below 200. Earlier versions
        // run 0 to 1000 starting at 2, and publicPic rejects progress under 2 when the price row
        // is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekbar.setMax(1002);
            seekbar.setMin(2);
        } else {
            seekbar.setMax(1000);
            seekbar.setProgress(2);
        }
    }

    private void setPhotolist() {
        // A fresh list is created here and handed to the adapter, so both start out working on the
        // same instance.
        selImageList = new ArrayList<>();
        rv = findViewById(R.id.sendp_rv);
        // Three images per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));           //显示样式
        adapter = new SendPictureAdapter(maxImgCount, this, selImageList);
        adapter.setOnItemClickListener(this);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        myItemTouchHelper = new MyItemTouchHelper(onItemTouchCallbackListener);
        myItemTouchHelper.attachToRecyclerView(rv);
        // Only dragging is enabled, which is why onSwiped has no body.
        myItemTouchHelper.setDragEnable(true);
        myItemTouchHelper.setSwipeEnable(false);

    }

    private void setSwithbutton() {
        swb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Shows or hides the price row. publicPic checks that row's visibility to decide
                // whether to enforce the minimum price.
                if (isChecked == true) {
                    lay.setVisibility(View.VISIBLE);
                    mIsSale = "1";
                } else {
                    lay.setVisibility(View.GONE);
                    mIsSale = "0";
                }
            }
        });
    }

    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings also apply wherever else it is
        // opened. The select limit of 9 matches maxImgCount.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);//为了页面初始化时控制数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    @Override
    public void onItemClick(View v, int position) {
        // The delete icon removes the image at the tapped position from selImageList.
        if (v.getId() == R.id.del_imge) {
            selImageList.remove(position);
        } else {
            if (position != IMAGE_ITEM_ADD) {
                Intent intent = new Intent(SendPictureActivity.this, ImagePreviewDelActivity.class);
                // Preview gets the adapter's current images and the tapped index; its result
                // returns with code 1005 and replaces the selection.
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            } else {
                Intent intent = new Intent(SendPictureActivity.this, ImageGridActivity.class);
                // Passes the current selection to the grid picker; its result returns with code
                // 1004.
                intent.putExtra("IMAGES", selImageList);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
    }

    private void setWindow() {
        // Lays content out behind the status bar. On API 21 and later the bar is also made
        // transparent and asked for dark icons.
        final View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getSupportActionBar().hide();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendp_lay:
                setDialog();
                break;
            case R.id.sendp_tg_lay:
                setTagDialog();
                break;
            case R.id.sendp_back:
                finish();
                break;
            case R.id.public_text:
                publicPic();
                break;
            case R.id.sendp_lay3:
                // Each tap flips the box image and sets mIsOnlyMoney to "1" when checked or "0"
                // when cleared.
                if (isPrice == false) {
                    ima.setBackgroundResource(R.mipmap.kuang);
                    isPrice = true;
                    mIsOnlyMoney = "1";
                } else if (isPrice == true) {
                    ima.setBackgroundResource(R.mipmap.groupcpy);
                    isPrice = false;
                    mIsOnlyMoney = "0";
                }
                break;
        }

    }

    /**
     * 选择标签
     */
    private void setTagDialog() {
        // The handler adds a picked tag; the listener opens showTagDialog so the user can type a
        // new tag that is not in list.
        SinglePickerView pickerView = new SinglePickerView(SendPictureActivity.this, new SinglePickerView.ResultHandler() {
            @Override
            public void handle(String tag) {
                // Five tags is the cap; a sixth pick only shows a toast.
                if (tagList.size() == 5) ToastUtil.getInstance()._short(SendPictureActivity.this, "最多添加五个标签哟");
                else {
                    tg_select.setText(tag);
                    // Hides the placeholder text once a tag is in the horizontal tag row.
                    tg_select.setVisibility(View.GONE);
                    tagList.add(tag);
                    tagAdapter.notifyDataSetChanged();
                    mMark = tag;
                }


            }

        }, list, new SinglePickerView.SinglePickerListener() {
            @Override
            public void onTagListener() {
                ToastUtils.showToast(SendPictureActivity.this, "点击添加标签");
                showTagDialog();
            }
        }, true);
        // list is empty until getTopicTagAll answers with code 200, so opening the picker earlier
        // shows the failure toast instead.
        if (list.size() > 0) {
            pickerView.show();
        } else {
            ToastUtils.showToast(SendPictureActivity.this, "标签获取失败");
        }

    }

    /**
     * 添加标签
     */
    private void showTagDialog() {
        // Dims the window behind the dialog; onDismiss sets it back to full opacity.
        backgroundAlpha(0.5f);
        View view = getLayoutInflater().inflate(R.layout.dialog_tag, null);
        TextView cancel = view.findViewById(R.id.dialog_tag_cancel);
        TextView ok = view.findViewById(R.id.dialog_tag_ok);
        EditText editText = view.findViewById(R.id.dialog_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this one change, not the total
                // length. The toast fires only when a single change inserts exactly ten.
                if (count == 10) ToastUtil.getInstance()._short(SendPictureActivity.this, "最多输入十个字符");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same five-tag cap as the picker, plus a check for empty text. A typed tag goes
                // into tagList only, not into the picker's list.
                if (tagList.size() == 5) ToastUtil.getInstance()._short(SendPictureActivity.this, "最多添加五个标签哟");
                else if (editText.getText().toString().equals(""))
                    ToastUtil.getInstance()._short(SendPictureActivity.this, "请输入新的标签");
                else {
                    tg_select.setVisibility(View.GONE);
                    tagList.add(editText.getText().toString());
                    tagAdapter.notifyDataSetChanged();
                    mMyDialog.dismiss();
                }
            }
        });
        mMyDialog = new MyDialog(this, 0, 0, view, R.style.dialog);
        mMyDialog.setCancelable(true);
        mMyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close, whether from cancel, ok or the back key. It restores the
                // dim and hides the keyboard.
                backgroundAlpha(1f);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        mMyDialog.show();
    }

    //弹出分类选择
    private void setDialog() {
        // Picking a name shows it and looks up its id for mTid.
        SinglePickerView pickerView = new SinglePickerView(SendPictureActivity.this, new SinglePickerView.ResultHandler() {
            @Override
            public void handle(String text) {
                tv_select.setText(text);
                // Walks Taglist and reads TaglistBeans at the same index; both come from one
                // response, so they line up. If names repeat, the last match sets mTid.
                for (int i = 0; i < Taglist.size(); i++) {
                    GetTopicTypeBean.DataBean dataBean = TaglistBeans.get(i);
                    if (dataBean.getTCName().equals(text)) {
                        mTid = dataBean.getTId() + "";
                    }
                }
            }
        }, Taglist);
        // Taglist is empty until getAllTopicType succeeds, so the picker opens only after
        // categories have loaded.
        if (Taglist.size() > 0) {
            pickerView.show();
        } else {
            ToastUtils.showToast(SendPictureActivity.this, "分类获取失败");
        }
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha ranges from 0 (fully transparent) to 1 (opaque); 0.5 dims the window while the tag
        // dialog is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //滑动条
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Each step is 100 units and 1 in money. Progress 5 shows "500图贝5元" and sets mPrice to
        // "500".
        price.setText(i * 100 + "图贝" + i + "元");
        mPrice = String.valueOf(i * 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void requestTask() {

    }


    private void publicPic() {
        // Joins the tags with commas, so tags "a" and "b" give "a,b". An empty tagList leaves Mark
        // empty and is rejected below.
        String Mark = "";
        for (int i = 0; i < tagList.size(); i++) {
            if (Mark == null || Mark.equals("")) {
                Mark = tagList.get(i);
            } else {
                Mark = Mark + "," + tagList.get(i);
            }
        }
        mTitle = publicEditText.getText().toString();
        fileList = new ArrayList<>();
        // Builds one File per selected image path, in grid order.
        for (int i = 0; i < selImageList.size(); i++) {
            ImageItem imageItem = selImageList.get(i);
            File file = new File(imageItem.path);
            fileList.add(file);
        }
        // Checks run in order: at least one image, then a category, then a tag, then the price.
        // The first failure shows a toast and stops.
        if (fileList.size() == 0) {
            ToastUtil.getInstance()._short(SendPictureActivity.this, "最少上传一张图片");
            return;
        }
        if (mTid == null || mTid.equals("")) {
            ToastUtil.getInstance()._short(SendPictureActivity.this, "请选择分类");
            return;
        }
        if (Mark == null || Mark.equals("")) {
            ToastUtil.getInstance()._short(SendPictureActivity.this, "请选择标签");
            return;
        }
        // Progress under 2 means a price under 200; this only matters when the sale switch has
        // shown the price row.
        if (lay.getVisibility() == View.VISIBLE && seekbar.getProgress() < 2) {
            ToastUtil.getInstance()._short(SendPictureActivity.this, "请设置图片价格不低于200图贝");
            return;
        }
        // Builds the multipart upload: files go under TopicImg[], with user code, sale flag,
        // price, title, a fixed TType of 1, the registration source and the only-money flag.
        final PostRequest<String> postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/addTopic").tag(this)).isMultipart(true)).addFileParams("TopicImg[]", fileList)).params("UCode", mUcode, new boolean[0])).params("IsSale", mIsSale, new boolean[0])).params("Price", mPrice, new boolean[0])).params("Title", mTitle, new boolean[0])).params("TType", "1", new boolean[0])).params("RegFrom", "YOUR_REG_FROM_ID", new boolean[0])).params("isOnlyMoney", mIsOnlyMoney, new boolean[0]);
        // 附加的分类只用于本次请求，不写回所选分类
        String tid = mTid;
        // Only the first non-null extra is used: Tid, then campID, tsCode, cCode, mark, CampName.
        // Opening via toThisActivity sets both CampID and CampName, so CampID is sent and CampName
        // is never added to Mark.
        if (Tid != null) {
            // With mTid "12" and Tid "7", the request sends Tid "12,7".
            tid = mTid + "," + Tid;
        } else if (campID != null) {
            postRequest.params("CampID", campID, new boolean[0]);
        } else if (tsCode != null) {
            postRequest.params("TsCode", tsCode, new boolean[0]);
        } else if (cCode != null) {
            postRequest.params("CCode", cCode, new boolean[0]);
        } else if (mark != null) {
            Mark = Mark + "," + mark;
        } else if (CampName != null) {
            Mark = Mark + "," + CampName;
        }
        // Tid and Mark are set after the chain above so they include anything the chain appended.
        postRequest.params("Tid", tid, new boolean[0]);
        postRequest.params("Mark", Mark, new boolean[0]);
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Loading dialog spans the request; both onError and onSuccess dismiss it.
                dialogLoad.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dialogLoad.dismiss();
                ToastUtils.showToast(mContext, "发图失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dialogLoad.dismiss();
                Log.e("发布图片返回结果", response.body());
                try {
                    // Parsing is inside try. A response that cannot be parsed is only printed, and
                    // the screen stays open.
                    HeadBean headBean = new Gson().fromJson(response.body(), HeadBean.class);

                    if (headBean.getCode() == 200) {
                        // Shows the server message followed by the points the server reports
                        // adding.
                        MsgTools.toast(SendPictureActivity.this, headBean.getMsg() + "+" + headBean.getData().getAddIntegralCount(), "");
                        // Chooses which screen to refresh using the same priority as the request.
                        // The mark and CampName cases fall through to posting a FreshBean with the
                        // new topic's code.
                        if (Tid != null) {
                            EventBus.getDefault().post("fresh");
                        } else if (campID != null) {//图片赛详情
                            PhotoCompetitionActivity.isPublicRefresh = true;
                        } else if (tsCode != null) {//今日PAS详情
                            TodayPasActivity.isRefresh = true;
                        } else if (cCode != null) {

                            CircleParticularsActivity.isRefresh = true;
                            EventBus.getDefault().post("fresh");
                        } else {
                            EventBus.getDefault().post(new FreshBean(headBean.getData().getTCode()));
                        }

                        // Set on every successful post, whichever branch ran above.
                        FragmentMainMine.isChange = true;

                        finish();
                    } else {
                        ToastUtil.getInstance()._short(SendPictureActivity.this, headBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the picker's result code and 1005 the preview's. Each must also match its
        // request code before the returned list replaces selImageList.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selImageList = images;
                if (selImageList != null) {
                    // The adapter gets the same list now held in selImageList, so later deletes
                    // and drags on it still show in the grid.
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selImageList = images;
                if (selImageList != null) {
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * 上传图片
     *
     * @param campID
     * @param name
     */

    public static void toThisActivity(Context context, String campID, String name) {
        // Sets only CampID and CampName, so a post started here is published with CampID.
        Intent intent = new Intent(context, SendPictureActivity.class);
        intent.putExtra("CampID", campID);
        intent.putExtra("CampName", name);
        context.startActivity(intent);
    }
}

/*
 * Lets the user build a photo story as an ordered list of picture and text items and then publish
 * it. onCreate sets up the window, wires the views and list, and fetches category names in the
 * background. When the intent carries a dataBean, the title, category, items and story code are
 * loaded, so publishing updates that story instead of creating one. Items are reordered by
 * dragging, added through the image picker or the text button, and a tapped picture can be
 * replaced. Publishing checks the form, uploads local images on a MyTask thread, then posts the
 * item JSON and opens the story page.
 */
package com.selrevan.selrevan.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.PGAdapter;
import com.selrevan.selrevan.bean.BeanShoot;
import com.selrevan.selrevan.bean.EditSuccessBean;
import com.selrevan.selrevan.bean.GetTopicTypeBean;
import com.selrevan.selrevan.bean.PhotoGraphyBean;
import com.selrevan.selrevan.bean.PublicBean;
import com.selrevan.selrevan.bean.PublicSuccessBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.SinglePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoGraphyActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView tv_select, tv_public;
    private EditText editTitle;//标题编辑框
    private RecyclerView rv;
    private Button addbtn, add_text;
    private PGAdapter adapter;
    /**
     * The adapter shows this same list object once initView hands it over. Every edit changes it
     * in place and then notifies the adapter, so giving this field a new list after initView would
     * leave the adapter showing the old one.
     */
    private List<PhotoGraphyBean> mList = new ArrayList<>();
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Category id sent as CType. It is filled from the intent or from the category picker, and
     * publishing is refused while it is null or empty.
     */
    private String mTid;
    /**
     * Upper bound on the total item count, text items included.
     */
    private int maxImgCount = 120;
    /**
     * Built again from scratch on each publicPicture call.
     */
    JSONArray jsonArr = new JSONArray();
    Handler handler = new Handler();
    /**
     * Position of the item whose picture is replaced by the single-pick result, which uses request
     * code 1111.
     */
    private int imgPosition;
    /**
     * Sent only with addShoot, and only when the intent supplied it.
     */
    private String STId;
    public SinglePickerView mSinglePickerView;
    /**
     * Category names in the same order as taglistBeans; setDialog depends on the two lists sharing
     * indices.
     */
    private List<String> Taglist;
    private List<GetTopicTypeBean.DataBean> taglistBeans;
    /**
     * Non-null only when an existing story is being edited; it makes publicPicture choose
     * updateShoot over addShoot.
     */
    String sCode;
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photography);
        context= this;
        setWindow();
        initView();
        // Taglist is filled asynchronously, so the category picker has no names until the reply
        // arrives.
        getTagList();
}

    /**
     * Multi-select setup used for appending images. The selection limit set here is replaced by
     * addPicData with the room left under maxImgCount.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);   //裁剪框的形状
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Single-select setup used when one item's picture is replaced; selectOnePicture sets the
     * limit to 1 again before it launches the picker.
     */
    private void initImagePicker1() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);   //裁剪框的形状
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Taglist is replaced with an empty list at once and filled only when the reply decodes with
     * code 200. On any failure it stays empty, and setDialog then shows an error toast instead of
     * the picker.
     */
    private void getTagList() {
        Taglist = new ArrayList<>();
        PostRequest<String> request = OkGo.<String>post("https://api.picshare.example/api/getAllTopicType")
                .tag(this)//

                .params("UCode", "")//
                .params("Type", "3")
                .params("Only", "1");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GetTopicTypeBean bean = new Gson().fromJson(response.body(), GetTopicTypeBean.class);
                if (bean.getCode() == 200) {
                    // Kept so that setDialog can map a chosen name back to its id.
                    taglistBeans = bean.getData();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        Taglist.add(bean.getData().get(i).getTCName());
                    }
                }
            }
        });
    }

    private void initView() {
        // Null when the activity is opened without this extra.
        STId = getIntent().getStringExtra("STId");
        tv_select = (TextView) findViewById(R.id.sendg_tvselect);
        tv_public = (TextView) findViewById(R.id.publish);
        editTitle = (EditText) findViewById(R.id.edit_title);
        back = (ImageView) findViewById(R.id.sendg_back);
        rv = (RecyclerView) findViewById(R.id.sendg_rv);
        add_text = (Button) findViewById(R.id.add_text);
        addbtn = (Button) findViewById(R.id.add_photograhpy);
        addbtn.setOnClickListener(this);
        add_text.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_public.setOnClickListener(this);
        if (getIntent().getSerializableExtra("dataBean")!=null){
            BeanShoot.DataBean bean= (BeanShoot.DataBean) getIntent().getSerializableExtra("dataBean");
            mTid=bean.getCType();
            tv_select.setText(bean.getCName());
            String string = bean.getContent();
            // &amp; is decoded last so that each entity is decoded only once. For example,
            // "&amp;quot;" passes the first two replaces unchanged and becomes "&quot;", not a
            // double quote.
            String newstr = string.replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
            editTitle.setText(bean.getTitle());
            // mList is replaced before the adapter is built below, so the adapter receives the
            // loaded items and not the empty starting list.
            mList = new Gson().fromJson(newstr, new TypeToken<List<PhotoGraphyBean>>() {
            }.getType());
            sCode=bean.getSCode();
        }
        adapter = new PGAdapter(this, mList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClicklistener(listener);
        rv.setAdapter(adapter);

        //构建item滑动状态类ItemTouchHelper.Callback
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            //获取拖拽状态，不允许滑动
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Items move only by dragging: up and down in a linear list, and in all four
                // directions with a grid layout manager. The swipe directions are 0, so no swipe
                // gesture is enabled.
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                if (lm instanceof GridLayoutManager) {
                    drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                return makeMovementFlags(drag, 0);
            }

            //拖拽操作执行的交换数据源的操作
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder toViewHolder) {
                // Moves the dragged item one slot at a time so the items in between keep their
                // order. Moving from 1 to 3 swaps 1 with 2 and then 2 with 3. The dragged item
                // ends at 3, and the old items 2 and 3 end at 1 and 2, which matches what
                // notifyItemMoved animates.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = toViewHolder.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            //滑动删除item
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Removes the item from mList before telling the adapter, so the two stay in step.
                int position = viewHolder.getAdapterPosition();
                mList.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is being dragged; clearView sets the background back
                // to 0, which is transparent, when the gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //选中时改变背景色
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#f9f9f9"));
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //重置
                viewHolder.itemView.setBackgroundColor(0);
            }

        };

        //构建ItemTouchHelper
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        //attach到RecyclerView上
        itemTouchHelper.attachToRecyclerView(rv);
    }

    /**
     * Handles only taps on an item's picture. It stores the position for onActivityResult and then
     * opens the picker in single-select mode.
     */
    PGAdapter.OnitemClickListener listener = new PGAdapter.OnitemClickListener() {
        @Override
        public void onItemclick(View view, int position, PhotoGraphyBean data) {
            if (view.getId() == R.id.photo_img) {
                imgPosition = position;
                initImagePicker1();
                selectOnePicture();
            }
        }
    };

    private void selectOnePicture() {
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent3 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent3, 1111);
    }

    /**
     * From API 21 the layout extends behind a transparent status bar and uses the light-status-bar
     * flag. Below API 21 it only lays out full screen with stable insets. Either way, the action
     * bar is then hidden.
     */
    private void setWindow() {
        //透明状态栏，api 21后的方法
        View decorView = getWindow().getDecorView();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //全屏布局，状态栏浅色背景
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //全屏布局
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photograhpy:
                //添加图片
                initImagePicker();
                addPicData();
                break;
            case R.id.add_text:
                //添加文字
                addTextData();
                break;
            // Checks for a non-empty title, then a category, then at least three pictures. It
            // shows a toast and stops at the first check that fails.
            case R.id.publish:
                //发表
                if (!editTitle.getText().toString().equals("") && editTitle.getText() != null) {
                    if (mTid == null || mTid.equals("")) {
                        ToastUtil.getInstance()._short(this, "请选择分类");
                        return;
                    }
                    // Counts the items that have a non-empty picture. Three are needed because
                    // publicPicture builds CoverImg from the first three.
                    int piccount = 0;
                    for (PhotoGraphyBean tt : mList) {
                        if (!TextUtils.isEmpty(tt.getPicture())) {
                            piccount++;
                        }
                    }
                    if (piccount < 3) {
                        ToastUtil.getInstance()._short(this, "最少上传三张图片");
                        return;
                    }
                    // Passes mList itself, so the background upload rewrites the picture paths of
                    // the items on screen in place.
                    new MyTask().execute(mList);
                } else {
                    ToastUtil.getInstance()._short(this, "标题不能为空");
                }
                break;
            case R.id.sendg_back:
                finish();
                break;
            case R.id.sendg_tvselect:
                //选择分类
                setDialog();
                break;
        }
    }

    /**
     * Makes a blocking call, so it must run off the main thread, as it does from
     * MyTask.doInBackground. It sends the file and the user code as a multipart form and returns
     * the URL in the reply's data. On an HTTP error or an exception it returns "", and i is used
     * only to number the image, starting from one, in the failure toast.
     */
    private String upImageExecute(File file, int i) {
        OkHttpClient client = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        RequestBody bodys = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Avatar", "picshare", fileBody)
                .addFormDataPart("UCode", APP.getUcode(mContext))
                .build();
        Request request = new Request.Builder()
                .url("https://api.picshare.example/api/uploadStoryImg")
                .post(bodys).build();
        Call call = client.newCall(request);
        try {
            okhttp3.Response response = call.execute();
            if (response.isSuccessful()) {
                String headimage = response.body().string();
                String image = new Gson().fromJson(headimage, PublicBean.class).getData().getUrl();
                LogUtils.i(image + "   upImageExecute");
                return image;
            } else {
                response.close();
                ToastUtil.getInstance()._short(this, response.message() + " 第" + (i + 1) + "张图片上传失败");
                return "";
            }

        } catch (Exception e) {
            ToastUtil.getInstance()._short(mContext, e.getMessage() + "第" + (i + 1) + "张图片上传失败");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the Content JSON from every item in list order, text items included, each with its
     * picture and content fields. It also collects the non-empty pictures, in the same order, for
     * CoverImg. A failed upload leaves "" as the picture, which is skipped here; if fewer than
     * three pictures remain, piclist.get(2) throws and the IndexOutOfBoundsException handler shows
     * the three-image message.
     */
    private void publicPicture(List<PhotoGraphyBean> mListp) {
        try {
            jsonArr = new JSONArray();
            List<String> piclist = new ArrayList<>();
            for (int a = 0; a < mListp.size(); a++) {
                JSONObject object = new JSONObject();
                object.put("picture", mListp.get(a).getPicture());
                object.put("content", mListp.get(a).getContent());
                jsonArr.put(object);
                if (!TextUtils.isEmpty(mListp.get(a).getPicture()))
                    piclist.add(mListp.get(a).getPicture());
            }
            LogUtils.i(jsonArr.toString());
            // A known story code makes this an update of that story; without one, a new story is
            // created.
            if (sCode != null) {
                // CoverImg joins the first three picture URLs with commas, for example "u1,u2,u3".
                OkHttpUtils.post().url("https://api.picshare.example/api/updateShoot")
                        .addParams("Title", editTitle.getText().toString())
                        .addParams("CType", mTid)
                        .addParams("Content", jsonArr.toString())
                        .addParams("SCode", sCode)
                        .addParams("MCode", "001.css")
                        .addParams("CoverImg", piclist.get(0)+","+piclist.get(1)+","+piclist.get(2)).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each outcome closes the progress dialog that MyTask.onPreExecute opened.
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(PhotoGraphyActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        APP.mApp.dismissDialog();
                        EditSuccessBean bean = new Gson().fromJson(response, EditSuccessBean.class);
                        // Here the code is compared as the string "200".
                        if (bean.getCode().equals("200")) {
                            WebViewActivity.toThisActivity(PhotoGraphyActivity.this, "https://api.picshare.example/front/pc/story.html?SCode=", sCode, null, 1);
                            finish();
                        } else {
                            ToastUtil.getInstance()._short(PhotoGraphyActivity.this, bean.getMsg());
                        }
                    }
                });
            } else {
                PostFormBuilder post = OkHttpUtils.post().url("https://api.picshare.example/api/addShoot")
                        .addParams("Title", editTitle.getText().toString())
                        .addParams("CType", mTid)
                        .addParams("Content", jsonArr.toString())
                        .addParams("CreateUCode", APP.getUcode(mContext))
                        .addParams("CoverImg", piclist.get(0)+","+piclist.get(1)+","+piclist.get(2));
                if (STId != null) {
                    post.addParams("STId", STId);
                }
                post.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(PhotoGraphyActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        APP.mApp.dismissDialog();
                        PublicSuccessBean bean = new Gson().fromJson(response, PublicSuccessBean.class);
                        if (bean != null) {
                            if (bean.getCode().equals("200")) {
                                // The new story's code from the reply, used to open its page. This
                                // local variable shadows the sCode field, which stays null.
                                String sCode = bean.getData().getSCode();
                                WebViewActivity.toThisActivity(PhotoGraphyActivity.this, "https://api.picshare.example/front/pc/story.html?SCode=", sCode, null, 1);
                                finish();
                            } else {
                                ToastUtil.getInstance()._short(PhotoGraphyActivity.this, bean.getMsg());
                            }
                        }
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when fewer than three pictures are left for the CoverImg lookups.
            APP.mApp.dismissDialog();
            ToastUtil.getInstance()._short(PhotoGraphyActivity.this, "最少上传三张图片");
        } catch (Exception e) {
            // Any other failure, such as a JSONException from put, also closes the dialog.
            APP.mApp.dismissDialog();
            e.printStackTrace();
        }

    }

    //添加图片
    private void addPicData() {
        // Restricts this pick to the room left. For example, with 8 items already in the list, up
        // to 112 images can be picked.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - mList.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(requestCode + " " + resultCode);
        // Picker results are handled by request code. 1111 puts the first chosen image into the
        // item at imgPosition, REQUEST_CODE_SELECT appends every chosen image, and a preview
        // result appends its images.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (data != null && requestCode == 1111 && images != null) {
                mList.get(imgPosition).setPicture(images.get(0).path);
                // Type 1 marks a local file path. MyTask uploads only the items that have this
                // type and a non-empty picture.
                mList.get(imgPosition).setType(1);
                adapter.notifyDataSetChanged();
            }
            if (data != null && requestCode == REQUEST_CODE_SELECT && images != null) {
                setImgData(images);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null)
                    setImgData(images);
            }
        }
    }

    private void setImgData(List<ImageItem> images) {
        // Adds each chosen image as a new picture item at the end, in the order the picker
        // returned them.
        for (int a = 0; a < images.size(); a++) {
            PhotoGraphyBean bean = new PhotoGraphyBean();
            bean.setPicture(images.get(a).path);
            bean.setType(1);
            mList.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    //添加文字
    private void addTextData() {
        // An empty item is a text block. It has no picture, so it is neither counted toward the
        // three-picture minimum nor uploaded.
        PhotoGraphyBean bean = new PhotoGraphyBean();
        mList.add(bean);
        adapter.notifyDataSetChanged();
    }

    private void setDialog() {
        // The handler shows the chosen name and finds its id by scanning for a matching TCName.
        // The loop never stops early, so if two categories share a name, the later one's id is
        // kept.
        mSinglePickerView = new SinglePickerView(PhotoGraphyActivity.this, new SinglePickerView.ResultHandler() {

            @Override
            public void handle(String time) {
                tv_select.setText(time);
                for (int i = 0; i < Taglist.size(); i++) {
                    GetTopicTypeBean.DataBean bean = taglistBeans.get(i);
                    if (bean.getTCName().equals(time)) {
                        mTid = bean.getTId() + "";
                    }
                }
            }
        }, Taglist);
        // Taglist is empty when the category fetch failed or has not replied yet.
        if (Taglist.size() > 0) {
            mSinglePickerView.show();
        } else {
            ToastUtils.showToast(this, "分类获取失败");
        }
    }

    /**
     * Runs the publish flow. onPreExecute shows a progress dialog, doInBackground uploads the
     * local images off the main thread, and onPostExecute calls publicPicture back on the main
     * thread; publicPicture's callbacks close the dialog.
     */
    class MyTask extends AsyncTask<List<PhotoGraphyBean>, Integer, List<PhotoGraphyBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            APP.mApp.showDialog(mContext);
        }

        @Override
        protected List<PhotoGraphyBean> doInBackground(List<PhotoGraphyBean>... lists) {
            List<PhotoGraphyBean> listp = lists[0];
            for (int i = 0; i < listp.size(); i++) {
                if (!TextUtils.isEmpty(listp.get(i).getPicture()) && listp.get(i).getType() == 1) {
                    String image = upImageExecute(new File(listp.get(i).getPicture()), i);
                    // The item returned by setPicture is stored at the same index, so the list
                    // holds the uploaded URL in place of the local path, or "" if the upload
                    // failed.
                    listp.set(i, listp.get(i).setPicture(image));
                }
            }
            return listp;
        }

        @Override
        protected void onPostExecute(List<PhotoGraphyBean> list) {
            super.onPostExecute(list);
            publicPicture(list);
        }
    }
}

/*
 * Lets the user pick up to 100 photos, reorder them by dragging in a three-column grid, preview or
 * delete them, and upload them in one multipart POST. The grid picker and the preview screen
 * return their lists through onActivityResult, which refills selImageList and gives it to the
 * adapter. The drag callback reorders that same list, and publicPic turns its current order into
 * files when the upload button is pressed. A loading dialog shows the percent sent while the
 * request runs; on a success code the screen opens PhotoliveDetailActivity with a refresh flag and
 * closes.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.SendPictureAdapter;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.MyItemTouchHelper;
import com.selrevan.selrevan.utils.NewItemTouchHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveSendPictureActivity extends BaseActivity implements View.OnClickListener, SendPictureAdapter.OnRecyclerViewItemClickListener {
    /**
     * Request codes for the grid picker and the preview screen; onActivityResult tells the two
     * results apart by these together with the picker's result code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Position the adapter reports for the add tile, as opposed to an index into the selected
     * images.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private SendPictureAdapter adapter;
    /**
     * Replaced by a new list after a picker result but cleared and refilled in place after a
     * preview result; in both cases it is the list the adapter and the drag callback work on.
     */
    private ArrayList<ImageItem> selImageList; //当前选中的图片集合
    /**
     * Used both as the adapter's capacity and as the picker's selection limit, so the two agree.
     */
    private int maxImgCount = 100;
    /**
     * Last list returned by the picker or preview screen; it is passed back to the grid picker
     * when the add tile is tapped, and is null until the first result arrives.
     */
    ArrayList<ImageItem> images = null;
    private TitleLayout titleLayout;
    private RecyclerView recyclerView;
    private Button btnUp;
    /**
     * Sent as form fields with the upload; they stay empty when there is no login info or no
     * non-empty BPId extra.
     */
    private String uCode="";
    private String bPID="";
    private MyItemTouchHelper myItemTouchHelper;
    /**
     * Rebuilt from selImageList on each upload, so it follows the grid's order at the moment of
     * sending.
     */
    private List<File> fileList;
    /**
     * Shown in onStart, updated with the percentage in uploadProgress and dismissed in onFinish.
     */
    private DialogLoad dialogLoad;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setWindow needs the window decor, and setPhotolist creates selImageList and the adapter
        // that onItemClick and onActivityResult rely on, so both run here before any click or
        // result can arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_send);
        setWindow();
        initView();
        setPhotolist();
    }
    private void initView(){
        dialogLoad = new DialogLoad(this,R.style.dialog);
        if (APP.mApp.getLoginIfo()!=null){
            uCode=APP.mApp.getLoginIfo().getUCode();
        }
        // BPId is taken only when the extra is present and non-empty; otherwise bPID keeps its
        // empty default.
        if (getIntent().getStringExtra("BPId")!=null&&!getIntent().getStringExtra("BPId").equals("")){
            bPID = getIntent().getStringExtra("BPId");
        }
        btnUp = findViewById(R.id.live_pic_up);
        btnUp.setOnClickListener(this);
        titleLayout = findViewById(R.id.live_send_title);
        titleLayout.setTitle("上传图片");
        //初始化图片选择器
        initImagePicker();
    }
    private void setPhotolist() {
        selImageList=new ArrayList<>();
        //实例化RecyclerView
        recyclerView = findViewById(R.id.recycler_live_send);
        //设置布局
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        //设置Adapter
        adapter = new SendPictureAdapter(maxImgCount,this, selImageList);
        adapter.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        //绑定Adapter
        recyclerView.setAdapter(adapter);
        // Drag to reorder is on and swipe is off, so only onMove of the callback below does any
        // work.
        myItemTouchHelper = new MyItemTouchHelper(onItemTouchCallbackListener);
        myItemTouchHelper.attachToRecyclerView(recyclerView);
        myItemTouchHelper.setDragEnable(true);
        myItemTouchHelper.setSwipeEnable(false);
    }
    private NewItemTouchHelper.OnItemTouchCallbackListener onItemTouchCallbackListener = new NewItemTouchHelper.OnItemTouchCallbackListener() {
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            // A target equal to the list size lies past the last image: with three images at 0 to
            // 2, a drop on 3 is refused, so an image is never moved beyond the data.
            if (targetPosition == selImageList.size()) {
                return false;
            }
            //更新数据源,移动的是view，这里的属性是ImageItem
            if (selImageList != null) {
                // Swaps the two entries in the data so the order publicPic uploads matches the
                // order shown after notifyItemMoved.
                Collections.swap(selImageList, srcPosition, targetPosition);
                adapter.notifyItemMoved(srcPosition, targetPosition);
            }
            return true;
        }

        @Override
        public void onSwiped(int i) {

        }
    };
    //透明状态栏，隐藏标题栏
    private void setWindow() {
        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // getSupportActionBar is used without a null check, so the theme must provide an action
        // bar.
        getSupportActionBar().hide();
    }
    /**
     * ImagePicker is one shared instance, so these settings hold for the grid opened from
     * onItemClick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        //设置为多选模式
        imagePicker.setMultiMode(true);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);     //裁剪框的形状
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
    //网络请求
    private void publicPic() {
        //按当前选中的图片及顺序生成上传文件
        fileList = new ArrayList<File>();
        for (ImageItem imageItem : selImageList) {
            fileList.add(new File(imageItem.path));
        }
        // One multipart POST carries BPId, UCode and every file under the same Imgs[] field in
        // list order; tag(this) links the request to this activity so onDestroy can cancel it.
        PostRequest<String> addFileParams = OkGo.<String>post("https://api-dev.photoapp.example/api/uploadPhotoToBroadcast")
                .tag(this)
                .isMultipart(true)
                .params("BPId", bPID)
                .params("UCode", uCode)
                .addFileParams("Imgs[]", fileList);
        addFileParams.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

                dialogLoad.show();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // fraction runs from 0 to 1; for example 0.456 becomes 45.6, is truncated to 45
                // and is shown as 45%.
                float fraction = progress.fraction * 100;
                int bb = (int) fraction;
                LogUtils.i(bb + "");
                dialogLoad.setProgress(bb + "%");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.getInstance()._short(LiveSendPictureActivity.this, "发图失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed as a UserBean; only code 200 counts as success, and any other
                // code shows the server's message and leaves the screen open for another try.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(response.body(), UserBean.class);
                    if (userBean.getCode() == 200) {
                        ToastUtil.getInstance()._short(LiveSendPictureActivity.this, userBean.getMsg());
                        // The detail screen receives isRefresh set to "1", and this screen
                        // finishes so Back does not return to the uploaded picks.
                        Intent intent = new Intent(LiveSendPictureActivity.this, PhotoliveDetailActivity.class);
                        intent.putExtra("isRefresh", "1");
                        startActivity(intent);
                        LiveSendPictureActivity.this.finish();
                    } else {
                        ToastUtil.getInstance()._short(LiveSendPictureActivity.this, userBean.getMsg());

                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtils.e("onFinish-------------------");
                // OkGo calls onFinish after both success and error, so the dialog opened in
                // onStart is closed on either path.
                dialogLoad.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so an upload still running stops calling back
        // into a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
    @Override
    public void onItemClick(View view, int postion) {
        // Any real image position opens the preview with the adapter's list and that index; its
        // result comes back as RESULT_CODE_BACK with REQUEST_CODE_PREVIEW.
        if (postion!= IMAGE_ITEM_ADD){
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, postion);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        } else {
            // The limit is set again because the picker instance is shared, and the previous
            // result in images goes along to the grid.
            ImagePicker.getInstance().setSelectLimit(maxImgCount);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Picker results replace selImageList with a new list, while preview results below refill
        // the existing one in place.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList = new ArrayList<>();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    // fileList is built here from the new picks, and publicPic builds it again
                    // from the current order before sending.
                    fileList = new ArrayList<File>();
                    for (int i = 0; i < selImageList.size(); i++) {
                        ImageItem imageItem = selImageList.get(i);
                        File file = new File(imageItem.path);
                        fileList.add(file);
                    }
                    //检查发图按钮状态
                    if (selImageList==null||selImageList.size()==0){
                        btnUp.setEnabled(false);
                    }else {
                        // A non-empty selection enables the button and turns it black; an empty
                        // one only disables it.
                        btnUp.setBackgroundColor(Color.BLACK);
                        btnUp.setEnabled(true);
                    }

                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Clearing and refilling keeps the same list object, so the adapter and the
                    // drag callback still share it after images were deleted in the preview.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
            //检查发图按钮状态
            if (selImageList==null||selImageList.size()==0){
                btnUp.setEnabled(false);
            }else {
                btnUp.setBackgroundColor(Color.BLACK);
                btnUp.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is handled; it sends whatever is selected at that moment.
        switch (v.getId()){
            //上传图片
            case R.id.live_pic_up:
                publicPic();
                break;
            default:
                break;
        }
    }
}

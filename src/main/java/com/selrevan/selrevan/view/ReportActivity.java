/*
 * Builds a complaint form for one item, whose code and codeType arrive as intent extras. On init
 * it asks the server for complaint categories and adds one radio button to radioGroup for each.
 * Images come from ImagePicker's grid (request 1001) or its preview-delete screen (request 1002).
 * Either result replaces selImageList and switches between the add placeholder and the thumbnail
 * grid. Submit first requires a checked reason, then turns selImageList paths into fileList and
 * posts everything as multipart form data. A JSON code of 200 closes the screen.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.adapter.SendPictureAdapter;
import com.selrevan.selrevan.bean.SubmitBean;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener,
        SendPictureAdapter.OnRecyclerViewItemClickListener {

    private RadioGroup radioGroup;
    private EditText editContent, editTel;
    private LinearLayout llReportImage;
    private RecyclerView recyclerView;
    private TextView textSubmit;
    /**
     * Current image selection. Picker results replace it wholesale, and its paths become the
     * uploaded files in submit.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();

    private SendPictureAdapter adapter;
    /**
     * Cap handed to the adapter. The picker's own limit is set separately, also to 5, in
     * initImagePicker.
     */
    private int maxImgCount = 5;

    /**
     * Categories in server order, which is also the order of the radio buttons added by
     * setRadioButton.
     */
    private List<SubmitBean.DataBean> listSubmitType = new ArrayList<>();
    /**
     * Cleared and rebuilt from selImageList on every submit, so a retried submit does not send
     * files twice.
     */
    private List<File> fileList = new ArrayList<>();

    /**
     * Identify the reported item. They stay empty strings when the intent has no such extra or it
     * is empty, and they are sent as they are.
     */
    private String code = "", codeType = "";
    /**
     * View id of the checked radio button as reported by the group listener. 0 means no reason has
     * been picked yet, and submit is refused.
     */
    private int textCheck = 0;

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_report, null);
    }

    @Override
    protected void init() {
        super.init();
        titlelayout.setTitle("举报");

        radioGroup = (RadioGroup) findViewById(R.id.report_radio_group);
        // Requested before the other views are found. The group stays empty until the response
        // adds its buttons.
        getComplaintType();

        editContent = (EditText) findViewById(R.id.edit_content);
        editTel = (EditText) findViewById(R.id.edit_tel);
        llReportImage = (LinearLayout) findViewById(R.id.report_image);
        recyclerView = (RecyclerView) findViewById(R.id.report_recycler);
        textSubmit = (TextView) findViewById(R.id.report_submit);

        llReportImage.setOnClickListener(this);
        textSubmit.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        // The adapter is built on the same selImageList instance and a three-column grid.
        adapter = new SendPictureAdapter(maxImgCount, this, selImageList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked view id, not an index. The index sent to the server is worked
                // out again in submit.
                textCheck = radioGroup.getCheckedRadioButtonId();
            }
        });

        //内容的Code和CodeType由上一个界面传递过来
        if (getIntent().getStringExtra("code") != null && !getIntent().getStringExtra("code").equals("")) {
            code = getIntent().getStringExtra("code");
        }

        if (getIntent().getStringExtra("codeType") != null && !getIntent().getStringExtra("codeType").equals("")) {
            codeType = getIntent().getStringExtra("codeType");
        }
    }

    /**
     * Settings live on the shared ImagePicker singleton and are applied here before the grid opens
     * from the report_image tap. The add-cell path in onItemClick reuses whatever settings are
     * already on it.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);      //设置多模式，true表示支持多选
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);        //是否裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(5);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_image:
                initImagePicker();
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                // Passes the current selection to the grid, and the picked list comes back in
                // onActivityResult under request 1001.
                intent1.putExtra(ImageGridActivity.EXTRAS_IMAGES, selImageList);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.report_submit:
                // textCheck is still 0 when no radio button has ever been checked.
                if (textCheck != 0) {
                    submit(code, codeType);
                } else {
                    ToastUtil.getInstance()._short(this, "请选择投诉原因");
                }
                break;
        }
    }

    /**
     * Shows the progress dialog, which both the success and error callbacks dismiss.
     */
    private void submit(String code, String codeType) {
        fileList.clear();
        for (int a = 0; a < selImageList.size(); a++) {
            ImageItem imageItem = selImageList.get(a);
            File file = new File(imageItem.path);
            fileList.add(file);
        }
        APP.mApp.showDialog(this);
        // Type is the 1-based position of the checked button inside radioGroup, not its view id.
        // For example, checking the third button gives index 2, which is sent as "3". All files
        // share the repeated key Image[].
        OkGo.<String>post("https://api-dev.example/api/saveComplaintInfo")
                .tag(this)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .params("UCode", APP.getUcode(this), new boolean[0])
                .params("Type", radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())) + 1 + "", new boolean[0])
                .params("Telephone", editTel.getText().toString(), new boolean[0])
                .addFileParams("Image[]", fileList)
                .params("Code", code, new boolean[0])
                .params("CodeType", codeType, new boolean[0])
                .params("Content", editContent.getText().toString(), new boolean[0])
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        // The body is parsed only for a successful HTTP response. JSON code 200
                        // shows the message and finishes, and any other code only shows the
                        // message.
                        if (response.isSuccessful()) {
                            UserBean bean = new Gson().fromJson(response.body(), UserBean.class);
                            if (bean.getCode() == 200) {
                                ToastUtil.getInstance()._short(ReportActivity.this, bean.getMsg());
                                finish();
                            } else {
                                ToastUtil.getInstance()._short(ReportActivity.this, bean.getMsg());
                            }
                        }
                    }

                    // A failed request dismisses the dialog and shows a generic retry message.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(ReportActivity.this, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Posts with no parameters. Only a JSON code of 200 with non-null data fills listSubmitType
     * and builds the buttons.
     */
    private void getComplaintType() {
        OkGo.<String>post("https://api-dev.example/api/getComplaintType")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            SubmitBean submitBean = new Gson().fromJson(response.body(), SubmitBean.class);
                            if (submitBean.getCode() == 200 && submitBean.getData() != null) {
                                listSubmitType.addAll(submitBean.getData());
                                setRadioButton(listSubmitType);
                            }
                        } else {
                            // An unsuccessful HTTP response shows the transport's status message.
                            ToastUtil.getInstance()._short(ReportActivity.this, response.message());
                        }
                    }
                });
    }

    /**
     * Adds one styled button per category in list order. That order is what the index-based Type
     * in submit depends on.
     */
    private void setRadioButton(List<SubmitBean.DataBean> list) {
        for (int a = 0; a < list.size(); a++) {
            RadioButton rdbtn = new RadioButton(this);
            rdbtn.setButtonDrawable(R.drawable.check_box_style2);
            rdbtn.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rdbtn.setPadding(20, 30, 0, 30);
            rdbtn.setText(list.get(a).getName());
            rdbtn.setTextSize(16);
            radioGroup.addView(rdbtn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Position value that marks the adapter's add-image cell in onItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * 从ImagePick截取回来的图片，放到adapter中显示
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid answers with RESULT_CODE_ITEMS and EXTRA_RESULT_ITEMS, while the preview
        // answers with RESULT_CODE_BACK and EXTRA_IMAGE_ITEMS. Each branch also checks its request
        // code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                // Replaces the list reference, so later taps and submit use the returned list
                // rather than the one given to the adapter constructor.
                selImageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selImageList != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llReportImage.setVisibility(View.GONE);
                    adapter.setImages(selImageList);
                }
                // An empty selection hides the grid and shows the add placeholder again.
                if (selImageList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llReportImage.setVisibility(View.VISIBLE);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 1002) {
                // The preview screen can delete images, so the list it returns replaces the
                // selection the same way.
                selImageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (selImageList != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llReportImage.setVisibility(View.GONE);
                    adapter.setImages(selImageList);
                }
                if (selImageList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llReportImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The delete icon removes the image at that adapter position from selImageList.
        if (view.getId() == R.id.del_imge) {//删除图片
            selImageList.remove(position);
        } else {
            if (position != IMAGE_ITEM_ADD) {//查看大图
                // The preview gets the adapter's images and the tapped position. EXTRA_FROM_ITEMS
                // is set to true, and the edited list returns under request 1002.
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intent, 1002);
            } else {//选择图片
                // The add cell reopens the grid with the current selection under the same request
                // code as the report_image tap.
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                intent2.putExtra(ImageGridActivity.EXTRAS_IMAGES, selImageList);
                startActivityForResult(intent2, 1001);
            }
        }
    }

}

/*
 * Lets the user publish a new photo-live activity or edit an existing one, and posts the form to a
 * server as a multipart request. init picks the mode: if a "photoLiveDetail" extra is present it
 * pre-fills the form and wires the title bar's right button to upDateActivity, otherwise to
 * sendActivity. Several sources fill shared fields that the submit button later reads. Click
 * handlers and date dialogs fill the date labels, the seek bar fills the price label, the switch
 * fills isCheck, onActivityResult fills the cover file, and onNewIntent fills the description and
 * invited members. A reply with code 200 sets PhotoLiveFragment.isPublishAct and closes the
 * screen.
 */
package com.selrevan.selrevan.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.bean.PhotoLiveDetail;
import com.selrevan.selrevan.bean.UserBean;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.fragment.PhotoLiveFragment;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.utils.GlideImageLoader;
import com.selrevan.selrevan.utils.ScreenUtils;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
        发布活动页面
         */
public class LiveSendActivityActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private LinearLayout linDesc;
    private LinearLayout linInvitation;
    private LinearLayout linBeginDate;
    private LinearLayout linEndDate;
    private TextView textBegin;
    private TextView textEnd;
    /**
     * Sent as IsExamine; the switch listener keeps it at "1" when checked and "0" when unchecked.
     */
    private String isCheck = "1";
    private SwitchButton switchButton;
    private SeekBar seek;
    private TextView textPrice;
    /**
     * Created once with the activity, and both date dialogs open at this date; picking a date
     * never moves it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private ImageView coverImage;
    private ImageView upCoverImage;
    /**
     * Last picker result, handed back to the picker as its preselection when the cover is picked
     * again.
     */
    ArrayList<ImageItem> images = null;
    File file;
    /**
     * Sent as CoverImg; null in new mode until a cover is picked, and an empty list in edit mode
     * until a new cover replaces it.
     */
    List<File> fileList;
    private String uCode;
    /**
     * Null until loaded from the edited record or returned by the description screen; both submit
     * paths refuse to post while it is null.
     */
    private String describe;
    private EditText titleEdit;
    private TextView textInvitation;
    /**
     * Comma-separated codes returned by the invitation screen; only the add request sends them.
     */
    private String members;
    private String begin;
    private String end;
    /**
     * Empty for a new activity and set to the record id in edit mode; the update request sends it
     * as BPId.
     */
    private String bPid = "";
    PhotoLiveDetail photoLiveDetail;

    @Override
    protected View setBodyView() {
        return View.inflate(this, R.layout.activiti_send_activity, null);
    }

    @Override
    protected void requestTask() {

    }

    @Override
    protected void init() {
        linDesc = (LinearLayout) findViewById(R.id.ll_desc);
        linInvitation = (LinearLayout) findViewById(R.id.ll_invitation);
        linBeginDate = (LinearLayout) findViewById(R.id.ll_begin_date);
        linEndDate = (LinearLayout) findViewById(R.id.ll_end_date);
        textBegin = (TextView) findViewById(R.id.begin_date);
        textEnd = (TextView) findViewById(R.id.end_date);
        switchButton = (SwitchButton) findViewById(R.id.switch_check_btn);
        seek = (SeekBar) findViewById(R.id.sendp_seekbar);
        textPrice = (TextView) findViewById(R.id.sendp_price);
        coverImage = (ImageView) findViewById(R.id.live_cover_image);
        upCoverImage = (ImageView) findViewById(R.id.up_cover_image);
        titleEdit = (EditText) findViewById(R.id.live_activity_title);
        textInvitation = (TextView) findViewById(R.id.txt_invitation);
        coverImage.setOnClickListener(this);
        linDesc.setOnClickListener(this);
        linInvitation.setOnClickListener(this);
        linBeginDate.setOnClickListener(this);
        upCoverImage.setOnClickListener(this);
        linEndDate.setOnClickListener(this);
        seek.setOnSeekBarChangeListener(this);
        // Without a login uCode stays null, and both submit listeners then do nothing, not even
        // show a toast.
        if (APP.mApp.getLoginIfo() != null) {
            uCode = APP.mApp.getLoginIfo().getUCode();
        }
        initImagePicker();
        // The listener is registered before the setChecked calls below, so those calls go through
        // it.
        setSwithbutton();
        if (getIntent().getSerializableExtra("photoLiveDetail") != null) {
            photoLiveDetail = (PhotoLiveDetail) getIntent().getSerializableExtra("photoLiveDetail");
            //编辑活动页面刷新
            Glide.with(this).load(photoLiveDetail.getData().getCoverImg()).into(coverImage);
            titleEdit.setText(photoLiveDetail.getData().getTitle());
            textPrice.setText(photoLiveDetail.getData().getPrice()+"元");
            // When the stored flag is not "1", isCheck is set to "0" directly, so the flag that is
            // resubmitted matches the loaded record.
            if (photoLiveDetail.getData().getIsExamine().equals("1")){
                switchButton.setChecked(true);
            }else
                isCheck = "0";
            // An empty list means an update uploads no cover file unless the user picks a new
            // image.
            fileList = new ArrayList<>();
            describe = photoLiveDetail.getData().getDescribe();
            bPid = photoLiveDetail.getData().getBPId();
            // The invitation row is hidden when editing, which matches upDateActivity not sending
            // Members.
            linInvitation.setVisibility(View.GONE);
            //初始化历史数据
            textBegin.setText(timet(String.valueOf(photoLiveDetail.getData().getStartDate())));
            textEnd.setText(timet(String.valueOf(photoLiveDetail.getData().getEndDate())));
            // The price string is parsed as a float and truncated, so "12.5" gives progress 12; if
            // the progress changes, onProgressChanged rewrites the price label as "12元".
            seek.setProgress((int)Float.parseFloat(photoLiveDetail.getData().getPrice()));

            titlelayout.setTitle("设置");
            titlelayout.setRightTitle();
            titlelayout.setRightTitleDesc("确定");
            // The checks run in order: title, description, start date, end date, cover; the first
            // one that fails shows a toast and stops the submit.
            titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
                @Override
                public void onClick(View view) {
                    if (uCode != null) {
                        if (titleEdit.getText().toString().equals("")) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "标题不能为空");
                            return;
                        }
                        if (describe == null) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "描述不能为空");
                            return;
                        }
                        if (textBegin.getText() == null || textBegin.getText().toString().equals("")) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "开始日期不能为空");
                            return;
                        }
                        if (textEnd.getText() == null || textEnd.getText().toString().equals("")) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "结束日期不能为空");
                            return;
                        }
                        if (coverImage == null) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "封面不能为空");
                            return;
                        }
                        upDateActivity();
                    }
                }
            });
        } else {
            titlelayout.setTitle("发布活动");
            titlelayout.setRightTitle();
            // In new mode the cover check looks at fileList, so a cover must have been picked
            // through onActivityResult.
            titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
                @Override
                public void onClick(View view) {
                    if (uCode != null) {
                        if (titleEdit.getText().toString().equals("")) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "标题不能为空");
                            return;
                        }
                        if (describe == null) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "描述不能为空");
                            return;
                        }
                        if (textBegin.getText() == null || textBegin.getText().toString().equals("")) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "开始日期不能为空");
                            return;
                        }
                        if (textEnd.getText() == null || textEnd.getText().toString().equals("")) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "结束日期不能为空");
                            return;
                        }
                        // 新发布的活动必须先选择封面
                        if (fileList == null || fileList.isEmpty()) {
                            ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "封面不能为空");
                            return;
                        }
                        sendActivity();
                    }
                }
            });
            // New activities start with review switched on, the same as isCheck's initial "1".
            switchButton.setChecked(true);
        }

    }

    /**
     * Sets up the shared picker for a single cropped rectangle as wide as the screen. The height
     * is the width divided by the constant, so a 1080-pixel width gives 725. Output size equals
     * the crop frame.
     */
    private void initImagePicker() {
        int dieWidth = ScreenUtils.getScreenWidth(mContext);
        int dieHeight = (int)(dieWidth/1.4880952380952381);
        // The settings go on the instance returned by getInstance, so they stay in place for later
        // picker launches until changed.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        //裁剪大小
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setSaveRectangle(true);
        imagePicker.setFocusWidth(dieWidth);
        imagePicker.setFocusHeight(dieHeight);
        imagePicker.setOutPutX(dieWidth);
        imagePicker.setOutPutY(dieHeight);
    }

    private void setSwithbutton() {
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isCheck = "1";
                } else {
                    isCheck = "0";
                }
            }
        });
    }

    /**
     * Converts a seconds timestamp string to a date label in the default time zone.
     * Integer.parseInt throws NumberFormatException for non-numeric text or values outside int
     * range. The 1000L factor makes the product a long, so "86400" becomes 86400000 ms, one day
     * after the epoch.
     */
    public static String timet(String timeStamp) {
        SimpleDateFormat simpleDateFormat; //格式化对象
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String date;
        long lcc = Long.valueOf(timeStamp);
        int i = Integer.parseInt(timeStamp);
        date = simpleDateFormat.format(new Date(i * 1000L));//转换为时间,秒级时间戳要 *1000
        return date;
    }

    /**
     * The description and invitation screens report back through new intents rather than
     * onActivityResult; absent or empty extras leave the current values as they are.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("Describe") != null && !intent.getStringExtra("Describe").equals("")) {
            describe = intent.getStringExtra("Describe");

        }
        if (intent.getStringExtra("UCodes") != null && !intent.getStringExtra("UCodes").equals("")) {
            members = intent.getStringExtra("UCodes");
            // The label counts the split pieces, so "a,b,c" shows 3 friends; trailing empty pieces
            // are dropped by split.
            String[] strings = members.split(",");
            textInvitation.setText("已邀请" + strings.length + "位好友");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The current description is passed along so the description screen can edit it rather
            // than start blank.
            case R.id.ll_desc:
                intent = new Intent(this, LiveActivityDescActivity.class);
                if (describe != null) {
                    intent.putExtra("describe", describe);
                }
                startActivity(intent);
                break;
            case R.id.ll_invitation:
                intent = new Intent(this, ShareActivity.class);
                intent.putExtra("type", "liveSend");
                intent.putExtra("tab", "1");
                // The invitation row is only visible in new mode, where bPid is still empty.
                intent.putExtra("CCode", bPid);
                startActivity(intent);
                break;
            case R.id.ll_begin_date:
                // Both date rows use theme id 4 and the fixed calendar, so each dialog opens at
                // the screen's creation date, not at the date already chosen.
                showDatePickerDialog(LiveSendActivityActivity.this, 4, textBegin, calendar);
                break;
            case R.id.ll_end_date:
                showDatePickerDialog(LiveSendActivityActivity.this, 4, textEnd, calendar);
                break;
            case R.id.up_cover_image:
                //设置单选
                ImagePicker.getInstance().setSelectLimit(1);
                intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * Shows a date dialog and writes the choice into tv as year年month月day日 with no zero padding.
     * DatePicker months start at 0, so month index 2 is shown as 3.
     */
    public static void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // 更新TextView控件日期
                tv.setText(i + "年" + (i1 + 1) + "月" + i2 + "日");
            }
        }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for request 1000 are handled; the first selected image becomes the
        // preview and the only file in a newly created fileList.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1000) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    fileList = new ArrayList<>();
                    Glide.with(this).load(images.get(0).path).into(coverImage);
                    file = new File(images.get(0).path);
                    fileList.add(file);
                }
            }
        }
    }

    /**
     * The label holds the whole-yuan value, and the submit methods strip the 元 suffix to send the
     * number; the maximum is reapplied as 100 on every change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        seek.setMax(100);
        textPrice.setText(i + "元");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Shows a loading dialog that each callback dismisses. The labels are converted to
     * year-month-day form, so "2月5日" style text becomes "2-5". The record is identified by BPId,
     * and a cover file is uploaded only if one was picked.
     */
    private void upDateActivity() {
        APP.mApp.showDialog(this);
        begin = textBegin.getText().toString().replace("年", "-").replace("月", "-").replace("日","");
        end = textEnd.getText().toString().replace("年", "-").replace("月", "-").replace("日","");
        OkGo.<String>post("https://api.example/api/updateBroadcast")
                .tag(this)
                .isMultipart(true)
                .params("Title", titleEdit.getText().toString())
                .params("BPId", bPid)
                .params("Describe", describe)
                .params("StartDate", begin)
                .params("EndDate", end)
                .params("IsExamine", isCheck)
                .params("CreateUCode", uCode)
                .params("Price", textPrice.getText().toString().replace("元",""))
                .addFileParams("CoverImg", fileList)
                .execute(new StringCallback() {
                    // On an HTTP success the body is parsed as UserBean; code 200 flags the
                    // fragment to refresh and closes the screen, and any other code shows the
                    // server's message and keeps the form. A non-successful response only
                    // dismisses the dialog.
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(response.body(), UserBean.class);
                            if (userBean.getCode() == 200) {
                                PhotoLiveFragment.isPublishAct = true;
                                ToastUtil.getInstance()._short(LiveSendActivityActivity.this, userBean.getMsg());
                                finish();
                            } else
                                ToastUtil.getInstance()._short(LiveSendActivityActivity.this, userBean.getMsg());
                        }
                    }

                    // Network failures show a generic toast and leave the form filled so the user
                    // can submit again.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Same flow as upDateActivity, but with no BPId; it sends Members, which is null if nobody was
     * invited, and always has a cover file because of the check before it.
     */
    private void sendActivity() {
        APP.mApp.showDialog(this);
        begin = textBegin.getText().toString().replace("年", "-").replace("月", "-").replace("日","");
        end = textEnd.getText().toString().replace("年", "-").replace("月", "-").replace("日","");
        OkGo.<String>post("https://api.example/api/addBroadcast")
                .tag(this)
                .isMultipart(true)
                .params("Title", titleEdit.getText().toString())
                .params("Describe", describe)
                .params("StartDate", begin)
                .params("EndDate", end)
                .params("IsExamine", isCheck)
                .params("CreateUCode", uCode)
                .params("Members", members)
                .params("Price", textPrice.getText().toString().replace("元",""))
                .addFileParams("CoverImg", fileList)
                .execute(new StringCallback() {
                    // Handles the result exactly as upDateActivity does: code 200 sets the refresh
                    // flag and finishes, and any other code shows the server's message.
                    @Override
                    public void onSuccess(Response<String> response) {
                        APP.mApp.dismissDialog();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(response.body(), UserBean.class);
                            if (userBean.getCode() == 200) {
                                PhotoLiveFragment.isPublishAct = true;
                                ToastUtil.getInstance()._short(LiveSendActivityActivity.this, userBean.getMsg());
                                finish();
                            } else
                                ToastUtil.getInstance()._short(LiveSendActivityActivity.this, userBean.getMsg());
                        }
                    }

                    // As in the update path, failures keep the screen open after a generic network
                    // toast.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        APP.mApp.dismissDialog();
                        ToastUtil.getInstance()._short(LiveSendActivityActivity.this, "网络异常，请稍后重试");
                    }
                });
    }
}

/*
 * Lets the user view and save their entry details for an event: name, 18-digit ID number, mobile,
 * a region picked from a province, city and district picker, and a street address. requestTask
 * loads the stored record for the user's UCode and fills the form; init sets up the title bar,
 * whose right-hand save action validates the inputs and posts them. Both requests share
 * linkedHashMap: a successful load stores the record's CUAId there, so a later save sends it along
 * with the form fields. Each request raises the app-wide progress dialog before it starts and
 * dismisses it when done.
 */
package com.selrevan.selrevan.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.LogUtils;
import cc.shinichi.library.tool.ToastUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.customview.TitleLayout;
import com.selrevan.selrevan.interfa.APP;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class CompetitionInfoActivity extends BaseActivity {
    @BindView(R.id.competition_name)
    EditText competitionName;
    @BindView(R.id.competition_idcard)
    EditText competitionIdcard;
    @BindView(R.id.competition_phone)
    EditText competitionPhone;
    @BindView(R.id.competition_area)
    LinearLayout competitionArea;
    @BindView(R.id.competition_detail_area)
    EditText competitionDetailArea;
    @BindView(R.id.competition_area_tv)
    TextView competitionAreaTv;
    /**
     * Raw parameter map written by both the load and the save paths and reused across saves, so
     * keys put by earlier calls stay in it.
     */
    LinkedHashMap linkedHashMap = new LinkedHashMap();

    @Override
    protected View setBodyView() {
        return layoutInflater.inflate(R.layout.activity_competition_info, null);
    }

    /**
     * UCode
     * 用户的唯一码
     * Name
     * 姓名
     * UserID
     * 身份证号
     * Mobile
     * 通讯电话
     * Region
     * 地区名称  如 上海 宝山
     * Address
     * 详细地址
     */

    @Override
    protected void init() {
        titlelayout.setRightTitleDesc("保存");
        titlelayout.setTitle("填写参赛信息");
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows: trimmed name non-empty, ID matching the 18-digit format, mobile matching
                // the simple phone pattern, region text set, then address non-empty.
                if (TextUtils.isEmpty(competitionName.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入姓名");
                    return;
                } else if (!RegexUtils.isIDCard18(competitionIdcard.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入合法的身份证号");
                    return;
                } else if (!RegexUtils.isMobileSimple(competitionPhone.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(competitionAreaTv.getText())) {
                    ToastUtils.showToast(mContext, "请选择地区");
                    return;
                } else if (TextUtils.isEmpty(competitionDetailArea.getText().toString())) {
                    ToastUtils.showToast(mContext, "请填写详细地址");
                    return;
                }

                // Each put overwrites the value from any earlier save, while a CUAId stored by a
                // successful load stays in the map and is sent too.
                linkedHashMap.put("UCode", APP.getUcode(mContext));
                linkedHashMap.put("Name", competitionName.getText().toString());
                linkedHashMap.put("UserID", competitionIdcard.getText().toString());
                linkedHashMap.put("Mobile", competitionPhone.getText().toString());
                // Region is whatever the area view shows, either the loaded value or the picker's
                // space-separated names.
                linkedHashMap.put("Region", competitionAreaTv.getText());
                linkedHashMap.put("Address", competitionDetailArea.getText().toString());

                OkHttpUtils
                        .post()
                        .url("https://api-dev.example/api/addCampUsersInfo")
                        .tag(this)
                        .params(linkedHashMap)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                APP.mApp.showDialog(CompetitionInfoActivity.this);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showToast(mContext,"保存失败"+e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response + "  ");
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString also returns a numeric code as text, so both 200
                                    // and "200" pass; a reply without a code key throws and ends
                                    // in the catch below.
                                    if (jsonObject.getString("code").equals("200")) {
                                        ToastUtils.showToast(mContext, "保存成功");
                                        // Closing goes through the finish override, which
                                        // dismisses the dialog before onAfter runs.
                                        finish();
                                    } else {
                                        ToastUtils.showToast(mContext, "保存失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(mContext, "保存失败");
                                }
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                APP.mApp.dismissDialog();
                            }
                        });
            }
        });
    }

    @Override
    protected void requestTask() {
        // Tagged with the activity itself, so cancelTag in onDestroy drops this request if the
        // screen closes first.
        OkHttpUtils
                .post()
                .url("https://api-dev.example/api/getCampUsersInfo")
                .tag(this)
                .addParams("UCode", APP.getUcode(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        APP.mApp.showDialog(CompetitionInfoActivity.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(mContext, "加载失败" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response + "  ");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a 200 reply fills the form; any other code leaves the fields as
                            // they were and shows no message.
                            if (jsonObject.getString("code").equals("200")) {
                                String name = jsonObject.getJSONObject("data").getString("Name");
                                String idcard = jsonObject.getJSONObject("data").getString("UserID");
                                String mobile = jsonObject.getJSONObject("data").getString("Mobile");
                                String region = jsonObject.getJSONObject("data").getString("Region");
                                String address = jsonObject.getJSONObject("data").getString("Address");

                                // Kept in the shared map so every later save from this screen
                                // sends this CUAId as well.
                                linkedHashMap.put("CUAId", jsonObject.getJSONObject("data").getString("CUAId"));

                                competitionName.setText(name);
                                competitionIdcard.setText(idcard);
                                competitionPhone.setText(mobile);
                                competitionAreaTv.setText(region);
                                competitionDetailArea.setText(address);

                            }
                        } catch (Exception e) {
                            // Every getString runs before any setText, so a malformed reply or one
                            // missing field leaves the whole form unchanged and only logs the
                            // trace.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        APP.mApp.dismissDialog();
                    }
                });
    }


    @Override
    public void finish() {
        // Dismissing here as well covers a finish called from the save callback, which runs before
        // that request's onAfter.
        APP.mApp.dismissDialog();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not run against a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick(R.id.competition_area)
    public void onViewClicked() {
        // A new picker is built on each tap; onSelected writes the three names joined by single
        // spaces, so province A, city B and district C give "A B C", the text the save check needs
        // to be non-empty.
        JDCityPicker jdCityPicker = new JDCityPicker();
        jdCityPicker.init(this);
        jdCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                competitionAreaTv.setText(province.getName() + " " + city.getName() + " " + district.getName());
            }

            // Cancelling keeps whatever region was shown before.
            @Override
            public void onCancel() {

            }
        });
        jdCityPicker.showCityPicker();
    }
}

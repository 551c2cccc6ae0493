// Stands in for citypickerview's JDCityPicker (library not served): a dialog listing provinces, then
// the chosen province's cities, then the chosen city's districts, from a small list it holds;
// picking a district reports all three, the cancel button or back reports onCancel.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the six provinces in AREAS, with a few cities and districts each, can be picked, and the
 * beans carry names only; the library's JDCityPicker loads every province, city and district from
 * data bundled with it, and its beans also carry ids.
 */
public class JDCityPicker {
    /** Province|city:district,district;city:district,... */
    private static final String[] AREAS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,静安区,浦东新区",
            "广东省|广州市:天河区,越秀区,海珠区,白云区;深圳市:福田区,罗湖区,南山区,宝安区",
            "浙江省|杭州市:上城区,西湖区,滨江区,余杭区;宁波市:海曙区,江北区,鄞州区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区,建邺区;苏州市:姑苏区,虎丘区,吴中区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区;绵阳市:涪城区,游仙区,安州区",
    };
    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};

    private Context context;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final List<String> names = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(TITLES[0])
                .setView(list)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        final String[] chosen = new String[3];
        final String[][] level = {AREAS};
        for (String province : AREAS) {
            names.add(province.split("\\|")[0]);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            int step;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String entry = level[0][position];
                chosen[step] = names.get(position);
                step++;
                if (step == 3) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(chosen[0]), new CityBean(chosen[1]),
                                new DistrictBean(chosen[2]));
                    }
                    return;
                }
                // A province entry holds its cities after '|', a city entry its districts after ':'.
                String rest = entry.substring(entry.indexOf(step == 1 ? '|' : ':') + 1);
                level[0] = rest.split(step == 1 ? ";" : ",");
                names.clear();
                for (String child : level[0]) {
                    names.add(child.split(":")[0]);
                }
                adapter.notifyDataSetChanged();
                dialog.setTitle(TITLES[step]);
            }
        });
        dialog.show();
    }
}

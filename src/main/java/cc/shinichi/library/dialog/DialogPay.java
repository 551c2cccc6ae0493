/*
 * Shows a bottom payment dialog for one photo of a topic item, with its price, its unit, the
 * owner's nickname and the photo itself. Four radio buttons act as payment choices, and their own
 * click handlers keep at most one of them checked. The pay view reports the checked choice to the
 * registered listener as a code string: wx "20", zfb "10", tb "30", ye "40". The bean and position
 * are fixed in the constructor and read only when onCreate runs initView.
 */
package cc.shinichi.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.shinichi.library.R;
import cc.shinichi.library.bean.BeanTopicList;

import com.bumptech.glide.Glide;

public class DialogPay extends Dialog {
    private Context context;
    private RadioButton wx;
    private RadioButton zfb;
    private RadioButton tb;
    private RadioButton ye;
    private TextView tv_danwei;
    private BeanTopicList.DataBean mDataBean;
    private int mPosition;
    private setPaylistener listener;

    /**
     * The position indexes the bean's photo list in initView. An out-of-range value fails only
     * when the dialog is first created, not here.
     */
    public DialogPay(Context context, BeanTopicList.DataBean bean, int position) {
        super(context, R.style.BottomDialogStyle_pay);
        mDataBean = bean;
        this.context = context;
        mPosition = position;
        // Only the width is forced here, so vertical placement comes from the style passed to
        // super.
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_library);
        initView();
    }

    private void initView() {
        ImageView del = (ImageView) findViewById(R.id.dialog_pay_del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RadioGroup group = (RadioGroup) findViewById(R.id.dialog_pay_group);
        wx = (RadioButton) findViewById(R.id.dialog_pay_rbwx);
        zfb = (RadioButton) findViewById(R.id.dialog_pay_rbzfb);
        tb = (RadioButton) findViewById(R.id.dialog_pay_rbtb);
        ye = (RadioButton) findViewById(R.id.dialog_pay_rbye);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        ImageView dialog_pic = (ImageView) findViewById(R.id.dialog_pic);
        TextView tv_pay_price = (TextView) findViewById(R.id.dialog_pay_tv);
        TextView who = (TextView) findViewById(R.id.dialog_who);


        //TYPE区分该类型则不显示图贝
        if ("0".equals(mDataBean.getIsOnlyMoney())) {


            // When IsOnlyMoney is "0", all four choices stay available and the raw price is shown
            // with the 图贝 unit.
            tv_danwei.setText("图贝");
            tv_pay_price.setText(mDataBean.getPrice() + "");

        } else {
            // INVISIBLE hides the tb choice but keeps its slot, so the other buttons do not shift.
            // The unit text is left as the layout defines it.
            tb.setVisibility(View.INVISIBLE);

            // A TType of "1000" hides the owner line and shows the raw price. Any other type shows
            // price / 100, which truncates if getPrice returns an integer type, for example 250 is
            // shown as 2.
            if ("1000".equals(mDataBean.getTType())) {
                who.setVisibility(View.GONE);
                tv_pay_price.setText(mDataBean.getPrice() + "");
            } else {
                //价格除以100后显示
                tv_pay_price.setText(mDataBean.getPrice() / 100 + "");
            }


        }


        // The nickname is set even when the owner line was hidden above, so it appears only in the
        // visible case.
        who.setText(mDataBean.getNickName() + "的图片");

        // The photo at mPosition is loaded with Glide using the constructor's context.
        Glide.with(context).load(mDataBean.getPhotolist().get(mPosition).getImgName()).into(dialog_pic);


        TextView tv_pay = (TextView) findViewById(R.id.dialog_pay_put);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are tested in a fixed order, and the first checked one wins. If none is
                // checked, or no listener is set, the tap does nothing, and the dialog is not
                // dismissed either way.
                if (wx.isChecked()) {
                    if (listener != null) {
                        listener.onItemclick("20");
                    }
                } else if (zfb.isChecked()) {
                    {
                        if (listener != null) {
                            listener.onItemclick("10");
                        }
                    }
                } else if (tb.isChecked()) {
                    {
                        if (listener != null) {
                            listener.onItemclick("30");
                        }
                    }
                } else if (ye.isChecked()) {
                    {
                        if (listener != null) {
                            listener.onItemclick("40");
                        }
                    }
                }
            }
        });

        // Each of the four handlers gives the tapped button the select_pay background, resets the
        // other three, and unchecks them. After any tap exactly one button is highlighted, and the
        // pay handler sees at most one checked.
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx.setBackgroundResource(R.drawable.select_pay);
                zfb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                tb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                ye.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                zfb.setChecked(false);
                tb.setChecked(false);
                ye.setChecked(false);
            }
        });
        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                zfb.setBackgroundResource(R.drawable.select_pay);
                tb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                ye.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                wx.setChecked(false);
                tb.setChecked(false);
                ye.setChecked(false);
            }
        });
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                zfb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                tb.setBackgroundResource(R.drawable.select_pay);
                ye.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                zfb.setChecked(false);
                wx.setChecked(false);
                ye.setChecked(false);
            }
        });
        ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                zfb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                tb.setBackgroundResource(R.drawable.dialog_pay_select_bg);
                ye.setBackgroundResource(R.drawable.select_pay);
                zfb.setChecked(false);
                tb.setChecked(false);
                wx.setChecked(false);
            }
        });
    }

    /**
     * Returns null until onCreate has run initView, because the field is assigned only there.
     */
    public RadioButton getWx() {
        return wx;
    }

    /**
     * The data argument is one of the four codes sent by the pay view.
     */
    public interface setPaylistener {
        void onItemclick(String data);
    }

    /**
     * Replaces any earlier listener. The listener is read at tap time, so it may be set before or
     * after the dialog is shown.
     */
    public void setOnItemClicklistener(setPaylistener paylistener) {
        listener = paylistener;
    }


}

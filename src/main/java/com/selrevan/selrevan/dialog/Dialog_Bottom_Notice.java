/*
 * A full-width bottom dialog that shows a notice image and a close button; callers load their
 * content into the image through getImg.
 */
package com.selrevan.selrevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selrevan.selrevan.R;

public class Dialog_Bottom_Notice extends Dialog implements View.OnClickListener {

    private Context mContext;
 private ImageView notice_pic;

    public Dialog_Bottom_Notice(Context context) {
        super(context, R.style.BottomDialogStyle_pay);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();   //设置参数
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited attributes are written back to the window so that the MATCH_PARENT width
        // takes effect.
        window.setAttributes(layout);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);

        initView();
    }

    /**
     * Returns null until onCreate has run, because notice_pic is looked up only in initView, so
     * call this after show().
     */
    public ImageView getImg() {
        return notice_pic;
    }

    private void initView() {

        findViewById(R.id.dialog_pay_del).setOnClickListener(this);


        notice_pic = findViewById(R.id.notice_pic);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_pay_del:
                dismiss();
                break;

            default:
                break;

        }
    }

}

/*
 * A loading dialog that stays open on outside touches and has an optional progress text line from
 * a custom layout. progress is bound only in onCreate, so setProgress, dismiss and cancel need the
 * dialog to have been shown first.
 */
package com.selrevan.selrevan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrevan.selrevan.R;

public class DialogLoad extends AlertDialog {
    TextView progress;
    Context mContext;

    public DialogLoad(Activity context) {
        super(context, R.style.dialog);
        this.setCanceledOnTouchOutside(false);
        mContext=context;
    }

    public DialogLoad(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        mContext=context;
    }

    public void dismiss() {
        super.dismiss();
        // The hide is posted to the view rather than applied directly, so it runs on the view's
        // thread after dismissal; cancel hides the text immediately instead.
        progress.post(() -> progress.setVisibility(View.GONE));

    }

    public void cancel() {
        super.cancel();
        progress.setVisibility(View.GONE);
    }

    public TextView getProgress() {
        return progress;
    }

    public void setProgress(String text) {
        progress.setVisibility(View.VISIBLE);
        progress.setText(text);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dialog);
        progress = (TextView) findViewById(R.id.progress_tv);
    }
}

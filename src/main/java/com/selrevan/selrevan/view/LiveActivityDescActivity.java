/*
 * Screen for editing an activity description, built on BaseActivity's hooks: setBodyView supplies
 * the layout, and init sets up the title bar held in the base class's titlelayout field. Text
 * passed under "describe" prefills the editor. The right title action sends the text on to
 * LiveSendActivityActivity under "Describe" and closes this screen.
 */
package com.selrevan.selrevan.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selrevan.selrevan.Base.BaseActivity;
import com.selrevan.selrevan.R;
import com.selrevan.selrevan.customview.TitleLayout;

public class LiveActivityDescActivity extends BaseActivity {

    private String describe;
    private EditText editText;

    @Override
    protected View setBodyView() {
        return View.inflate(this, R.layout.activity_live_desc, null);
    }


    @Override
    protected void init() {
        editText = (EditText) findViewById(R.id.edit_desc);


        titlelayout.setTitle("活动描述");

        titlelayout.setRightTitle();
        titlelayout.setRightTitleDesc("确定");
        // The extra is read under lowercase "describe", while the result goes out under
        // capitalised "Describe".
        if (getIntent().getStringExtra("describe") != null) {
            describe = getIntent().getStringExtra("describe");
            editText.setText(describe);
        }
        titlelayout.setRightListener(new TitleLayout.RightTextViewClickListener() {
            @Override
            public void onClick(View view) {//确定监听
                // A new LiveSendActivityActivity is started with the text, and this screen
                // finishes, so it does not stay in the back stack.
                Intent intent = new Intent(LiveActivityDescActivity.this, LiveSendActivityActivity.class);
                intent.putExtra("Describe", editText.getText().toString());
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void requestTask() {

    }
}

/*
 * Shows one message passed in the intent extra "msg": onLayoutInit reads it and finds the views,
 * initToolBar sets the fixed title, and initListeners copies the send time, title and content into
 * the text views.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Message;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.widget.CommonTitle;

/**
 * 消息详情
 */

public class MessageDetailActivity extends BaseActivity {

    private CommonTitle toolBar;
    private TextView title;
    private TextView content;
    private TextView time;

    private Message message;

    @Override
    public void onLayoutInit() {
        message = (Message) getIntent().getSerializableExtra("msg");
        setContentView(R.layout.activity_message_detail);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);
        time = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("消息详情");
    }

    @Override
    public void initListeners() {
        // With no "msg" extra the message is null, and the three text views keep whatever the
        // layout gives them.
        if (message != null) {
            time.setText(message.getSendtime());
            title.setText(message.getTitle());
            content.setText(message.getContent());
        }
    }
}

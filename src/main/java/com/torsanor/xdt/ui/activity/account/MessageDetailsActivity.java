/*
 * Shows one message passed in under the MessageKey intent extra. onCreate inflates the layout,
 * binds the three text views, then init reads the serialized message, trims its content and hands
 * it to refreshView, which fills title, content and date.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.MyMessageInfo;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 站内消息详情
 */
public class MessageDetailsActivity extends BaseActivity {

    private MyMessageInfo myMessage;
    public static final String MessageKey = "Message";
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.msg_date)
    TextView msgDate;
    @BindView(R.id.msg_content)
    TextView msgContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_details);
        ButterKnife.bind(this);
        mContext = MessageDetailsActivity.this;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        Intent intent = getIntent();
        // Precondition: the starting intent carries a MyMessageInfo under MessageKey, as
        // MessagesActivity supplies; the content is read from it right away.
        myMessage = (MyMessageInfo) intent.getSerializableExtra(MessageKey);
        String contentStr = myMessage.getContent();
        // Everything from the last '&' onward is dropped from the shown content; for example
        // "a&b&c" has its last '&' at index 3 and becomes "a&b".
        if (contentStr.contains("&")) {
            String url = contentStr.substring(contentStr.lastIndexOf("&"), contentStr.length());
            contentStr = contentStr.substring(0, contentStr.lastIndexOf("&"));
        }

        myMessage.setContent(contentStr);
        setTitleRes(R.string.my_messages_details);
        refreshView(myMessage);
    }

    //刷新页面
    private void refreshView(MyMessageInfo myMessage) {
        if (myMessage != null) {
            String title = myMessage.getTitle();
            // An empty or missing title hides the title view entirely instead of leaving a blank
            // line.
            if (StringUtil.isNotEmpty(title)) {
                msgTitle.setVisibility(View.VISIBLE);
                msgTitle.setText(myMessage.getTitle());
            } else {
                msgTitle.setVisibility(View.GONE);
            }
            String content = myMessage.getContent();
            // Content is rendered as HTML, so tags in the message text become formatting.
            msgContent.setText(Html.fromHtml(content));
            msgDate.setText(myMessage.getCreateDate());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}

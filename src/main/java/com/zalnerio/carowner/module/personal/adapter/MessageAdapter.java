/*
 * Lists Message items with a type label, send time, title and a read or unread icon, and opens
 * each message's web page in WebActivity when tapped. The first tap on an unread message also
 * marks it read in memory, redraws its row, reports the read through CommonUtils.msgRead and posts
 * an RxBus event.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Message;
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.web.WebActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    private Context context;

    public MessageAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Message> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Message item) {
        // A big type of 0 shows the system-message label; any other value shows the announcement
        // label.
        helper.setText(R.id.tv_title, item.getBigtype() == 0 ? "系统消息" : "公告通知");
        helper.setText(R.id.tv_time, item.getSendtime());
        helper.setText(R.id.tv_content, item.getTitle());
        if (item.getReadstatus()) {
            helper.setImageResource(R.id.iv_tag, R.drawable.ic_read);
        } else {
            helper.setImageResource(R.id.iv_tag, R.drawable.ic_unread);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard lets the read steps run only once per item; later taps go straight to
                // opening the page.
                if (!item.getReadstatus()) {
                    item.setReadstatus(1);
                    // The item is updated before the redraw because convert reads getReadstatus,
                    // and getLayoutPosition finds the row that now shows the read icon.
                    notifyItemChanged(helper.getLayoutPosition());
                    CommonUtils.msgRead(context, item.getId());
                    // tell subscribers that a message was marked as read
                    RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                }
                Intent intent = new Intent(context, WebActivity.class);
                // For an id of 42 the page is URL.BASE_URL followed by "v1/info/msg/42", so
                // BASE_URL needs its trailing slash.
                intent.putExtra("url", URL.BASE_URL + "v1/info/msg/" + item.getId());
                JumpUtils.activitySideIn(context, intent);
            }
        });
    }
}

/*
 * Lists AlipayCard entries with a labelled name and account number, and makes each row open
 * UnbindAlipayCardActivity for that entry. The item goes in the "bankCard" intent extra, and
 * JumpUtils.activitySideIn starts the screen.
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
import com.zalnerio.carowner.bean.AlipayCard;
import com.zalnerio.carowner.module.personal.activity.UnbindAlipayCardActivity;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class AlipayAdapter extends BaseQuickAdapter<AlipayCard, BaseViewHolder> {

    private Context context;

    public AlipayAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<AlipayCard> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlipayCard item) {
        helper.setText(R.id.tv_alipay_name, "姓名：" + item.getAlipayName());
        helper.setText(R.id.tv_alipay_num, "支付宝账户：" + item.getAlicardnumber());
        // The listener is set again on every bind and replaces the one from the row's previous
        // item, so a click always sends the item captured here.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UnbindAlipayCardActivity.class);
                intent.putExtra("bankCard", item);
                JumpUtils.activitySideIn(context, intent);
            }
        });
    }
}

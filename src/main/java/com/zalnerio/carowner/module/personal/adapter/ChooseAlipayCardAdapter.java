/*
 * Lists AlipayCard entries as "(name)number" and, when one is tapped, moves forward to
 * WithdrawActivity with that entry instead of returning a result. The item goes in "bankCard"
 * together with a "type" extra of "alipay".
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
import com.zalnerio.carowner.module.personal.activity.WithdrawActivity;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class ChooseAlipayCardAdapter extends BaseQuickAdapter<AlipayCard, BaseViewHolder> {

    private Context context;

    public ChooseAlipayCardAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<AlipayCard> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlipayCard item) {
        helper.setText(R.id.tv_alipay, "(" + item.getAlipayName() + ")" + item.getAlicardnumber());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WithdrawActivity.class);
                intent.putExtra("bankCard", item);
                // The "bankCard" key is the same one the bank-card adapters use for BankCard
                // items; here a "type" of "alipay" travels with the item in the same intent.
                intent.putExtra("type", "alipay");
                JumpUtils.activitySideIn(context, intent);
            }
        });
    }
}

/*
 * Lists OilCardOrder items with their order code, update time and oil-card payment, and opens
 * OrderDetailActivity for the order that is tapped.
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
import com.zalnerio.carowner.bean.OilCardOrder;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class OrderOilCardAdapter extends BaseQuickAdapter<OilCardOrder, BaseViewHolder> {

    private Context context;

    public OrderOilCardAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<OilCardOrder> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OilCardOrder item) {
        helper.setText(R.id.tv_order_num, "运单编号:" + item.getOrdercode());
        helper.setText(R.id.tv_time, item.getUpdatetime());
        // getOilcardpayment is formatted by CommonUtils.getTwoDecimal and wrapped in a currency
        // sign and a unit suffix.
        helper.setText(R.id.tv_money, "¥ " + CommonUtils.getTwoDecimal(item.getOilcardpayment()) + "元");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The detail screen gets getOrderid under the "id" extra, not the row position.
                intent.putExtra("id", item.getOrderid());
                JumpUtils.activitySideIn(context, intent);
            }
        });
    }
}

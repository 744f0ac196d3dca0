/*
 * Binds Order entries into order list rows. Each row shows sign time, name, payment and use type,
 * route, goods, freight, payment status, and an order-status icon and text. Abnormal orders take
 * precedence: they get red text and an exception icon. Otherwise the icon follows orderstatus 1–7
 * and the text stays gray. Tapping a row opens OrderDetailActivity with the order id, and the
 * stored context is cast to Activity for that jump.
 */
package com.zalnerio.carowner.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Order;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    private Context context;

    public OrderAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Order> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order item) {
        // The avatar URL is always empty here, so the view falls back to the gray default user
        // drawable.
        FrescoHelper.loadFrescoImageCircle((FrescoImageView) helper.getView(R.id.iv_user), "", R.drawable.default_cover_user_gray, false);
        helper.setText(R.id.tv_time, "签约时间: " + item.getSigntime());
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_pay_type, CommonUtils.getShortPayType(item.getPaymentmethod(), item.getPaymenttype()));
        helper.setText(R.id.tv_use_type, CommonUtils.getUseType(item.getUsetype()));
        // Province, city and district are joined with no separator.
        helper.setText(R.id.tv_from, item.getLoadprovince() + item.getLoadcity() + item.getLoaddistrict());
        helper.setText(R.id.tv_to, item.getUnloadprovince() + item.getUnloadcity() + item.getUnloaddistrict());
        helper.setText(R.id.tv_goods_info, "货物信息:  " + item.getGoodstypename() + "  " + item.getGoodsCount());
        helper.setText(R.id.tv_money_info, "运费  " + item.getDriverFreightquote() + "元  ");
        // The freight line is hidden only when currentstatus is 1.
        helper.setVisible(R.id.tv_money_info, item.getCurrentstatus() != 1);
        // Payment status text is shown when paymentmethod is 0, or when paymentmethod is not 0 and
        // paymenttype is 0. Otherwise it is set to an empty string; for example, method 1 with
        // type 1 gives "". Setting it explicitly keeps a reused row from showing the previous
        // order's status.
        if (item.getPaymentmethod() == 0) {
            helper.setText(R.id.tv_status, CommonUtils.getPayStatus(item.getPaymentmethod(), item.getPaymentstatus()));
        } else {
            if (item.getPaymenttype() == 0) {
                helper.setText(R.id.tv_status, CommonUtils.getPayStatus(item.getPaymentmethod(), item.getPaymentstatus()));
            } else {
                helper.setText(R.id.tv_status, "");
            }
        }
        // abnormalstatus 1 overrides orderstatus for both the icon and the text colour.
        if (item.getAbnormalstatus() == 1){
            helper.setTextColor(R.id.tv_order_status, ContextCompat.getColor(context, R.color.text_red));
            helper.setImageResource(R.id.iv_order_status,R.drawable.icon_exception);
        }else {
            helper.setTextColor(R.id.tv_order_status, ContextCompat.getColor(context, R.color.text_gray));
            // Only orderstatus values 1 to 7 set an icon here; any other value leaves the image
            // view untouched on this bind.
            switch (item.getOrderstatus()){
                case 1:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_1);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_2);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_3);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_4);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_5);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_6);
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_order_status,R.drawable.icon_orderstatus_7);
                    break;
            }
        }

        // The status text is derived from both the abnormal and order statuses; its colour was
        // already chosen above.
        helper.setText(R.id.tv_order_status, CommonUtils.getOrderStatus(item.getAbnormalstatus(), item.getOrderstatus()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the order id under the "id" extra.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id",item.getId());
                JumpUtils.activitySideIn((Activity) context, intent);
            }
        });
    }
}

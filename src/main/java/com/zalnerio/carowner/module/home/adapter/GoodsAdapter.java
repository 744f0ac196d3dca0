/*
 * Binds Goods entries into supply list rows. Each row shows the route, release time, a vehicle and
 * goods summary, load and unload times, price, payment type, avatar and name. Price visibility
 * depends on `userType` together with each item's supplystatus. `userType` is only read during
 * binding, so a change made through `setUserType` shows on rows that are bound afterwards. Tapping
 * the call view dials the item's phone, and tapping the row opens GoodsDetailActivity with the
 * item id.
 */
package com.zalnerio.carowner.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Goods;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.home.activity.GoodsDetailActivity;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    /**
     * Cast to Activity in both click handlers, so it must be an Activity instance.
     */
    private Context context;

    /**
     * Starts at 0. Only 1, together with supplystatus 1, hides the price views.
     */
    private int userType = 0;

    public GoodsAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Goods> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        helper.setText(R.id.tv_from, item.getAdd(item.getLoadprovince(), item.getLoadcity(), item.getLoaddistrict()));
        helper.setText(R.id.tv_to, item.getAdd(item.getUnloadprovince(), item.getUnloadcity(), item.getUnloaddistrict()));
        helper.setText(R.id.tv_time, item.getReleasetime());
        // The literal "不限" (no limit) is shown without a unit, while any other length gets "米"
        // appended; for example "9.6" becomes "9.6米 ". The model, goods count, goods type name and
        // use type follow.
        helper.setText(R.id.tv_condition, (item.getVehiclelength().equals("不限") ? item.getVehiclelength() + " " : item.getVehiclelength() + "米 ")
                + item.getVehiclemodel() + " / " + item.getGoodsCount() + " " + item.getGoodstypename() + " " + CommonUtils.getUseType(item.getUsetype()));
        // The high-supply tag is shown only for items flagged as high supply.
        helper.setVisible(R.id.tv_good, item.isHighSupply());
        helper.setText(R.id.tv_load_time, "装车时间:" + item.getLoadtime());
        helper.setText(R.id.tv_unload_time, "卸货时间:" + item.getUnloadtime());
        // setGone(true) shows the view. Both price views are hidden only when userType is 1 and
        // supplystatus is 1. Their text is still set on the next line either way.
        helper.setGone(R.id.tv_pay,userType != 1 || item.getSupplystatus() != 1);
        helper.setGone(R.id.tv_info_pay,userType != 1 || item.getSupplystatus() != 1);
        helper.setText(R.id.tv_pay, "¥" + item.getDriverFreightquote() + "元");
        helper.setText(R.id.tv_pay_type, CommonUtils.getShortPayType(item.getPaymentmethod(), item.getPaymenttype()));
        FrescoHelper.loadFrescoImageCircle((FrescoImageView) helper.getView(R.id.iv_user), item.getHeadportrait(), R.drawable.default_cover_user_gray, false);
        helper.setText(R.id.tv_name, item.getName());
        // The call view is hidden only for supplystatus 0; every other status shows it.
        if (item.getSupplystatus() == 0) {
            helper.setVisible(R.id.tv_call, false);
        } else {
            helper.setVisible(R.id.tv_call, true);
        }
        // Listeners are reattached on every bind because row views are reused for other items. A
        // tap does nothing when the phone is empty.
        helper.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getPhone()))
                    CommonUtils.call((Activity) context, item.getPhone());
            }
        });
        // Opens the detail screen, passing only the goods id under the "id" extra.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("id",item.getId());
                JumpUtils.activitySideIn((Activity) context, intent);
            }
        });
    }
}

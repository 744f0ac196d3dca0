/*
 * Binds each AccountBill row: the description, the time and the balance become text, and a signed
 * bill amount gets a colour chosen by the sign of getAmount. The stored Context is used only to
 * resolve colour resources.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.AccountBill;
import com.zalnerio.carowner.utils.CommonUtils;

import java.util.List;

public class AccountBillAdapter extends BaseQuickAdapter<AccountBill, BaseViewHolder> {

    private Context context;

    public AccountBillAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<AccountBill> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBill item) {
        helper.setText(R.id.tv_title, item.getDescription());
        helper.setText(R.id.tv_time, item.getImpletime());
        helper.setText(R.id.tv_amount, "余额:" + CommonUtils.getTwoDecimal(item.getBalance()));
        // Only strictly positive amounts get "+" and text_red. Zero and negative amounts take the
        // else branch: -12.5 shows as "-" plus getTwoDecimal(12.5) in text_green, and 0 shows as
        // "-" plus getTwoDecimal(0).
        if (item.getAmount() > 0) {
            helper.setTextColor(R.id.tv_bill, ContextCompat.getColor(context, R.color.text_red));
            helper.setText(R.id.tv_bill, "+" + CommonUtils.getTwoDecimal(item.getAmount()));
        } else {
            helper.setTextColor(R.id.tv_bill, ContextCompat.getColor(context, R.color.text_green));
            // Math.abs removes the sign before formatting, so the "-" prefix is not doubled.
            helper.setText(R.id.tv_bill, "-" + CommonUtils.getTwoDecimal(Math.abs(item.getAmount())));
        }
    }
}

/*
 * Shows Bank entries, each with a logo and a name, inside an Activity that was started for a
 * result. Tapping a row returns that Bank in the "bank" extra with RESULT_OK and finishes the
 * Activity, so the caller gets it in onActivityResult.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Bank;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<Bank, BaseViewHolder> {

    /**
     * This is an Activity rather than a plain Context because the click handler calls setResult
     * and finish on it.
     */
    private Activity context;

    /**
     * Twelve logo drawables in a fixed order; a bank's position in this array is its lookup key.
     */
    private int[] bankLogos = new int[]{R.drawable.bank_01, R.drawable.bank_02, R.drawable.bank_03,
            R.drawable.bank_04, R.drawable.bank_05, R.drawable.bank_06, R.drawable.bank_07, R.drawable.bank_08,
            R.drawable.bank_09, R.drawable.bank_10, R.drawable.bank_11, R.drawable.bank_12};

    public BankAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<Bank> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Bank item) {
        // getId indexes bankLogos directly, so it must be 0 to 11 and match the drawable order. Any
        // other id throws ArrayIndexOutOfBoundsException.
        helper.setImageResource(R.id.iv_bank, bankLogos[item.getId()]);
        helper.setText(R.id.tv_bank, item.getValue());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("bank", item);
                // setResult must come before finish so that the result travels with the closing
                // Activity.
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        });
    }
}

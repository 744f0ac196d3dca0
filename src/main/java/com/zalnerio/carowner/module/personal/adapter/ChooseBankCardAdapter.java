/*
 * Lists BankCard entries with a logo and "name(last digits)" inside an Activity that was started
 * for a result. Tapping one returns it in the "bankCard" extra with RESULT_OK and finishes that
 * Activity.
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
import com.zalnerio.carowner.bean.BankCard;

import java.util.List;

public class ChooseBankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

    /**
     * An Activity is needed because the click handler calls setResult and finish on it.
     */
    private Activity context;

    private int[] bankLogos = new int[]{R.drawable.bank_01, R.drawable.bank_02, R.drawable.bank_03,
            R.drawable.bank_04, R.drawable.bank_05, R.drawable.bank_06, R.drawable.bank_07, R.drawable.bank_08,
            R.drawable.bank_09, R.drawable.bank_10, R.drawable.bank_11, R.drawable.bank_12};

    public ChooseBankCardAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<BankCard> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankCard item) {
        // getBelongto must be 0 to 11, matching the drawable order in bankLogos.
        helper.setImageResource(R.id.iv_bank, bankLogos[item.getBelongto()]);
        // For bank name X and getCardlast 1234, the text reads X(1234).
        helper.setText(R.id.tv_bank, item.getBankname() + "(" + item.getCardlast() + ")");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("bankCard", item);
                // The result is set before finish so it is delivered when the Activity closes; a
                // caller that did not use startActivityForResult gets nothing back.
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        });
    }
}

/*
 * Draws each BankCard as a coloured card. Its background colour and its logo are both chosen by
 * the getBelongto index, and it also shows the bank name, the card type and a masked number that
 * ends in getCardlast. Tapping a card opens UnbindBankCardActivity with that card in the
 * "bankCard" extra.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.BankCard;
import com.zalnerio.carowner.module.personal.activity.UnbindBankCardActivity;
import com.zalnerio.carowner.utils.JumpUtils;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

    private Context context;
    private int[] bankLogos = new int[]{R.drawable.bank_01, R.drawable.bank_02, R.drawable.bank_03,
            R.drawable.bank_04, R.drawable.bank_05, R.drawable.bank_06, R.drawable.bank_07, R.drawable.bank_08,
            R.drawable.bank_09, R.drawable.bank_10, R.drawable.bank_11, R.drawable.bank_12};

    public BankCardAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<BankCard> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankCard item) {
        // The item layout must hold a CardView with id cardView, because the result of getView is
        // assigned to that type.
        CardView cardView = helper.getView(R.id.cardView);
        // getBelongto indexes both R.array.card_bg and bankLogos. It must be valid for both arrays.
        // Each card_bg entry must be a colour string that Color.parseColor accepts, or binding
        // throws.
        cardView.setCardBackgroundColor(Color.parseColor(context.getResources().getStringArray(R.array.card_bg)[item.getBelongto()]));
        helper.setImageResource(R.id.iv_bank, bankLogos[item.getBelongto()]);
        helper.setText(R.id.tv_bank, item.getBankname());
        // A type of 0 shows the savings-card label; every other value, not only 1, shows the
        // credit-card label.
        helper.setText(R.id.tv_card_type, item.getType() == 0 ? "储蓄卡" : "信用卡");
        // Only the trailing digits come from the item, and the three groups before them are a
        // fixed mask. A getCardlast of "1234" shows as three groups of asterisks followed by 1234.
        helper.setText(R.id.tv_bank_num, "****  ****  ****  " + item.getCardlast());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UnbindBankCardActivity.class);
                intent.putExtra("bankCard", item);
                JumpUtils.activitySideIn(context, intent);
            }
        });
    }
}

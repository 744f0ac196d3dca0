/*
 * Shows CarChangeInfo rows through data binding: BaseBindingAdapter inflates item_car_changelist
 * for every view type and passes each row's binding here to receive its item.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.content.Context;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CarChangeInfo;
import com.zalnerio.carowner.databinding.ItemCarChangelistBinding;
import com.zalnerio.carowner.module.base.BaseBindingAdapter;

public class CarChangeListAdapter extends BaseBindingAdapter<CarChangeInfo, ItemCarChangelistBinding> {

    public CarChangeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_car_changelist;
    }

    @Override
    protected void onBindItem(ItemCarChangelistBinding binding, CarChangeInfo item) {
        binding.setItem(item);
        // Applies the new item at once, so a recycled row does not briefly show the previous
        // item's values.
        binding.executePendingBindings();
    }
}

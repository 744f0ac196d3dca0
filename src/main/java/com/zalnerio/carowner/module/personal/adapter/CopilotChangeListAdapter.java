/*
 * Shows CopilotChangeInfo rows through data binding, inflating item_copilot_changelist for every
 * view type and setting each row's item on its generated binding.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.content.Context;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CopilotChangeInfo;
import com.zalnerio.carowner.databinding.ItemCopilotChangelistBinding;
import com.zalnerio.carowner.module.base.BaseBindingAdapter;

public class CopilotChangeListAdapter extends BaseBindingAdapter<CopilotChangeInfo, ItemCopilotChangelistBinding> {

    public CopilotChangeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_copilot_changelist;
    }

    @Override
    protected void onBindItem(ItemCopilotChangelistBinding binding, CopilotChangeInfo item) {
        binding.setItem(item);
        // Forcing the pending bindings now keeps a reused row from showing the previous item's
        // values until the next frame.
        binding.executePendingBindings();
    }
}

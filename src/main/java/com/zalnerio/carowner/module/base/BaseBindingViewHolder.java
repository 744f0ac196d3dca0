/*
 * Plain RecyclerView view holder that adds nothing beyond holding its item view.
 */
package com.zalnerio.carowner.module.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的公用 ViewHolder
 */

public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

    public BaseBindingViewHolder(View itemView) {
        super(itemView);
    }
}

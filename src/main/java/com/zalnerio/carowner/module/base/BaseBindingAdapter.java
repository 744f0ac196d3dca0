/*
 * Turns a list of models into RecyclerView rows whose views come from data binding layouts.
 * Subclasses give the layout for each view type and fill a row's binding from its model. The list
 * itself carries change callbacks into the adapter's notify calls.
 */
package com.zalnerio.carowner.module.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * RecyclerView adapter over data-binding rows. getItems() is observed: changing it updates the
 * list on screen without a notify call.
 */
public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingViewHolder> {
    private Context context;
    /**
     * Final and created here, so the callback added in the constructor always watches the list
     * getItems() returns; callers change this list and never replace it.
     */
    private final ObservableArrayList<M> items = new ObservableArrayList<>();

    public BaseBindingAdapter(Context context) {
        this.context = context;
        // The callback runs on the thread that changes the list and calls notify directly, so
        // change items only on the main thread.
        items.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<M>>() {
            @Override
            public void onChanged(ObservableList<M> sender) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<M> sender, int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<M> sender, int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<M> sender, int fromPosition, int toPosition, int itemCount) {
                // A move of several rows has no single RecyclerView notify call, so the whole list
                // is refreshed.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<M> sender, int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public ObservableArrayList<M> getItems() {
        return items;
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract void onBindItem(B binding, M item);

    @Override
    public BaseBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), parent, false);
        return new BaseBindingViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder holder, int position) {
        // The inflate call in onCreateViewHolder attached the binding to the row's root view,
        // which is how getBinding finds it here without the holder storing it.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        onBindItem(binding, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

package com.zalnerio.carowner.module.photo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list the caller keeps filling; updateUI() shows its current content.
 * frameParams sizes an image cell of the three-column grid as a square.
 */
public abstract class BasicAdapter extends BaseAdapter {
    protected Context mContext;
    protected FrameLayout.LayoutParams frameParams;
    private List<?> list = new ArrayList<>();

    public BasicAdapter(Context context) {
        mContext = context;
        frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels / 3);
    }

    public BasicAdapter setList(List<?> list) {
        this.list = list;
        return this;
    }

    public void updateUI() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

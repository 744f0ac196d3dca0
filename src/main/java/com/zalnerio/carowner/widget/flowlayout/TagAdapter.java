package com.zalnerio.carowner.widget.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout. It keeps the caller's list, so after changing that list
 * notifyDataChanged rebuilds the tags.
 */
public abstract class TagAdapter<T> {
    private List<T> datas;
    private Set<Integer> preChecked = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(ViewGroup parent, int position, T t);

    /**
     * Makes these positions the selection and rebuilds the attached layout.
     */
    public void setSelectedList(int... positions) {
        preChecked.clear();
        for (int position : positions) {
            preChecked.add(position);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}

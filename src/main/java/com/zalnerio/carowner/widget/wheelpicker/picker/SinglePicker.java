package com.zalnerio.carowner.widget.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One wheel over the items; confirm hands the chosen index and item to the listener.
 */
public class SinglePicker<T> extends WheelPicker {
    private List<T> items;
    private int selectedIndex = 0;
    private NumberPicker wheel;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    /**
     * Starts the wheel on this item; an item not in the list is ignored.
     */
    public void setSelectedItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout wheels) {
        wheel = addWheel(wheels);
        setItems(wheel, items, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            onItemPickListener.onItemPicked(wheel.getValue(), items.get(wheel.getValue()));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

}

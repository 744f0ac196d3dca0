package com.zalnerio.carowner.widget.wheelpicker.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.WheelItem;
import com.zalnerio.carowner.widget.wheelpicker.common.popup.BasicPopup;

import java.util.List;

/**
 * The popup shared by the pickers: a cancel/confirm bar over a row of wheels, one per column.
 * Confirm hands the choice on through onSubmit() and closes the popup.
 */
abstract class WheelPicker extends BasicPopup {

    WheelPicker(Activity activity) {
        super(activity);
    }

    /**
     * Adds the wheels to the row.
     */
    protected abstract void makeWheels(LinearLayout wheels);

    protected abstract void onSubmit();

    @Override
    protected View makeContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.wheel_picker, null);
        makeWheels((LinearLayout) view.findViewById(R.id.wheel_container));
        view.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        return view;
    }

    protected NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows the items' names on the wheel and selects index. An empty list leaves one blank row.
     */
    protected static void setItems(NumberPicker wheel, List<?> items, int index) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            names[i] = item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * The item the wheel stands on, or null for an empty list.
     */
    protected static <T> T selected(NumberPicker wheel, List<T> items) {
        return items.isEmpty() ? null : items.get(wheel.getValue());
    }

}

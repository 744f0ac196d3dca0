/*
 * Shows a full-screen dialog with an on-screen keyboard for typing a vehicle plate number into a
 * StringBuffer. The grid first offers the province array; once one key is entered it switches to
 * the letter and digit array, and deleting back to empty switches it back. Input stops at eight
 * characters, and confirm hands the text to the ConfirmListener only when it has at least seven.
 */
package com.zalnerio.carowner.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerio.carowner.R;

public class CarNumDialog extends Dialog implements View.OnClickListener {
    private TextView editCarNum, cancel, confirm;
    private GridView gridView;
    private ImageView backSpace;

    /**
     * Holds the typed plate; its length decides which key set is shown and whether confirm
     * succeeds.
     */
    private StringBuffer buffer = new StringBuffer();

    private ArrayAdapter arrayAdapter;
    private Context context;
    /**
     * The array the grid adapter currently shows; item clicks index into it, so it is always
     * swapped together with the adapter.
     */
    private String[] keys;
    String[] provinces;
    String[] charKeys;
    private ConfirmListener listener;

    public CarNumDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        provinces = context.getResources().getStringArray(R.array.china_province);
        charKeys = context.getResources().getStringArray(R.array.car_num_key);
        initView();
    }

    public CarNumDialog(Context context) {
        this(context, R.style.CarNumDialogStyle);
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is made non-cancelable in initView, so the base method does not close it and
        // this explicit dismiss is what lets back close the dialog.
        dismiss();
    }

    /**
     * Preloads a plate in place of what was typed and shows the letter and digit keys, as if the
     * province were already entered.
     */
    public void setCarNum(String s) {
        buffer.replace(0, buffer.length(), s);
        editCarNum.setText(s);
        keys = charKeys;
        arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_car_num_key, keys);
        gridView.setAdapter(arrayAdapter);
    }

    public void initView() {
        keys = provinces;

        View view = View.inflate(context, R.layout.dialog_car_num, null);
        editCarNum = (TextView) view.findViewById(R.id.edit_car_num);
        gridView = (GridView) view.findViewById(R.id.gv_key);
        cancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirm = (TextView) view.findViewById(R.id.tv_confirm);
        backSpace = (ImageView) view.findViewById(R.id.back_space);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        backSpace.setOnClickListener(this);

        arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_car_num_key, keys);
        gridView.setAdapter(arrayAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keys are ignored once eight characters are typed, so a ninth tap leaves the
                // buffer unchanged.
                if (buffer.length() != 8) {
                    buffer.append(keys[position]);
                    editCarNum.setText(buffer.toString());

                    // 输入省份后切换为字母数字键盘
                    if (buffer.length() == 1) {
                        // Only the first character triggers the switch, so the province key set
                        // serves exactly one entry.
                        keys = charKeys;
                        arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_car_num_key, keys);
                        gridView.setAdapter(arrayAdapter);
                    }
                }
            }
        });

        setContentView(view);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Setting MATCH_PARENT on both sides and removing the decor view padding makes the dialog
        // cover the whole screen instead of the theme's default size.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // A province key plus six more characters makes seven and passes; six characters
                // show the toast and the dialog stays open. The listener is called directly, so
                // setOnConfirmListener must be called before the user can confirm.
                if (buffer.length() < 7) {
                    Toasty.normal(context, "车牌号最少7位").show();
                } else {
                    listener.onConfirm(buffer.toString());
                    dismiss();
                }

                break;
            case R.id.back_space:
                // Backspace on an empty buffer changes nothing, but the empty check below still
                // resets the province keys.
                if (buffer.length() > 0)
                    buffer.deleteCharAt(buffer.length() - 1);
                editCarNum.setText(buffer.toString());

                // 清空后切回省份键盘
                if (buffer.length() == 0) {
                    keys = provinces;
                    arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_car_num_key, keys);
                    gridView.setAdapter(arrayAdapter);
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm(String carNum);
    }
}

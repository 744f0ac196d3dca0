package com.zalnerio.carowner.module.base;

import android.databinding.BindingAdapter;

import com.zalnerio.carowner.widget.SwitchView;

/**
 * Data Binding 公用方法
 */

public class CommonBindAdapter {
    /**
     * 控制开关控件开关显示状态
     * @param switchView
     * @param onOrOff
     */
    @BindingAdapter("onOrOff")
    public static void toggle(SwitchView switchView, boolean onOrOff) {
        // Called by data binding for the onOrOff layout attribute; true opens the switch.
        switchView.setOpened(onOrOff);
    }
}

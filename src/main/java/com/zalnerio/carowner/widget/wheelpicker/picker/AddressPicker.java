/*
 * Builds up to three linked wheels and works out each dependent list again from the current wheel
 * positions whenever it is needed. No city or county list is cached: cities() reads the province
 * wheel, and counties() reads the city wheel against cities(). fillCities refills the city wheel
 * and then the county wheel, so one call brings every wheel to the right of the province in line
 * with it. onSubmit reads the same derived lists, so the choice handed on matches what the wheels
 * show. hideCounty must be set before makeWheels runs, because only makeWheels reads it.
 */
package com.zalnerio.carowner.widget.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zalnerio.carowner.widget.wheelpicker.common.entity.City;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.County;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Linked province / city / county wheels: turning a wheel refills the ones to its right from the
 * first entry. Confirm hands the three choices to the listener; with the county hidden it gets null.
 */
public class AddressPicker extends WheelPicker {
    private List<Province> provinces;
    /**
     * Read once, in makeWheels; changing it after the wheels are built neither adds nor removes
     * the county wheel.
     */
    private boolean hideCounty = false;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    /**
     * Stays null when the county is hidden; fillCounties and onSubmit check for null instead of
     * reading hideCounty.
     */
    private NumberPicker countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout wheels) {
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        if (!hideCounty) {
            countyWheel = addWheel(wheels);
        }
        setItems(provinceWheel, provinces, 0);
        // The province wheel starts on index 0, so this fills the first province's cities and then
        // the first city's counties.
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
    }

    private List<City> cities() {
        Province province = selected(provinceWheel, provinces);
        // A province with null or no cities gives an empty list: setItems then shows one blank
        // row, and selected returns null for it.
        return province == null || province.getSeconds() == null ? new ArrayList<City>() : province.getSeconds();
    }

    private List<County> counties() {
        // cities() is worked out again here, so the city index is read against the current
        // province's list and not an older one.
        City city = selected(cityWheel, cities());
        return city == null || city.getThirds() == null ? new ArrayList<County>() : city.getThirds();
    }

    private void fillCities() {
        setItems(cityWheel, cities(), 0);
        // The city wheel must be refilled, and reset to 0, before counties() reads its value;
        // otherwise the county list could come from an index into a different city list.
        fillCounties();
    }

    private void fillCounties() {
        if (countyWheel != null) {
            setItems(countyWheel, counties(), 0);
        }
    }

    @Override
    protected void onSubmit() {
        Province province = selected(provinceWheel, provinces);
        // With an empty province list the listener is never called. The city passed can still be
        // null when the chosen province has no cities.
        if (onAddressPickListener != null && province != null) {
            County county = countyWheel == null ? null : selected(countyWheel, counties());
            onAddressPickListener.onAddressPicked(province, selected(cityWheel, cities()), county);
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

}

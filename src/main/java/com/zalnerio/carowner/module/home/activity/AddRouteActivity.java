/*
 * Hosts the form for subscribing to a route: four tappable rows (origin, destination, vehicle
 * type, vehicle length) and a commit button, with every tap handed to AddRouteImpl. Each row is
 * passed the TextView that shows its choice. onLayoutInit creates the helper and binds the views,
 * so it must run before initToolBar and initListeners, which read those fields. initListeners lets
 * the helper set up its data with this activity before any click listener is attached, so no tap
 * can reach the helper first.
 */
package com.zalnerio.carowner.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.home.impl.AddRouteImpl;
import com.zalnerio.carowner.widget.CommonTitle;

/**
 * @Function 订阅路线页面
 */
public class AddRouteActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitle toolBar;
    private LinearLayout llFrom;
    private LinearLayout llTo;
    private LinearLayout llCarType;
    private LinearLayout llCarlength;
    private TextView tvFrom;
    private TextView tvTo;
    private TextView tvCarType;
    private TextView tvCarlength;
    private Button commit;
    /**
     * Selection logic lives here. It is created once in onLayoutInit and reused for every click,
     * so a null value here means onLayoutInit has not run yet.
     */
    private AddRouteImpl impl;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_add_route);
        impl = new AddRouteImpl();
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        llFrom = (LinearLayout) findViewById(R.id.ll_from);
        llTo = (LinearLayout) findViewById(R.id.ll_to);
        llCarType = (LinearLayout) findViewById(R.id.ll_car_type);
        llCarlength = (LinearLayout) findViewById(R.id.ll_car_length);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvTo = (TextView) findViewById(R.id.tv_to);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvCarlength = (TextView) findViewById(R.id.tv_car_length);
        commit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("订阅路线");
    }

    @Override
    public void initListeners() {
        impl.initData(this);
        llFrom.setOnClickListener(this);
        llTo.setOnClickListener(this);
        llCarType.setOnClickListener(this);
        llCarlength.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row passes its own TextView so the helper can write the chosen value into it;
        // vehicle type and length also get the activity, commit gets only the activity, and any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.ll_from:
                impl.selectFrom(tvFrom);
                break;
            case R.id.ll_to:
                impl.selectTo(tvTo);
                break;
            case R.id.ll_car_type:
                impl.carTypeClick(this, tvCarType);
                break;
            case R.id.ll_car_length:
                impl.carLengthClick(this, tvCarlength);
                break;
            case R.id.btn_commit:
                impl.commit(this);
                break;
        }
    }
}

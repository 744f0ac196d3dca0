package com.zalnerio.carowner.module.home.activity;

import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.widget.CommonTitle;

/**
 * The navigation screen MapActivity opens once a route is planned. The navigation engine's guide
 * view is not available here, so this plain screen shows the route's start (ROUTE_PLAN_NODE).
 */
public class NavGuideActivity extends BaseActivity {
    private CommonTitle toolBar;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_nav_guide);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra("ROUTE_PLAN_NODE");
        if (node != null) {
            ((TextView) findViewById(R.id.tv_start)).setText("起点：" + node.getLatitude() + ", " + node.getLongitude());
        }
    }

    @Override
    public void initToolBar() {
        toolBar.init("导航", true);
    }

    @Override
    public void initListeners() {
    }
}

/*
 * Shows the about screen: it sets the title and fills the version label with "V " followed by the
 * app's version name from VersionUtils.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.utils.VersionUtils;
import com.zalnerio.carowner.widget.CommonTitle;

public class AboutUsActivity extends BaseActivity {
    private CommonTitle toolBar;

    private TextView tvVersion;
    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_about_us);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        tvVersion = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("关于我们");
    }

    @Override
    public void initListeners() {
        tvVersion.setText("V " + VersionUtils.getVersionName(AboutUsActivity.this));
    }
}

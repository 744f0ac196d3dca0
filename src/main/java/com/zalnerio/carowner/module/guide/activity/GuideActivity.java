/*
 * Shows a three-page image guide with a dot indicator, then opens either the login screen or the
 * main screen, as chosen by the toLogin extra. On opening it writes IS_FIRST and LAST_VERSION_NAME
 * to preferences. The layout and click handlers are set up in onLayoutInit. Page-change handling
 * is added in initListeners, which BaseActivity calls right after it.
 */
package com.zalnerio.carowner.module.guide.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.guide.adapter.GuideAdapter;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.utils.VersionUtils;
import com.zalnerio.carowner.widget.banner.DotView;

public class GuideActivity extends BaseActivity {
    private Button button;
    private ViewPager viewPager;
    private DotView dotView;
    private TextView skip;
    /**
     * Defaults to true, so a launch without the extra ends at the login screen.
     */
    private boolean toLogin = true;
    private int[] imgs = new int[]{R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activty_guide);
        // Written as soon as the guide opens, so the values are already saved even if the user
        // leaves without pressing enter or skip.
        SPUtils.put(this, "IS_FIRST", false);
        String currentVersionName = VersionUtils.getVersionName(this);
        SPUtils.put(this, "LAST_VERSION_NAME", currentVersionName);
        toLogin = getIntent().getBooleanExtra("toLogin", true);
        button = (Button) findViewById(R.id.enter);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        skip = (TextView) findViewById(R.id.tv_skip);
        dotView = (DotView) findViewById(R.id.dot_view);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and skip go to the same place; finish() then removes the guide from the
                // back stack.
                if (toLogin)
                    JumpUtils.activitySideIn(GuideActivity.this, LoginActivity.class);
                else
                    JumpUtils.activitySideIn(GuideActivity.this, MainActivity.class);
                finish();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toLogin)
                    JumpUtils.activitySideIn(GuideActivity.this, LoginActivity.class);
                else
                    JumpUtils.activitySideIn(GuideActivity.this, MainActivity.class);
                finish();
            }
        });
        viewPager.setAdapter(new GuideAdapter(this, imgs));
        dotView.setNum(imgs.length);
        // The first dot is selected by hand; after that the page listener keeps the dot in step
        // with the pager.
        dotView.setSelected(0);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotView.setSelected(position);
                // With three images the enter button shows only at position 2 and hides at 0 and
                // 1; until a page is selected, its visibility comes from the layout.
                if (position == imgs.length - 1) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

/*
 * Hosts two TabFindFragment pages in a ViewPager linked to a TabLayout, one created with
 * highSupplyType 1 and one with 2, so each page searches a different source type. The pages go
 * through getChildFragmentManager, which ties their lifecycle to this fragment. The toolbar action
 * slides in RouteListActivity.
 */
package com.zalnerio.carowner.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseFragment;
import com.zalnerio.carowner.module.home.activity.RouteListActivity;
import com.zalnerio.carowner.module.home.adapter.MyPagerAdapter;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;

import java.util.ArrayList;

public class TabFindContainerFragment extends BaseFragment {

    private CommonTitle toolBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<android.support.v4.app.Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_find_container, container, false);

        toolBar = (CommonTitle) view.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // 设置fragment
        fragments = new ArrayList<>();
        // Each page reads highSupplyType from its arguments in onCreateView, so the bundle must be
        // attached before the pager creates the page's view.
        TabFindFragment fragment0 = new TabFindFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("highSupplyType", 1);
        fragment0.setArguments(bundle0);


        TabFindFragment fragment1 = new TabFindFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("highSupplyType", 2);
        fragment1.setArguments(bundle1);

        // Explicit indexes fix the tab order, with type 1 first and type 2 second.
        fragments.add(0, fragment0);
        fragments.add(1, fragment1);

        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments, 2));
        // Follows setAdapter so the TabLayout builds its tabs from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);

        initToolBar();
        initListener();

        return view;
    }

    @Override
    public void initToolBar() {

        // Passes a title, a false flag, a right-hand label and a listener that opens
        // RouteListActivity with the side-in transition.
        toolBar.init("查找货源", false, "订阅路线", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activitySideIn(getActivity(), RouteListActivity.class);
            }
        });
    }

    @Override
    public void initListener() {

    }
}

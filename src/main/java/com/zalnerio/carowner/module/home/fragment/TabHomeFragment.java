/*
 * Hosts three OrderListFragment pages in a ViewPager linked to a TabLayout, created with type 1, 2
 * and 3 so each page lists a different order type. The pages are managed by the child fragment
 * manager, which ties them to this fragment's lifecycle. The toolbar shows only a title.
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
import com.zalnerio.carowner.module.home.adapter.MyPagerAdapter;
import com.zalnerio.carowner.widget.CommonTitle;

import java.util.ArrayList;

public class TabHomeFragment extends BaseFragment {

    private CommonTitle toolBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<android.support.v4.app.Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        toolBar = (CommonTitle) view.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // 设置fragment
        fragments = new ArrayList<>();
        // Each OrderListFragment reads "type" from its arguments in onCreateView, so the bundle
        // must be attached before the pager creates the page's view.
        OrderListFragment fragment0 = new OrderListFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 1);
        fragment0.setArguments(bundle0);

        OrderListFragment fragment1 = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        fragment1.setArguments(bundle1);

        OrderListFragment fragment2 = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);
        fragment2.setArguments(bundle2);

        // Explicit indexes fix the tab order as type 1, 2, 3.
        fragments.add(0, fragment0);
        fragments.add(1, fragment1);
        fragments.add(2, fragment2);

        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments, 0));
        // Follows setAdapter so the tabs are built from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);

        initToolBar();
        initListener();

        return view;
    }

    @Override
    public void initToolBar() {

        // A title and a false flag with no action, unlike TabFindContainerFragment, which adds a
        // route-list button.
        toolBar.init("我的运单", false);
    }

    @Override
    public void initListener() {

    }
}

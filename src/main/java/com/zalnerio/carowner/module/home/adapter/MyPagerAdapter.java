/*
 * Supplies a ViewPager with a fixed list of fragments and picks tab titles by `type`. Type 0 gives
 * three titles (all, pending, completed). Type 1 gives two fuel-card titles (unpaid, paid). Type 2
 * gives two titles (high quality, individual customers).
 */
package com.zalnerio.carowner.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;

    private String[] titles;

    private int type = 0;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list,int type) {
        super(fm);
        this.list = list;
        this.type = type;
        if (type == 0){
            titles = new String[]{"全部", "待处理","已完成"};
        }else if (type == 1){
            titles = new String[]{"待支付油卡", "已支付油卡"};
        }else if (type == 2){
            titles = new String[]{"优质", "散客"};
        }
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Titles are indexed by page position, so the fragment list must not be longer than the title
     * set for the type: 3 for type 0, 2 for types 1 and 2. Types outside 0–2 leave titles unset.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

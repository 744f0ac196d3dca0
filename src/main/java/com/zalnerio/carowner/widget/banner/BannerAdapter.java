package com.zalnerio.carowner.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages come from getView. The inflater is the pager's own, so its context
 * is the hosting Activity.
 */
public abstract class BannerAdapter extends PagerAdapter {

    public abstract View getView(LayoutInflater inflater, int position);

    /**
     * Maps a page position to the data index that an indicator shows.
     */
    public int getPositionForIndicator(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Supplies the guide pager with one full-size ImageView per drawable id, in array order.
 */
package com.zalnerio.carowner.module.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnerio.carowner.widget.banner.BannerAdapter;

public class GuideAdapter extends BannerAdapter {

    private Context context;
    private int[] imgs;

    public GuideAdapter(Context context, int[] imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The drawable is set as a background, so it is scaled to the view's bounds;
        // setAdjustViewBounds above affects only a source image, not a background.
        imageView.setBackgroundResource(imgs[position]);
        return imageView;
    }

    @Override
    public int getCount() {
        // The page count equals the array length, so every position getView receives indexes
        // inside imgs.
        return imgs.length;
    }
}

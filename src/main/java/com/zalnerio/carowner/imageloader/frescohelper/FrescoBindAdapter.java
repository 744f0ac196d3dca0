/*
 * Data-binding adapters that load a URL into a FrescoImageView through FrescoHelper and pick the
 * placeholder drawable from the XML attribute used. The two circle adapters differ only in their
 * placeholder. The ID-card and add-picture adapters show their specific placeholder when the URL
 * is empty and the generic cover background otherwise. Every call passes false as the final
 * argument.
 */
package com.zalnerio.carowner.imageloader.frescohelper;

import android.databinding.BindingAdapter;
import android.text.TextUtils;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;

public class FrescoBindAdapter {
    @BindingAdapter(value = "circleUrl")
    public static void loadCircleImage(FrescoImageView view, String imgUrl){
        FrescoHelper.loadFrescoImageCircle(view,imgUrl, R.drawable.default_cover_user,false);
    }

    /**
     * Same as circleUrl except for the gray placeholder.
     */
    @BindingAdapter(value = "circleUri")
    public static void loadCircleAvatar(FrescoImageView view, String imgUrl) {
        FrescoHelper.loadFrescoImageCircle(view,imgUrl, R.drawable.default_cover_user_gray,false);
    }

    @BindingAdapter(value = "urlFront")
    public static void loadImageIDFront(FrescoImageView view, String url) {
        // An empty or null URL can load nothing, so the front-of-ID placeholder is what stays
        // visible.
        if (TextUtils.isEmpty(url))
            FrescoHelper.loadFrescoImage(view, url, R.drawable.default_idcard_front, false);
        else
            FrescoHelper.loadFrescoImage(view, url, R.drawable.default_load_cover_bg, false);
    }

    @BindingAdapter(value = "urlOpposite")
    public static void loadImageIDOpposite(FrescoImageView view, String url) {
        if (TextUtils.isEmpty(url))
            FrescoHelper.loadFrescoImage(view, url, R.drawable.default_idcard_opposite, false);
        else
            FrescoHelper.loadFrescoImage(view, url, R.drawable.default_load_cover_bg, false);
    }
    @BindingAdapter(value = "urlAdd")
    public static void loadImageAdd(FrescoImageView view,String url){
        // Same rule as the ID adapters, with the add-picture drawable shown when the URL is empty.
        if (TextUtils.isEmpty(url))
            FrescoHelper.loadFrescoImage(view, url, R.drawable.default_add_pic, false);
        else
            FrescoHelper.loadFrescoImage(view, url, R.drawable.default_load_cover_bg, false);
    }
}

/*
 * Supplies pages for a banner-style pager that shows full-size images from a list of url strings.
 * Each page is a SubsamplingScaleImageView loaded through FrescoHelper.loadBigImage. A long press
 * opens a bottom sheet that can save that image to the gallery. A null or empty list gives a count
 * of 0 and makes getItem return null.
 */
package com.zalnerio.carowner.module.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.utils.FileUtils;
import com.zalnerio.carowner.widget.banner.BannerAdapter;

import java.util.List;

public class ViewImageAdapter extends BannerAdapter {
    private List<String> mDataList;

    public ViewImageAdapter(List<String> mDataList) {
        this.mDataList = mDataList;
    }

    public String getItem(int position) {
        // Maps through getPositionForIndicator. Because that mapping returns the position
        // unchanged when data exists, position must be below the list size.
        return mDataList == null || mDataList.size() == 0 ? null : mDataList.get(getPositionForIndicator(position));
    }

    @Override
    public int getPositionForIndicator(int position) {
        // Identity mapping when the list has data; 0 when it is null or empty.
        return mDataList == null || mDataList.size() == 0 ? 0 : position;
    }

    @Override
    public View getView(final LayoutInflater layoutInflater, final int position) {
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(layoutInflater.getContext());
        // A null item yields a blank view with no loader and no long-press handler.
        if (getItem(position) != null) {
            FrescoHelper.loadBigImage(layoutInflater.getContext(), imageView, getItem(position), R.color.white);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The url is looked up again at press time from the captured final position.
                    showSaveImageDialog(layoutInflater.getContext(), getItem(position));
                    return true;
                }
            });
        }
        return imageView;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 保存图片dialog
     */
    public void showSaveImageDialog(Context context, final String url) {
        // The save handler casts context to Activity, so callers must pass an activity context;
        // getView passes the inflater's context.
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_image, null);
        Button save = (Button) view.findViewById(R.id.save);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved file is named from the url's file name plus a .jpeg suffix, and the
                // sheet closes right after the call.
                FrescoHelper.saveImageToGallery((Activity) context, url, FileUtils.getUrlFileName(url)+".jpeg");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}

/*
 * Shows one image, whose address comes in the "image" intent extra, in a zoomable subsampling view
 * under a fixed title bar, and slides out to the right when closed.
 */
package com.zalnerio.carowner.module.photo.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.widget.CommonTitle;

public class ImageDetailsActivity extends AppCompatActivity {
    private CommonTitle toolbar;
    private SubsamplingScaleImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        initData();
    }

    private void initData() {
        image = (SubsamplingScaleImageView) findViewById(R.id.source_img);
        toolbar = (CommonTitle) findViewById(R.id.toolBar);
        toolbar.setTitle("预览图片");
        FrescoHelper.loadBigImage(this, image, getIntent().getStringExtra("image"), 0);

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so it applies to this exit: the screen underneath gets no
        // enter animation, and this one slides off to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}

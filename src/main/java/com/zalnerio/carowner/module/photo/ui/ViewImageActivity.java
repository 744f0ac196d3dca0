/*
 * Shows one or more images in a swipeable pager with a back button, an optional title and a
 * "current/total" counter. onLayoutInit binds the layout, reads the intent and then builds the
 * pager, so the binding exists before any view is touched.
 */
package com.zalnerio.carowner.module.photo.ui;

import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityViewImageBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.photo.adapter.ViewImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewImageActivity extends BaseActivity {
    private ActivityViewImageBinding binding;
    private String title = "";
    private String image;
    private List<String> images = new ArrayList<>();
    private int position = 0;

    public void getDataFromIntent() {
        title = this.getIntent().getStringExtra("title");
        image = this.getIntent().getStringExtra("image");
        // A non-empty "image" extra wins, and the "images" list is read only when it is absent; a
        // missing list leaves the pager empty.
        if (!TextUtils.isEmpty(image)) {
            images.add(image);
        } else {
            ArrayList<String> pics = this.getIntent().getStringArrayListExtra("images");
            if (pics != null) {
                images.addAll(pics);
            }
        }
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void onLayoutInit() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_image);
        getDataFromIntent();
        initViews();
    }

    public void initViews() {
        binding.viewPager.setAdapter(new ViewImageAdapter(images));
        binding.viewPager.setCurrentItem(position);
        // The counter is hidden for zero or one image; otherwise it is one-based, so a start
        // position of 2 with five images reads "3/5".
        if (images.size() < 2) {
            binding.tvNum.setVisibility(View.INVISIBLE);
        } else {
            binding.tvNum.setText((position + 1) + "/" + images.size());
        }
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tvNum.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // initToolBar sets the same finish action on this button, so the behaviour is the same
        // whichever of the two runs last.
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initToolBar() {
        // getStringExtra may return null here; isEmpty covers both null and empty and leaves the
        // layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            binding.title.setText(title);
        }
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

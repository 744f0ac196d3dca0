/*
 * Binds a grid of picked image paths in which the final row is an add slot and every other row
 * shows a picture with a delete icon. Tapping the add slot asks for camera and storage permission,
 * then creates a timestamped JPEG file and opens a picker dialog with the current data. Tapping a
 * picture opens ViewImageActivity over every path except the last. Deleting a row removes it, and
 * once only the add slot is left the commit button of the hosting UploadReceiptActivity is greyed
 * out and disabled.
 */
package com.zalnerio.carowner.module.home.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.home.activity.UploadReceiptActivity;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.FileUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Must be an Activity, and for deletes an UploadReceiptActivity, because the click handlers
     * cast it to both.
     */
    private Context context;

    /**
     * Null until the first permission grant; each grant replaces it with a new file, readable
     * through getCameraFile.
     */
    private File mCameraFile;

    public SelectPicAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        // The last position is treated as the add slot whatever its string holds; when the item
        // count is exactly 6 this branch loads no image and sets no click listener.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.iv_delete, false);
            if (getItemCount() != 6) {
                FrescoHelper.loadFrescoImage((FrescoImageView) helper.getView(R.id.iv_pic), "", R.drawable.ic_add_pic, true);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.requestPermissions((Activity) context, new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // The millisecond timestamp gives each capture its own file name
                                // of the form receiptImage plus millis plus .jpeg.
                                mCameraFile = FileUtils.makeFile("receiptImage" + String.valueOf(System.currentTimeMillis()) + ".jpeg");
                                // The cast requires getData to return an ArrayList.
                                CommonUtils.showSelectImageDialog((Activity) context, (ArrayList<String>) getData(), mCameraFile);
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                });
            }
        } else {
            FrescoHelper.loadFrescoImage((FrescoImageView) helper.getView(R.id.iv_pic), item, R.drawable.default_load_cover, true);
            helper.setVisible(R.id.iv_delete, true);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 启动查看图片界面
                    if (getData().size() > 1) {
                        // Copies every entry except the last, the add slot, so with data [a, b,
                        // add] the viewer receives [a, b].
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < getData().size() - 1; i++) {
                            list.add(getData().get(i));
                        }

                        Intent intent = new Intent(context, ViewImageActivity.class);
                        intent.putExtra("title", "查看回执单");
                        // The layout position indexes into the copied list, which keeps the same
                        // order, so tapping b at position 1 opens on b.
                        intent.putExtra("position", helper.getLayoutPosition());
                        intent.putStringArrayListExtra("images", list);
                        JumpUtils.activitySideIn((Activity) context, intent);
                    }
                }
            });
        }

        // Set on every row, including the add slot, whose delete icon is hidden.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than bind time, so rows shifted by
                // earlier removals still delete the right entry.
                remove(helper.getLayoutPosition());

                // 只剩下最后一个选择图片按钮是按钮设置为不可点击
                if (getData().size() == 1) {
                    // Casts the context without a type check, so deleting requires the host to be
                    // UploadReceiptActivity; a null button is skipped.
                    Button commitBt = ((UploadReceiptActivity) context).getCommitButton();
                    if (commitBt != null) {
                        commitBt.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_unable));
                        commitBt.setEnabled(false);
                    }
                }
            }
        });

    }

    public File getCameraFile() {
        return mCameraFile;
    }
}

/*
 * Shows the real-name certification form through data binding and hands nearly all form, photo and
 * upload logic to RealNameCertificationImpl. onLayoutInit reads the status and phone extras,
 * inflates the binding, creates the impl and prepares one camera file. initToolBar and
 * initListeners then use that binding to set edit mode, load data and route every form event to
 * the impl. Photo results come back through onActivityResult, which turns them into a Uri for
 * impl.uploadPic. finish saves the form through the impl before the screen closes.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityRealNameCertificationBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent;
import com.zalnerio.carowner.module.personal.impl.RealNameCertificationImpl;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.FileUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.wheelpicker.common.util.LogUtils;

import java.io.File;

/**
 * 功  能：实名认证界面
 */

public class RealNameCertificationActivity extends BaseActivity {
    /**
     * Created in onLayoutInit; initToolBar and initListeners skip all their work while it is null.
     */
    private ActivityRealNameCertificationBinding binding;
    private RealNameCertificationImpl impl;
    /**
     * Read from the "status" extra, with 3 as the default when the extra is absent. Only 3 opens
     * the form editable with the toolbar edit action hidden; every other value opens it read-only
     * with the edit action shown.
     */
    private int status = 0;
    /**
     * Never empty after onLayoutInit, because a missing or empty extra becomes "UNKNOWN". The same
     * value goes to impl.initData and to impl.saveCertificationInfo in finish.
     */
    private String phone = null;
    /**
     * One file shared by all six photo buttons, so each capture overwrites the last. Request code
     * 200 reads it back, which means only the latest capture reaches uploadPic.
     */
    File mCameraFile;

    @Override
    public void onLayoutInit() {
        LogUtils.debug("RealNameCertificationActivity  onLayoutInit");
        status = getIntent().getIntExtra("status", 3);
        this.phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            phone = "UNKNOWN";
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_real_name_certification);
        impl = new RealNameCertificationImpl();
        mCameraFile = FileUtils.makeFile("cameraImage.jpeg");
    }

    @Override
    public void initToolBar() {
        if (binding != null) {
            binding.toolBar.init(getString(R.string.real_name_certification), true,
                    getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar's right action makes the form editable and then hides itself, so
                    // it works once per screen.
                    impl.setCanEdit(true, binding);
                    binding.toolBar.setRightViewVisible(false);
                }
            });
            if (status == 3) {
                impl.setCanEdit(true, binding); //可编辑
                binding.toolBar.setRightViewVisible(false);  //不展示右侧编辑
            } else {
                impl.setCanEdit(false, binding);  //不可编辑
                binding.toolBar.setRightViewVisible(true);  //展示右侧编辑
            }
            // Runs after the editable state is set and receives the same status and phone that
            // decided it.
            impl.initData(this, binding, status, phone);
        }
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            // The text callbacks ignore their change arguments and pass the bound EditText itself.
            // The photo callbacks pass this activity and the shared mCameraFile.
            binding.setEvent(new RealNameCertificationEvent() {
                @Override
                public void onTextChanged1(CharSequence charSequence, int start, int before, int count) {
                    impl.onTextChanged1(binding.editName);
                }

                @Override
                public void onTextChanged2(CharSequence charSequence, int start, int before, int count) {
                    impl.onTextChanged2(binding.editCardNum);
                }

                @Override
                public void onIdCardFrontClick(View view) {
                    impl.onIdCardFrontClick(RealNameCertificationActivity.this, mCameraFile);
                }

                @Override
                public void onIdCardOppositeClick(View view) {
                    impl.onIdCardOppositeClick(RealNameCertificationActivity.this, mCameraFile);
                }

                @Override
                public void onLicenseFrontClick(View view) {
                    impl.onLicenseFrontClick(RealNameCertificationActivity.this, mCameraFile);
                }

                @Override
                public void onLicenseOppositeClick(View view) {
                    impl.onLicenseOppositeClick(RealNameCertificationActivity.this, mCameraFile);
                }

                @Override
                public void onTransportCardFrontClick(View view) {
                    impl.onTransportCardFrontClick(RealNameCertificationActivity.this, mCameraFile);
                }

                @Override
                public void onTransportCardBackClick(View view) {
                    impl.onTransportCardBackClick(RealNameCertificationActivity.this, mCameraFile);
                }

                @Override
                public void commit(View view) {
                    impl.commit(RealNameCertificationActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri mPhotoUri = null;
        switch (requestCode) {
            // Request code 200 is treated as a capture already written to mCameraFile, so the
            // Intent data is not read. An upload happens only on RESULT_OK with storage present.
            case 200: {
                if (resultCode == Activity.RESULT_OK) {
                    if (CommonUtils.hasSDCard()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mPhotoUri = FileProvider.getUriForFile(this, "com.zalnerio.carowner.fileprovider", mCameraFile);
                            if (mPhotoUri != null) {
                                impl.uploadPic(this, mPhotoUri);
                            }
                        } else {
                            mPhotoUri = Uri.fromFile(mCameraFile);
                            if (mPhotoUri != null) {
                                impl.uploadPic(this, mPhotoUri);
                            }
                        }
                    } else {
                        Toasty.normal(this, "未找到存储卡，无法存储照片！").show();
                    }
                }
                break;
            }
            // Request code 300 expects a Uri string in the "choose" extra. A result other than
            // RESULT_OK leaves uriPath null, and nothing is uploaded.
            case 300: {
                String uriPath = null;
                if (resultCode == Activity.RESULT_OK) {
                    uriPath = data.getStringExtra("choose");
                }
                if (uriPath != null) {
                    Uri uri = Uri.parse(uriPath);
                    impl.uploadPic(this, uri);
                }
                break;

            }
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, whether it follows commit or a back press, and passes the same
        // phone value, possibly "UNKNOWN", that initData received.
        impl.saveCertificationInfo(this, this.phone);
        super.finish();
    }
}

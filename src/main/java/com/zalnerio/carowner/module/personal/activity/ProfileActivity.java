/*
 * Shows and edits the user's profile through data binding and hands most of the work to
 * ProfileImpl. Changing the avatar goes from camera or gallery to a uCrop crop and then to an
 * upload, and onActivityResult routes each step by its request code. One camera file is created in
 * onLayoutInit and used for every capture. Profile data is reloaded on every onResume and whenever
 * a USER_INFO_CHANGED event arrives on the bus. The avatar, real-name and car-info actions run
 * only after camera and storage permissions are granted, and co-pilot management opens only when
 * the vehicle status is 0.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.databinding.ActivityPersonalProfileBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.event.ProfileEvent;
import com.zalnerio.carowner.module.personal.impl.ProfileImpl;
import com.zalnerio.carowner.module.web.WebActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.FileUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.PermissionUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Des:个人资料
 */
public class ProfileActivity extends BaseActivity {

    /**
     * Set in onLayoutInit; initToolBar and initListeners check it for null before use.
     */
    private ActivityPersonalProfileBinding binding;
    private ProfileImpl impl;
    private LinearLayout ll_qr_code_layout;

    // 相机拍摄照片存储路径
    File mCameraFile;

    @Override
    public void onLayoutInit() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_profile);
        ll_qr_code_layout = (LinearLayout)findViewById(R.id.ll_qr_code_layout);

        impl = new ProfileImpl();

        // Made once per activity instance. The camera case in onActivityResult reads the photo
        // back from this same file, so it must be the file passed to avatarClick.
        mCameraFile = FileUtils.makeFile("cameraImage.jpeg");

        // Opens WebActivity with a URL that embeds the phone number saved under USER_PHONE, or an
        // empty string when none is saved.
        ll_qr_code_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this,WebActivity.class);
                String phone = (String) SPUtils.get(ProfileActivity.this, "USER_PHONE","");
                intent.putExtra("url","http://qr.liantu.com/api.php?&logo=http://cdn.app-assets.example/images/logo.png&text=http://register.app-site.example/page/register.html?username="+phone);
                JumpUtils.activitySideIn(ProfileActivity.this,intent);
            }
        });
    }

    @Override
    public void initToolBar() {
        // The bus subscription is registered here and released in onDestroy.
        if (binding != null) binding.toolBar.setTitle(getString(R.string.personal_profile));
        registerRxBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads without a loading indicator every time the screen returns to the foreground, so
        // edits made on sub-screens show up.
        impl.initData(this, binding,false);
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            binding.setEvent(new ProfileEvent() {
                @Override
                public void avatarClick(View view) {
                    // Both permissions are requested; the avatar flow starts only from onGranted.
                    PermissionUtils.requestPermissions(ProfileActivity.this, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            impl.avatarClick(ProfileActivity.this, mCameraFile);
                        }
                    }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
                }

                @Override
                public void realNameCertification(View view) {
                    PermissionUtils.requestPermissions(ProfileActivity.this, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            impl.realNameCertification(ProfileActivity.this);
                        }
                    }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
                }

                @Override
                public void carInfo(View view) {
                    PermissionUtils.requestPermissions(ProfileActivity.this, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            impl.carInfo(ProfileActivity.this);
                        }
                    }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
                }

                @Override
                public void copilotManage(View view) {
                    // Vehicle status 0 allows co-pilot management; any other value only shows a
                    // toast asking the user to finish vehicle certification.
                    if (User.getVehicleStatus() == 0) {
                        impl.copilotManage(ProfileActivity.this);
                    }else {
                        Toasty.normal(ProfileActivity.this, "请先完成车辆信息认证").show();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri;
        // uCrop answers REQUEST_CROP with RESULT_ERROR when the crop fails; that has its own case.
        switch (resultCode == UCrop.RESULT_ERROR ? resultCode : requestCode) {
            case 200://相机拍照返回
                if (resultCode == RESULT_OK) {
                    // The cropper is started only when CommonUtils reports an SD card; otherwise a
                    // toast explains that the photo can't be stored.
                    if (CommonUtils.hasSDCard()) {           // 判断是否有SD卡
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            resultUri = FileProvider.getUriForFile(this, "com.zalnerio.carowner.fileprovider", mCameraFile);
                            if (resultUri != null) {
                                ProfileImpl.startPhotoZoom(resultUri, this);
                            }
                        } else {
                            resultUri = Uri.fromFile(mCameraFile);
                            if (resultUri != null) {
                                ProfileImpl.startPhotoZoom(resultUri, this);
                            }
                        }
                    } else {
                        Toasty.normal(ProfileActivity.this, "未找到存储卡，无法存储照片！").show();
                    }
                }
                break;

            case 300://相册选择返回
                // Stays null when the user cancels, so a cancelled gallery pick starts no crop.
                String imagePath = null;
                if (resultCode == RESULT_OK) {
                    imagePath = data.getStringExtra("choose");
                }
                if (imagePath != null) {
                    Uri uri = Uri.parse(imagePath);
                    ProfileImpl.startPhotoZoom(uri, this);//跳转去裁剪
                }
                break;

            case UCrop.REQUEST_CROP: //剪裁照片
                resultUri = null;
                // The crop output is read only when result data is present, and the upload runs
                // only when a URI was returned.
                if (data != null) {
                    resultUri = UCrop.getOutput(data);
                }
                if (resultUri != null) {
                    impl.uploadAvatar(this, resultUri);
                }
                break;

            case UCrop.RESULT_ERROR: //剪裁照片错误
                // Reached through the switch key above, which uses the result code whenever the
                // crop reports an error.
                final Throwable cropError = UCrop.getError(data);
                Toasty.normal(ProfileActivity.this, cropError.getMessage()).show();
                break;

            // Other request codes are ignored here after the base class has seen them.
            default:
        }
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                switch (rxBusEvent.msg) {
                    case RxBusEvent.USER_INFO_CHANGED:
                        // Event USER_INFO_CHANGED reloads the profile without the loading
                        // indicator.
                        impl.initData(ProfileActivity.this, binding, false);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription registered from initToolBar.
        RxBus.getInstance().unSubscribe();
    }
}

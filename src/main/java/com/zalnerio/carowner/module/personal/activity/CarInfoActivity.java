/*
 * Shows a vehicle's details and lets the user edit and submit them, with CarInfoImpl doing the
 * work behind the data-binding layout. Intent extras are read first, then the layout, the impl and
 * a single camera file are created. The toolbar setup chooses between editable and read-only mode
 * from status and user_type, and then loads the data into the views through impl.initData. Every
 * binding event is forwarded to the impl, and photo events pass the shared camera file. Camera and
 * gallery results come back through onActivityResult and are uploaded by the impl. The info is
 * saved through the impl whenever the activity finishes.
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
import com.zalnerio.carowner.bean.CarInfoDict;
import com.zalnerio.carowner.databinding.ActivityCarInfoBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.event.CarInfoEvent;
import com.zalnerio.carowner.module.personal.impl.CarInfoImpl;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.FileUtils;
import com.zalnerio.carowner.widget.Toasty;

import java.io.File;

public class CarInfoActivity extends BaseActivity {

    private ActivityCarInfoBinding binding;
    private CarInfoImpl impl;
    /**
     * Passed to impl.commit when the user submits.
     */
    private boolean has_copilot = false;
    /**
     * Defaults to 3 when the extra is missing, and 3 opens the form already editable.
     */
    private int status = 0;
    /**
     * Falls back to "UNKNOWN" when the extra is missing or empty, so initData and saveCarInfo
     * always get a non-empty value.
     */
    private String phone = null;
    /**
     * Replaced by an empty CarInfoDict when no dict extra was passed, so impl.initData never
     * receives null.
     */
    private CarInfoDict dict = null;
    private int user_type;
    /**
     * A single file shared by every photo button and read back for request code 200, so each new
     * capture writes over the previous one.
     */
    File mCameraFile;

    @Override
    public void onLayoutInit() {
        // Runs before the binding and impl exist, since it only reads extras into fields.
        getDataFromIntent();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_info);
        impl = new CarInfoImpl();
        mCameraFile = FileUtils.makeFile("cameraImage.jpeg");
    }



    public void getDataFromIntent() {
        has_copilot = getIntent().getBooleanExtra("has_copilot", false);
        status = getIntent().getIntExtra("status", 3);
        user_type = getIntent().getIntExtra("user_type", 0);
        phone = getIntent().getStringExtra("phone");
        if(TextUtils.isEmpty(phone)) {
            phone = "UNKNOWN";
        }
        dict = (CarInfoDict) getIntent().getSerializableExtra("dict");
        if(dict == null) {
            dict = new CarInfoDict();
        }
    }


    @Override
    public void initToolBar() {
        // Guards against being called before onLayoutInit has created the binding.
        if (binding != null) {
            // Pressing the edit action turns on editing, hides the action itself, disables car
            // changes in the impl and switches the title.
            binding.toolBar.init(getString(R.string.car_info), true, getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    impl.setCanEdit(true, binding);
                    binding.toolBar.setRightViewVisible(false);
                    impl.setCanChangeCar(false);
                    binding.toolBar.setTitle(getString(R.string.car_valid));
                }
            });
            // For example, a missing status (3) gives an editable form with no edit action. Status
            // 1 with user_type 0 gives a read-only form with the edit action and the change-list
            // link shown. Any status other than 3 with user_type 1 hides the edit action and the
            // commit button. INVISIBLE keeps the change-list link's space in the layout, while
            // GONE removes the button entirely.
            if(status==3) {
                impl.setCanEdit(true, binding);
                binding.toolBar.setRightViewVisible(false);
            } else {
                if(user_type != 1) {
                    impl.setCanEdit(false, binding);
                    binding.toolBar.setRightViewVisible(true);
                    binding.tvChangelist.setVisibility(View.VISIBLE);
                } else {
                    impl.setCanEdit(false, binding);
                    binding.toolBar.setRightViewVisible(false);
                    binding.btnCommit.setVisibility(View.GONE);
                    binding.tvChangelist.setVisibility(View.INVISIBLE);
                }
            }
            // Runs after the edit mode is set, and receives the dict, status and phone read from
            // the intent.
            impl.initData(this, binding, dict, status, phone);
        }
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            // Each callback only forwards to the impl. The text-changed callbacks pass the edit
            // field rather than the changed text, and the photo callbacks pass mCameraFile as the
            // capture target.
            binding.setEvent(new CarInfoEvent() {
                @Override
                public void carNumClick(View view) {
                     impl.carNumClick(CarInfoActivity.this);
                }

                @Override
                public void plateColorClick(View view) {
                     impl.plateColorClick(CarInfoActivity.this);
                }

                @Override
                public void engineTextChanged(CharSequence s, int start, int before, int count) {
                     impl.engineTextChanged(binding.editEngine);
                }

                @Override
                public void carriageTextChanged(CharSequence s, int start, int before, int count) {
                     impl.carriageTextChanged(binding.editVin);
                }

                @Override
                public void carBrandClick(View view) {
                     impl.carBrandClick(CarInfoActivity.this);
                }

                @Override
                public void carTypeClick(View view) {
                     impl.carTypeClick(CarInfoActivity.this);
                }

                @Override
                public void carLengthClick(View view) {
                     impl.carLengthClick(CarInfoActivity.this);
                }

                @Override
                public void loadTextChanged(CharSequence s, int start, int before, int count) {
                     impl.loadTextChanged(binding.editLoad);
                }

                @Override
                public void carFrontClick(View view) {
                     impl.carFrontClick(CarInfoActivity.this,mCameraFile);
                }

                @Override
                public void carSideClick(View view) {
                     impl.carSideClick(CarInfoActivity.this,mCameraFile);
                }

                @Override
                public void carBackClick(View view) {
                     impl.carBackClick(CarInfoActivity.this,mCameraFile);
                }

                @Override
                public void vehicleFrontClick(View view) {
                     impl.vehicleFrontClick(CarInfoActivity.this,mCameraFile);
                }

                @Override
                public void vehicleOppositeClick(View view) {
                     impl.vehicleOppositeClick(CarInfoActivity.this,mCameraFile);
                }

                @Override
                public void toggleFollow(View view) {
                     impl.toggleFollow(binding.isFollow);
                }

                @Override
                public void commit(View view) {
                     impl.commit(CarInfoActivity.this, binding, has_copilot);
                }

                @Override
                public void changeListClick(View view) {
                     impl.changeListClick(CarInfoActivity.this);
                }

                @Override
                public void transFrontClick(View view) {
                     impl.transFrontClick(CarInfoActivity.this, mCameraFile);
                }

                @Override
                public void transOppositeClick(View view) {
                     impl.transOppositeClick(CarInfoActivity.this, mCameraFile);
                }

                @Override
                public void passOverrunTransportationCardClick(View view) {
                     impl.passOverrunTransportationCardClick(CarInfoActivity.this, mCameraFile);
                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 200 and 300 are handled, and results with any other request code are ignored.
        switch (requestCode) {
            // photo taken with the camera
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // Without external storage the photo is not read, and only a toast is shown.
                    if (CommonUtils.hasSDCard()) {
                        Uri inputUri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            inputUri = FileProvider.getUriForFile(this,
                                    "com.zalnerio.carowner.fileprovider",
                                    mCameraFile);
                            if (inputUri != null) {
                                impl.uploadPic(this, inputUri);
                            }
                        } else {
                            inputUri = Uri.fromFile(mCameraFile);
                            if (inputUri != null) {
                                impl.uploadPic(this, inputUri);
                            }
                        }
                    } else {
                        Toasty.normal(CarInfoActivity.this, "未找到存储卡，无法存储照片！").show();
                    }
                }
                break;
            // picture chosen from the gallery
            case 300:
                String uri = null;
                // The intent is read only on RESULT_OK. A cancelled pick leaves uri null, so
                // nothing is uploaded.
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery screen returns the chosen picture as a Uri string in the
                    // "choose" extra.
                    uri = data.getStringExtra("choose");
                }
                if (uri != null) {
                    Uri mUriToCrop = Uri.parse(uri);
                    impl.uploadPic(this, mUriToCrop);
                }
                break;

        }
    }


    @Override
    public void finish() {
        // The null check covers a finish before onLayoutInit has created the impl. Otherwise the
        // info is saved under the phone value on every exit path that goes through finish.
        if(impl != null) {
            impl.saveCarInfo(this,phone);
        }
        super.finish();
    }
}

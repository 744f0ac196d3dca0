/*
 * Backs the car info screen: it holds one CarInfo record bound to the layout and updates it from
 * dialogs, pickers, text fields and photo uploads. initData must run first, since it stores the
 * option dictionary and fills the record from the server or, for status 3, from a copy saved under
 * the phone number. Each photo click sets IMG_TAG; uploadPic then reads the image, sends it as
 * Base64 and writes the returned path into the slot that IMG_TAG names. commit either posts the
 * record or, when editing is off, clears it and turns editing back on.
 */
package com.zalnerio.carowner.module.personal.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CarInfo;
import com.zalnerio.carowner.bean.CarInfoDict;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.FileUrl;
import com.zalnerio.carowner.databinding.ActivityCarInfoBinding;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.personal.activity.ChangeListActivity;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;
import com.zalnerio.carowner.utils.BitmapUtils;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.CarNumDialog;
import com.zalnerio.carowner.widget.LoadingDialog;
import com.zalnerio.carowner.widget.SwitchView;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.retrieval.ChineseRetrievalDialog;
import com.zalnerio.carowner.widget.wheelpicker.picker.SinglePicker;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarInfoImpl {
    /**
     * When false, the pickers, the plate dialog and the photo picker do nothing or only view, and
     * commit acts as the change-car button instead of submitting.
     */
    private boolean canEdit = true;
    /**
     * Checked only by carNumClick, so it can lock the plate number while the other fields stay
     * editable.
     */
    private boolean canChangeCar = true;
    /**
     * Photo slot the next finished upload fills, 0 to 7, set by the click methods below. It is
     * read when the upload succeeds, so the latest click decides where the path goes.
     */
    private int IMG_TAG = 0;
    /**
     * Option lists for the pickers; null until initData, and while null every picker click is
     * ignored.
     */
    private CarInfoDict dict;
    /**
     * Record edited in place and bound to the layout; infoRequest or the saved copy may replace
     * the whole object.
     */
    private CarInfo info = new CarInfo();

    /**
     * Only the button label and the three text fields change here; the click handlers check
     * canEdit themselves.
     */
    public void setCanEdit(boolean canEdit, ActivityCarInfoBinding binding) {
        this.canEdit = canEdit;
        if (canEdit) {
            binding.btnCommit.setText("提交");
            binding.editEngine.setEnabled(true);
            binding.editVin.setEnabled(true);
            binding.editLoad.setEnabled(true);
        } else {
            binding.btnCommit.setText("更换车辆");
            binding.editEngine.setEnabled(false);
            binding.editVin.setEnabled(false);
            binding.editLoad.setEnabled(false);
        }
    }

    public void setCanChangeCar(boolean canChangeCar) {
        this.canChangeCar = canChangeCar;
    }

    /**
     * Status 3 restores the copy saved under "CarInfo" plus the phone number; every other status
     * asks the server.
     */
    public void initData(RxAppCompatActivity activity, final ActivityCarInfoBinding binding, CarInfoDict dict, int status, String phone) {
        this.dict = dict;
        switch (status) {
            default:
                infoRequest(activity, binding);
                break;

            case 3:
                // restore the locally saved car info
                CarInfo carInfo = SPUtils.getCarInfo(activity, "CarInfo" + phone);
                if (carInfo != null) {
                    info = carInfo;
                    // The notice shows when there is no saved copy or the saved copy reports
                    // itself empty; in both cases the current info is still bound.
                    if (carInfo.isEmpty()) {
                        binding.tvNotice.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tvNotice.setVisibility(View.VISIBLE);
                }
                binding.setInfo(info);
                break;
        }
    }

    /**
     * A null result keeps the current record but still rebinds it; an error only shows a toast and
     * leaves the binding as it was.
     */
    public void infoRequest(final RxAppCompatActivity activity, final ActivityCarInfoBinding binding) {
        RetrofitFactory.getInstance().getCarInfo("v1/person/getVehicle").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<CarInfo>(activity, true) {
            @Override
            protected void onHandleSuccess(CarInfo result) {
                if (result != null) {
                    info = result;
                }
                binding.setInfo(info);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                Toasty.normal(activity, msg).show();
            }
        });
    }

    public void saveCarInfo(RxAppCompatActivity activity, String phone) {
        // Uses the same key that initData reads for status 3.
        SPUtils.putCarInfo(activity, info, "CarInfo" + phone);
    }

    public void carNumClick(RxAppCompatActivity activity) {
        // Needs both flags. The dialog starts from the current plate when there is one, and a
        // confirmed plate is written straight into info.
        if (canEdit && canChangeCar) {
            final CarNumDialog dialog = new CarNumDialog(activity);
            if (!TextUtils.isEmpty(info.getPlateno())) {
                dialog.setCarNum(info.getPlateno());
            }
            dialog.show();
            dialog.setOnConfirmListener(new CarNumDialog.ConfirmListener() {
                @Override
                public void onConfirm(String plateNo) {
                    info.setPlateno(plateNo);
                }
            });
        }
    }

    public void plateColorClick(RxAppCompatActivity activity) {
        // Does nothing while dict or its list is null. The picker preselects the current colour,
        // and a pick is stored as the item's string.
        if (dict != null && canEdit) {
            List<String> plateColors = dict.getPlatecolors();
            if (plateColors != null) {
                SinglePicker picker = new SinglePicker<>(activity, plateColors);
                if (!TextUtils.isEmpty(info.getPlatecolor())) {
                    picker.setSelectedItem(info.getPlatecolor());
                }
                picker.show();
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        info.setPlatecolor((String) item);
                    }
                });
            }
        }
    }

    public void engineTextChanged(EditText editText) {
        // Each change copies the whole field text, so info always holds the latest text.
        info.setEnginenumber(editText.getText().toString());
    }

    public void carriageTextChanged(EditText editText) {
        info.setVin(editText.getText().toString());
    }

    public void carBrandClick(RxAppCompatActivity activity) {
        // Any brand the retrieval dialog selects is written to info; there is no preselection,
        // unlike the pickers.
        if (dict != null && canEdit) {
            final List<String> brands = dict.getVehiclebrands();
            if (brands != null) {
                ChineseRetrievalDialog dialog = new ChineseRetrievalDialog(activity);
                dialog.setData(activity.getString(R.string.car_valid), dict.getVehiclebrands(), new ChineseRetrievalDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String brand) {
                        info.setVehiclebrand(brand);
                    }
                });
                dialog.show();
            }
        }
    }

    public void carTypeClick(RxAppCompatActivity activity) {
        // Same pattern as plateColorClick, using the model list and vehiclemodel.
        if (dict != null && canEdit) {
            List<String> cartype = dict.getVehiclemodels();
            if (cartype != null) {
                SinglePicker picker = new SinglePicker<>(activity, cartype);
                if (!TextUtils.isEmpty(info.getVehiclemodel())) {
                    picker.setSelectedItem(info.getVehiclemodel());
                }
                picker.show();
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        info.setVehiclemodel((String) item);
                    }
                });
            }
        }
    }

    public void carLengthClick(RxAppCompatActivity activity) {
        // Same pattern as plateColorClick, using the length list and vehiclelength.
        if (dict != null && canEdit) {
            List<String> carLengths = dict.getVehiclelengths();
            if (carLengths != null) {
                SinglePicker picker = new SinglePicker<>(activity, carLengths);
                if (!TextUtils.isEmpty(info.getVehiclelength())) {
                    picker.setSelectedItem(info.getVehiclelength());
                }
                picker.show();
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        info.setVehiclelength((String) item);
                    }
                });
            }
        }
    }

    public void loadTextChanged(EditText editText) {
        // Empty text leaves the previous loadweight in place, so clearing the field does not reset
        // it, and so does "." alone, as ".5" begins. "12.5" becomes 12.5.
        if (!TextUtils.isEmpty(editText.getText().toString()) && !".".equals(editText.getText().toString())) {
            info.setLoadweight(Double.valueOf(editText.getText().toString()));
        }
    }

    /**
     * In edit mode this opens the select-picture dialog with the camera file. Otherwise it opens
     * the image viewer with the given title, but only if a URL is already stored for that slot.
     */
    public void selectOrViewPic(RxAppCompatActivity activity, File mCameraFile, String url, String title) {
        if (canEdit) {
            CommonUtils.showSelectPicDialog(activity, mCameraFile);
        } else {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(activity, ViewImageActivity.class);
                intent.putExtra("image", url);
                intent.putExtra("title", title);
                JumpUtils.activitySideIn(activity, intent);
            }
        }
    }

    /**
     * The loading dialog stays open until the upload either succeeds or reports an error, or the
     * image cannot be read.
     */
    public void uploadPic(final RxAppCompatActivity activity, final Uri inputUri) {
        // The dialog is closed in each of the three outcome callbacks below.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.onShow();

        // Decoding and Base64-encoding run on the io scheduler; the encoded string is handled on
        // the main thread, where the upload request is built.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Bitmap zoomBitmap = BitmapUtils.getBitmapFromUri(activity, inputUri);
                String content = BitmapUtils.bitmapToBase64(zoomBitmap);
                emitter.onNext(content);
            }
        }).subscribeOn(Schedulers.io()).compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String content) throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("content", content);
                params.put("type", 100);
                params.put("suffix", "jpeg");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
                RetrofitFactory.getInstance().uploadFile("v1/person/uploadFile", body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<FileUrl>(activity, false) {
                    @Override
                    protected void onHandleSuccess(FileUrl fileUrl) {
                        dialog.onDismiss();
                        // The slot chosen at click time receives the returned path; for example,
                        // after carSideClick sets IMG_TAG to 1, the path goes to anglephoto.
                        // Values outside 0 to 7 are ignored.
                        switch (IMG_TAG) {
                            case 0:
                                info.setProtraitphoto(fileUrl.getPath());
                                break;
                            case 1:
                                info.setAnglephoto(fileUrl.getPath());
                                break;
                            case 2:
                                info.setTailphoto(fileUrl.getPath());
                                break;
                            case 3:
                                info.setDrivinglicensefront(fileUrl.getPath());
                                break;
                            case 4:
                                info.setDrivinglicensenegative(fileUrl.getPath());
                                break;
                            case 5:
                                info.setTransportcertificatefront(fileUrl.getPath());
                                break;
                            case 6:
                                info.setTransportcertificatenegative(fileUrl.getPath());
                                break;
                            case 7:
                                info.setPassOverrunTransportationCard(fileUrl.getPath());
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(activity, msg).show();
                        dialog.onDismiss();
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The picked file could not be read as an image.
                Toasty.normal(activity, "图片读取失败").show();
                dialog.onDismiss();
            }
        });
    }

    //车辆正面照
    public void carFrontClick(RxAppCompatActivity activity, File mCameraFile) {
        // Set before selectOrViewPic, so an upload started from this click fills this slot. The
        // other photo clicks below do the same with their own number.
        IMG_TAG = 0;
        selectOrViewPic(activity, mCameraFile, info.getProtraitphoto(), "车辆正面");
    }

    //车辆侧面照
    public void carSideClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 1;
        selectOrViewPic(activity, mCameraFile, info.getAnglephoto(), "车辆侧面");
    }

    //车辆后面照
    public void carBackClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 2;
        selectOrViewPic(activity, mCameraFile, info.getTailphoto(), "车辆后面");
    }

    //行车证正面照
    public void vehicleFrontClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 3;
        selectOrViewPic(activity, mCameraFile, info.getDrivinglicensefront(), "行车证正面");
    }

    //行车证反面照
    public void vehicleOppositeClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 4;
        selectOrViewPic(activity, mCameraFile, info.getDrivinglicensenegative(), "行车证反面");
    }

    //运输证正面
    public void transFrontClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 5;
        selectOrViewPic(activity, mCameraFile, info.getTransportcertificatefront(), "运输证正面");
    }

    //运输证反面
    public void transOppositeClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 6;
        selectOrViewPic(activity, mCameraFile, info.getTransportcertificatenegative(), "运输证反面");
    }

    //车辆通行证
    public void passOverrunTransportationCardClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 7;
        selectOrViewPic(activity, mCameraFile, info.getPassOverrunTransportationCard(), "超限运输车辆通行证");
    }

    public void toggleFollow(SwitchView view) {
        // Copies the switch state into copilotFollow on every toggle.
        if (view.isOpened()) {
            info.setCopilotFollow(true);
        } else {
            info.setCopilotFollow(false);
        }
    }

    public void commit(final RxAppCompatActivity activity, ActivityCarInfoBinding binding, boolean hascopilot) {
        // In edit mode the button submits; otherwise it switches the screen back into edit mode
        // for a new car.
        if (canEdit) {
            // isProfileEmpty returns a message naming what is missing, or an empty string when the
            // record can be sent.
            String errStr = info.isProfileEmpty();
            if (info != null && TextUtils.isEmpty(errStr)) {
                // The whole record is serialised as the JSON body; on success the screen closes.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(info));
                RetrofitFactory.getInstance().setCarInfo("v1/person/setVehicle", body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<DefaultData>(activity, true) {
                    @Override
                    protected void onHandleSuccess(DefaultData result) {
                        Toasty.normal(activity, activity.getString(R.string.commit_success)).show();
                        activity.finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        switch (code) {
                            // Code 2017 opens CommonUtils.dial with the car_has_bind strings
                            // instead of a toast; every other code shows the server message.
                            case 2017:
                                CommonUtils.dial(activity, activity.getString(R.string.car_has_bind), activity.getString(R.string.car_has_bind_notice), R.color.text_gray);
                                break;
                            default:
                                Toasty.normal(activity, msg).show();
                                break;
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(errStr)) {
                Toasty.normal(activity, errStr).show();
            }
        } else {
            // Starts a fresh record. The follow row is shown only when hascopilot is true, the
            // toolbar's right view is hidden, and both flags are turned back on, so the next press
            // submits.
            info.clearData();
            binding.setInfo(info);
            if (hascopilot) {
                binding.llFollow.setVisibility(View.VISIBLE);
            }
            binding.toolBar.setRightViewVisible(false);
            setCanEdit(true, binding);
            setCanChangeCar(true);
        }
    }

    public void changeListClick(RxAppCompatActivity activity) {
        Intent intent = new Intent(activity, ChangeListActivity.class);
        // Opens the change list with type 0.
        intent.putExtra("type", 0);
        JumpUtils.activitySideIn(activity, intent);
    }
}

/*
 * Backs a real-name certification screen by holding one RealNameCertificationInfo that the
 * data-bound form shows and edits. initData fills it from a phone-keyed local copy or from the
 * server, and commit validates it and posts it back. Text callbacks write straight into it. Each
 * picture click stores its slot in IMG_TAG before opening a picker, or a viewer when editing is
 * off, and uploadPic later reads that tag to choose which of the six picture fields gets the
 * returned path. canEdit, set through setCanEdit, controls both the form's editable state and
 * whether picture clicks pick or only view.
 */
package com.zalnerio.carowner.module.personal.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.FileUrl;
import com.zalnerio.carowner.bean.RealNameCertificationInfo;
import com.zalnerio.carowner.databinding.ActivityRealNameCertificationBinding;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.photo.ui.ViewImageActivity;
import com.zalnerio.carowner.utils.BitmapUtils;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.IDCard;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.LoadingDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.wheelpicker.common.util.LogUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RealNameCertificationImpl {
    /**
     * Starts true, so picture clicks open the picker until setCanEdit is called with false.
     */
    private boolean canEdit = true;
    // Which picture the next upload belongs to: 0-5 in the order of the click handlers below
    private int IMG_TAG = 0;
    /**
     * Starts as an empty object so text callbacks and uploads have a target before initData runs.
     * initData and infoRequest replace the whole reference, so they call binding.setInfo again to
     * rebind the form to the new object.
     */
    private RealNameCertificationInfo info = new RealNameCertificationInfo();

    /**
     * Read again by selectOrViewPic on every picture click, so changing it later switches those
     * clicks between picking and viewing.
     */
    public void setCanEdit(boolean canEdit, ActivityRealNameCertificationBinding binding) {
        this.canEdit = canEdit;
        if (canEdit) {
            binding.btnCommit.setVisibility(View.VISIBLE);
            binding.editName.setEnabled(true);
            binding.editCardNum.setEnabled(true);
        } else {
            binding.btnCommit.setVisibility(View.GONE);
            binding.editName.setEnabled(false);
            binding.editCardNum.setEnabled(false);
        }
    }

    /**
     * Copies the full current text on every change with no trimming or checks; the name is only
     * validated later in commit through isProfileEmpty.
     */
    public void onTextChanged1(EditText editText) {
        info.setName(editText.getText().toString());
    }

    /**
     * The ID number is stored as typed and only checked with IDCard.isValid when commit runs.
     */
    public void onTextChanged2(EditText editText) {
        info.setIdcardnum(editText.getText().toString());
    }

    /**
     * Each of the six picture handlers sets IMG_TAG before opening the picker, because uploadPic
     * has no other way to know which slot the picked image is for. The stored url is used only in
     * view mode.
     */
    public void onIdCardFrontClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 0;
        selectOrViewPic(activity, mCameraFile, info.getIdcardfront(), "身份证正面");
    }

    public void onIdCardOppositeClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 1;
        selectOrViewPic(activity, mCameraFile, info.getIdcardnegative(), "身份证反面");
    }

    public void onLicenseFrontClick(RxAppCompatActivity activity, File mCameraFile) {
        IMG_TAG = 2;
        selectOrViewPic(activity, mCameraFile, info.getLicensefront(), "驾照正本");
    }

    public void onLicenseOppositeClick(RxAppCompatActivity activity, File mCameraFile) {
        LogUtils.debug("驾照副本正面 click");
        IMG_TAG = 3;
        selectOrViewPic(activity, mCameraFile, info.getLicensecopy(), "驾照副本正面");
    }

    public void onTransportCardFrontClick(RxAppCompatActivity activity, File mCameraFile) {
        LogUtils.debug("货运资格证正面 click");
        IMG_TAG = 4;
        selectOrViewPic(activity, mCameraFile, info.getTransportCardFront(), "货运资格证正面");
    }

    public void onTransportCardBackClick(RxAppCompatActivity activity, File mCameraFile) {
        LogUtils.debug("货运资格证反面 click");
        IMG_TAG = 5;
        selectOrViewPic(activity, mCameraFile, info.getTransportCardBack(), "货运资格证反面");
    }

    /**
     * Status 3 reads the copy written by saveCertificationInfo. Any other status fetches from the
     * server instead.
     */
    public void initData(RxAppCompatActivity activity, ActivityRealNameCertificationBinding binding, int status, String phone) {
        switch (status) {
            case 3:
                // The key must match the one built in saveCertificationInfo; each phone number
                // gets its own stored copy.
                RealNameCertificationInfo certificationInfo = SPUtils.getCertificationInfo(activity, "CertificationInfo" + phone);
                if (certificationInfo != null) {
                    info = certificationInfo;
                    // The notice is shown when nothing is stored or the stored copy reports itself
                    // empty.
                    if (certificationInfo.isEmpty())
                        binding.tvNotice.setVisibility(View.VISIBLE);
                } else {
                    binding.tvNotice.setVisibility(View.VISIBLE);
                }
                // Rebinds even when nothing was stored, so the form shows the blank initial info.
                binding.setInfo(info);
                break;
            default:
                infoRequest(activity, binding);
                break;
        }
    }

    public void infoRequest(RxAppCompatActivity activity, ActivityRealNameCertificationBinding binding) {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks never touch a destroyed binding.
        RetrofitFactory.getInstance()
                .getCertificationInfo("v1/person/getPersonInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RealNameCertificationInfo>(activity, true) {
                    @Override
                    protected void onHandleSuccess(RealNameCertificationInfo result) {
                        // A null result keeps the current info, so the form still shows whatever
                        // it held before the request.
                        if (result != null)
                            info = result;
                        binding.setInfo(info);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(activity, msg).show();
                    }
                });
    }

    public void saveCertificationInfo(RxAppCompatActivity activity, String phone) {
        // Writes under the same key that initData reads for status 3.
        SPUtils.putCertificationInfo(activity, info, "CertificationInfo" + phone);
    }

    public void selectOrViewPic(RxAppCompatActivity activity, File mCameraFile, String url, String title) {
        // When editable, the picker dialog opens with mCameraFile for camera output. When not
        // editable, an empty url does nothing; otherwise the image opens in ViewImageActivity with
        // the given title.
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
     * Decodes and Base64-encodes the picked image on an io thread, then uploads it as JSON. The
     * returned path goes into the field chosen by IMG_TAG. The loading dialog is closed on server
     * success, on server error and when the image cannot be read.
     */
    public void uploadPic(RxAppCompatActivity activity, Uri inputUri) {
        LoadingDialog dialog = new LoadingDialog(activity);
        // Shown before any work starts; the success, server-error and read-failure paths below
        // each dismiss it.
        dialog.onShow();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Because of subscribeOn(Schedulers.io()), decoding and Base64 encoding run off
                // the main thread. A throw here reaches the Throwable consumer.
                Bitmap zoomBitmap = BitmapUtils.getBitmapFromUri(activity, inputUri);
                String content = BitmapUtils.bitmapToBase64(zoomBitmap);
                // Emits exactly one value and no completion; the consumer only needs this single
                // onNext.
                e.onNext(content);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        LogUtils.debug("accept:593");
                        // The JSON body carries the Base64 image in content, a fixed type of 100
                        // and the suffix jpeg.
                        Map<String, Object> params = new HashMap<>();
                        params.put("content", content);
                        params.put("type", 100);
                        params.put("suffix", "jpeg");
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));

                        RetrofitFactory.getInstance().uploadFile("v1/person/uploadFile", body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseObserver<FileUrl>(activity, false) {
                                    @Override
                                    protected void onHandleSuccess(FileUrl fileUrl) {
                                        LogUtils.debug(fileUrl.getPath());
                                        dialog.onDismiss();
                                        // IMG_TAG is read when the response arrives, not when the
                                        // upload starts, so it holds the slot from the most recent
                                        // click. For example, after a license-front click (tag 2)
                                        // the path goes to setLicensefront. A value outside 0 to 5
                                        // leaves info unchanged.
                                        switch (IMG_TAG) {
                                            case 0:
                                                info.setIdcardfront(fileUrl.getPath());
                                                break;
                                            case 1:
                                                info.setIdcardnegative(fileUrl.getPath());
                                                break;
                                            case 2:
                                                info.setLicensefront(fileUrl.getPath());
                                                break;
                                            case 3:
                                                info.setLicensecopy(fileUrl.getPath());
                                                break;
                                            case 4:
                                                info.setTransportCardFront(fileUrl.getPath());
                                                break;
                                            case 5:
                                                info.setTransportCardBack(fileUrl.getPath());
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

    public void commit(RxAppCompatActivity activity) {
        // isProfileEmpty returns an error message, or an empty string when the profile is
        // complete.
        String errStr = info.isProfileEmpty();
        // The whole info object is sent only when the profile message is empty and the ID number
        // passes IDCard.isValid.
        if (info != null && TextUtils.isEmpty(errStr) && IDCard.isValid(info.getIdcardnum())) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(info));
            RetrofitFactory.getInstance()
                    .setCertificationInfo("v1/person/setPersonInfo", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<DefaultData>(activity, true) {
                        @Override
                        protected void onHandleSuccess(DefaultData defaultData) {
                            Toasty.normal(activity, activity.getString(R.string.commit_success)).show();
                            // Closes the screen after a successful save, so the form is not left
                            // open with stale state.
                            activity.finish();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toasty.normal(activity, msg).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(errStr)) {
            Toasty.normal(activity, errStr).show();
        } else if (!IDCard.isValid(info.getIdcardnum())) {
            Toasty.normal(activity, activity.getString(R.string.plz_enter_valid_idcard)).show();
        }
    }

    /**
     * UCrop裁剪
     */
    public static void startPhotoZoom(Uri uri, RxAppCompatActivity activity) {
        // Crops to a square saved as JPEG at quality 80, with the bitmap capped at 1024 and the
        // result capped at 300x300. UCrop.start launches its crop activity for a result delivered
        // back to the given activity.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.white));
        options.setToolbarWidgetColor(ActivityCompat.getColor(activity, R.color.text_black));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(1024);
        // Always writes to the same cropImage.jpeg in the app's private cache, so each crop
        // overwrites the previous one and no other app can read the document.
        UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "cropImage.jpeg")))
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300).start(activity);
    }
}

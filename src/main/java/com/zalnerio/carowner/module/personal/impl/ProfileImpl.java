/*
 * Backs the personal profile screen: initData loads the user's info status, shows it through the
 * binding and keeps the User for later clicks. The click handlers for real-name certification, car
 * info and copilot management read that cached User to fill their Intent extras, and they do
 * nothing while it is still null. The avatar flow goes from the picture chooser, to a square crop
 * in startPhotoZoom, to uploadAvatar, which base64-encodes the cropped file and announces the
 * change on RxBus. Requests run on the IO scheduler, their results arrive on the main thread, and
 * they end when the activity is destroyed.
 */
package com.zalnerio.carowner.module.personal.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CarInfoDict;
import com.zalnerio.carowner.bean.FileUrl;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.databinding.ActivityPersonalProfileBinding;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.personal.activity.CarInfoActivity;
import com.zalnerio.carowner.module.personal.activity.CopilotManagerActivity;
import com.zalnerio.carowner.module.personal.activity.RealNameCertificationActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.BitmapUtils;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileImpl {

    /**
     * Last User returned by initData. It stays null until the first successful load, and a failed
     * reload keeps the older value.
     */
    private User user;

    public ProfileImpl() {

    }

    /**
     * The loading flag is handed to BaseObserver unchanged. On success the result is both cached
     * for the click handlers and bound to the layout.
     */
    public void initData(final RxAppCompatActivity activity, final ActivityPersonalProfileBinding binding, boolean loading) {

        RetrofitFactory.getInstance().getUserInfo("v1/person/getInfoStatus").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<User>(activity, loading) {
                    @Override
                    protected void onHandleSuccess(User result) {
                        user = result;
                        binding.setUser(result);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(activity, msg).show();
                    }
                });
    }

    /**
     * Delegates to the shared picture chooser, giving it the file meant to receive a camera
     * capture.
     */
    public void avatarClick(Activity activity, File mCameraFile) {
        CommonUtils.showSelectPicDialog(activity, mCameraFile);

    }

    /**
     * Opens real-name certification with the info status and the cached user's phone. Clicks
     * before initData has succeeded do nothing.
     */
    public void realNameCertification(Activity activity) {
        if (user != null) {
            Intent intent = new Intent(activity, RealNameCertificationActivity.class);
            if (user != null) {
                intent.putExtra("status", User.getInfoStatus());
                intent.putExtra("phone", user.getPhone());
            }
            JumpUtils.activitySideIn(activity, intent);
        }

    }


    /**
     * Loads the vehicle dictionary before navigating, so the dictionary request is sent even when
     * no user is cached yet. In that case the result is discarded and no screen opens.
     */
    public void carInfo(final RxAppCompatActivity activity) {
        RetrofitFactory.getInstance().getCarInfoDict("v1/person/getVehicleDict").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CarInfoDict>(activity, true) {
                    @Override
                    protected void onHandleSuccess(CarInfoDict carInfoDict) {
                        if (user != null) {
                            Intent intent = new Intent(activity, CarInfoActivity.class);
                            intent.putExtra("status", User.getVehicleStatus());
                            intent.putExtra("phone", user.getPhone());
                            // has_copilot is true exactly when the copilot status is 0.
                            intent.putExtra("has_copilot", (user.getCopilotStatus() == 0));
                            intent.putExtra("user_type", user.getType());
                            intent.putExtra("dict", carInfoDict);
                            JumpUtils.activitySideIn(activity, intent);
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(activity, msg).show();
                    }
                });


    }

    /**
     * Passes the copilot status, the user type and the vehicle status to the copilot screen. The
     * copilot status is sent as the extra named "status".
     */
    public void copilotManage(final RxAppCompatActivity activity) {
        if (user != null) {
            Intent intent = new Intent(activity, CopilotManagerActivity.class);
            intent.putExtra("status", user.getCopilotStatus());
            intent.putExtra("user_type", user.getType());
            intent.putExtra("carStatus", User.getVehicleStatus());
            JumpUtils.activitySideIn(activity, intent);
        }

    }

    /**
     * 裁剪
     *
     * @param uri
     */
    public static void startPhotoZoom(Uri uri, RxAppCompatActivity activity) {
        // The crop screen gets a white toolbar with black controls. Its output is a JPEG at
        // quality 80, with decoded bitmaps capped at 1024 pixels.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.white));
        options.setToolbarWidgetColor(ActivityCompat.getColor(activity, R.color.text_black));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.colorPrimaryDark));
        //设置图片压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //设置图片压缩质量
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(1024);

        // The cropped image is always written to cropImage.jpeg at the root of external storage,
        // replacing any earlier one. A 1:1 ratio capped at 300x300 keeps avatars small and square,
        // and UCrop returns the result to the activity's onActivityResult.
        UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "cropImage.jpeg")))
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .start(activity);
    }

    /**
     * Sends the image as JSON: {"content": base64 text, "type": 0, "suffix": "jpeg"}. The suffix
     * is fixed to match the JPEG format set in startPhotoZoom.
     */
    public void uploadAvatar(final RxAppCompatActivity activity, Uri inputUri) {
        // The Uri is read through getPath, so it is expected to be a file Uri such as the crop
        // output, not a content Uri.
        Bitmap bitmap = BitmapFactory.decodeFile(inputUri.getPath());
        String content = BitmapUtils.bitmapToBase64(bitmap);
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("type", 0);
        params.put("suffix", "jpeg");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));

        RetrofitFactory.getInstance().uploadFile4DB("v1/person/uploadFile4Db", body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<FileUrl>(activity, true) {
                    @Override
                    protected void onHandleSuccess(FileUrl fileUrl) {
                        //头像上传成功后发送事件
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                        // The RxBus event above is sent before the toast so that listeners can
                        // reload user info. This screen's own binding is not refreshed here.
                        Toasty.normal(activity, activity.getString(R.string.upload_avatar_success)).show();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(activity, msg).show();
                    }
                });


    }
}

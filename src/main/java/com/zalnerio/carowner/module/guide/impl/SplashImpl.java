/*
 * Runs splash startup as a chain of steps. It first records whether this run has a newer version
 * than the last one, then requests storage, location and phone permissions and waits on a timer.
 * After that it checks the version, fetches guide images and tries an automatic login, and finally
 * opens the guide, login or main screen. Each network step moves on to the next whether it
 * succeeds or fails, so a failed request only skips saving its result. The two fields carry the
 * version name and the launching intent between callbacks, so init must run first.
 */
package com.zalnerio.carowner.module.guide.impl;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.bean.CheckVersionData;
import com.zalnerio.carowner.bean.GuideImage;
import com.zalnerio.carowner.bean.Token;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.guide.activity.GuideActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.PhoneInfo;
import com.zalnerio.carowner.utils.RxTimerUtil;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.utils.VersionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashImpl{
    /**
     * Empty until init fills it; while empty, the version keys are left out of both info requests.
     */
    String currentVersion = "";
    /**
     * The intent that launched the splash, read in jumpTo for a push message bundle; it may be
     * null.
     */
    Intent pushIntent;
    public void init(final RxAppCompatActivity activity, Intent intent){
        pushIntent = intent;
        String lastVersion = SPUtils.getLastVersion(activity);
        currentVersion = VersionUtils.getVersionName(activity);
        // The flag is true only when compareVersion returns a positive value, and it is rewritten
        // on every launch.
        if (VersionUtils.compareVersion(currentVersion, lastVersion) > 0) {
            SPUtils.put(activity, "是否第一次进入新版本", true);
        } else {
            SPUtils.put(activity, "是否第一次进入新版本", false);
        }
        //请求存储、定位及电话权限
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The consumer ignores the combined result, so startup goes on whether the four
        // permissions are granted or refused.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        countDown(activity);
                    }
                });
    }

    public void countDown(final RxAppCompatActivity activity){
        // When the timer fires, doNext starts the version check; onComplete and onError do
        // nothing.
        RxTimerUtil.timer(activity, 1000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                getCheckVersionInfo(activity);
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * 检查版本信息
     * @param activity
     */
    public void getCheckVersionInfo(final RxAppCompatActivity activity) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("systemtype", 1);
        // The version gets a V prefix, so 1.2.0 is sent as V1.2.0.
        if (!TextUtils.isEmpty(currentVersion))
            paramsMap.put("appversion", "V" + currentVersion);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(paramsMap));
        // The order of the two scheduler calls does not matter here: subscribeOn still runs the
        // request on io, and observeOn delivers the result on the main thread.
        RetrofitFactory.getInstance().checkVersion("v1/info/checkVersion", body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<CheckVersionData>(activity, false) {
                    @Override
                    protected void onHandleSuccess(CheckVersionData data) {
                        // The check result is saved before moving on; on error, getGuideImages
                        // still runs, so a failed check does not stop startup.
                        SPUtils.putCheckVersionInfo(activity, data);
                        getGuideImages(activity);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        getGuideImages(activity);
                    }
                });

    }

    /**
     * 获取引导页图片
     * @param activity
     */
    public void getGuideImages(final RxAppCompatActivity activity) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("systemtype", 1);
        // This is the same version rule as the check, but under the key curversion.
        if (!TextUtils.isEmpty(currentVersion))
            paramsMap.put("curversion", "V" + currentVersion);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(paramsMap));
        RetrofitFactory.getInstance().getGuideImage("v1/info/getGuideimg", body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<GuideImage>(activity, false) {
                    @Override
                    protected void onHandleSuccess(GuideImage data) {
                        // Either outcome continues to defaultLogin; only success stores the images
                        // under GUIDE_IMAGES.
                        SPUtils.put(activity, "GUIDE_IMAGES", data);
                        defaultLogin(activity);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        defaultLogin(activity);
                    }
                });
    }

    /**
     * 默认登录
     * @param activity
     */
    public void defaultLogin(final RxAppCompatActivity activity) {
        // Without a stored login, no request is made and the flow goes straight to the login path.
        boolean isLogin = SPUtils.isLogin(activity);
        if (isLogin) {
            PhoneInfo phoneInfo = new PhoneInfo(activity);
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("token", SPUtils.get(activity, "USER_TOKEN", ""));
            try {
                paramsMap.put("uuid", phoneInfo.getIMEI());
            } catch (SecurityException e) {
                paramsMap.put("uuid", "Android");
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(paramsMap));
            RetrofitFactory.getInstance().defaultLogin("v1/user/defLogin", body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Token>(activity, false) {
                        @Override
                        protected void onHandleSuccess(Token token) {
                            // The returned token replaces the stored one, and its tag is
                            // registered with JPush using 4 as the sequence number before taking
                            // the main-screen path.
                            SPUtils.put(activity, "USER_TOKEN", token.getToken());
                            Set<String> sets = new HashSet<>();
                            sets.add(token.getTag());
                            JPushInterface.addTags(activity, 4, sets);
                            jumpTo(activity, false);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // A failed automatic login falls back to the login path, the same as
                            // having no stored login.
                            jumpTo(activity, true);
                        }
                    });

        } else {
            jumpTo(activity, true);
        }
    }

    /**
     * When isLogin is true, the flow heads to the login screen; when it is false, it heads to the
     * main screen, each possibly by way of the guide.
     */
    public void jumpTo(RxAppCompatActivity activity, boolean isLogin) {
        boolean isFirstEnter = SPUtils.isFirstEnter(activity);
        boolean isFirstEnterNewVersion = SPUtils.isFirstEnterNewVersion(activity);
        // The guide takes priority on a first launch or a first run of a new version, and the
        // toLogin extra tells it where to go afterwards.
        if (isFirstEnter || isFirstEnterNewVersion) {
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.putExtra("toLogin", isLogin);
            JumpUtils.activitySideIn(activity, intent);
        } else {
            if (isLogin) {
                JumpUtils.activitySideIn(activity, LoginActivity.class);
            } else {
                Intent intent = new Intent();
                Bundle bundle = null;
                // The push's msg bundle is forwarded only when both the intent and the bundle are
                // present, as the extras that MainActivity hands to PushMessageHandler.
                if (pushIntent != null){
                    bundle = pushIntent.getBundleExtra("msg");
                    if (bundle !=null){
                        intent.putExtras(bundle);
                    }
                }
                intent.setClass(activity, MainActivity.class);
                JumpUtils.activitySideIn(activity, intent);
            }
        }
        // The activity is finished in every branch, so the splash does not stay on the back stack.
        activity.finish();
    }
}

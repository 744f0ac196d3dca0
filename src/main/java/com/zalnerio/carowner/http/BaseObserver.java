/*
 * Handles responses of type BaseEntity from RxJava, showing an optional loading dialog from
 * subscription until the first of onNext, onError or onComplete. A successful entity passes its
 * data to onHandleSuccess. A failed one is sorted by code: OFFLINE prompts a fresh login if a
 * token is stored, REQUEST_FAILED shows a toast, and any other code goes to onHandleError.
 * Transport errors become SERVER_ERR or NO_NET depending on a connectivity check, so subclasses
 * see server failures and network failures through one callback.
 */
package com.zalnerio.carowner.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.NetworkUtil;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.LoadingDialog;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *     desc   : 基础Observer封装类
 * </pre>
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    /**
     * Called only when isSuccess() is true, with whatever getData() returned.
     */
    protected abstract void onHandleSuccess(T t);

    /**
     * Receives server codes other than OFFLINE and REQUEST_FAILED, and SERVER_ERR or NO_NET from
     * onError.
     */
    protected abstract void onHandleError(int code, String msg);

    private final static String TAG = "BaseObserver";

    /**
     * Codes compared against BaseEntity.getCode(); SERVER_ERR and NO_NET are set locally in
     * onError, not read from a response.
     */
    public final static int REQUEST_FAILED = -1;
    public final static int NO_NET = 33;
    public final static int SERVER_ERR = 500;
    public final static int OFFLINE = -3;

    private Context mContext;
    private LoadingDialog dialog;
    private boolean isShowLoading = false;

    protected BaseObserver(Context context, boolean isShowLoading) {
        mContext = context;
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            // The dialog exists only when loading is requested, so the later null checks pair with
            // the isShowLoading flag.
            dialog = new LoadingDialog(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isShowLoading && dialog != null) {
            dialog.onShow();
        }
    }

    @Override
    public void onNext(BaseEntity<T> value) {
        // Dismissed before branching, so the callbacks below run with no dialog showing.
        if (isShowLoading && dialog != null) {
            dialog.onDismiss();
        }
        if (value.isSuccess()) {
            T t = value.getData();
            onHandleSuccess(t);
        } else {
            switch (value.getCode()) {
                case OFFLINE:
                    // An empty stored token means no login to renew, so the timeout prompt is
                    // skipped and the subclass is not told.
                    String token = (String) SPUtils.get(MyApplication.getInstance(), "USER_TOKEN", "");
                    if (!TextUtils.isEmpty(token)) {
                        final MaterialDialog dialog = new MaterialDialog(mContext);
                        dialog.setTitle("登录超时");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setMessage("您的帐号登录已超时，请重新登录", R.color.text_gray);
                        dialog.setPositiveButton("去登陆", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // mContext must be an Activity here for this cast to work.
                                JumpUtils.activitySideIn((Activity) mContext, LoginActivity.class);
                            }
                        });
                        dialog.show();
                    }
                    break;
                case REQUEST_FAILED:
                    // The subclass gets no callback for this code; the toast is the only feedback.
                    Toasty.normal(mContext, mContext.getString(R.string.request_fail)).show();
                    break;
                default:
                    onHandleError(value.getCode(), value.getMsg());
                    break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isShowLoading && dialog != null) {
            dialog.onDismiss();
        }
        // 判断是否有网络
        if (NetworkUtil.isNetConnect(mContext)) {
            onHandleError(SERVER_ERR, e.getMessage());
        } else {
            onHandleError(NO_NET, e.getMessage());
            Toasty.normal(mContext, mContext.getString(R.string.no_net_work)).show();
        }
        Log.e(TAG, "onError:" + e.toString());
    }

    @Override
    public void onComplete() {
        // onNext may already have dismissed the dialog, so this can be a second dismiss on a
        // successful stream.
        if (isShowLoading && dialog != null) {
            dialog.onDismiss();
        }
        Log.d(TAG, "onComplete");
    }
}

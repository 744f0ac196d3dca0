package com.zalnerio.carowner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CheckVersionData;
import com.zalnerio.carowner.bean.CustomerPhone;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.Order;
import com.zalnerio.carowner.http.BaseEntity;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.photo.ui.PhotoWallActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.stepview.StepBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Shared helpers: texts for order and payment codes, phone and storage checks, the customer
 * service call, the update prompt, the photo source dialog and small requests made from several
 * screens.
 *
 * Order status codes: 1 signed, waiting to set off; 2 on the way to load; 3 loaded (load receipt);
 * 4 in transit (unload receipt); 5 unloaded, waiting for the shipper; 6 paper receipt to be
 * mailed; 7 finished. Receipt status codes: 0 reviewed, 1 uploaded, 2 not uploaded, 3 rejected.
 * Payment method 0 three-stage payment, 1 cash on delivery; payment type 0 online, 1 offline.
 * Use type 0 whole load, 1 part load.
 */
public class CommonUtils {
    private static final int REQUEST_CAMERA = 200;
    private static final int REQUEST_ALBUM = 300;
    /** Photos one receipt may hold. */
    private static final int RECEIPT_PHOTO_LIMIT = 5;
    private static final long UPDATE_NOTICE_INTERVAL = 24 * 60 * 60 * 1000L;
    private static final String FILE_PROVIDER = "com.zalnerio.carowner.fileprovider";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String[] ORDER_STATUS = {"", "待出发", "待装货", "已装货", "运输中", "已卸货", "待寄回单", "已完成"};
    private static final String[] ORDER_BUTTON = {"", "出发", "装货完成", "开始运输", "卸货完成"};
    private static final String[] STEPS = {"接单", "装货", "运输", "卸货", "完成"};
    /** The step each order status stands at, by status. */
    private static final int[] STEP_OF_STATUS = {0, 0, 0, 1, 2, 3, 3, 4};
    private static final String[] RECEIPT_STATUS = {"已审核", "已上传", "未上传", "已驳回"};

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * "13812345678" gives "138****5678"; shorter texts are returned as they are.
     */
    public static String hidePhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Two decimals, rounded half up: 12.345 gives "12.35", 3 gives "3.00".
     */
    public static String getTwoDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isApplicationAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A Serializable object as Base64 text, for SPUtils; null when it cannot be written.
     */
    public static String encodeStr(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads back an object written by encodeStr.
     */
    public static Object decodeStr(String str) throws IOException {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Fetches the customer service number and offers to call it. title and message default to
     * "联系客服" and the number itself; a given message is followed by the number.
     */
    public static void dial(final Activity activity, final String title, final String message, final int colorRes) {
        RetrofitFactory.getInstance().getCustomerPhone("v1/info/getCustPhone")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CustomerPhone>(activity, true) {
                    @Override
                    protected void onHandleSuccess(CustomerPhone customerPhone) {
                        final String phone = customerPhone == null ? null : customerPhone.getPhone();
                        if (TextUtils.isEmpty(phone)) {
                            Toasty.normal(activity, "未获取到客服电话").show();
                            return;
                        }
                        final MaterialDialog dialog = new MaterialDialog(activity);
                        dialog.setTitle(title == null ? "联系客服" : title);
                        dialog.setMessage(message == null ? phone : message + "\n" + phone, colorRes);
                        dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                call(activity, phone);
                            }
                        });
                        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(activity, msg).show();
                    }
                });
    }

    /**
     * Marks a message read on the server. It may run from a broadcast receiver, so it shows
     * nothing and ignores the answer.
     */
    public static void msgRead(Context context, String msgId) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgid", msgId);
        RetrofitFactory.getInstance().msgRead("v1/person/msgOneRead", jsonBody(params))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseEntity<DefaultData>>() {
                    @Override
                    public void accept(BaseEntity<DefaultData> entity) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Answers a driver's invitation to be his co-driver; an accepted one changes the user's info.
     */
    public static void confirmCopilotInvite(final Context context, String driverId, final boolean accept) {
        Map<String, Object> params = new HashMap<>();
        params.put("driverid", driverId);
        params.put("agree", accept);
        RetrofitFactory.getInstance().beCopilotConfirm("v1/person/confirmInvite", jsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DefaultData>(context, false) {
                    @Override
                    protected void onHandleSuccess(DefaultData defaultData) {
                        Toasty.normal(context, accept ? "已接受副驾邀请" : "已拒绝副驾邀请").show();
                        if (accept) {
                            RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(context, msg).show();
                    }
                });
    }

    /**
     * Offers the update that the splash screen's version check stored. A forced update cannot be
     * put off; any other is offered at most once a day.
     */
    public static void updateSoftware(final Activity activity) {
        final CheckVersionData info = SPUtils.getCheckVersionInfo(activity);
        if (info == null || info.isLastVersion() || TextUtils.isEmpty(info.getDownloadhref())) {
            return;
        }
        if (!info.isForceUp()) {
            long now = System.currentTimeMillis();
            long last = (Long) SPUtils.get(activity, SPUtils.LAST_UPDATE_NOTICE_TIME, 0L);
            if (now - last < UPDATE_NOTICE_INTERVAL) {
                return;
            }
            SPUtils.put(activity, SPUtils.LAST_UPDATE_NOTICE_TIME, now);
        }
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle("发现新版本 " + (info.getCurversion() == null ? "" : info.getCurversion()));
        dialog.setMessage(info.getChangelog() == null ? "" : info.getChangelog(), R.color.text_gray);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(!info.isForceUp());
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downloadApk(activity, info.getDownloadhref());
            }
        });
        if (!info.isForceUp()) {
            dialog.setNegativeButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Downloads the APK into the app folder on a worker thread, then opens the installer.
     */
    private static void downloadApk(final Activity activity, final String url) {
        Toasty.normal(activity, "正在下载新版本").show();
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Response<ResponseBody> response = RetrofitFactory.getInstance().downloadApk(url).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download failed: HTTP " + response.code());
                }
                File apk = FileUtils.makeFile("carowner.apk");
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(apk);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    body.close();
                }
                return apk;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File apk) throws Exception {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri(activity, apk), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toasty.normal(activity, "下载失败").show();
                    }
                });
    }

    /**
     * Photo source for one picture: the camera writes cameraFile (result 200), the album returns
     * one image URI under "choose" (result 300).
     */
    public static void showSelectPicDialog(Activity activity, File cameraFile) {
        showSourceDialog(activity, cameraFile, new Intent(activity, PhotoWallActivity.class));
    }

    /**
     * Photo source for receipt photos: the camera writes cameraFile (result 200); the album
     * (result 300) lets up to 5 be checked, starting from the current list, and returns them under
     * "choose". The current list keeps the adapter's trailing add entry, which the album drops.
     */
    public static void showSelectImageDialog(Activity activity, ArrayList<String> current, File cameraFile) {
        Intent album = new Intent(activity, PhotoWallActivity.class);
        album.putExtra("limit", RECEIPT_PHOTO_LIMIT);
        album.putStringArrayListExtra("list", new ArrayList<>(current));
        showSourceDialog(activity, cameraFile, album);
    }

    private static void showSourceDialog(final Activity activity, final File cameraFile, final Intent album) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_pic, null);
        Button camera = (Button) view.findViewById(R.id.btn_camera);
        Button albumButton = (Button) view.findViewById(R.id.btn_album);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(activity, cameraFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivityForResult(album, REQUEST_ALBUM);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * A FileProvider content:// URI from Android 7 on, a file:// URI before, as the result
     * handlers expect.
     */
    private static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }

    private static RequestBody jsonBody(Map<String, Object> params) {
        return RequestBody.create(JSON, JSONUtils.toJson(params));
    }

    // ---- order and payment texts ----

    public static String getUseType(int usetype) {
        switch (usetype) {
            case 0:
                return "整单";
            case 1:
                return "零担";
            default:
                return "";
        }
    }

    private static String getPayMethod(int paymentmethod) {
        switch (paymentmethod) {
            case 0:
                return "三段付";
            case 1:
                return "货到付款";
            default:
                return "";
        }
    }

    /**
     * Full payment text, e.g. "三段付(线上支付)".
     */
    public static String getPayType(int paymentmethod, int paymenttype) {
        return getPayMethod(paymentmethod) + (paymenttype == 0 ? "(线上支付)" : "(线下支付)");
    }

    /**
     * Short payment tag for list rows, e.g. "线上三段付".
     */
    public static String getShortPayType(int paymentmethod, int paymenttype) {
        return (paymenttype == 0 ? "线上" : "线下") + getPayMethod(paymentmethod);
    }

    /**
     * Who pays and when, for cash on delivery, e.g. "(货主支付-先付款后卸货)".
     */
    public static String getPayWay(int payer, int unloadtype) {
        return "(" + (payer == 0 ? "货主支付" : "收货方支付") + "-" + (unloadtype == 0 ? "先付款后卸货" : "先卸货后付款") + ")";
    }

    /**
     * Payment progress: three-stage payment counts its stages (0-3), cash on delivery is paid or not.
     */
    public static String getPayStatus(int paymentmethod, int paymentstatus) {
        if (paymentstatus == 0) {
            return "未付款";
        }
        if (paymentmethod != 0) {
            return "已付款";
        }
        switch (paymentstatus) {
            case 1:
                return "已付预付款";
            case 2:
                return "已付到付款";
            default:
                return "已结清";
        }
    }

    public static String getReceiptStatus(int receiptstatus) {
        return receiptstatus >= 0 && receiptstatus < RECEIPT_STATUS.length ? RECEIPT_STATUS[receiptstatus] : "";
    }

    public static String getOrderStatus(int abnormalstatus, int orderstatus) {
        if (abnormalstatus == 1) {
            return "运单异常";
        }
        return orderstatus > 0 && orderstatus < ORDER_STATUS.length ? ORDER_STATUS[orderstatus] : "";
    }

    /**
     * The order's steps for the step view: those before the current one done, the current one
     * marked, the rest to come; a finished order (7) has every step done.
     */
    public static List<StepBean> getStepData(int orderstatus) {
        int current = orderstatus > 0 && orderstatus < STEP_OF_STATUS.length ? STEP_OF_STATUS[orderstatus] : 0;
        List<StepBean> steps = new ArrayList<>();
        for (int i = 0; i < STEPS.length; i++) {
            int state;
            if (i < current || orderstatus == 7) {
                state = StepBean.STEP_COMPLETED;
            } else if (i == current) {
                state = StepBean.STEP_CURRENT;
            } else {
                state = StepBean.STEP_UNDO;
            }
            steps.add(new StepBean(STEPS[i], state));
        }
        return steps;
    }

    /**
     * The detail screen's main button: it moves the order on from status 1 to 4 and mails the
     * receipt at 6; otherwise (abnormal order, waiting for the shipper, receipt mailed, finished)
     * it only tells the state and cannot be pressed.
     */
    public static void setOrderBtnStatus(Button button, int abnormalstatus, int orderstatus, boolean needreceipt, String trackingnumber) {
        String text;
        boolean enabled;
        if (abnormalstatus == 1) {
            text = "运单异常";
            enabled = false;
        } else if (orderstatus >= 1 && orderstatus <= 4) {
            text = ORDER_BUTTON[orderstatus];
            enabled = true;
        } else if (orderstatus == 6 && needreceipt && TextUtils.isEmpty(trackingnumber)) {
            text = "邮寄回单";
            enabled = true;
        } else if (orderstatus == 6 && !TextUtils.isEmpty(trackingnumber)) {
            text = "回单已寄出";
            enabled = false;
        } else if (orderstatus == 7) {
            text = "已完成";
            enabled = false;
        } else {
            text = "等待货主确认";
            enabled = false;
        }
        button.setText(text);
        button.setEnabled(enabled);
    }

    /**
     * Shows the time of the order's current stage, e.g. "出发时间" and the departure time.
     */
    public static void setOrderTime(TextView statusTime, TextView time, Order order) {
        String label;
        String value;
        switch (order.getOrderstatus()) {
            case 2:
                label = "出发时间";
                value = order.getDeparturetime();
                break;
            case 3:
                label = "装货时间";
                value = order.getLoadingtime();
                break;
            case 4:
                label = "发车时间";
                value = order.getFulfillmenttime();
                break;
            case 5:
            case 6:
            case 7:
                label = "卸货时间";
                value = order.getUnloadingtime();
                break;
            default:
                label = "接单时间";
                value = order.getSigntime();
                break;
        }
        statusTime.setText(label);
        time.setText(value == null ? "" : value);
    }
}

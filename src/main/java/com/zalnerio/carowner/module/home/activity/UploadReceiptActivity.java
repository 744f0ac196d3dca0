/*
 * Collects receipt photos for one order in a four-column grid and uploads them. `imageList` is
 * handed to SelectPicAdapter and always ends with an empty-string placeholder. Photos arrive
 * through `onActivityResult`. Request 200 (camera) inserts one URI just before the placeholder.
 * Request 300 (album) replaces the whole list with the returned selection and then re-appends the
 * placeholder. Either path enables the commit button once a photo is present. `onClick` compresses
 * the photos with CompressPhotoUtils and posts them as JSON to v1/order/uploadReceipt. On success
 * it sends ORDER_STATUS_CHANGED on the RxBus and closes the screen.
 */
package com.zalnerio.carowner.module.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.home.adapter.SelectPicAdapter;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.CompressPhotoUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.LoadingDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadReceiptActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private SelectPicAdapter adapter;
    /**
     * Given to SelectPicAdapter at construction; this class mutates it directly and then calls
     * notifyDataSetChanged so the grid redraws.
     */
    private List<String> imageList = new ArrayList<>();
    private Button commit;
    private CommonTitle toolBar;

    /**
     * Order id from the "id" extra; the upload is only sent when this is non-empty.
     */
    private String id;
    /**
     * Read from the "type" extra, defaulting to 1. The value 1 picks the loading-receipt title and
     * any other value the unloading-receipt title. It is also sent unchanged as the "type" request
     * field.
     */
    private int type;

    @Override
    public void onLayoutInit() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.activity_unload_receipt);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Seeds the placeholder before the adapter is built, so the list is never empty. The
        // camera branch inserts at size() - 1 and relies on this: with an empty list that index
        // would be -1 and the insert would throw.
        imageList.add("");
        commit = (Button) findViewById(R.id.btn_commit);
        adapter = new SelectPicAdapter(this, R.layout.item_select_pic, imageList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolBar() {
        if (type == 1) {
            toolBar.setTitle("上传装货回执");
        } else {
            toolBar.setTitle("上传卸货回执");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200://拍照
                if (resultCode == RESULT_OK) {//如果返回数据
                    // File the adapter prepared for the camera capture; it may be null, which
                    // falls through to the no-storage toast below.
                    File mCameraFile = adapter.getCameraFile();
                    if (CommonUtils.hasSDCard() && mCameraFile != null) {
                        // From Android N onward a content Uri is built through the FileProvider
                        // authority; older versions use a plain file Uri. Both branches then do
                        // the same insertion.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri inputUri = FileProvider.getUriForFile(this, "com.zalnerio.carowner.fileprovider", mCameraFile);//通过FileProvider创建一个content类型的Uri
                            if (inputUri != null) {
                                commit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                commit.setEnabled(true);
                                // Inserting at size() - 1 keeps the placeholder last: ["a", ""]
                                // has size 2, the insert goes at index 1, and the list becomes
                                // ["a", new, ""].
                                imageList.add(imageList.size() - 1, inputUri.toString());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Uri inputUri = Uri.fromFile(mCameraFile);
                            if (inputUri != null) {
                                commit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                                commit.setEnabled(true);
                                imageList.add(imageList.size() - 1, inputUri.toString());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toasty.normal(this, "未找到存储卡，无法存储照片！").show();
                    }
                }
                break;
            case 300://相册回来
                if (resultCode == RESULT_OK) {//如果返回数据
                    // The "choose" list is the full album selection, so it replaces every current
                    // entry rather than adding to them. For example, ["x", "y"] becomes ["x", "y",
                    // ""].
                    ArrayList<String> list = data.getStringArrayListExtra("choose");
                    imageList.clear();
                    imageList.addAll(list);
                    // The button is only enabled when the selection is non-empty; with an empty
                    // selection its state is left as it was.
                    if (list.size() > 0) {
                        commit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        commit.setEnabled(true);
                    }
                    imageList.add("");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initListeners() {
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // More than one entry means at least one real photo besides the empty placeholder added in
        // onLayoutInit.
        if (adapter.getData().size() > 1) {
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.onShow();
            new CompressPhotoUtils().compressPhoto(this, adapter.getData(), new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list, List<String> suffixs) {
                    if (!TextUtils.isEmpty(id)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("orderid", id);
                        params.put("contents", list);
                        params.put("suffixs", suffixs);
                        params.put("type", type);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                JSONUtils.toJson(params));
                        // The request runs on the io scheduler and its result is delivered on the
                        // main thread. bindUntilEvent(DESTROY) ends the subscription if the
                        // activity is destroyed before a response arrives.
                        RetrofitFactory.getInstance().uploadReceipt("v1/order/uploadReceipt", body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseObserver<DefaultData>(UploadReceiptActivity.this, false) {
                                    @Override
                                    protected void onHandleSuccess(DefaultData defaultData) {
                                        // Closes the loading dialog before the toast and before
                                        // finish(), so it is not left attached to a finishing
                                        // activity.
                                        dialog.onDismiss();
                                        Toasty.normal(UploadReceiptActivity.this, "上传运单回执成功").show();
                                        // ORDER_STATUS_CHANGED tells other subscribers a receipt
                                        // was uploaded before this screen closes.
                                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ORDER_STATUS_CHANGED));
                                        UploadReceiptActivity.this.finish();
                                    }

                                    @Override
                                    protected void onHandleError(int code, String msg) {
                                        // On failure the server message is shown and the screen
                                        // stays open, so the user can press commit again.
                                        dialog.onDismiss();
                                        Toasty.normal(UploadReceiptActivity.this, msg).show();
                                    }
                                });
                    }
                }
            });
        } else {
            Toasty.normal(this, "请选择回执照").show();
        }
    }

    public Button getCommitButton() {
        return commit;
    }
}

/*
 * Lets the user pick JPEG and PNG images from the device's media store in a grid and returns the
 * chosen file URIs to the caller. onCreate reads the selection limit and any earlier selection
 * from the intent. initData then wires the title bar and calls getData, which builds the adapter,
 * pre-checks the earlier picks and starts a background media query. The query's results fill
 * imageList on the main thread. The confirm button packs the adapter's checked list into the
 * "choose" result extra.
 */
package com.zalnerio.carowner.module.photo.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.photo.adapter.SelectImageAdapter;
import com.zalnerio.carowner.module.photo.model.ImageBean;
import com.zalnerio.carowner.widget.CommonTitle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoWallActivity extends RxAppCompatActivity {
    private CommonTitle toolbar;
    private GridView gridView;
    private List<ImageBean> imageList = new ArrayList<>();
    private SelectImageAdapter adapter;
    private List<String> selectedList;
    /**
     * Defaults to 1 when the caller sends no "limit" extra; it is passed to the adapter and
     * decides whether the confirm button is shown.
     */
    private int limit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        limit = getIntent().getIntExtra("limit", 1);
        selectedList = getIntent().getStringArrayListExtra("list");
        initData();
    }

    private void initData() {
        toolbar = (CommonTitle) findViewById(R.id.toolBar);
        gridView = (GridView) findViewById(R.id.image_grid);
        toolbar.init("选择图片", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection returns RESULT_CANCELED with no data; otherwise the URI
                // string of each checked bean goes into the result list.
                if (adapter.checkedList.size() != 0) {
                    Intent intent = new Intent();
                    ArrayList<String> list = new ArrayList<>();
                    for (ImageBean b : adapter.checkedList) {
                        list.add(b.getImageUri());
                    }
                    intent.putStringArrayListExtra("choose", list);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });

        // The confirm button is shown for any limit other than 1 and hidden for single selection.
        if (limit != 1) {
            toolbar.setRightViewVisible(true);
        } else {
            toolbar.setRightViewVisible(false);
        }
        // getData must run before setAdapter, because it creates the adapter that is set on the
        // grid here.
        getData();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
    }

    private void getData() {
        adapter = (SelectImageAdapter) new SelectImageAdapter(this, limit).setList(imageList);
        if (selectedList != null && selectedList.size() != 0) {
            // The last entry of the incoming list is dropped before the rest are pre-checked. The
            // media query below also matches against this shortened list, so for ["a", "b", "c"]
            // only "a" and "b" are marked.
            selectedList.remove(selectedList.size() - 1);
            ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();
            for (String s : selectedList) {
                ImageBean bean = new ImageBean();
                bean.setIsChecked(true);
                bean.setImageUri(s);
                imageBeanArrayList.add(bean);
            }
            // These pre-checked beans are separate objects from the gallery beans and carry no ID.
            adapter.checkedList.addAll(imageBeanArrayList);
        }
        ContentResolver cr = getContentResolver();
        final String[] selectionArgs = {"image/jpeg", "image/png"};
        final List<ImageBean> list = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<List<ImageBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ImageBean>> e) throws Exception {
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        "((mime_type=?)or(mime_type=?))", selectionArgs, null);

                try {
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        ImageBean imageBean = new ImageBean();
                        // Matching compares the file URI built from the media path with the
                        // incoming strings, so earlier picks are re-checked in the grid only when
                        // they were passed in that same form.
                        if (selectedList != null && selectedList.contains(Uri.fromFile(new File(path)).toString())) {
                            imageBean.setIsChecked(true);
                        }
                        imageBean.setImageUri(Uri.fromFile(new File(path)).toString());
                        // IDs are positions in query order, counted before the list is reversed.
                        imageBean.setID(list.size());
                        list.add(imageBean);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Emits the whole list once and never completes; bindUntilEvent drops the result
                // if the activity is destroyed first.
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).compose(this.<List<ImageBean>>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ImageBean>>() {
            @Override
            public void accept(List<ImageBean> imageBeans) throws Exception {
                imageList.addAll(imageBeans);
                // Reversal flips the provider's order, so three results with IDs 0, 1, 2 show as
                // 2, 1, 0.
                Collections.reverse(imageList);
                adapter.updateUI();
            }
        });


    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}

/*
 * Collects an abnormality report for one order and posts it to the server. The order id and
 * shipper phone come from the launching intent. The user picks a category from a radio group and
 * types a description. The category code held in abnormalType and the typed text together decide
 * whether the report button is enabled, and both the radio listener and the text watcher recompute
 * that. Submitting sends a JSON body; on success the screen shows a toast and closes.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AbnormalReportActivity extends BaseActivity {
    private CommonTitle toolBar;
    private RadioButton btn_delay;
    private RadioButton btn_damaged;
    private RadioButton btn_other;
    private Button btn_report;
    private EditText content_edit;
    /**
     * "0" means no category has been chosen yet. The radio listener replaces it with "1", "2" or
     * "3", and the text watcher keeps the button disabled while it is still "0".
     */
    private String abnormalType = "0";
    private String orderId;
    private String shipperPhone;
    private RadioGroup abnormal_list;

    @Override
    public void onLayoutInit() {
        // Both extras are read before the layout is set and are sent in the report as they are. A
        // missing extra leaves its field null.
        orderId = getIntent().getStringExtra("orderId");
        shipperPhone = getIntent().getStringExtra("shipperPhone");
        setContentView(R.layout.activity_abnormal_report);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        btn_delay = (RadioButton) findViewById(R.id.btn_delay);
        btn_damaged = (RadioButton) findViewById(R.id.btn_delay);
        btn_other = (RadioButton) findViewById(R.id.btn_other);
        btn_report = (Button) findViewById(R.id.btn_report);
        content_edit = (EditText) findViewById(R.id.content_edit);
        abnormal_list = (RadioGroup) findViewById(R.id.abnormal_list);
        abnormal_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                setAbnormalType(i);

            }
        });
        // Starts disabled because nothing has been typed or chosen yet. The text watcher and
        // setAbnormalType enable it later.
        btn_report.setEnabled(false);
    }

    /**
     * Maps the checked radio id to the category code sent as "type", then rechecks the button. An
     * id that matches no case, such as -1 when the group is cleared, leaves abnormalType and the
     * button state unchanged.
     */
    private void setAbnormalType(int i) {
        switch (i) {
            case R.id.btn_delay:
                abnormalType = "1";
                updateReportBtnStatus();
                break;
            case R.id.btn_damaged:
                abnormalType = "2";
                updateReportBtnStatus();
                break;
            case R.id.btn_other:
                abnormalType = "3";
                updateReportBtnStatus();
                break;
        }
    }

    /**
     * Checks only the text, because it runs right after a category has been set. For example,
     * choosing a category while "late" is already typed enables the button.
     */
    private void updateReportBtnStatus() {
        if (content_edit.getText().toString().isEmpty()) {
            btn_report.setEnabled(false);
        } else {
            btn_report.setEnabled(true);
        }

    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("异常上报");
    }

    @Override
    public void initListeners() {
        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abnormalReport();
            }
        });
        content_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the field's new text, so a length of 0 means the box was just
                // cleared.
                if (charSequence.length() == 0) {
                    btn_report.setEnabled(false);
                } else if (!content_edit.getText().toString().isEmpty() && !abnormalType.equals("0") && abnormalType != null) {
                    btn_report.setEnabled(true);
                } else {
                    btn_report.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 异常上报
     */
    private void abnormalReport() {
        // Values are put in as they are, including a null orderId or shipperPhone.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("shipperPhone", shipperPhone);
        params.put("abnormalMessage", content_edit.getText().toString());
        params.put("type", abnormalType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        // The request runs on the IO scheduler and its callbacks run on the main thread. The
        // subscription is disposed when the activity reaches DESTROY.
        RetrofitFactory.getInstance()
                .verifyPhone("v1/order/abnormalReport", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this, true) {
                    @Override
                    protected void onHandleSuccess(DefaultData result) {
                        Toasty.normal(AbnormalReportActivity.this, "上传成功").show();
                        // Closes the screen only after a successful response.
                        finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Shows the message passed to the error callback. The screen stays open
                        // with the form and button state unchanged, so the user can submit again.
                        Toasty.normal(AbnormalReportActivity.this, msg).show();
                    }
                });
    }
}

/*
 * Drives the screen for managing the main driver or copilot binding, using a data-binding object
 * and an RxAppCompatActivity passed in on every call. initData lays the screen out for one of two
 * modes, and the status field records the same mode for later input handling. Status 0 means a
 * binding exists: the button opens unbind dialogs that call unbindMain or unbindCopilot. Status 1
 * means none exists: a phone number is typed or picked from contacts, and bindUnbindCopilot sends
 * the invite. Each network call runs on the IO scheduler, posts its result on the main thread, and
 * stops when the activity is destroyed.
 */
package com.zalnerio.carowner.module.personal.impl;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.databinding.ActivityCopilotManagerBinding;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.personal.activity.ChangeListActivity;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.ContactsDialog;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.retrieval.ChineseRetrievalDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CopilotImpl {

    /**
     * Mode used by onTextChanged and bindUnbindCopilot: 0 for bound, 1 for not bound, and 0 until
     * setStatus is called. initData takes its own status argument and never writes this field, so
     * callers must pass the same value to both or typing and the bind button will follow a
     * different mode than the layout.
     */
    private int status = 0;

    public CopilotImpl() {

    }

    /**
     * Sets up the toolbar and then the layout for the given status; user_type 1 is handled as the
     * main-driver case and any other value as the copilot case. It can be called again on the same
     * binding, which is how unbindCopilot switches the screen into invite mode without restarting
     * it.
     */
    public void initData(final RxAppCompatActivity activity, final ActivityCopilotManagerBinding binding, int status, final int user_type) {
        // The toolbar's right-hand action opens ChangeListActivity with type 1 and the user_type
        // from this call, so the change list follows whichever user_type initData was last given.
        binding.toolBar.init(activity.getString(R.string.manager_of_copilot), true, activity.getString(R.string.changelist), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChangeListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("user_type", user_type);
                JumpUtils.activitySideIn(activity, intent);

            }
        });
        // There is no default branch, so any status other than 0 or 1 only gets the toolbar set up
        // and leaves the bind section and button as they were.
        switch (status) {
            case 0: //已绑定 解绑主驾/副驾
                binding.llBind.setVisibility(View.GONE);
                if (user_type == 1) {
                    binding.btnBind.setText("解绑主驾");
                    binding.toolBar.setTitle(activity.getString(R.string.manager_of_main));
                } else {
                    binding.btnBind.setText("解绑副驾");
                    binding.toolBar.setTitle(activity.getString(R.string.manager_of_copilot));
                }
                // Only the bound mode loads the current driver; the User is pushed into the
                // binding so the layout shows it. Because results are observed on the main thread,
                // writing to the binding is allowed there, and bindUntilEvent(DESTROY) drops the
                // callback if the screen is closed first.
                RetrofitFactory.getInstance().getCopilotInfo("v1/person/getDriver").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseObserver<User>(activity, true) {
                            @Override
                            protected void onHandleSuccess(User user) {
                                binding.setUser(user);
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                Toasty.normal(activity, msg).show();
                            }
                        });
                break;
            case 1:// 未绑定过副驾
                binding.llBind.setVisibility(View.VISIBLE);
                // The invite button starts disabled and is only enabled by onTextChanged once the
                // phone field holds exactly 11 characters.
                binding.btnBind.setEnabled(false);
                binding.btnBind.setText("邀请成为副驾");
                binding.toolBar.setTitle(activity.getString(R.string.manager_of_copilot));
                break;
        }

    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Enables the button only when the field is exactly 11 characters long: "1380013800" (10)
     * disables it, and adding one more digit enables it. No other check is made on the characters.
     * In status 0 the button is never touched, so typing cannot disable the unbind button.
     */
    public void onTextChanged(EditText editPhone, Button btnBind) {
        String content = editPhone.getText().toString();
        if (status == 1) {
            if (content.length() != 11) {
                btnBind.setEnabled(false);
            } else {
                btnBind.setEnabled(true);
            }
        }
    }

    /**
     * Opens the contacts picker; the chosen phone number is written into the phone field, and the
     * invite itself still waits for the user to press the bind button.
     */
    public void toContacts(final RxAppCompatActivity activity, final ActivityCopilotManagerBinding binding) {
        ContactsDialog dialog = new ContactsDialog(activity);
        dialog.show();
        dialog.init(activity, "手机联系人", new ChineseRetrievalDialog.OnSelectedListener() {
            @Override
            public void onSelected(String phone) {
                binding.editPhone.setText(phone);
            }
        });
    }

    /**
     * Builds an information dialog with only a confirm button, which just dismisses it. It can
     * also be closed by touching outside.
     */
    public void showNormalDialog(RxAppCompatActivity activity, String title, String msg) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(title);
        dialog.setMessage(msg, R.color.text_gray);
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Single handler for the main button, branching on the status field rather than on the layout.
     * In status 0 it only opens a confirm dialog, so nothing is sent until the user confirms. In
     * status 1 it sends the invite straight away, but only when carCertification is 0.
     */
    public void bindUnbindCopilot(final RxAppCompatActivity activity, final ActivityCopilotManagerBinding binding, final String phone, int carCertification, int user_type) {
        switch (status) {
            case 0:// 已绑定 解绑主驾/副驾
                if (user_type == 1) {
                    unbindMain(activity, binding);
                } else {
                    unbindCopilot(activity, binding);
                }
                break;
            case 1: //未绑定 邀请副驾
                // Any carCertification value other than 0 blocks the request and shows a short
                // message instead.
                if (carCertification == 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", phone);
                    // The body is the JSON object {"phone": phone}, sent with a UTF-8 JSON media
                    // type.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            JSONUtils.toJson(params));
                    RetrofitFactory.getInstance().setCopilot("v1/person/setCopilot", body).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseObserver<DefaultData>(activity, true) {
                                @Override
                                protected void onHandleSuccess(DefaultData defaultData) {
                                    // A successful invite closes the whole screen instead of
                                    // refreshing it.
                                    Toasty.normal(activity, "邀请成功").show();
                                    activity.finish();
                                }

                                @Override
                                protected void onHandleError(int code, String msg) {
                                    // The two known codes get a dialog that repeats the phone
                                    // number. Any other error code shows the server's message as a
                                    // short toast.
                                    switch (code) {
                                        case 2020: //当前手机号已被绑定主驾
                                            showNormalDialog(activity, "副驾邀请", phone + " 已绑定成为主驾,请邀请其他车主");
                                            break;

                                        case 2021://当前手机号已被绑定副驾
                                            showNormalDialog(activity, "副驾邀请", phone + " 已被邀请为副驾,请邀请其他车主");
                                            break;

                                        default:
                                            Toasty.normal(activity, msg).show();
                                            break;
                                    }
                                }
                            });

                } else {
                    Toasty.normal(activity, "车辆未认证无法邀请副驾").show();
                }
                break;

        }

    }

    /**
     * Asks for confirmation before unbinding the main driver. The request is sent only from the
     * confirm button, and the dialog is dismissed before the call so it cannot be pressed twice.
     */
    public void unbindMain(final RxAppCompatActivity activity, ActivityCopilotManagerBinding binding) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("确认解绑主驾", R.color.text_black);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RetrofitFactory.getInstance().unbindMain("v1/person/unbindMainDriver").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseObserver<DefaultData>(activity, true) {
                            @Override
                            protected void onHandleSuccess(DefaultData defaultData) {
                                Toasty.normal(activity, "解绑主驾成功").show();
                                // After the main driver is unbound the screen is closed rather
                                // than switched into another mode.
                                activity.finish();
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                Toasty.normal(activity, msg).show();
                            }
                        });

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same confirm-then-request flow as unbindMain, but on success it keeps the screen open and
     * turns it into the invite form.
     */
    public void unbindCopilot(final RxAppCompatActivity activity, final ActivityCopilotManagerBinding binding) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("确认解绑副驾", R.color.text_black);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RetrofitFactory.getInstance().unbindCopilot("v1/person/unbindCopilot").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseObserver<DefaultData>(activity, true) {
                            @Override
                            protected void onHandleSuccess(DefaultData defaultData) {
                                Toasty.normal(activity, "解绑副驾成功").show();
                                // The field is set before initData runs so that typing on the new
                                // form is already checked against the 11-character rule. The
                                // user_type of 0 also makes the new layout and toolbar follow the
                                // copilot case.
                                setStatus(1);
                                initData(activity, binding, 1, 0);
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                Toasty.normal(activity, msg).show();
                            }
                        });

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a dialog saying the entered number is not registered and offers to send a registration
     * invite. The request, with body {"phone": phone}, is sent only when the send button is
     * pressed, and its outcome is reported only as a toast.
     */
    public void inviteRegister(final RxAppCompatActivity activity, final String phone) {


        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("注册邀请");
        dialog.setMessage("您输入的手机号码" + phone + "\n未注册多拉拉,请先邀请注册", R.color.text_gray);
        dialog.setPositiveButton("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        JSONUtils.toJson(params));
                RetrofitFactory.getInstance().inviteRegister("v1/person/inviteRegister", body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseObserver<DefaultData>(activity, true) {
                            @Override
                            protected void onHandleSuccess(DefaultData defaultData) {
                                Toasty.normal(activity, "注册邀请已发送").show();
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                Toasty.normal(activity, msg).show();
                            }
                        });

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

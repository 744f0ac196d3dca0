package com.zalnerio.carowner.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.AppUtils;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.SPUtils;

import static com.zalnerio.carowner.push.MessageActions.*;

/**
 * Push消息通知接收器（包括被动接收通知的情况，主动点击通知栏的情况）
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Extras are required here: bundle is dereferenced for the log and again in the
        // notification branches.
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());
        // Jpush 用户注册事件
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");

            // 接受到推送下来的自定义消息事件
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");

            // 接受到推送下来的通知事件
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            PushMessageExtra extra = JSONUtils.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushMessageExtra.class);
            // MESSAGE_OFFLINE clears the stored token and the JPush tags whether or not the app
            // is in the foreground.
            int type = extra.getType();
            //处理类型
            if (type == MESSAGE_OFFLINE) {
                //清除token
                SPUtils.remove(context, "USER_TOKEN");
                //清除tag
                JPushInterface.cleanTags(context, 0);
            }
            //如果处于激活状态
            if (AppUtils.isForeground(context)) {
                // The offline and copilot-invitation types need a dialog. When the app is in the
                // foreground they bring up MainActivity with the push bundle, and
                // CLEAR_TOP|SINGLE_TOP reuses the existing instance. All other types only post
                // refresh events.
                if (type != MESSAGE_OFFLINE && type != MESSAGE_COPILOT_INVITATION && type != MESSAGE_REFUSED_COPILOT_INVITATION && type != MESSAGE_ACCEPTED_COPILOT_INVITATION) {
                    //如果处于订单详情激活状态
                    if (AppUtils.isOrderDetailForeground(context)) {
                        // An open order detail takes precedence: a withdrawal or oil card push
                        // arriving while it is in front sends only ORDER_STATUS_CHANGED, not the
                        // balance refresh.
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ORDER_STATUS_CHANGED));
                    } else if (type == MESSAGE_WITHDRAW) {//如果是现金提现已到账，需要更新余额
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.WITHDRAW));
                    } else if (type == MESSAGE_OIL_CARD_CHARGED) {//如果是充油卡成功，需要更新余额
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.OIL_CARD_CHARGED));
                    }
                } else {
                    Intent pendIntent = new Intent();
                    pendIntent.putExtras(bundle);
                    pendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pendIntent.setClass(context, MainActivity.class);
                    context.startActivity(pendIntent);
                }
            }
            // 用户点击打开了通知
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushMessageExtra extra = JSONUtils.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushMessageExtra.class);
            String msgid = extra.getMsgid();
            // The message is marked read before any navigation, for every type that carries a
            // msgid.
            if (!TextUtils.isEmpty(msgid)) {
                CommonUtils.msgRead(context, msgid);
            }
            int type = extra.getType();
            Intent pendIntent = new Intent();
            pendIntent.putExtras(bundle);
            pendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (AppUtils.isAppRunning(context, context.getPackageName())) {
                pendIntent.setClass(context, MainActivity.class);
                // In the foreground, the received-notification branch already starts MainActivity
                // for these dialog types. Here they start it only from the background, which
                // avoids a second launch.
                if (type == MESSAGE_OFFLINE || type == MESSAGE_COPILOT_INVITATION || type == MESSAGE_REFUSED_COPILOT_INVITATION || type == MESSAGE_ACCEPTED_COPILOT_INVITATION) {//需要弹窗处理的通知，仅在后台时启动主页
                    if (!AppUtils.isForeground(context)) {
                        context.startActivity(pendIntent);
                    }
                } else {
                    context.startActivity(pendIntent);
                }
            } else { // 如果app进程已被杀死，先重新启动app，并传入通知参数
                Log.i("NotificationReceiver", "the app process is dead");
                // With the process gone, the app is launched fresh through its launcher intent.
                // The bundle is carried along as "msg", which the splash hands on to MainActivity.
                // RESET_TASK_IF_NEEDED brings back the app's task rather than stacking on it.
                pendIntent = context.getPackageManager().getLaunchIntentForPackage("com.zalnerio.carowner");
                pendIntent.putExtra("msg", bundle);
                pendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(pendIntent);
            }
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}

/*
 * Turns the extras of a JPush notification intent into an action in the app. The JSON extra is
 * parsed into a PushMessageExtra, and its type code selects either a screen to open through
 * JumpUtils.activitySideIn or a dialog. Order codes open OrderDetailActivity with the order ID,
 * and account codes open the profile, wallet, oil card or message screens. The offline and copilot
 * codes show MaterialDialog prompts whose buttons act on the user's answer. The type is returned
 * so the caller can tell what arrived.
 */
package com.zalnerio.carowner.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.home.activity.GoodsDetailActivity;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.personal.activity.MyMessageActivity;
import com.zalnerio.carowner.module.personal.activity.MyWalletActivity;
import com.zalnerio.carowner.module.personal.activity.OilCardActivity;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.MaterialDialog;

import static com.zalnerio.carowner.push.MessageActions.*;

/**
 * 消息处理工具类
 */
public class PushMessageHandler {
    /**
     * Returns -1 when the intent carries no extras; otherwise it returns the parsed type,
     * including codes that fall to the default branch and do nothing. Several branches build
     * dialogs on the given context and start activities from it.
     */
    public static int handleAction(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int type = -1;
        if (bundle != null) {
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            // Title and alert text come from the notification itself and feed the offline and
            // invitation-result dialogs; every other field used below comes from this parsed
            // extra.
            PushMessageExtra extra = JSONUtils.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushMessageExtra.class);

            // Kept in final locals because the invitation dialog's button listeners read them
            // after this method has returned.
            final String msgid = extra.getMsgid();
            final String driverId = extra.getDriverid();
            type = extra.getType();
            // One intent object serves every branch; it is final so that the accepted-invitation
            // dialog can fill it in and send it later, when its button is pressed.
            final Intent jumpIntent = new Intent();
            switch (type) {
                case MESSAGE_OFFLINE://离线通知
                    final MaterialDialog dialog = new MaterialDialog(context);
                    dialog.setTitle(title);
                    // Touching outside does not close it; the positive button dismisses it and
                    // then opens LoginActivity.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage(message, R.color.text_gray);
                    dialog.setPositiveButton("去登陆", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            JumpUtils.activitySideIn(context, LoginActivity.class);
                        }
                    });
                    dialog.show();
                    break;
                case MESSAGE_ORDER_INVITATION://运单邀请通知
                    jumpIntent.setClass(context, GoodsDetailActivity.class);
                    // Invitations carry a supply ID rather than an order ID, and the goods detail
                    // screen receives it under the same "id" extra the order screens use.
                    jumpIntent.putExtra("id", extra.getSupplyid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_PAID_FREIGHT://运费已支付通知
                    // Freight payment opens the wallet without extras.
                    jumpIntent.setClass(context, MyWalletActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                // From here through MESSAGE_ORDER_CLOSED, every case does the same thing: it puts
                // the order ID under "id" and opens OrderDetailActivity.
                case MESSAGE_SIGN_SUCCEEDED://签约成功通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_REVIEWED_LOAD_RECEIPT://装货回单已审核通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_REJECTED_LOAD_RECEIPT://装货回单被驳回通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_REVIEWED_UNLOAD_RECEIPT://卸货回单已审核通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_REJECTED_UNLOAD_RECEIPT://卸货回单被驳回通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_CONFIRMED_NEED_RECEIPT://卸货回单已确认需要回单通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_CONFIRMED_NO_RECEIPT://卸货回单已确认不需要回单通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_RECEIVED_RECEIPT://回单已确认收到通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_ORDER_HANG_ON://货主挂单通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_ORDER_CLOSED_PAID://货主关单已留红通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_ORDER_CLOSED://货主关单未留红通知
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                // Both certification results open the profile screen without extras, and so do the
                // two unbind codes further down.
                case MESSAGE_PASSED_CERTIFICATION://实名认证通过通知
                    jumpIntent.setClass(context, ProfileActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_REJECTED_CERTIFICATION://实名认证被驳回通知
                    jumpIntent.setClass(context, ProfileActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                // A successful withdrawal opens the message list, not the wallet; the rejection
                // code below does the same.
                case MESSAGE_WITHDRAW://余额提现成功通知
                    jumpIntent.setClass(context, MyMessageActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_OIL_CARD_CHARGED://充油卡成功通知
                    // Oil card top-ups open the oil card screen without extras.
                    jumpIntent.setClass(context, OilCardActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_COPILOT_INVITATION://司机邀请成为副驾通知
                    // Unlike the other dialogs, this one builds its text from the extra's name,
                    // phone and plate number instead of the notification's title and alert.
                    final MaterialDialog inviteDialog = new MaterialDialog(context);
                    inviteDialog.setTitle("附加邀请");
                    inviteDialog.setCanceledOnTouchOutside(false);
                    inviteDialog.setMessage("司机+" + extra.getName() + "[" + extra.getPhone() + "]邀请你成为[" + extra.getPlateno() + "]车辆的副驾", R.color.text_gray);
                    // Both buttons dismiss the dialog, mark the message read when a msgid is
                    // present, then pass driverId to CommonUtils.confirmCopilotInvite, with true
                    // for accept and false for refuse.
                    inviteDialog.setPositiveButton("接受", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inviteDialog.dismiss();
                            // An empty msgid skips the read call, but the answer is still sent.
                            if (!TextUtils.isEmpty(msgid)) {//调用阅读消息接口
                                CommonUtils.msgRead(context, msgid);
                            }
                            CommonUtils.confirmCopilotInvite(context, driverId, true);
                        }
                    });
                    inviteDialog.setNegativeButton("拒绝", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inviteDialog.dismiss();
                            if (!TextUtils.isEmpty(msgid)) {
                                CommonUtils.msgRead(context, msgid);
                            }
                            CommonUtils.confirmCopilotInvite(context, driverId, false);
                        }
                    });
                    inviteDialog.show();
                    break;
                case MESSAGE_ACCEPTED_COPILOT_INVITATION://接受附加邀请通知
                    // Shows the notification's own title and alert; the positive button opens the
                    // profile through the shared jumpIntent, and the negative one only closes the
                    // dialog.
                    final MaterialDialog acceptedDialog = new MaterialDialog(context);
                    acceptedDialog.setTitle(title);
                    acceptedDialog.setMessage(message, R.color.text_gray);
                    acceptedDialog.setPositiveButton("查看详情", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acceptedDialog.dismiss();
                            jumpIntent.setClass(context, ProfileActivity.class);
                            JumpUtils.activitySideIn(context, jumpIntent);
                        }
                    });
                    acceptedDialog.setNegativeButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acceptedDialog.dismiss();
                        }
                    });
                    acceptedDialog.show();
                    break;
                case MESSAGE_REFUSED_COPILOT_INVITATION://拒绝附加邀请通知
                    // The refusal notice has a single button, which only closes it.
                    final MaterialDialog refusedDialog = new MaterialDialog(context);
                    refusedDialog.setTitle(title);
                    refusedDialog.setMessage(message, R.color.text_gray);
                    refusedDialog.setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refusedDialog.dismiss();
                        }
                    });
                    refusedDialog.show();
                    break;
                case MESSAGE_UNBIND_COPILOT://解绑副驾通知
                    jumpIntent.setClass(context, ProfileActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_UNBIND_PILOT://解绑主驾通知
                    jumpIntent.setClass(context, ProfileActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_WITHDRAW_REJECTED://余额提现被驳回通知
                    jumpIntent.setClass(context, MyMessageActivity.class);
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                case MESSAGE_ORDER_EXCEPTION://运单异常通知
                    // The exception code, like the order cases above, opens the order detail with
                    // the order ID.
                    jumpIntent.setClass(context, OrderDetailActivity.class);
                    jumpIntent.putExtra("id", extra.getOrderid());
                    JumpUtils.activitySideIn(context, jumpIntent);
                    break;
                // Unknown codes do nothing here, but their value is still returned.
                default:
                    break;
            }
        }
        // The caller gets -1 only for an intent without extras.
        return type;
    }

}

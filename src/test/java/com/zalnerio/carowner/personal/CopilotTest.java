/*
 * Follows the co-driver link between two drivers. A main driver unbinds his co-driver and invites
 * another by phone, the invitee accepts on his next app start, and the change records are checked.
 * A second test has a co-driver unbind his main driver, and a third covers invites the app or the
 * server refuses. Results are read from toasts, dialogs and the driver records in server state,
 * where driver(n) is index n of the drivers array.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Ui.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.personal.activity.ChangeListActivity;
import com.zalnerio.carowner.module.personal.activity.CopilotManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Co-driver: unbind, invite by phone, the invitee binds on his next start, the records. */
@RunWith(RobolectricTestRunner.class)
public class CopilotTest {

    @Test
    public void coDriverIsUnboundInvitedAndBoundAgain() {
        meTab("13800000001", "123456");
        tap("13800000001");
        tap("副驾管理");
        CopilotManagerActivity manager = find(CopilotManagerActivity.class);
        assertTrue(screen(), texts(manager.getWindow().getDecorView()).contains("解绑副驾"));
        tap("解绑副驾");
        tap("确认");
        assertEquals("解绑副驾成功", toast());
        // Unbinding removes copilotid from the first driver's record.
        assertFalse(driver(0).has("copilotid"));

        // The bind button stays disabled until a phone is typed.
        assertFalse(manager.findViewById(R.id.btn_bind).isEnabled());
        type(manager, R.id.edit_phone, "13800000002");
        tap("邀请成为副驾");
        assertEquals("邀请成功", toast());
        // A successful invite closes the manager screen.
        assertTrue(manager.isFinishing());

        // the invitee starts the app and accepts
        signIn("13800000002", "123456");
        launch(SplashActivity.class, null);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(texts(invite.getWindow().getDecorView()).toString(), texts(invite.getWindow().getDecorView()).contains("副驾邀请"));
        tap("接受");
        settle(300);
        // After accepting, the first driver's copilotid is "d2", the invitee's id.
        assertEquals("d2", driver(0).get("copilotid").getAsString());

        tap("我的");
        tap("13800000002");
        tap("主驾管理");
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("解绑主驾"));
        tap("变更记录");
        assertTrue(screen(), top() instanceof ChangeListActivity);
        // Three entries in the change list show the first driver's masked phone "138****0001".
        assertEquals(3, texts(top().getWindow().getDecorView()).stream().filter(t -> t.contains("138****0001")).count());
    }

    @Test
    public void coDriverUnbindsHisMainDriver() {
        meTab("13800000002", "123456");
        tap("13800000002");
        tap("主驾管理");
        tap("解绑主驾");
        tap("确认");
        assertEquals("解绑主驾成功", toast());
        // Both sides are cleared: copilotid on driver 0 and mainid on driver 1.
        assertFalse(driver(0).has("copilotid"));
        assertFalse(driver(1).has("mainid"));
    }

    @Test
    public void invitesThatCannotBeTakenAreTold() {
        meTab("13800000004", "654321");
        tap("13800000004");
        tap("副驾管理");
        CopilotManagerActivity manager = find(CopilotManagerActivity.class);
        // A 10-digit phone keeps the bind button disabled.
        type(manager, R.id.edit_phone, "1380000000");
        assertFalse(manager.findViewById(R.id.btn_bind).isEnabled());
        type(manager, R.id.edit_phone, "13800000001");
        tap("邀请成为副驾");
        Dialog told = ShadowDialog.getLatestDialog();
        // "13800000001" is already a main driver, so a dialog says so instead of a toast.
        assertTrue(texts(told.getWindow().getDecorView()).contains("13800000001 已绑定成为主驾,请邀请其他车主"));
        tap("我知道了");
        type(manager, R.id.edit_phone, "13900000009");
        tap("邀请成为副驾");
        // An unregistered phone is refused with a toast, and the manager stays open.
        assertEquals("该手机号未注册", toast());
        assertFalse(manager.isFinishing());
    }
}

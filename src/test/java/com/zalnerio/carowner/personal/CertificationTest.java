/*
 * Tests the real-name certification form through the helpers imported from AppHost and Ui. The
 * cases are a draft kept for an uncertified driver after leaving the form, a full submit with six
 * photos checked in the server state and on reopening, a picked photo that cannot be read, and the
 * required-field checks. For a certified driver the form opens with the name field disabled, and
 * openForEdit checks this before pressing 编辑.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Ui.*;
import static org.junit.Assert.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.module.personal.activity.RealNameCertificationActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Real-name certification: name, ID number and the six ID photos are sent and read back. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Form opened by openForEdit; it is set only in the tests that call it.
     */
    private RealNameCertificationActivity form;

    @Test
    public void anUncertifiedDriversDraftIsKeptWhenTheFormIsLeft() {
        // Driver "13800000003" is uncertified, so the form opens editable and with the notice
        // shown.
        meTabByCode("13800000003");
        tap("13800000003");
        tap("实名认证");
        RealNameCertificationActivity draft = (RealNameCertificationActivity) top();
        assertTrue(draft.findViewById(R.id.edit_name).isEnabled());
        assertTrue(draft.findViewById(R.id.tv_notice).isShown());
        type(draft, R.id.edit_name, "王五");
        tap("返回");
        // Destroying the activity by hand removes it from the application's activity list, so the
        // next open must build a new instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(draft);
        assertFalse(MyApplication.getInstance().getActivities().contains(draft));
        tap("实名认证");
        // The new instance on top still shows the typed name and no longer shows the notice, so
        // the draft outlived the old activity.
        assertNotSame(draft, top());
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("王五"));
        assertFalse(top().findViewById(R.id.tv_notice).isShown());
    }

    private void openForEdit() {
        // Driver "13800000001" is certified in the seed, which is why the name field starts
        // disabled.
        meTab("13800000001", "123456");
        tap("13800000001");
        tap("实名认证");
        form = find(RealNameCertificationActivity.class);
        assertFalse(form.findViewById(R.id.edit_name).isEnabled());
        tap("编辑");
    }

    @Test
    public void certificationIsSentAndReadBack() {
        openForEdit();
        type(form, R.id.edit_name, "李四");
        // Each slot label is tapped and pickPhoto then answers the chooser with a photo for that
        // slot.
        for (String slot : new String[]{"身份证正面", "身份证反面", "驾驶证正页", "驾驶证副页", "从业资格证正面", "从业资格证反面"}) {
            tap(slot);
            pickPhoto(form);
        }
        // the seed's ID number fails its check character
        click(form, R.id.btn_commit);
        settle(300);
        assertEquals("请输入有效的身份证号", toast());
        // This 18-digit number passes the check; the commit then succeeds and returns to
        // ProfileActivity.
        type(form, R.id.edit_card_num, "310115199003071239");
        click(form, R.id.btn_commit);
        settle(500);
        assertEquals("提交成功", toast());
        assertTrue(screen(), top() instanceof ProfileActivity);
        // Resuming the profile makes it show the new status 待审核.
        resume(top());
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("待审核"));

        JsonObject cert = server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonObject("cert");
        assertEquals("310115199003071239", cert.get("idcardnum").getAsString());
        // Each of the six photo keys holds a URL under the server's base URL, so every picked
        // photo was uploaded.
        for (String photo : new String[]{"idcardfront", "idcardnegative", "licensefront", "licensecopy", "transportCardFront", "transportCardBack"}) {
            assertTrue(photo, cert.get(photo).getAsString().startsWith(server.baseUrl()));
        }
        tap("实名认证");
        assertTrue(screen(), texts(top().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("李四", "310115199003071239")));
    }

    @Test
    public void aPickedPhotoThatCannotBeReadIsTold() {
        openForEdit();
        tap("身份证正面");
        // the album lists a photo that has since been deleted
        pickFile(form, new File(form.getCacheDir(), "deleted.jpeg"));
        // A file that does not exist gives the read-failure toast, and no dialog is left showing.
        assertEquals("图片读取失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        openForEdit();
        // The commit checks name, then ID number, then the front ID photo, and reports only the
        // first one that is missing.
        type(form, R.id.edit_name, "");
        click(form, R.id.btn_commit);
        assertEquals("请输入真实姓名", toast());
        type(form, R.id.edit_name, "李四");
        type(form, R.id.edit_card_num, "");
        click(form, R.id.btn_commit);
        assertEquals("请输入身份证号", toast());
        type(form, R.id.edit_card_num, "310115199003071239");
        click(form, R.id.btn_commit);
        assertEquals("请上传身份证正面照", toast());
        // The stored name is still the seed's, so none of the refused commits reached the server.
        assertEquals("张三", server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonObject("cert").get("name").getAsString());
    }
}

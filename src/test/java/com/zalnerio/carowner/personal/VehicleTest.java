/*
 * Exercises replacing the signed-in driver's car on the vehicle info screen. Each field is filled
 * from dialogs the server's dictionary feeds, and each photo is picked through the album. The
 * @Before step leaves the test on the replace form and holds the screen in car, where type and
 * click act. One successful submission is checked three ways: in the server's driver record, on
 * the profile once it resumes, and in the vehicle info and change list. The other tests stop at
 * local checks, at an unreadable photo, or at the server refusing a plate bound elsewhere.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Ui.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.personal.activity.CarInfoActivity;
import com.zalnerio.carowner.module.personal.activity.ChangeListActivity;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Vehicle info: a car is replaced from the server's dictionary with its photos, then read back with its records. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

    private CarInfoActivity car;

    @Before
    public void replaceCar() {
        meTab("13800000001", "123456");
        // The profile is reached by tapping the row that shows the driver's phone on the me tab.
        tap("13800000001");
        tap("车辆信息");
        car = find(CarInfoActivity.class);
        tap("更换车辆");
    }

    /**
     * Opens the plate keyboard dialog and picks each character of the plate from its key grid in
     * order, then confirms. For example, "京C12345" takes seven picks.
     */
    private void plate(String plate) {
        tap("车牌号");
        for (char c : plate.toCharArray()) {
            choose(R.id.gv_key, String.valueOf(c));
        }
        tap("确定");
    }

    /**
     * Fills every required field except the photos, in the form's order: plate, colour wheel,
     * engine, VIN, brand list, model and length wheels, load.
     */
    private void fillAllButPhotos(String plate) {
        plate(plate);
        tap("车牌颜色");
        wheel("蓝色");
        type(car, R.id.edit_engine, "E7654321");
        type(car, R.id.edit_vin, "LFWADRJF1A7654321");
        tap("车辆品牌");
        choose(R.id.retrieval_list, "东风");
        tap("车型");
        wheel("厢式");
        tap("车长");
        wheel("6.8");
        type(car, R.id.edit_load, "12.5");
    }

    @Test
    public void replacedCarIsSentAndReadBackWithItsRecord() {
        fillAllButPhotos("京C12345");
        // All eight photo slots are filled, each with a fresh 100 by 100 JPEG handed back from the
        // album.
        for (String slot : new String[]{"车头照", "车侧45°照", "车尾照", "行驶证正页", "行驶证副页", "道路运输证正面", "道路运输证反面", "超限运输通行证"}) {
            tap(slot);
            pickPhoto(car);
        }
        click(car, R.id.btn_commit);
        settle(500);
        assertEquals("提交成功", toast());
        JsonObject me = server.state().getAsJsonArray("drivers").get(0).getAsJsonObject();
        JsonObject vehicle = me.getAsJsonObject("vehicle");
        // Six stored fields are joined with spaces so one assertion shows the whole record when it
        // fails.
        assertEquals("京C12345 蓝色 东风 厢式 6.8 12.5", vehicle.get("plateno").getAsString() + " " + vehicle.get("platecolor").getAsString()
                + " " + vehicle.get("vehiclebrand").getAsString() + " " + vehicle.get("vehiclemodel").getAsString()
                + " " + vehicle.get("vehiclelength").getAsString() + " " + vehicle.get("loadweight").getAsString());
        // The pass photo is stored as a URL on the test server, so it was uploaded before the
        // record was saved.
        assertTrue(vehicle.get("passOverrunTransportationCard").getAsString().startsWith(server.baseUrl()));
        // After submission the server holds vehicleStatus 2 for this driver.
        assertEquals(2, me.get("vehicleStatus").getAsInt());

        // The profile below the finished screens is resumed by hand so it reloads and shows the
        // pending-review label.
        resume(find(ProfileActivity.class));
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("待审核"));
        // Co-driver management stays closed until the vehicle is certified.
        tap("副驾管理");
        assertEquals("请先完成车辆信息认证", toast());
        tap("车辆信息");
        List<String> shown = texts(top().getWindow().getDecorView());
        assertTrue(screen(), shown.containsAll(java.util.Arrays.asList("京C12345", "蓝色", "东风", "厢式", "6.8", "12.5")));
        tap("变更记录");
        assertTrue(screen(), top() instanceof ChangeListActivity);
        // The change list holds exactly two bind entries, and one of them names the new plate.
        assertEquals(2, texts(top().getWindow().getDecorView()).stream().filter(t -> t.startsWith("绑定")).count());
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("绑定京C12345成功"));
    }

    @Test
    public void missingFieldsAndShortPlateAreAskedFor() {
        // An empty form is rejected first on the plate.
        click(car, R.id.btn_commit);
        assertEquals("请选择车牌号", toast());
        tap("车牌号");
        choose(R.id.gv_key, "京");
        choose(R.id.gv_key, "C");
        tap("确定");
        // Two characters fall short of the seven-character minimum, and the keyboard stays open
        // until cancelled.
        assertEquals("车牌号最少7位", toast());
        tap("取消");
        type(car, R.id.edit_load, ".");
        fillAllButPhotos("京C12345");
        click(car, R.id.btn_commit);
        // With every field filled and no photos, the first photo asked for is the front one.
        assertEquals("请上传车辆正面照", toast());
    }

    @Test
    public void aPickedPhotoThatCannotBeReadIsTold() {
        tap("车头照");
        // the album lists a photo that has since been deleted
        pickFile(car, new File(car.getCacheDir(), "deleted.jpeg"));
        assertEquals("图片读取失败", toast());
        // The failed read also closes the photo source dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCarBoundToAnotherDriverIsRefused() {
        fillAllButPhotos("沪B67890");
        for (String slot : new String[]{"车头照", "车侧45°照", "车尾照", "行驶证正页", "行驶证副页", "道路运输证正面", "道路运输证反面", "超限运输通行证"}) {
            tap(slot);
            pickPhoto(car);
        }
        click(car, R.id.btn_commit);
        settle(500);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("车辆已被绑定"));
        // The refusal leaves the driver's record on its seeded plate.
        assertEquals("沪A12345", server.state().getAsJsonArray("drivers").get(0).getAsJsonObject()
                .getAsJsonObject("vehicle").get("plateno").getAsString());
    }
}

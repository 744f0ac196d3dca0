package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.photo.ui.PhotoWallActivity;
import com.zalnerio.carowner.widget.retrieval.SortModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a driver does on the me tab's screens: opens the me tab, picks from dialogs and a photo from the album. */
final class Ui {

    private Ui() {
    }

    /** Starts the app as a signed-in driver and opens the me tab. */
    static void meTab(String phone, String password) {
        startServer();
        signIn(phone, password);
        launch(SplashActivity.class, null);
        waitUntil(() -> top() instanceof MainActivity, 5000);
        tap("我的");
    }

    /** Starts the app as a driver who signed in with an SMS code (one with no password) and opens the me tab. */
    static void meTabByCode(String phone) {
        startServer();
        Activity login = launch(LoginActivity.class, null);
        type(login, R.id.edit_phone, phone);
        tap("获取验证码");
        type(login, R.id.edit_code, server.lastCode(phone));
        tap("登录");
        waitUntil(() -> top() instanceof MainActivity, 5000);
        tap("我的");
    }

    /** Picks the item in a list or key grid of the dialog in front. */
    static void choose(int listId, String item) {
        AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object at = list.getAdapter().getItem(i);
            if (item.equals(at instanceof SortModel ? ((SortModel) at).getName() : String.valueOf(at))) {
                list.performItemClick(null, i, i);
                settle(100);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Turns the picker's wheel to the item and confirms. */
    static void wheel(String item) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = byClass(d.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        d.findViewById(R.id.wheel_confirm).performClick();
        settle(100);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Chooses the album in the photo source dialog and picks one image there: the picker hands it back under "choose". */
    static void pickPhoto(Activity caller) {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpeg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pickFile(caller, image);
    }

    /** The same, with the album's entry for this file. */
    static void pickFile(Activity caller, File image) {
        tap(RuntimeEnvironment.getApplication().getString(R.string.choose_from_album));
        Activity wall = top();
        if (!(wall instanceof PhotoWallActivity)) {
            throw new AssertionError("no album: " + screen());
        }
        wall.setResult(Activity.RESULT_OK, new Intent().putExtra("choose", Uri.fromFile(image).toString()));
        wall.finish();
        returnResult(wall, caller, 500);
    }

    /** The screen below a finished one comes to the front again, as the system resumes it. */
    static void resume(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle(300);
    }
}

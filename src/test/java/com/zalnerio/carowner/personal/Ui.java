package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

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

/** What a driver does on the me tab's screens: taps what shows a text, picks a photo from the album. */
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

    static <T extends View> T byClass(View v, Class<T> cls) {
        if (cls.isInstance(v) && v.isShown()) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = byClass(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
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

    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // an empty field shows its hint
        CharSequence shown = v instanceof TextView && ((TextView) v).length() == 0 ? ((TextView) v).getHint() : null;
        if (v instanceof TextView && text.equals(String.valueOf(shown == null ? ((TextView) v).getText() : shown))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = byText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Taps the row or button that shows the text, in the dialog in front if there is one, and lets the app run. */
    static void tap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? byText(d.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = byText(top().getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no " + text + " on " + screen());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle(300);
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
        tap(RuntimeEnvironment.getApplication().getString(R.string.choose_from_album));
        Activity wall = top();
        if (!(wall instanceof PhotoWallActivity)) {
            throw new AssertionError("no album: " + screen());
        }
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpeg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        wall.setResult(Activity.RESULT_OK, new Intent().putExtra("choose", Uri.fromFile(image).toString()));
        wall.finish();
        returnTo(caller, wall);
    }

    /** The screen below a finished one comes to the front again, as the system resumes it. */
    static void resume(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle(300);
    }

    /** Hands a finished activity's result to the activity that started it for a result, as the system does. */
    static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle(500);
    }
}

package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;

import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/** What the wallet and oil-card tests do as the driver: tap shown texts, answer dialogs, hand back results. */
final class Screens {

    private Screens() {
    }

    /** The server stand-in started from the seed as edited, then the driver signed in. */
    static void serverWith(String phone, String password, Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("carowner.seed", file.toString());
        try {
            startServer();
        } finally {
            System.clearProperty("carowner.seed");
        }
        signIn(phone, password);
    }

    static JsonObject driver(JsonObject state, String phone) {
        for (com.google.gson.JsonElement d : state.getAsJsonArray("drivers")) {
            if (phone.equals(d.getAsJsonObject().get("phone").getAsString())) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError(phone);
    }

    /** From the app's start: the My tab, then its row with the text. */
    static Activity openFromMyTab(String row) {
        launch(SplashActivity.class, null);
        tap("我的");
        settle(300);
        tap(row);
        return settle(500);
    }

    /** Taps the shown view with the text (in the dialog in front, else on the top screen), or its clickable parent. */
    static void tap(String text) {
        View v = withText(top().getWindow().getDecorView(), text);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
            v = withText(d.getWindow().getDecorView(), text);
        }
        assertNotNull(text + " not on " + screen(), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean shows(String text) {
        return screen().contains(text);
    }

    /** Types the pay password into the dialog in front. */
    static void payPassword(String pwd) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_password)).setText(pwd);
        settle(600);
    }

    /** Keeps the list scrolled to its end, where the footer asks for the next page, until the text shows. */
    static boolean scrollUntilShown(Activity a, String text) {
        final RecyclerView list = a.findViewById(R.id.recycleView);
        return waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(text);
        }, 5000);
    }

    /** Hands a finished screen's result to the screen that started it for one, as the system does. */
    static Activity returnResult(Activity done) {
        settle(200);
        assertTrue(done.isFinishing());
        shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        return settle(200);
    }
}

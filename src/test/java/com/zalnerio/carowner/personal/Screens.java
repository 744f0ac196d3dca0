package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the wallet and oil-card tests do as the driver: open screens, answer dialogs, scroll lists. */
final class Screens {

    private Screens() {
    }

    /** From the app's start: the My tab, then its row with the text. */
    static Activity openFromMyTab(String row) {
        launch(SplashActivity.class, null);
        tap("我的");
        settle(300);
        tap(row);
        return settle(500);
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
}

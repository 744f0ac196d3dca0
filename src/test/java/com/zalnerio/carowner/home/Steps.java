package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.server;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Goods;
import com.zalnerio.carowner.module.home.adapter.GoodsAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a person does on the goods and route screens, for the tests of this package. */
final class Steps {

    private Steps() {
    }

    /** The goods item of a server state, by id. */
    static JsonObject goods(String id) {
        for (JsonElement e : server.state().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ids of the goods a list holds. */
    static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Goods g : ((GoodsAdapter) list.getAdapter()).getData()) {
            out.add(g.getId());
        }
        return out;
    }

    /** Turns the wheels of the picker in front to the given names, one a wheel, and confirms. */
    static void pick(String... names) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < names.length; i++) {
            String[] shown = wheels.get(i).getDisplayedValues();
            int at = Arrays.asList(shown).indexOf(names[i]);
            if (at < 0) {
                throw new AssertionError("no " + names[i] + " on the wheel");
            }
            // As a finger turns it: the wheel tells its listener.
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, at), ClassParameter.from(boolean.class, true));
        }
        d.findViewById(R.id.wheel_confirm).performClick();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps a button of the dialog in front. */
    static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** A finger pulls the view down and lets go. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
    }
}

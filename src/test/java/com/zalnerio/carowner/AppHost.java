package com.zalnerio.carowner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.utils.VersionUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Test host: runs the app under Robolectric as a device would, against the server stand-in. It starts the server
 * once per sandbox (URL.BASE_URL's setting points at it), starts activities as the app asks for them and lets the
 * main looper and the app's background threads run.
 */
public final class AppHost {

    public static StubServer server;
    private static final List<Activity> stack = new ArrayList<>();
    private static ThreadPoolExecutor io;                // the app's io threads (requests) since the last start

    private AppHost() {
    }

    /**
     * Starts the server stand-in, a fresh state from its seed, and points the app at it. URL.BASE_URL is read once,
     * so a restarted server takes the port of the first.
     */
    public static StubServer startServer() {
        int port = 0;
        if (io != null) {
            // An earlier test's requests end at its own server, and their answers reach no screen of this test.
            io.shutdown();
            try {
                io.awaitTermination(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // dropped
            }
            ShadowDialog.reset();
            ShadowToast.reset();
        }
        io = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        Scheduler ioScheduler = Schedulers.from(io);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> ioScheduler);
        if (server != null) {
            port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
            server.stop();
        }
        server = StubServer.start(port);
        // The person at the device grants what the app asks for (storage, location, phone, camera, contacts).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        System.setProperty("carowner.baseUrl", server.baseUrl());
        // The app's Rx timers (code countdowns, the splash's wait) run on the main looper as its other timers do, so
        // one left running ends with its test instead of ticking on an old screen while the next test starts.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        stack.clear();
        return server;
    }

    /**
     * A driver who signed in earlier: logs in at the server stand-in with the password and stores the login as the
     * app's login screens do (token, phone, login flag; the guide already seen).
     */
    public static String signIn(String phone, String password) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    "{\"phone\":\"" + phone + "\",\"certificate\":\"" + password + "\",\"type\":1,\"apptype\":1}");
            Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "v1/user/login")
                    .post(body).build()).execute();
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String token = reply.getAsJsonObject("data").get("token").getAsString();
            Context app = RuntimeEnvironment.getApplication();
            SPUtils.put(app, "USER_TOKEN", token);
            SPUtils.put(app, "USER_PHONE", phone);
            SPUtils.put(app, "IS_LOGIN", true);
            SPUtils.put(app, "IS_FIRST", false);
            SPUtils.put(app, "LAST_VERSION_NAME", VersionUtils.getVersionName(app));
            return token;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server stand-in started from the seed as edited, then the driver signed in; returns the login's token. */
    public static String serverWith(String phone, String password, Consumer<JsonObject> edit) {
        try {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(seed);
            Path file = Files.createTempFile("seed", ".json");
            file.toFile().deleteOnExit();
            Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("carowner.seed", file.toString());
            startServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            System.clearProperty("carowner.seed");
        }
        return signIn(phone, password);
    }

    /** A request to the server stand-in as another device (the driver's, the shipper's) sends it; returns the reply. */
    public static JsonObject post(String path, String token, String json) {
        try {
            Request request = new Request.Builder().url(server.baseUrl() + path).header("token", token)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
            return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The driver of a server state (or seed) with the phone. */
    public static JsonObject driver(JsonObject state, String phone) {
        for (JsonElement d : state.getAsJsonArray("drivers")) {
            if (phone.equals(d.getAsJsonObject().get("phone").getAsString())) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError(phone);
    }

    /** The server's i-th driver. */
    public static JsonObject driver(int i) {
        return server.state().getAsJsonArray("drivers").get(i).getAsJsonObject();
    }

    /**
     * WeChat on the device, signed as its maker signs it: the WeChat SDK talks only to that. Its pay screen, named in
     * its metadata for the SDK, is the stand-in (stubs/) that answers unpaid.
     */
    public static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                MMessageActV2.MM_MSG_ENTRY_CLASS_NAME);
        try {
            wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                    Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Starts an activity as the system would and follows the activities that it starts until the app settles. */
    public static Activity launch(Class<? extends Activity> cls, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        stack.add(Robolectric.buildActivity(cls, i).setup().get());
        return settle(1500);
    }

    /**
     * Starts the app from its launcher as the person at the device does, and runs it until it leaves the splash (or
     * shows a dialog there); returns the screen it goes to.
     */
    public static Activity start() {
        launch(SplashActivity.class, null);
        waitUntil(() -> !(top() instanceof SplashActivity)
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()), 15000);
        return settle(300);
    }

    /**
     * Runs the app (main looper, timers, network) until quietMs pass, on the clock and on the app's clock, without a
     * new activity or a request under way, and returns the top one.
     */
    public static Activity settle(long quietMs) {
        long quietUntil = System.currentTimeMillis() + quietMs;
        long appQuietUntil = SystemClock.uptimeMillis() + quietMs;   // the app's clock: its timers are due by then
        long deadline = System.currentTimeMillis() + 20000;
        while ((System.currentTimeMillis() < quietUntil || SystemClock.uptimeMillis() < appQuietUntil)
                && System.currentTimeMillis() < deadline) {
            step();
            if (startNext() || io != null && io.getActiveCount() > 0) {   // a new screen, or a request under way
                quietUntil = System.currentTimeMillis() + quietMs;
                appQuietUntil = SystemClock.uptimeMillis() + quietMs;
            }
        }
        return top();
    }

    /** Runs the app until the condition holds (or a time limit passes); returns whether it holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            step();
            startNext();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static boolean startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            for (Activity a : stack) {
                Intent forResult = shadowOf(a).peekNextStartedActivity();
                if (forResult != null) {
                    next = shadowOf(a).getNextStartedActivity();
                    break;
                }
            }
        }
        if (next == null || next.getComponent() == null) {
            return false;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, next).setup().get());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The newest activity that is not finishing. */
    public static Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The newest activity of the given class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T find(Class<T> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (cls.isInstance(stack.get(i))) {
                return (T) stack.get(i);
            }
        }
        return null;
    }

    /** Asserts that the screen shown is of the expected class. */
    public static void assertOn(Class<? extends Activity> expected, Activity shown) {
        assertTrue(screen(), expected.isInstance(shown));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts shown in a view tree: every visible TextView's text (EditTexts too), in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The screen as a person sees it: the top activity and its texts, then the dialog in front, if any. */
    public static String screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder(a == null ? "(no activity)" : a.getClass().getSimpleName());
        if (a != null) {
            sb.append(' ').append(texts(a.getWindow().getDecorView()));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append(" dialog ").append(texts(d.getWindow().getDecorView()));
        }
        return sb.toString();
    }

    /**
     * Taps the visible view in the tree that shows the text (an empty field shows its hint), as a person taps it: the
     * tap lands on the row or button around the text when the text itself takes no click.
     */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root) + " on " + screen());
        }
        while (!v.isClickable() && v != root && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps what shows the text in the dialog in front if it shows it, else on the top screen, and lets the app run. */
    public static void tap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = top().getWindow().getDecorView();
        if (d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
            root = d.getWindow().getDecorView();
        }
        clickText(root, text);
        settle(300);
    }

    private static View withText(View v, String text) {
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
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of the class in the tree, or null. */
    public static <T extends View> T byClass(View v, Class<T> cls) {
        if (cls.isInstance(v) && v.isShown()) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = byClass(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Hands a finished activity's result to the activity that started it for a result, as the system does, then runs
     * the app for settleMs.
     */
    public static Activity returnResult(Activity finished, Activity caller, long settleMs) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        return settle(settleMs);
    }

    /** Runs the app until a dialog that shows the text is in front (a loading dialog may come first); returns its view. */
    public static View dialogShowing(String text) {
        BooleanSupplier shown = () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        };
        if (!waitUntil(shown, 15000)) {
            throw new AssertionError("no dialog shows " + text + ": " + screen());
        }
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}

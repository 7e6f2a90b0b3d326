package tw.org.taltalix.yongan;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user on a phone does: from the launcher, by taps, waiting for the stand-in server. */
public class Phone {

    /** Starts the launcher activity the manifest names and follows the splash to the home screen. */
    public static MainActivity start() {
        forgetFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        Activity loading = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitFor(loading::isFinishing);
        return (MainActivity) next();
    }

    /** The FileProvider keeps its roots in a static map, but each test has a new cache folder. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity the app asked for last (from any activity, receiver or the application). */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return open(intent);
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    /** Turns the phone: the screen is destroyed and built again from its saved state. */
    public static Activity rotate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // RxAndroid hands an error on the main thread to the thread's handler, where the app dies: so does the test.
            Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> {
                throw new AssertionError("the app crashed", error);
            });
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row or button that shows exactly this text (its nearest view with a click listener). */
    public static void tap(View screen, String text) {
        View view = find(screen, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** Runs the main looper, clock included, until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Takes a step that sends a request while the stand-in holds each reply for a second (and answers the API given,
     * if any, with a server error), and turns the phone before the reply comes: gives the turned screen once the
     * replies are in.
     */
    public static Activity turnBeforeTheReply(String failingApi, Supplier<Activity> send) {
        if (failingApi != null) System.setProperty("stubs.fail", failingApi);
        System.setProperty("stubs.delay", "1000");
        try {
            Activity turned = rotate(send.get());
            pass(Duration.ofSeconds(2));
            return turned;
        } finally {
            System.clearProperty("stubs.fail");
            System.clearProperty("stubs.delay");
        }
    }

    /** Lets this much time pass on the wall clock, the app running: replies the stand-in delays come in. */
    public static void pass(Duration time) {
        long end = System.nanoTime() + time.toNanos();
        waitFor(() -> System.nanoTime() > end);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static boolean shows(View view, String text) {
        for (String shown : texts(view)) if (shown.contains(text)) return true;
        return false;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Opens the drawer with the toolbar's menu button and gives the row with this title, scrolled into view (null: none). */
    public static View drawerRow(Activity activity, String title) {
        tap(activity, R.id.toolbar_meun);
        RecyclerView rows = activity.findViewById(R.id.drawerList);
        View row = null;
        for (int end : new int[]{0, rows.getAdapter().getItemCount() - 1}) {
            if (row != null) break;
            rows.scrollToPosition(end);
            idle();
            row = find(rows, title);
        }
        while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    /** The view that shows exactly this text (null: none). Also looks into a pane that is laid out but slid away. */
    public static View find(View view, String text) {
        if (view.getVisibility() == View.GONE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The phone brings an activity back to the front once the one opened over it has finished. */
    public static void returnTo(Activity activity) {
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(activity);
        phone.callActivityOnResume(activity);
        idle();
    }

    /** The home button: the screen stops and saves its state; after a while in other apps it comes back. */
    public static void away(Activity activity, Duration time) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        controller.pause().stop().saveInstanceState(new Bundle());
        long back = SystemClock.uptimeMillis() + time.toMillis();
        waitFor(() -> SystemClock.uptimeMillis() > back);
        controller.resume();
        idle();
    }

    /** A form POST to the API stand-in (set-up and checks only); gives the reply's body. */
    public static String post(String api, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2)
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.service.example/api/" + api).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

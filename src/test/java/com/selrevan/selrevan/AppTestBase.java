package com.selrevan.selrevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.fragment.FragmentLogin;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import cc.shinichi.library.tool.GsonTools;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in, points the app at it through the proxy settings, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    /** Starts the stand-in with the given data file content (null for none). */
    protected void startBackend(String dataJson) throws Exception {
        File data = null;
        if (dataJson != null) {
            data = File.createTempFile("backend", ".json");
            data.deleteOnExit();
            Files.write(data.toPath(), dataJson.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        }
        startBackendWith(data);
    }

    /** Starts the stand-in with the given data file (null for none) and points this JVM's clients at it. */
    protected void startBackendWith(File data) throws Exception {
        backend = BackendServer.start(0, data);
        for (Map.Entry<String, String> setting : backend.clientSettings().entrySet()) {
            System.setProperty(setting.getKey(), setting.getValue());
        }
    }

    @After
    public void finish() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
        stopBackend();
        try { // the screens of this test are gone: what they left on the event bus goes too
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void stopBackend() {
        if (backend != null) {
            for (String setting : backend.clientSettings().keySet()) {
                System.clearProperty(setting);
            }
            backend.stop();
            backend = null;
        }
    }

    /** Logs in through the stand-in and stores the answer as the log-in screen does. */
    protected BeanLogin.DataBean logIn(String phone, String password) throws Exception {
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url("http://backend.example/api/login")
                .post(new FormBody.Builder().add("LoginName", phone).add("Passwords", password).build()).build()).execute();
        BeanLogin.DataBean data = GsonTools.getObj(response.body().string(), BeanLogin.class).getData();
        FragmentLogin.setUser(RuntimeEnvironment.getApplication(), data.getUCode(), data.getUTokenkey(), data.getTelephone(),
                data.getNickName(), data.getUserHead(), data.getBeGoodCount(), data.getAttenCount(), data.getFanCount(),
                data.getIsAdmin(), data.getIsVip(), data.getCreateDate(), true, data);
        return data;
    }

    /** Runs the main looper, its clock going on as time passes, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawWindows();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Draws every window as the phone's frames do, so that scrolls (a pager's page change) go on. */
    private static void drawWindows() {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The visible text of a view tree, one line a text. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View root = view.getRootView();
        if (view.getVisibility() != View.VISIBLE || (view.isLaidOut() && (at[0] >= root.getWidth()
                || at[0] + view.getWidth() <= 0 || at[1] >= root.getHeight() || at[1] + view.getHeight() <= 0))) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static void assertShows(Activity activity, String text) {
        assertShows(activity.getWindow().getDecorView(), text);
    }

    protected static void assertShows(View view, String text) {
        String shown = visibleText(view);
        assertTrue("expected \"" + text + "\" in:\n" + shown, shown.contains(text));
    }
}

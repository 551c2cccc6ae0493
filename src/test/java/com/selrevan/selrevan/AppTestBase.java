package com.selrevan.selrevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.selrevan.selrevan.bean.BeanLogin;
import com.selrevan.selrevan.fragment.FragmentLogin;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cc.shinichi.library.tool.GsonTools;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;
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

    /** Puts a small PNG of this name in the device's pictures folder, where the image picker looks. */
    protected static void putPicture(String name) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
    }

    /**
     * Ticks the first count pictures in the image picker the screen has just opened (tapping 完成 where the picker
     * stays open) and hands them back to the screen.
     */
    protected static void pickInPicker(Activity screen, int count) {
        Intent request = nextStarted();
        ImageGridActivity picker = start(ImageGridActivity.class, request);
        View window = picker.getWindow().getDecorView();
        GridView pictures = grid(window);
        for (int i = 0; i < count; i++) {
            pictures.performItemClick(null, i, i);
        }
        if (!picker.isFinishing()) {
            ArrayList<View> done = new ArrayList<>();
            window.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
            done.get(0).performClick();
        }
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Posts a body to the stand-in as the app's clients do; returns the answer. */
    protected static String post(String path, RequestBody body) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://backend.example" + path).post(body).build()).execute()) {
            return response.body().string();
        }
    }

    /** Posts a form of name, value pairs to the stand-in; returns the answer. */
    protected static String postForm(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return post(path, form.build());
    }

    protected String ucode(String phone) {
        return (String) backend.user(phone).get("UCode");
    }

    /** Logs in through the stand-in and stores the answer as the log-in screen does. */
    protected BeanLogin.DataBean logIn(String phone, String password) throws Exception {
        String answer = postForm("/api/login", "LoginName", phone, "Passwords", password);
        BeanLogin.DataBean data = GsonTools.getObj(answer, BeanLogin.class).getData();
        FragmentLogin.setUser(RuntimeEnvironment.getApplication(), data.getUCode(), data.getUTokenkey(), data.getTelephone(),
                data.getNickName(), data.getUserHead(), data.getBeGoodCount(), data.getAttenCount(), data.getFanCount(),
                data.getIsAdmin(), data.getIsVip(), data.getCreateDate(), true, data);
        return data;
    }

    /**
     * Runs the main looper, its clock going on as time passes, until the condition holds. A condition that throws
     * (a view or row the screen has not built yet) is not met yet.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RuntimeException notYet = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawWindows();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out", notYet);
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
        return Robolectric.buildActivity(type, intent).setup().get();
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

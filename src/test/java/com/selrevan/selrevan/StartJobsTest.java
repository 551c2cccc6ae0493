/*
 * Exercises the splash, the main shell and the settings screens against the backend. Each test
 * seeds the backend with data written as JSON with single quotes, or null for none, then starts an
 * activity and clicks its views. It then checks the next started intent, the latest toast or
 * dialog, or the records the backend stored. Time-driven steps such as the ad countdown are
 * advanced by idling the main looper.
 */
package com.selrevan.selrevan;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selrevan.selrevan.view.IdeaActivity;
import com.selrevan.selrevan.view.JPushReceiver;
import com.selrevan.selrevan.view.LaunchActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MainActivity;
import com.selrevan.selrevan.view.SetActivity;
import com.selrevan.selrevan.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, main shell and settings. */
public class StartJobsTest extends AppTestBase {

    /**
     * One account, logged in by phone 13800000001 and password abc123 in the tests that need a
     * session.
     */
    private static final String USER = "'users':[{'Telephone':'13800000001','Password':'abc123','NickName':'Ann'}]";

    @Test
    public void splashShowsTheLaunchAdWithItsCountdownThenOpensMain() throws Exception {
        java.io.File ad = new java.io.File("stubs/backend/sample-ad.png").getAbsoluteFile();
        // The ad image is a local sample file served as files/ad.png, so the splash can load it;
        // the launch ad carries a countdown of 3.
        startBackend("{'files':{'ad.png':'" + ad + "'},'ads':{'launch':[{'AImage':'http://backend.example/files/ad.png',"
                + "'ACountDown':3,'AType':1,'UrlType':2}]}}");
        LaunchActivity launch = start(LaunchActivity.class, new Intent());
        TextView skip = launch.findViewById(R.id.tiaoguo_launch);
        // The skip label is visible and starts with 跳转( once the ad is up, and the next line
        // checks that no screen has been started while the countdown runs.
        waitUntil(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳转("));
        assertEquals(null, nextStarted());
        // Idling the main looper for four seconds outlasts the countdown of 3, after which the
        // splash has opened MainActivity and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void splashWithoutAnAdOpensMainAtOnce() throws Exception {
        startBackend(null);
        LaunchActivity launch = start(LaunchActivity.class, new Intent());
        waitUntil(launch::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainTabsAskForLoginThenShowThePage() throws Exception {
        startBackend("{" + USER + ",'topicTypes':{'3':[{'TId':'31','TCName':'风光'}]}}");
        MainActivity first = start(MainActivity.class, new Intent());
        // The category 风光, seeded under topic type 3, appearing shows the first page has loaded
        // before any tab is tapped.
        waitUntil(() -> visibleText(first.getWindow().getDecorView()).contains("风光"));
        first.findViewById(R.id.main_toutiao).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn("13800000001", "abc123");
        // A fresh MainActivity is started after logging in, so the tab below sees the session from
        // the start.
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_toutiao).performClick();
        ViewPager pager = main.findViewById(R.id.main_vp);
        // The tab moves the pager to page 1, and the fragment at index 1 holds the web view
        // checked below.
        assertEquals(1, pager.getCurrentItem());
        WebView mall = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.my_webview);
        waitUntil(() -> shadowOf(mall).getLastLoadedUrl() != null);
        assertTrue(shadowOf(mall).getLastLoadedUrl().startsWith("https://mall."));
        // The web view's user agent must carry the code the app reports through APP.getUcode, read
        // by appUcode.
        assertTrue(mall.getSettings().getUserAgentString().contains(appUcode()));
    }

    private String appUcode() {
        return com.selrevan.selrevan.interfa.APP.getUcode(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsClearTheCacheAndOpenAbout() throws Exception {
        startBackend("{" + USER + "}");
        logIn("13800000001", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_wode).performClick();
        // Tapping main_wode shows the settings part, which is ready once the text 1.0 appears.
        waitUntil(() -> visibleText(main.getWindow().getDecorView()).contains("1.0"));
        main.findViewById(R.id.set_huancun).performClick();
        waitUntil(() -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.set_guanyu).performClick();
        Intent about = nextStarted();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("url").contains("/about/"));
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() throws Exception {
        startBackend("{'version':{'version':'1.0','content':'','url':'http://backend.example/files/app.apk','force':'0'}}");
        SetActivity set = start(SetActivity.class, new Intent());
        set.findViewById(R.id.set_check_update).performClick();
        // A served version of 1.0 only produces the 已经是最新版本 toast, with no dialog.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The backend is stopped and started again with new data, so the second check reads
        // version 1.1 and its content text.
        stopBackend();
        startBackend("{'version':{'version':'1.1','content':'修复问题','url':'http://backend.example/files/app.apk','force':'0'}}");
        set.findViewById(R.id.set_check_update).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("V1.1"));
        // The update dialog shows the new version with a V prefix together with the served content
        // 修复问题.
        assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复问题");
    }

    @Test
    public void feedbackIsSentToTheBackend() throws Exception {
        startBackend(null);
        IdeaActivity idea = start(IdeaActivity.class, new Intent());
        ((EditText) idea.findViewById(R.id.idea_msg)).setText("图片加载慢");
        ((EditText) idea.findViewById(R.id.idea_phone)).setText("13800000009");
        idea.findViewById(R.id.idea_push).performClick();
        // The screen finishing marks the end of the send; the backend then holds the message under
        // feedback as errorContent.
        waitUntil(idea::isFinishing);
        assertEquals("图片加载慢", backend.list("feedback").get(0).get("errorContent"));
    }

    @Test
    public void pushMessageLightsTheUnreadDot() throws Exception {
        startBackend(null);
        // The push receiver is called directly with the message action and an extra of type app_in
        // before MainActivity exists, so the unread dot must be visible as soon as the screen
        // starts.
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"app_in\"}"));
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.red).getVisibility());
    }
}

/*
 * Covers photo stories: browsing them by category, publishing, editing and deleting one's own, the
 * two lists split by STId, refreshing an empty list, and the admin long-press menu. Stories are
 * either put straight into the backend through addStory, which posts the same form the app sends,
 * or created through the publish screen with pictures from the device's pictures folder. The
 * static helpers below find list rows by their visible text, tap popup and picker items, and wait
 * for started intents.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selrevan.selrevan.view.ImageEarthActivity;
import com.selrevan.selrevan.view.ImageStoryActivity;
import com.selrevan.selrevan.view.MainActivity;
import com.selrevan.selrevan.view.PhotoGraphyActivity;
import com.selrevan.selrevan.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo stories (摄影号). */
public class StoryJobsTest extends AppTestBase {

    /**
     * Two accounts, the second flagged as admin with IsAdmin '1', and two categories under topic
     * type 3: 风光 is 31 and 人文 is 32.
     */
    private static final String DATA = "{'users':[{'Telephone':'13800000001','Password':'abc123','NickName':'Ann'},"
            + "{'Telephone':'13800000009','Password':'abc123','NickName':'Boss','IsAdmin':'1'}],"
            + "'topicTypes':{'3':[{'TId':'31','TCName':'风光'},{'TId':'32','TCName':'人文'}]}}";
    /**
     * Base64 text whose decoded bytes become each picture file written by pickPictures.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void browseStoriesByCategoryAndReadOne() throws Exception {
        startBackend(DATA);
        String sc = addStory(logIn("13800000001", "abc123").getUCode(), "山谷晨雾", "32", "");
        MainActivity main = start(MainActivity.class, new Intent());
        // Two tabs means both seeded categories have arrived.
        waitUntil(() -> ((TabLayout) main.findViewById(R.id.photo_tab)).getTabCount() == 2);
        // The sleep and the empty wait let the first tab's list load, so the absence check below
        // does not pass merely because nothing has loaded yet.
        Thread.sleep(300);
        waitUntil(() -> true);
        // The story is in category 32, the second tab, so the first tab must not show it.
        assertFalse(shows(main, "山谷晨雾"));
        ((TabLayout) main.findViewById(R.id.photo_tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.photo_vp).computeScroll(); // the frame that ends the page scroll
        View item = row(main.findViewById(R.id.photo_vp), "山谷晨雾");
        // item_bian is visible on the owner's own story, while in the admin test, viewing another
        // user's story, it is GONE.
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_bian).getVisibility());
        item.performLongClick();
        // Unlike the admin case, a long press on a plain user's own story opens no popup menu.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        item.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The click opens WebViewActivity with the story's SCode, as returned by addStory, in the
        // ID extra.
        assertEquals(sc, web.getStringExtra("ID"));
        start(WebViewActivity.class, web);
    }

    @Test
    public void publishStoryWithThreePictures() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        PhotoGraphyActivity screen = start(PhotoGraphyActivity.class, new Intent());
        // Picking 人文 selects category 32, which the stored CType confirms below.
        pick(screen, R.id.sendg_tvselect, "人文");
        screen.findViewById(R.id.add_photograhpy).performClick();
        pickPictures(screen, 3);
        ((EditText) screen.findViewById(R.id.edit_title)).setText("城市之光");
        screen.findViewById(R.id.publish).performClick();
        waitUntil(() -> backend.list("stories").size() == 1);
        Map<String, Object> story = backend.list("stories").get(0);
        assertEquals("城市之光", story.get("Title"));
        assertEquals("32", story.get("CType"));
        // Three pictures give three comma-separated CoverImg URLs, each pointing at a file
        // uploaded to the backend.
        assertEquals(3, String.valueOf(story.get("CoverImg")).split(",").length);
        assertTrue(String.valueOf(story.get("CoverImg")).contains("/files/"));
        // After publishing, the screen opens the new story by its SCode and finishes.
        Intent web = waitStarted();
        assertEquals(story.get("SCode"), web.getStringExtra("ID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void publishRefusesFewerThanThreePicturesOrNoCategory() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        PhotoGraphyActivity screen = start(PhotoGraphyActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.edit_title)).setText("城市之光");
        screen.findViewById(R.id.publish).performClick();
        // With a title but no category, the category message shows first.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.sendg_tvselect, "风光");
        screen.findViewById(R.id.publish).performClick();
        // With a category and a title but no pictures, the three-picture rule rejects the post.
        assertEquals("最少上传三张图片", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_title)).setText("");
        screen.findViewById(R.id.publish).performClick();
        // With the title cleared and still no pictures, the title message shows, so the title is
        // checked before the picture count.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // A short pause, then a check that none of the three taps posted a story.
        Thread.sleep(200);
        assertTrue(backend.list("stories").isEmpty());
    }

    @Test
    public void editThenDeleteMyStory() throws Exception {
        startBackend(DATA);
        String sc = addStory(logIn("13800000001", "abc123").getUCode(), "旧标题", "31", "");
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil(() -> shows(main, "旧标题"));
        // The edit button on the story's row opens the publish screen for that story, prefilled
        // with its category 31, shown as 风光.
        row(main.findViewById(R.id.photo_vp), "旧标题").findViewById(R.id.item_text_bianji).performClick();
        PhotoGraphyActivity edit = start(PhotoGraphyActivity.class, nextStarted());
        assertShows(edit, "风光");
        ((EditText) edit.findViewById(R.id.edit_title)).setText("新标题");
        edit.findViewById(R.id.publish).performClick();
        waitUntil(() -> "新标题".equals(backend.list("stories").get(0).get("Title")));
        // Saving an edit updates the one story rather than adding a second, and opens it again by
        // the same SCode.
        assertEquals(1, backend.list("stories").size());
        assertEquals(sc, waitStarted().getStringExtra("ID"));

        // The row is still found by the old title here, because the main list has not been
        // reloaded since the edit.
        row(main.findViewById(R.id.photo_vp), "旧标题").findViewById(R.id.item_text_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> backend.list("stories").isEmpty());
        waitUntil(() -> !shows(main, "旧标题"));
    }

    @Test
    public void earthListShowsOnlyEarthStories() throws Exception {
        startBackend(DATA);
        String ucode = logIn("13800000001", "abc123").getUCode();
        // STId 4100 stories belong to the earth list and 4101 stories to the story list, so each
        // screen must show only its own.
        String sc = addStory(ucode, "极地冰川", "31", "4100");
        addStory(ucode, "老街故事", "31", "4101");
        ImageEarthActivity earth = start(ImageEarthActivity.class, new Intent());
        waitUntil(() -> shows(earth, "极地冰川"));
        assertFalse(shows(earth, "老街故事"));
        row(earth.findViewById(R.id.recycler_joke), "极地冰川").performClick();
        assertEquals(sc, nextStarted().getStringExtra("ID"));
        ImageStoryActivity story = start(ImageStoryActivity.class, new Intent());
        waitUntil(() -> shows(story, "老街故事"));
        assertFalse(shows(story, "极地冰川"));
    }

    @Test
    public void emptyStoryListShowsANewStoryOnRefresh() throws Exception {
        startBackend(DATA);
        String ucode = logIn("13800000001", "abc123").getUCode();
        ImageStoryActivity story = start(ImageStoryActivity.class, new Intent());
        // The loading dialog closing marks the first, empty page; the story is added only after
        // that, so it can appear only through the refresh.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first, empty page has come
        addStory(ucode, "老街故事", "31", "4101");
        ((SmartRefreshLayout) story.findViewById(R.id.joke_smart)).autoRefresh();
        waitUntil(() -> shows(story, "老街故事"));
    }

    @Test
    public void adminRecommendsClassifiesAndDeletesAStory() throws Exception {
        startBackend(DATA);
        addStory(logIn("13800000001", "abc123").getUCode(), "极地冰川", "31", "4100");
        logIn("13800000009", "abc123");
        ImageEarthActivity earth = start(ImageEarthActivity.class, new Intent());
        waitUntil(() -> shows(earth, "极地冰川"));
        View item = row(earth.findViewById(R.id.recycler_joke), "极地冰川");
        assertEquals(View.GONE, item.findViewById(R.id.item_bian).getVisibility());
        // Each admin action is a long press followed by a tap in the popup, and the field it sets
        // is awaited before the next action starts.
        adminMenu(item, R.id.shoot_set_recommend);
        waitUntil(() -> "1".equals(backend.list("stories").get(0).get("IsRecommend")));
        adminMenu(item, R.id.shoot_set_jiaodain);
        waitUntil(() -> "1".equals(backend.list("stories").get(0).get("IsFocus")));
        adminMenu(item, R.id.shoot_set_story);
        // The classify action moves the story from STId 4100 to 4101.
        waitUntil(() -> "4101".equals(backend.list("stories").get(0).get("STId")));
        adminMenu(item, R.id.shoot_pop_del);
        waitUntil(() -> backend.list("stories").isEmpty());
    }

    private static void adminMenu(View item, int action) {
        item.performLongClick();
        popup(action);
    }

    /**
     * True when the visible text under the activity's decor view contains the text; callers wrap
     * it in waitUntil while a list may still be loading.
     */
    static boolean shows(Activity a, String text) {
        return visibleText(a.getWindow().getDecorView()).contains(text);
    }

    /** Taps the view with this id in the popup menu shown last. */
    static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Taps the trigger until its picker dialog is up, then picks the name. */
    static void pick(Activity screen, int trigger, String name) throws Exception {
        // The dialog shown before the taps, possibly null, is kept so that a new picker is told
        // apart from it by identity.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil(() -> {
            // The trigger is tapped again on each retry until a newer dialog is the latest, so a
            // tap made before the screen is ready is simply repeated.
            screen.findViewById(trigger).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every list entry equal to name is clicked; with no match nothing is clicked and no error
        // is raised.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (name.equals(dialog.getListView().getItemAtPosition(i))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
    }

    static Intent waitStarted() throws Exception {
        // A one-element array carries the intent out of the lambda, since a lambda cannot assign
        // to a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Puts n pictures in the device's pictures folder, ticks them in the picker the screen opened, taps 完成. */
    static void pickPictures(Activity screen, int n) throws Exception {
        // The public pictures folder is created if absent. The files are named p0.png up to
        // p(n-1).png, so files of the same names from an earlier call are overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Files.write(new File(dir, "p" + i + ".png").toPath(), Base64.decode(PNG, Base64.DEFAULT));
        }
        pickInPicker(screen, n);
    }

    /**
     * Depth-first search that returns v itself when it has the type, else the first match among
     * its descendants in child order, or null when there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list under parent that shows the text, once the list has it. */
    static View row(View parent, String text) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = findRow(parent, text)) != null);
        return found[0];
    }

    private static View findRow(View v, String text) {
        // Only the direct children of a RecyclerView count as rows; under any other group the
        // search descends. The first row in child order whose visible text contains the text is
        // returned, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            View r = v instanceof RecyclerView && visibleText(c).contains(text) ? c : findRow(c, text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private String addStory(String ucode, String title, String ctype, String stid) throws Exception {
        String[] urls = new String[3];
        for (int i = 0; i < 3; i++) {
            // The three picture URLs point at the backend's own files path on its port, x0.png to
            // x2.png.
            urls[i] = "http://127.0.0.1:" + backend.port() + "/files/x" + i + ".png";
        }
        // Content is a JSON array of picture and caption pairs, the first captioned a; CoverImg
        // joins the same three URLs with commas.
        String content = "[{\"picture\":\"" + urls[0] + "\",\"content\":\"a\"},{\"picture\":\"" + urls[1]
                + "\",\"content\":\"\"},{\"picture\":\"" + urls[2] + "\",\"content\":\"\"}]";
        String answer = postForm("/api/addShoot", "Title", title, "CType", ctype, "Content", content, "CreateUCode", ucode,
                "CoverImg", String.join(",", urls), "STId", stid);
        // The SCode is cut out of the JSON answer by a regex; when the answer has no SCode,
        // replaceAll finds no match and the whole answer is returned unchanged.
        return answer.replaceAll(".*\"SCode\":\"([^\"]+)\".*", "$1");
    }

}

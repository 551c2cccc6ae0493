/*
 * Checks the topic feeds and related screens under Robolectric against a seeded backend. It covers
 * category feed tabs, the headline page with its joke and exposé buttons, best pictures and
 * today's picks, interest tags, search, topic detail, paging and deleting. Topics are created by
 * posting to /api/addTopic through addTopic, which returns the new TCode for later calls such as
 * setBest or a comment. Host is the activity that carries the feed fragments, and waitShows polls
 * the visible text and reports what was on screen if it times out. Assertions pair on-screen text
 * with records in the backend's lists and users.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selrevan.selrevan.adapter.TabFragmentAdapter;
import com.selrevan.selrevan.fragment.FragmentMainHeadline;
import com.selrevan.selrevan.view.ChoicenessActivity;
import com.selrevan.selrevan.view.ImageBaoLiaoActivity;
import com.selrevan.selrevan.view.ImageJokeActivity;
import com.selrevan.selrevan.view.LabelActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.selrevan.selrevan.view.PrettypicturesActivity;
import com.selrevan.selrevan.view.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topic feeds, headlines, jokes/exposés, beautiful pictures, interest tags, search, topic detail. */
public class FeedJobsTest extends AppTestBase {

    /**
     * Fixture: a plain user and an admin, category 新闻 (TId 20) under type 2, 人像 (TId 40) under
     * type 4, and two ads under TopicDetial; the detail test looks for the second ad.
     */
    private static final String DATA = "{'users':[{'Telephone':'13800000001','Password':'abc123','NickName':'Ann'},"
            + "{'Telephone':'13800000002','Password':'abc123','NickName':'Bob','IsAdmin':'1'}],"
            + "'topicTypes':{'2':[{'TId':'20','TCName':'新闻'}],'4':[{'TId':'40','TCName':'人像'}]},"
            + "'ads':{'TopicDetial':[{'AName':'横幅'},{'AName':'热门推荐一'}]}}";
    /**
     * Image bytes sent with every topic that addTopic posts.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * No screen of the app hosts the home feed tab (FragmentMainHome is empty) or shows FragmentMainHeadline, so
     * this activity hosts them as the app's pages do: FragmentTab through TabFragmentAdapter type 1 (extra tid),
     * otherwise FragmentMainHeadline.
     */
    public static class Host extends AppCompatActivity {
        /**
         * The theme is set before super.onCreate so the AppCompat views are built with it.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            // The generated id gives the fragment transaction a container to add into.
            box.setId(View.generateViewId());
            setContentView(box);
            String tid = getIntent().getStringExtra("tid");
            if (tid == null) {
                // commitNow adds the headline fragment synchronously, so its views exist by the
                // time the activity has started.
                getSupportFragmentManager().beginTransaction().add(box.getId(), new FragmentMainHeadline()).commitNow();
                return;
            }
            ViewPager pager = new ViewPager(this);
            // The pager also needs an id, because the fragments its adapter creates are attached
            // under it.
            pager.setId(View.generateViewId());
            box.addView(pager);
            // One page for the given category with adapter type 1; setmTab gives that page its
            // title.
            TabFragmentAdapter adapter = new TabFragmentAdapter(Collections.singletonList(tid),
                    getSupportFragmentManager(), this, 1);
            adapter.setmTab(Collections.singletonList("推荐"));
            pager.setAdapter(adapter);
        }
    }

    /** Publishes a topic as SendPictureActivity sends it; returns its TCode. */
    private String addTopic(String phone, String title, String tid) throws Exception {
        // Posted for the user with the given phone, with TType 1 and the given category Tid.
        post("/api/addTopic", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TopicImg[]", "a.png", RequestBody.create(MediaType.parse("image/png"), PNG))
                .addFormDataPart("UCode", ucode(phone)).addFormDataPart("Title", title)
                .addFormDataPart("TType", "1").addFormDataPart("Tid", tid).build());
        List<Map<String, Object>> topics = backend.list("topics");
        // Takes the last topic in the backend list as the one just posted.
        return (String) topics.get(topics.size() - 1).get("TCode");
    }

    private static String shown(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows every text; on time-out says what it shows. */
    private static void waitShows(Activity activity, String... texts) throws Exception {
        try {
            // shown(activity) is evaluated once per poll, so every text is checked against the
            // same snapshot.
            waitUntil(() -> Arrays.stream(texts).allMatch(shown(activity)::contains));
        } catch (AssertionError e) {
            // Replaces the bare time-out with the expected texts and the screen's current text.
            throw new AssertionError("expected " + Arrays.toString(texts) + " in:\n" + shown(activity));
        }
    }

    private static Host feed(String tid) {
        return start(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("tid", tid));
    }

    @Test
    public void homeFeedTabListsItsCategoryAndLikes() throws Exception {
        startBackend(DATA);
        // Two topics in different categories; only the Tid 10 feed is opened.
        addTopic("13800000002", "山景", "10");
        addTopic("13800000002", "城市", "11");
        logIn("13800000001", "abc123");
        Host host = feed("10");
        waitShows(host, "山景");
        assertFalse(shown(host).contains("城市"));
        // The like is stored under the logged-in first user.
        host.findViewById(R.id.topicdz1).performClick();
        waitUntil(() -> backend.list("likes").size() == 1);
        assertEquals(ucode("13800000001"), backend.list("likes").get(0).get("UCode"));
        // A fresh feed reloads from the backend, and the already-liked topic's like button is then
        // disabled.
        Host again = feed("10");
        waitShows(again, "山景");
        assertFalse(again.findViewById(R.id.topicdz1).isEnabled());
    }

    @Test
    public void headlinePageShowsCategoryTabsAndHeadlines() throws Exception {
        startBackend(DATA);
        // Tid 20 is the 新闻 category from DATA, which the headline page shows as a tab; the Tid 10
        // topic stays off that page.
        addTopic("13800000002", "头条一", "20");
        addTopic("13800000002", "风景一", "10");
        Host host = start(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class));
        waitShows(host, "头条一");
        assertShows(host, "新闻");
        assertFalse(shown(host).contains("风景一"));
    }

    @Test
    public void jokeAndExposeFeedsFromTheHeadlineButtons() throws Exception {
        startBackend(DATA);
        // The Tid 4000 and 4001 topics each belong to one of the two feeds opened below.
        addTopic("13800000002", "笑话一", "4000");
        addTopic("13800000002", "爆料一", "4001");
        logIn("13800000001", "abc123");
        Host host = start(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class));
        // A Host without tid holds FragmentMainHeadline, whose image_joke button starts
        // ImageJokeActivity.
        host.findViewById(R.id.image_joke).performClick();
        Intent jokes = nextStarted();
        assertEquals(ImageJokeActivity.class.getName(), jokes.getComponent().getClassName());
        ImageJokeActivity joke = start(ImageJokeActivity.class, jokes);
        waitShows(joke, "笑话一");
        assertFalse(shown(joke).contains("爆料一"));
        joke.findViewById(R.id.topicdz1).performClick();
        waitUntil(() -> backend.list("likes").size() == 1);

        host.findViewById(R.id.image_baoliao).performClick();
        ImageBaoLiaoActivity expose = start(ImageBaoLiaoActivity.class, nextStarted());
        waitShows(expose, "爆料一");
        assertFalse(shown(expose).contains("笑话一"));
    }

    @Test
    public void beautifulPicturesAndTodaysPicksShowBestTopics() throws Exception {
        startBackend(DATA);
        String best = addTopic("13800000002", "美图一", "40");
        addTopic("13800000002", "普通一", "40");
        // The admin marks the first topic as best; both topics are Tid 40 (人像), so only the best
        // flag tells them apart.
        post("/api/setBest", new FormBody.Builder().add("UCode", ucode("13800000002")).add("TCode", best).build());
        PrettypicturesActivity pretty = start(PrettypicturesActivity.class, new Intent());
        waitShows(pretty, "人像", "美图一");
        assertFalse(shown(pretty).contains("普通一"));
        // pp_jrjx opens ChoicenessActivity, which also lists only the best topic.
        pretty.findViewById(R.id.pp_jrjx).performClick();
        Intent picks = nextStarted();
        assertEquals(ChoicenessActivity.class.getName(), picks.getComponent().getClassName());
        ChoicenessActivity choice = start(ChoicenessActivity.class, picks);
        waitShows(choice, "美图一");
        assertFalse(shown(choice).contains("普通一"));
    }

    @Test
    public void chosenInterestTagIsSaved() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        LabelActivity label = start(LabelActivity.class, new Intent());
        waitShows(label, "人像");
        // Taps the first tag, 人像 (TId 40), and saves it; the user's stored tags become "40".
        label.findViewById(R.id.item_label_img).performClick();
        label.findViewById(R.id.label_put).performClick();
        waitUntil(label::isFinishing);
        assertEquals("40", backend.user("13800000001").get("tags"));
    }

    @Test
    public void searchFindsTopicsByKeyword() throws Exception {
        startBackend(DATA);
        addTopic("13800000002", "雪山日出", "10");
        addTopic("13800000002", "城市夜景", "10");
        logIn("13800000001", "abc123");
        // Opened with where=2, and tab 0 is selected before searching.
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("where", 2));
        ((TabLayout) search.findViewById(R.id.search_tab)).getTabAt(0).select();
        waitUntil(() -> true);
        ((EditText) search.findViewById(R.id.search_et)).setText("雪山");
        // search_cancel runs the search when the box has text.
        search.findViewById(R.id.search_cancel).performClick();
        waitShows(search, "雪山日出");
        assertFalse(shown(search).contains("城市夜景"));
    }

    @Test
    public void topicDetailShowsAuthorCommentsAndHotList() throws Exception {
        startBackend(DATA);
        String tc = addTopic("13800000002", "山景", "10");
        // The first user comments on the admin's topic with CType 1 before logging in.
        post("/api/Comment/addComment", new FormBody.Builder().add("UCode", ucode("13800000001")).add("FCode", tc)
                .add("Contents", "真美").add("CType", "1").build());
        logIn("13800000001", "abc123");
        Host host = feed("10");
        waitShows(host, "山景");
        ((RecyclerView) host.findViewById(R.id.rv_tab)).getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(ParticularsActivity.class.getName(), open.getComponent().getClassName());
        ParticularsActivity detail = start(ParticularsActivity.class, open);
        waitShows(detail, "山景", "Bob");
        // The grandparent of pas_rv is the scrolling page. It is scrolled to the bottom on each
        // poll so that the comment and the ad further down come into view.
        NestedScrollView page = (NestedScrollView) detail.findViewById(R.id.pas_rv).getParent().getParent();
        waitUntil(() -> {
            page.fullScroll(View.FOCUS_DOWN);
            return shown(detail).contains("真美") && shown(detail).contains("热门推荐一");
        });
    }

    @Test
    public void feedPagesByCreateDateCursorWithoutRepeats() throws Exception {
        startBackend(DATA);
        // Twelve topics in one category, while the first page holds 10.
        for (int i = 1; i <= 12; i++) {
            addTopic("13800000002", "图" + i, "10");
        }
        Host host = feed("10");
        RecyclerView list = host.findViewById(R.id.rv_tab);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Scrolls 400 px at a time, up to 40 times, until a second page loads.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() == 10; i++) {
            list.scrollBy(0, 400);
            waitUntil(() -> true);
        }
        // A total of 12 means the second page added the two remaining topics and repeated none.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 10000);
        // The trailing line break stops 图10, 图11 and 图12 from matching, so only the 图1 item itself
        // satisfies the wait.
        waitShows(host, "图1\n");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void ownTopicIsDeletedAfterConfirmingAndTheEmptyFeedSaysSo() throws Exception {
        startBackend(DATA);
        addTopic("13800000001", "旧照", "10");
        logIn("13800000001", "abc123");
        Host host = feed("10");
        waitShows(host, "旧照");
        host.findViewById(R.id.theme_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no topics left, the feed shows its empty message.
        waitShows(host, "暂时没有内容");
        assertTrue(backend.list("topics").isEmpty());
    }

    @Test
    public void searchAndTagsRefuseWhatIsMissing() throws Exception {
        startBackend(DATA);
        SearchActivity guest = start(SearchActivity.class, new Intent());
        ((EditText) guest.findViewById(R.id.search_et)).setText("山");
        // A guest's search sends the user to LoginActivity.
        guest.findViewById(R.id.search_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn("13800000001", "abc123");
        LabelActivity label = start(LabelActivity.class, new Intent());
        waitShows(label, "人像");
        // Saving with no tag chosen is refused: a toast appears, the screen stays open and the
        // stored tags stay empty.
        label.findViewById(R.id.label_put).performClick();
        assertEquals("请选择感兴趣的标签", ShadowToast.getTextOfLatestToast());
        assertFalse(label.isFinishing());
        assertEquals("", backend.user("13800000001").get("tags"));

        SearchActivity search = start(SearchActivity.class, new Intent());
        // An empty search box gives a toast instead of a search.
        search.findViewById(R.id.search_cancel).performClick();
        waitUntil(() -> "请输入要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}

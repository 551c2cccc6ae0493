/*
 * Drives the competition screens end to end under Robolectric against a backend seeded from DATA.
 * The tests cover listing, filtering and searching competitions, past daily contests, entering and
 * liking entries, paying for extra entries, contestant info and admin actions. Each test seeds the
 * backend, logs users in where it needs to, clicks views, and then waits for on-screen text or for
 * records in the backend lists (topics, likes, orders, camps, campUsersInfo). When a screen
 * launches another, the test takes the started intent and starts the next activity from it, so one
 * test can walk a chain of screens. Helpers here build competition intents, answer the pay dialog
 * and popup menus, publish a picture and post entries straight to /api/addTopic; more helpers come
 * from StoryJobsTest.
 */
package com.selrevan.selrevan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selrevan.selrevan.bean.CampDetail;
import com.selrevan.selrevan.view.CompetitionActivity;
import com.selrevan.selrevan.view.CompetitionAgoActivity;
import com.selrevan.selrevan.view.CompetitionInfoActivity;
import com.selrevan.selrevan.view.PhotoCompetitionActivity;
import com.selrevan.selrevan.view.SendPictureActivity;
import com.selrevan.selrevan.view.TodayPasActivity;
import com.selrevan.selrevan.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selrevan.selrevan.StoryJobsTest.find;
import static com.selrevan.selrevan.StoryJobsTest.pick;
import static com.selrevan.selrevan.StoryJobsTest.pickPictures;
import static com.selrevan.selrevan.StoryJobsTest.popup;
import static com.selrevan.selrevan.StoryJobsTest.row;
import static com.selrevan.selrevan.StoryJobsTest.shows;
import static com.selrevan.selrevan.StoryJobsTest.waitStarted;
import static org.robolectric.Shadows.shadowOf;

/** Competitions (赛事). A tall screen, so that whole lists are in view. */
@Config(qualifiers = "h2000dp")
public class CompetitionJobsTest extends AppTestBase {

    /**
     * Times are Unix seconds, so the StartDate and EndDate values in DATA line up with NOW; DAY is
     * one day in seconds.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    private static final long DAY = 86400;
    /**
     * Fixture: three users (the third is an admin, the other two start at 30 and 60 points), one
     * category with TId 1, one tag, daily task T1 starting at NOW and T0 two days earlier. It also
     * holds three competitions: C1 runs from a day ago to nine days ahead with one free entry; C2
     * is CampType 1 and ended a day ago; C3 ends tomorrow and has NeedInfo set.
     */
    private static final String DATA = "{'users':[{'Telephone':'13800000001','Password':'abc123','NickName':'Ann','Integration':30},"
            + "{'Telephone':'13800000002','Password':'abc123','NickName':'Cat','Integration':60},"
            + "{'Telephone':'13800000009','Password':'abc123','NickName':'Boss','IsAdmin':'1'}],"
            + "'topicTypes':{'0':[{'TId':'1','TCName':'风光'}]},'topicTags':['街拍'],"
            + "'tasks':[{'TsCode':'T1','Title':'今日街拍','StartDate':'" + NOW + "'},"
            + "{'TsCode':'T0','Title':'昨日人像','StartDate':'" + (NOW - 2 * DAY) + "'}],"
            + "'camps':[{'CId':'C1','CampName':'春季风光赛','CampType':'0','Type':'1','StartDate':" + (NOW - DAY)
            + ",'EndDate':" + (NOW + 9 * DAY) + ",'CreateDate':" + (NOW - 100) + ",'FreeCount':1,'Prize':'0.5'},"
            + "{'CId':'C2','CampName':'城市画报赛','CampType':'1','Type':'4','StartDate':" + (NOW - 5 * DAY)
            + ",'EndDate':" + (NOW - DAY) + ",'CreateDate':" + (NOW - 50) + "},"
            + "{'CId':'C3','CampName':'人像赛','CampType':'0','Type':'2','StartDate':" + (NOW - DAY)
            + ",'EndDate':" + (NOW + DAY) + ",'CreateDate':" + (NOW - 900) + ",'NeedInfo':'1'}]}";

    @Test
    public void browseFilterSearchAndOpenACompetition() throws Exception {
        startBackend(DATA);
        CompetitionActivity screen = start(CompetitionActivity.class, new Intent());
        // The main list shows competitions of both types and today's task as a #title# banner; T0,
        // which started two days before NOW, is not on this screen.
        waitUntil(() -> shows(screen, "城市画报赛") && shows(screen, "春季风光赛") && shows(screen, "#今日街拍#"));
        assertFalse(shows(screen, "昨日人像"));
        screen.findViewById(R.id.ll_select_competition).performClick();
        // The 画报 filter keeps only the CampType 1 competition, so C1 (CampType 0) disappears.
        menu("画报赛事");
        waitUntil(() -> !shows(screen, "春季风光赛"));
        assertTrue(shows(screen, "城市画报赛"));
        screen.findViewById(R.id.ll_screen).performClick();
        // The not-yet-closed filter then drops C2, whose EndDate is a day before NOW.
        menu("未截止赛事");
        waitUntil(() -> !shows(screen, "城市画报赛"));

        EditText search = screen.findViewById(R.id.competition_et);
        search.setText("风光");
        // Search does not filter in place: it starts another CompetitionActivity with the query in
        // extra "key", and that activity is started here to read its results.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = nextStarted();
        assertEquals("风光", found.getStringExtra("key"));
        CompetitionActivity results = start(CompetitionActivity.class, found);
        waitUntil(() -> shows(results, "春季风光赛"));
        assertFalse(shows(results, "城市画报赛"));
        // Tapping a competition opens WebViewActivity with the competition id in extra ID.
        row(results.findViewById(R.id.cmp_rv2), "春季风光赛").performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("C1", web.getStringExtra("ID"));
    }

    @Test
    public void pastContestsAndLikingAnEntryOfToday() throws Exception {
        startBackend(DATA);
        // Both entries belong to task T1; the second user logs in last, so later taps act as that
        // user.
        String ann = logIn("13800000001", "abc123").getUCode();
        addEntry(ann, "TsCode", "T1");
        addEntry(logIn("13800000002", "abc123").getUCode(), "TsCode", "T1"); // both without an avatar
        CompetitionActivity screen = start(CompetitionActivity.class, new Intent());
        // The past-contests button starts CompetitionAgoActivity.
        screen.findViewById(R.id.cmp_ago).performClick();
        Intent ago = nextStarted();
        assertEquals(CompetitionAgoActivity.class.getName(), ago.getComponent().getClassName());
        CompetitionAgoActivity past = start(CompetitionAgoActivity.class, ago);
        // The past list holds T0 but not T1, which starts at NOW.
        waitUntil(() -> shows(past, "昨日人像"));
        assertFalse(shows(past, "今日街拍"));
        row(past.findViewById(R.id.ago_rv), "昨日人像").performClick();
        TodayPasActivity over = start(TodayPasActivity.class, nextStarted());
        // Opening a past task shows the contest-over label.
        assertShows(over, "比赛结束");

        // The main screen started earlier must have loaded today's banner before its image is
        // tapped.
        waitUntil(() -> shows(screen, "#今日街拍#"));
        screen.findViewById(R.id.comp_today_item_image).performClick();
        TodayPasActivity today = start(TodayPasActivity.class, nextStarted());
        View entrants = today.findViewById(R.id.rv_taps_head);
        // Both entrants' nicknames must be in the head strip before a row is used.
        waitUntil(() -> visibleText(entrants).contains("Ann") && visibleText(entrants).contains("Cat"));
        // Likes the first user's entry while the second user is logged in.
        row(today.findViewById(R.id.tpas_rv), "Ann").findViewById(R.id.item_tpas_dz).performClick();
        waitUntil(() -> backend.list("likes").size() == 1);
        // Trace: the stored like carries the second user's UCode, and its FCode is the TCode of
        // the first stored topic, which is the first user's entry because it was added first.
        assertEquals(backend.user("13800000002").get("UCode"), backend.list("likes").get(0).get("UCode"));
        assertEquals(backend.list("topics").get(0).get("TCode"), backend.list("likes").get(0).get("FCode"));
    }

    @Test
    public void uploadAnEntryToTodaysContest() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        CompetitionActivity screen = start(CompetitionActivity.class, new Intent());
        waitUntil(() -> shows(screen, "#今日街拍#"));
        screen.findViewById(R.id.comp_today_item_image).performClick();
        // This screen is built with an ActivityController instead of start, so the same instance
        // can be cycled through pause and resume after publishing.
        ActivityController<TodayPasActivity> today = Robolectric.buildActivity(TodayPasActivity.class, nextStarted()).setup();
        // textComp opens the publish screen for today's task.
        today.get().findViewById(R.id.textComp).performClick();
        publish(nextStarted());
        // The published topic is tied to today's task T1.
        assertEquals("T1", backend.list("topics").get(0).get("TsCode"));
        // After the lifecycle is cycled back to resumed, the uploader's nickname must appear among
        // the entries.
        today.pause().stop().restart().start().resume();
        waitUntil(() -> shows(today.get(), "Ann"));
    }

    @Test
    public void enterAPhotoCompetition() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        CompetitionActivity screen = start(CompetitionActivity.class, new Intent());
        waitUntil(() -> shows(screen, "春季风光赛"));
        row(screen.findViewById(R.id.cmp_rv2), "春季风光赛").performClick();
        WebView page = start(WebViewActivity.class, nextStarted()).findViewById(R.id.webview_wv);
        // The WebView's last loaded URL points at the test backend, so the page is fetched with
        // OkHttp to inspect its HTML.
        String url = shadowOf(page).getLastLoadedUrl();
        String html;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            html = response.body().string();
        }
        assertTrue(html.contains("参赛"));
        // plays the browser: the 参赛 button alerts the JSON that the page holds
        String alert = html.replaceAll("(?s).*var camp = (.*?);</script>.*", "$1");
        // Calls the chrome client's alert handler directly with that JSON; the JsResult listener
        // does nothing.
        shadowOf(page).getWebChromeClient().onJsAlert(page, url, alert, new JsResult(result -> { }));
        // The alert handler starts PhotoCompetitionActivity, which is set up through a controller
        // so its lifecycle can be cycled later.
        ActivityController<PhotoCompetitionActivity> camp = Robolectric.buildActivity(PhotoCompetitionActivity.class,
                nextStarted()).setup();
        assertShows(camp.get(), "全部作品");
        camp.get().findViewById(R.id.btn_participating).performClick();
        Intent send = waitStarted();
        // Entering passes the competition id to the publish screen as CampID.
        assertEquals("C1", send.getStringExtra("CampID"));
        publish(send);
        assertEquals("C1", backend.list("topics").get(0).get("CampID"));
        // After the lifecycle cycle, the new entry's author must be listed.
        camp.pause().stop().restart().start().resume();
        waitUntil(() -> shows(camp.get(), "Ann"));
    }

    @Test
    public void aLikeOnAnEntryNeedsALogIn() throws Exception {
        startBackend(DATA);
        // An entry by the first user in C1 is posted directly while nobody is logged in.
        addEntry(ucode("13800000001"), "CampID", "C1");
        PhotoCompetitionActivity camp = start(PhotoCompetitionActivity.class, campIntent("C1", "0", ""));
        row(camp.findViewById(R.id.photocompetion_vp), "Ann").findViewById(R.id.item_competion_dainzan).performClick();
        waitUntil(() -> true);
        // With no login, the like tap stores nothing.
        assertTrue(backend.list("likes").isEmpty());
    }

    @Test
    public void entryNeedsAnOpenCompetitionAndContestantInfo() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        // C2 ended a day before NOW; tapping enter shows a dialog whose message says the
        // competition is closed.
        PhotoCompetitionActivity closed = start(PhotoCompetitionActivity.class, campIntent("C2", "0", ""));
        closed.findViewById(R.id.btn_participating).performClick();
        // The message view must exist before its text is read.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("赛事已截止", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // C3 has NeedInfo "1" in DATA, so entering opens the contestant info form instead of the
        // publish screen.
        PhotoCompetitionActivity info = start(PhotoCompetitionActivity.class, campIntent("C3", "0", ""));
        info.findViewById(R.id.btn_participating).performClick();
        assertEquals(CompetitionInfoActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void extraEntryIsPaidWithPointsOnlyWhenTheBalanceCoversIt() throws Exception {
        startBackend(DATA);
        addEntry(logIn("13800000001", "abc123").getUCode(), "CampID", "C1"); // the free entry, +10 图贝: 40
        // Charge type "2" is the points option. C1 allows one free entry and the first user has
        // used it, so entering brings up the pay dialog priced at 50 per entry.
        PhotoCompetitionActivity camp = start(PhotoCompetitionActivity.class, campIntent("C1", "0", "2"));
        View pay = payDialog(camp);
        assertEquals("50.0图贝/ 次", ((android.widget.TextView) pay).getText().toString());
        pay.performClick();
        // Since 40 < 50, a not-enough-points toast appears, the balance stays 40 and no screen is
        // started.
        waitUntil(() -> "图贝不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, ((Number) backend.user("13800000001").get("Integration")).intValue());
        assertNull(nextStarted());

        addEntry(logIn("13800000002", "abc123").getUCode(), "CampID", "C1"); // 70 图贝
        camp = start(PhotoCompetitionActivity.class, campIntent("C1", "0", "2"));
        payDialog(camp).performClick();
        // Since 70 ≥ 50, the publish screen opens for C1 and the balance drops to 70 − 50 = 20.
        assertEquals("C1", waitStarted().getStringExtra("CampID"));
        assertEquals(20, ((Number) backend.user("13800000002").get("Integration")).intValue());

        logIn("13800000001", "abc123");
        // Charge type "1", with the dialog_pay_rbwx radio button chosen before paying.
        camp = start(PhotoCompetitionActivity.class, campIntent("C1", "0", "1"));
        View wx = payDialog(camp);
        ((View) wx.getParent()).findViewById(R.id.dialog_pay_rbwx).performClick();
        wx.performClick();
        // Waits until the backend holds three orders, then sleeps and waits once more before
        // checking.
        waitUntil(() -> backend.list("orders").size() == 3);
        Thread.sleep(300);
        waitUntil(() -> true);
        // This payment path starts no screen and leaves the first user's points at 40.
        assertNull(nextStarted());
        assertEquals(40, ((Number) backend.user("13800000001").get("Integration")).intValue());
    }

    @Test
    public void fillInContestantInformation() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
        CompetitionActivity screen = start(CompetitionActivity.class, new Intent());
        // The contestant-info entry is on the main competition screen.
        assertShows(screen, "参赛信息");
        screen.findViewById(R.id.search_competition).performClick();
        Intent open = nextStarted();
        CompetitionInfoActivity form = start(CompetitionInfoActivity.class, open);
        ((EditText) form.findViewById(R.id.competition_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.competition_idcard)).setText("1234");
        // A four-digit ID card number is refused with a toast, and nothing is saved.
        form.findViewById(R.id.right_title).performClick();
        assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.competition_idcard)).setText("110101199003071234");
        ((EditText) form.findViewById(R.id.competition_phone)).setText("13800000001");
        form.findViewById(R.id.competition_area).performClick();
        android.widget.ListView cities = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        // The area dialog shows one list; clicking position 0 three times picks one level after
        // another, and the three names end up joined by spaces.
        for (int i = 0; i < 3; i++) {
            cities.performItemClick(null, 0, 0);
        }
        assertShows(form, "北京市 北京市 东城区");
        ((EditText) form.findViewById(R.id.competition_detail_area)).setText("长安街1号");
        form.findViewById(R.id.right_title).performClick();
        // Saving stores one record: UserID holds the ID card number and Region holds the chosen
        // area string.
        waitUntil(() -> backend.list("campUsersInfo").size() == 1);
        Map<String, Object> info = backend.list("campUsersInfo").get(0);
        assertEquals("110101199003071234", info.get("UserID"));
        assertEquals("北京市 北京市 东城区", info.get("Region"));
        waitUntil(form::isFinishing);
        // Reopening with the same intent loads the saved address and name back into the form.
        CompetitionInfoActivity again = start(CompetitionInfoActivity.class, open);
        waitUntil(() -> shows(again, "长安街1号") && shows(again, "王小明"));
    }

    @Test
    public void adminPinsACompetitionAndShortlistsAndDeletesAnEntry() throws Exception {
        startBackend(DATA);
        // The first user adds an entry in C1, then the admin logs in.
        addEntry(logIn("13800000001", "abc123").getUCode(), "CampID", "C1");
        logIn("13800000009", "abc123");
        CompetitionActivity screen = start(CompetitionActivity.class, new Intent());
        waitUntil(() -> shows(screen, "春季风光赛"));
        // A long press opens the admin popup; its recommend item sets IsTop to "1" on C1, the
        // first camp in the backend list.
        row(screen.findViewById(R.id.cmp_rv2), "春季风光赛").performLongClick();
        popup(R.id.competition_set_recommend);
        waitUntil(() -> "1".equals(backend.list("camps").get(0).get("IsTop")));
        RecyclerView list = screen.findViewById(R.id.cmp_rv2);
        // After pinning, C1 must be the first row of the list.
        waitUntil(() -> visibleText(list.getChildAt(0)).contains("春季风光赛"));

        PhotoCompetitionActivity camp = start(PhotoCompetitionActivity.class, campIntent("C1", "0", ""));
        waitUntil(() -> shows(camp, "Ann"));
        // Long-pressing the entry's image gives the same popup id, which here shortlists the entry
        // by setting IsRuWei; the row then shows the shortlisted badge.
        row(camp.findViewById(R.id.photocompetion_vp), "Ann").findViewById(R.id.item_competion_img).performLongClick();
        popup(R.id.competition_set_recommend);
        waitUntil(() -> "1".equals(backend.list("topics").get(0).get("IsRuWei")));
        View entry = row(camp.findViewById(R.id.photocompetion_vp), "Ann");
        waitUntil(() -> entry.findViewById(R.id.photo_already_ruwei).getVisibility() == View.VISIBLE);
        entry.findViewById(R.id.item_competion_img).performLongClick();
        // The delete item removes the entry's topic from the backend.
        popup(R.id.competition_pop_del);
        waitUntil(() -> backend.list("topics").isEmpty());
    }

    // ---- helpers (more in StoryJobsTest) ----

    private static Intent campIntent(String cid, String state, String chargeType) {
        // Builds the CampDetail the screen reads, nested under data. For example, campIntent("C1",
        // "0", "2") gives CId C1, CampName 赛C1, CampType 0, state "0" and CampChargeType "2".
        // Single quotes are swapped for double quotes before Gson parses the text.
        String json = "{'data':{'CId':'" + cid + "','CampName':'赛" + cid + "','CampType':0,'state':'" + state
                + "','CampChargeType':'" + chargeType + "'}}";
        return new Intent(RuntimeEnvironment.getApplication(), PhotoCompetitionActivity.class)
                .putExtra("campDetail", new Gson().fromJson(json.replace('\'', '"'), CampDetail.class));
    }

    /** Taps 参赛 on a competition whose free entries are used up; returns the pay button of the dialog. */
    private static View payDialog(PhotoCompetitionActivity camp) throws Exception {
        // The wait passes only once the newest dialog is showing and contains dialog_pay_put.
        camp.findViewById(R.id.btn_participating).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_put) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_put);
    }

    /**
     * Clicks the first view in the latest popup window whose text contains the given text;
     * out.get(0) throws if no view matches.
     */
    private static void menu(String text) {
        ArrayList<View> out = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
    }

    /** Publishes one picture, category 风光, tag 街拍, from the publish screen opened with this intent. */
    private void publish(Intent open) throws Exception {
        // Publishing takes a picture, a category, a tag and the publish tap, in that order.
        SendPictureActivity send = start(SendPictureActivity.class, open);
        RecyclerView pictures = send.findViewById(R.id.sendp_rv);
        waitUntil(() -> pictures.getChildCount() > 0);
        // The first cell of the picture grid opens the picker, and pickPictures then chooses one
        // picture.
        pictures.getChildAt(0).performClick();
        pickPictures(send, 1);
        pick(send, R.id.sendp_lay, "风光");
        pick(send, R.id.sendp_tg_lay, "街拍");
        send.findViewById(R.id.public_text).performClick();
        // Publishing is done once a topic exists in the backend and the screen is finishing.
        waitUntil(() -> backend.list("topics").size() > 0);
        waitUntil(send::isFinishing);
    }

    /**
     * Posts an entry as the publish screen would: category Tid 1, tag 街拍 and one PNG. The extra
     * key=value ties it to a daily task (TsCode) or to a competition (CampID).
     */
    private void addEntry(String ucode, String key, String value) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("UCode", ucode)
                .addFormDataPart("Tid", "1").addFormDataPart("Mark", "街拍").addFormDataPart(key, value)
                .addFormDataPart("TopicImg[]", "a.png", RequestBody.create(MediaType.parse("image/png"),
                        Base64.decode(StoryJobsTest.PNG, Base64.DEFAULT))).build();
        post("/api/addTopic", body);
    }
}

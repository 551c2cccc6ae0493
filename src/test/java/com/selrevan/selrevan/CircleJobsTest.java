/*
 * Runs the app's circle screens under Robolectric against the backend server that setUp starts
 * with three users and ten circle types, logged in as U1. Each test seeds circles, follows or
 * memberships straight through the backend's HTTP paths, then opens screens, taps views and turns
 * the main looper with waitUntil until the screen or the backend shows the expected result. Checks
 * read both the visible text of windows and the backend's stored lists, such as circles, topics
 * and likes. Helpers find list rows, popup menu entries and dialog items, and returnTo hands an
 * intent back to a live single-task screen.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrevan.selrevan.view.CircleActivity;
import com.selrevan.selrevan.view.CircleMineListActivity;
import com.selrevan.selrevan.view.CircleParticularsActivity;
import com.selrevan.selrevan.view.CircleTopicActivity;
import com.selrevan.selrevan.view.CirclememberActivity;
import com.selrevan.selrevan.view.ConversationActivity;
import com.selrevan.selrevan.view.CreateCircleActivity;
import com.selrevan.selrevan.view.SearchCircleActivity;
import com.selrevan.selrevan.view.SendPictureActivity;
import com.selrevan.selrevan.view.SetCircleActivity;
import com.selrevan.selrevan.view.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles. */
public class CircleJobsTest extends AppTestBase {

    /**
     * Written with single quotes, which startBackend turns into double quotes. The ten types T0 to
     * T9 sit in this order, so a type dialog's index 2 is T2 and the hub's last category button
     * leads to T9. The one topic type and one tag give the post screen an entry at index 0 in both
     * of its dialogs.
     */
    private static final String DATA = "{'users':["
            + "{'Telephone':'13800000001','Password':'abc123','NickName':'Ann','UCode':'U1'},"
            + "{'Telephone':'13800000002','Password':'abc123','NickName':'Bob','UCode':'U2'},"
            + "{'Telephone':'13800000003','Password':'abc123','NickName':'Cat','UCode':'U3'}],"
            + "'circleTypes':[{'CTCode':'T0','CName':'城市'},{'CTCode':'T1','CName':'建筑'},{'CTCode':'T2','CName':'户外'},"
            + "{'CTCode':'T3','CName':'摄影'},{'CTCode':'T4','CName':'摄友'},{'CTCode':'T5','CName':'美食'},"
            + "{'CTCode':'T6','CName':'动物'},{'CTCode':'T7','CName':'搞笑'},{'CTCode':'T8','CName':'体育'},"
            + "{'CTCode':'T9','CName':'其他'}],"
            + "'topicTypes':{'0':[{'TId':'1','TCName':'风景'}]},'topicTags':['山水']}";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * Each test gets a fresh backend and stores U1 (Ann) as the logged-in user, so every screen
     * acts as Ann unless a test logs in again.
     */
    @Before
    public void setUp() throws Exception {
        startBackend(DATA);
        logIn("13800000001", "abc123");
    }

    @Test
    public void hubShowsRecommendedAndMyCirclesAndOpensACategory() throws Exception {
        // Ann owns Mine, so it belongs under my circles; Bob's Alpha in T9 shows only among the
        // recommended ones and in the T9 category.
        addCircle("U1", "Mine", "T0");
        addCircle("U2", "Alpha", "T9");
        ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class).setup();
        CircleActivity hub = controller.get();
        // Waits for the hub's topicCircle field as well, read by reflection, so that the category
        // click below happens after that field is filled.
        waitUntil(() -> text(hub).contains("Alpha") && ReflectionHelpers.getField(hub, "topicCircle") != null);
        // visibleText skips laid-out views that lie outside the root window, so the page is
        // scrolled to its end to bring the my-circles part into view.
        find(hub.getWindow().getDecorView(), ScrollView.class).scrollTo(0, 10000);
        assertShows(hub, "Mine");
        hub.findViewById(R.id.top_other).performClick();
        Intent category = nextStarted();
        assertEquals("T9", category.getStringExtra("ctcode"));
        CircleTopicActivity list = start(CircleTopicActivity.class, category);
        waitUntil(() -> text(list).contains("Alpha"));
        assertShows(list, "其他");
        assertFalse(text(list).contains("Mine"));
        hub.findViewById(R.id.circle_mine_lin).performClick();
        CircleMineListActivity mine = start(CircleMineListActivity.class, nextStarted());
        waitUntil(() -> text(mine).contains("Mine"));
        assertFalse(text(mine).contains("Alpha"));
        // The hub was built through a controller so that destroying it takes it through its
        // lifecycle, as a closed screen would.
        controller.destroy(); // leaves the event bus
    }

    @Test
    public void searchFindsCirclesByName() throws Exception {
        String alpha = addCircle("U2", "Alpha", "T0");
        addCircle("U2", "Beta", "T0");
        SearchCircleActivity search = start(SearchCircleActivity.class, null);
        ((EditText) search.findViewById(R.id.search_circle)).setText("Alp");
        search.findViewById(R.id.search_put).performClick();
        waitUntil(() -> text(search).contains("Alpha"));
        assertFalse(text(search).contains("Beta"));
        // Row 0 is the only match left after the filter, and tapping it starts the circle page
        // with that circle's ccode.
        row(search, R.id.search_circle_rv, 0).performClick();
        assertEquals(alpha, nextStarted().getStringExtra("ccode"));
        ((EditText) search.findViewById(R.id.search_circle)).setText("Nothing");
        search.findViewById(R.id.search_put).performClick();
        waitUntil(() -> "没有找到相关圈子".equals(ShadowToast.getTextOfLatestToast()));
        // One more looper turn, so that the list update following the toast has run before the
        // check that Alpha is gone.
        waitUntil(() -> true);
        assertFalse(text(search).contains("Alpha"));
    }

    @Test
    public void joiningFromTheHubMakesMeAMemberAndTheButtonOpensTheChat() throws Exception {
        String alpha = addCircle("U2", "Alpha", "T0");
        ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class).setup();
        CircleActivity hub = controller.get();
        waitUntil(() -> text(hub).contains("Alpha"));
        row(hub, R.id.circle_jp_rv, 0).findViewById(R.id.circle_tj_add).performClick();
        // Membership is read from the backend, not from the screen.
        waitUntil(() -> members(alpha).contains("U1"));
        // The button opens the chat only once the screen has taken in the join answer, so each
        // turn taps again and checks the newly started intent; any intent that does not carry
        // targetId for Alpha is dropped by nextStarted.
        waitUntil(() -> {
            row(hub, R.id.circle_jp_rv, 0).findViewById(R.id.circle_tj_add).performClick();
            Intent chat = nextStarted();
            return chat != null && chat.getData().toString().contains("targetId=" + alpha);
        });
        controller.destroy();
    }

    @Test
    public void openACirclePostIntoItAndLikeATopic() throws Exception {
        String cc = addCircle("U1", "Mine", "T0");
        putPicture("circle.png");
        ActivityController<CircleParticularsActivity> page = Robolectric.buildActivity(CircleParticularsActivity.class,
                new Intent().putExtra("ccode", cc)).setup();
        CircleParticularsActivity circle = page.get();
        waitUntil(() -> text(circle).contains("Mine") && text(circle).contains("about Mine"));
        circle.findViewById(R.id.circle_pas_put).performClick();
        Intent post = nextStarted();
        assertEquals(cc, post.getStringExtra("ccode"));
        // The circle page goes to the background, as it would behind the post screen, and comes
        // back at restart below.
        page.pause().stop();
        SendPictureActivity send = start(SendPictureActivity.class, post);
        // Both dialogs used below pick index 0, so the type list and the tag list must hold their
        // backend answers first.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(send, "list")).size() > 0
                && ((List<?>) ReflectionHelpers.getField(send, "Taglist")).size() > 0);
        row(send, R.id.sendp_rv, 0).performClick();
        pickInPicker(send, 1);
        send.findViewById(R.id.sendp_lay).performClick();
        // Picks the one topic type, then the same index in the tag dialog.
        pickInDialog(0);
        send.findViewById(R.id.sendp_tg_lay).performClick();
        pickInDialog(0);
        send.findViewById(R.id.public_text).performClick();
        // The post screen finishes after the backend has answered the post.
        waitUntil(() -> send.isFinishing());
        assertEquals(cc, backend.list("topics").get(0).get("CCode"));

        // Coming back to the front lets the circle page load the topic that was just posted into
        // its hot list.
        page.restart().resume();
        waitUntil(() -> ((RecyclerView) circle.findViewById(R.id.circlehot_rv)).getChildCount() > 0);
        row(circle, R.id.circlehot_rv, 0).findViewById(R.id.topicdz1).performClick();
        // Only one like may be stored, and it must be Ann's.
        waitUntil(() -> backend.list("likes").size() == 1);
        assertEquals("U1", backend.list("likes").get(0).get("UCode"));
    }

    @Test
    public void createACircleWithAnInvitedFriend() throws Exception {
        // Ann follows Bob, so Bob is the first and only friend in the invite list.
        follow("U1", "U2");
        putPicture("circle.png");
        ActivityController<CreateCircleActivity> controller = Robolectric.buildActivity(CreateCircleActivity.class).setup();
        CreateCircleActivity create = controller.get();
        ((EditText) create.findViewById(R.id.create_circle_name)).setText("Hikers");
        ((EditText) create.findViewById(R.id.create_circle_introduction)).setText("We walk");
        // Ten entries means all circle types from DATA have arrived; index 2 then stands for T2.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(create, "list")).size() == 10);
        create.findViewById(R.id.create_circle_select).performClick();
        pickInDialog(2);
        create.findViewById(R.id.create_circle_icon).performClick();
        pickInPicker(create, 1);

        create.findViewById(R.id.create_circle_invite).performClick();
        ShareActivity share = start(ShareActivity.class, nextStarted());
        waitUntil(() -> text(share).contains("Bob"));
        row(share, R.id.share_rv, 0).findViewById(R.id.circle_friend_sel).performClick();
        share.findViewById(R.id.share_push).performClick();
        // The friend picker answers by starting the create screen again, which returnTo passes on
        // as a new intent.
        returnTo(controller, nextStarted());

        create.findViewById(R.id.create_circle_put).performClick();
        waitUntil(() -> backend.list("circles").size() == 1);
        java.util.Map<String, Object> made = backend.list("circles").get(0);
        assertEquals("Hikers", made.get("CName"));
        assertEquals("T2", made.get("CType"));
        // The owner comes first, then the invited friend.
        assertEquals(asList("U1", "U2"), made.get("members"));
        waitUntil(() -> create.isFinishing());
        // After creating, the screen starts the circle hub.
        assertEquals(CircleActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void ownerEditsThenDissolvesTheCircle() throws Exception {
        String cc = addCircle("U1", "Mine", "T0");
        putPicture("circle.png");
        CircleParticularsActivity circle = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(circle).contains("Mine"));
        // The settings entry is offered only to the owner; it starts SetCircleActivity with the
        // circle's data.
        tapMenu(circle, "设置圈子");
        Intent settings = nextStarted();
        SetCircleActivity set = start(SetCircleActivity.class, settings);
        EditText intro = set.findViewById(R.id.sc_et);
        // addCircle writes "about " followed by the name, so the form shows the stored
        // introduction.
        assertEquals("about Mine", intro.getText().toString());
        intro.setText("New words");
        set.findViewById(R.id.sc_icon).performClick();
        pickInPicker(set, 1);
        // Taken before saving, so that the wait below can see the icon change.
        String oldIcon = (String) backend.list("circles").get(0).get("ICoin");
        set.findViewById(R.id.sc_put).performClick();
        waitUntil(() -> "New words".equals(backend.list("circles").get(0).get("Introduction"))
                && !oldIcon.equals(backend.list("circles").get(0).get("ICoin")));
        waitUntil(() -> set.isFinishing()); // the edit's answer, and its toast, have come before the dissolve

        // The first settings screen has finished, so a second one is built from the same intent to
        // dissolve the circle.
        SetCircleActivity dissolve = start(SetCircleActivity.class, settings);
        dissolve.findViewById(R.id.sc_exit).performClick();
        waitUntil(() -> backend.list("circles").isEmpty());
        waitUntil(() -> "圈子解散成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void membersListAndInvitingAFriend() throws Exception {
        String cc = addCircle("U1", "Mine", "T0");
        // Ann follows only Cat, so Cat is row 0 of the invite list.
        follow("U1", "U3");
        CircleParticularsActivity circle = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(circle).contains("Mine"));
        tapMenu(circle, "成员管理");
        // Kept as a controller so that returnTo can hand the friend picker's answer back to this
        // same screen.
        ActivityController<CirclememberActivity> controller = Robolectric.buildActivity(CirclememberActivity.class, nextStarted()).setup();
        CirclememberActivity members = controller.get();
        waitUntil(() -> text(members).contains("Ann"));
        members.findViewById(R.id.mbe_share).performClick();
        ShareActivity share = start(ShareActivity.class, nextStarted());
        waitUntil(() -> text(share).contains("Cat"));
        row(share, R.id.share_rv, 0).findViewById(R.id.circle_friend_sel).performClick();
        share.findViewById(R.id.share_push).performClick();
        waitUntil(() -> members(cc).contains("U3"));
        waitUntil(() -> share.isFinishing());
        // The new intent makes the member screen load its list again, now with Cat.
        returnTo(controller, nextStarted());
        waitUntil(() -> text(members).contains("Cat"));
    }

    @Test
    public void memberLeavesACircle() throws Exception {
        String cc = addCircle("U2", "Alpha", "T0");
        // Makes Ann a member directly through the backend, so the page opens as a member's.
        postForm("/api/joinCircle", "CCode", cc, "UCodes", "U1");
        CircleParticularsActivity circle = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(circle).contains("Alpha"));
        tapMenu(circle, "退出圈子");
        waitUntil(() -> circle.isFinishing());
        // Only the owner stays after Ann leaves.
        assertEquals(asList("U2"), members(cc));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberOpensTheGroupChat() throws Exception {
        String cc = addCircle("U1", "Mine", "T0");
        CircleParticularsActivity circle = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(circle).contains("Mine"));
        circle.findViewById(R.id.circle_par_join).performClick();
        Intent chat = nextStarted();
        // The chat intent is resolved through the manifest, which shows that it leads to
        // ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        assertShows(conversation, "Mine");
        List<UserInfo> got = new ArrayList<>();
        // getGroupMembers hands its result to the callback, so waitUntil turns the looper until
        // got has been filled.
        RongIM.getInstance().getGroupMembers(cc, got::addAll);
        waitUntil(() -> got.size() == 1);
        assertEquals("U1", got.get(0).getUserId());
    }

    @Test
    public void shareACircleInvitationAnswersAsWithoutWeChat() throws Exception {
        String cc = addCircle("U2", "Alpha", "T0");
        CircleParticularsActivity circle = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(circle).contains("Alpha"));
        tapMenu(circle, "分享圈子");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier log entries, so logged sees only what this tap writes.
        ShadowLog.clear();
        dialog.findViewById(R.id.vx_share).performClick();
        assertTrue(logged("circle_h5.html?CCode=" + cc));
        assertTrue(logged("WeChat not installed"));
    }

    // Rules: the create form refuses what is missing, and the server refuses a taken name.
    @Test
    public void createRefusesAnIncompleteFormAndATakenName() throws Exception {
        // Alpha is taken, so the last submit below must be refused by the server.
        addCircle("U2", "Alpha", "T0");
        putPicture("circle.png");
        CreateCircleActivity create = start(CreateCircleActivity.class, null);
        View put = create.findViewById(R.id.create_circle_put);
        put.performClick();
        // Each tap meets the first field still missing, in the order name, introduction, type,
        // icon; latestToast turns the looper first, so the toast has been shown.
        assertEquals("圈子名称不能为空", latestToast());
        ((EditText) create.findViewById(R.id.create_circle_name)).setText("Alpha");
        put.performClick();
        assertEquals("请填写圈子描述", latestToast());
        ((EditText) create.findViewById(R.id.create_circle_introduction)).setText("x");
        put.performClick();
        assertEquals("请选择分类", latestToast());
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(create, "list")).size() == 10);
        create.findViewById(R.id.create_circle_select).performClick();
        pickInDialog(0);
        put.performClick();
        assertEquals("请选择圈子头像", latestToast());
        create.findViewById(R.id.create_circle_icon).performClick();
        pickInPicker(create, 1);
        put.performClick();
        // The form is complete here, so the refusal comes from the backend's answer.
        waitUntil(() -> "圈子名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Only Bob's Alpha is stored, and the screen stays open.
        assertEquals(1, backend.list("circles").size());
        assertFalse(create.isFinishing());
    }

    // Rules: the circle page offers join to outsiders, leave to members and settings to the owner.
    @Test
    public void circlePageDependsOnMembership() throws Exception {
        String cc = addCircle("U2", "Alpha", "T0");
        CircleParticularsActivity outside = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(outside).contains("Alpha"));
        // An outsider gets no post button and no leave entry.
        assertEquals(View.GONE, outside.findViewById(R.id.circle_pas_put).getVisibility());
        assertFalse(menuText(outside).contains("退出圈子"));
        outside.findViewById(R.id.circle_par_join).performClick();
        waitUntil(() -> members(cc).contains("U1"));
        // As with the hub, the join button opens the chat only after the join answer has arrived,
        // so it is tapped until something starts.
        waitUntil(() -> {
            outside.findViewById(R.id.circle_par_join).performClick();
            return nextStarted() != null;
        });
        assertEquals(View.VISIBLE, outside.findViewById(R.id.circle_pas_put).getVisibility());
        assertTrue(menuText(outside).contains("退出圈子"));
        // A member who does not own the circle gets the leave entry but not the settings one.
        assertFalse(menuText(outside).contains("设置圈子"));

        // Storing Bob as the user makes the next page open as the owner's page.
        logIn("13800000002", "abc123");
        CircleParticularsActivity owner = start(CircleParticularsActivity.class, new Intent().putExtra("ccode", cc));
        waitUntil(() -> text(owner).contains("Alpha"));
        assertTrue(menuText(owner).contains("设置圈子"));
        assertFalse(menuText(owner).contains("退出圈子"));
    }

    // ---- helpers ----

    /**
     * The friend picker hands its answer back by starting the screen that opened it; only a single-task screen gets
     * it as a new intent (onNewIntent), as the code expects, instead of a fresh empty copy.
     */
    private static void returnTo(ActivityController<?> controller, Intent intent) throws Exception {
        // The intent must lead to the very screen held by the controller.
        assertEquals(intent.getComponent().getClassName(), controller.get().getClass().getName());
        // The launch mode is read from the manifest; with another mode the answer would go to a
        // fresh copy, not to this screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode);
        // Delivers the intent to the live screen through onNewIntent.
        controller.newIntent(intent);
    }

    private static String text(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /**
     * One looper turn lets toasts posted by the last click show; without any toast the answer is
     * null.
     */
    private static String latestToast() throws Exception {
        waitUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lays the list out at 1080 by 1920 so that rows are bound. For a position with no bound row,
     * findViewHolderForAdapterPosition gives null and itemView throws a NullPointerException,
     * which inside waitUntil counts as not met yet.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Copies the members list of the circle with this CCode, so later backend changes do not
     * change what a test holds.
     */
    @SuppressWarnings("unchecked")
    private List<String> members(String cc) {
        // Gives null when no circle has this CCode; contains on it then throws, which waitUntil
        // counts as not met yet.
        return backend.list("circles").stream().filter(c -> cc.equals(c.get("CCode")))
                .map(c -> new ArrayList<>((List<String>) c.get("members"))).findFirst().orElse(null);
    }

    private static boolean logged(String part) {
        // Entries without a message are skipped.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null && item.msg.contains(part));
    }

    /** Opens the circle page's top-right menu and taps the entry with this label. */
    private static void tapMenu(Activity circle, String label) {
        circle.findViewById(R.id.circle_par_more).performClick();
        // Fails with the label as its message when no menu entry with exactly that text took the
        // click.
        assertTrue(label, clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label));
    }

    /**
     * Reads the menu's visible text without tapping anything, then dismisses it so the next menu
     * call works on a fresh popup.
     */
    private static String menuText(Activity circle) {
        circle.findViewById(R.id.circle_par_more).performClick();
        String shown = visibleText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return shown;
    }

    private static void pickInDialog(int index) {
        // Taps an item of the alert dialog shown last, so it must come right after the tap that
        // opened that dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /**
     * Searches depth-first and returns the first view of the type in that order, or null when
     * there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly; the result is performClick's, true only when the view had a
     * click listener to run.
     */
    private static boolean clickText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    private static void follow(String who, String whom) throws Exception {
        // PCode follows FCode, so the follower sees the followed user in the friend lists.
        postForm("/api/attentionOption", "PCode", who, "FCode", whom);
    }

    /** Creates a circle of the owner through the stand-in's create path; returns its CCode. */
    private static String addCircle(String owner, String name, String type) throws Exception {
        // Builds the same multipart form as the create screen, with an empty UCodes so that the
        // owner is the only member.
        String answer = post("/api/addCircle", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("circleHead", "path_file", RequestBody.create(MediaType.parse("image/png"), PNG))
                .addFormDataPart("CreateUCode", owner).addFormDataPart("UCodes", "").addFormDataPart("CType", type)
                .addFormDataPart("CName", name).addFormDataPart("Introduction", "about " + name).build());
        // Pulls the CCode value out of the JSON answer; when no CCode is present, the whole answer
        // comes back unchanged.
        return answer.replaceAll(".*\"CCode\":\"([^\"]+)\".*", "$1");
    }
}

/*
 * Drives the photo-live screens end to end under Robolectric against a backend seeded from JSON,
 * then checks both what the screens show and the rows the backend holds afterwards. setUp seeds
 * three users, stores a picture for the picker and logs in the first user; tests call logIn again
 * midway to act as applicant or admin. Screens are chained by taking the intent the app started
 * last and either starting it or re-delivering it to a live controller. The private helpers fill,
 * submit, openDetail, menu, apply, upload and invite wrap the multi-screen flows that several
 * tests repeat.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrevan.selrevan.fragment.PhotoLiveFragment;
import com.selrevan.selrevan.view.LiveActivityDescActivity;
import com.selrevan.selrevan.view.LiveCheckListActivity;
import com.selrevan.selrevan.view.LiveLongPicActivity;
import com.selrevan.selrevan.view.LiveMembersActivity;
import com.selrevan.selrevan.view.LiveMineActivity;
import com.selrevan.selrevan.view.LiveMyIncomeActivity;
import com.selrevan.selrevan.view.LiveMyJoinActivity;
import com.selrevan.selrevan.view.LiveSendActivityActivity;
import com.selrevan.selrevan.view.LiveSendPictureActivity;
import com.selrevan.selrevan.view.PhotoliveDetailActivity;
import com.selrevan.selrevan.view.PropertyActivity;
import com.selrevan.selrevan.view.ShareActivity;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live photo broadcasts (图直播). */
public class LiveJobsTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // Ann is the user logged in by default, Bob acts as follower or applicant, and Root
        // carries IsAdmin '1' for the admin tests; UCode values are read back through backend.user
        // rather than given here.
        startBackend("{'users':[{'Telephone':'13800000001','Password':'abc123','NickName':'Ann'},"
                + "{'Telephone':'13800000002','Password':'abc123','NickName':'Bob'},"
                + "{'Telephone':'13800000003','Password':'abc123','NickName':'Root','IsAdmin':'1'}]}");
        // Gives the picker a picture, which submit uses as cover and upload as the broadcast
        // photo.
        putPicture("a.png");
        logIn("13800000001", "abc123");
    }

    @Test
    public void browseBroadcastsAndSearch() throws Exception {
        // With review on, other users' applications wait for approval; the test only needs a
        // broadcast to list.
        create("Spring walk", true);
        PhotoLiveFragment home = hostLiveHome();
        // The fragment fills its list asynchronously, so the title is awaited rather than asserted
        // at once.
        waitUntil(() -> visibleText(home.getView()).contains("Spring walk"));
        // Tapping the search field opens LiveMyJoinActivity, which this flow uses as the search
        // screen for the typed key.
        home.getView().findViewById(R.id.photo_live_et).performClick();
        LiveMyJoinActivity search = start(LiveMyJoinActivity.class, nextStarted());
        ((EditText) search.findViewById(R.id.search_live_list)).setText("walk");
        search.findViewById(R.id.search_live_put).performClick();
        waitUntil(() -> visibleText(search.getWindow().getDecorView()).contains("Spring walk"));
        home.getView().findViewById(R.id.photo_live_wanfa).performClick();
        // Idling runs the work the rules click posted, so nextStarted sees the web page intent it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/tuzhiboh5_rule.html"));
    }

    @Test
    public void viewBroadcastAndPhotos() throws Exception {
        // upload opens the detail screen once as Ann before Bob opens it below.
        String bp = create("Harbour", true);
        upload(openDetail(bp));
        logIn("13800000002", "abc123");
        PhotoliveDetailActivity detail = openDetail(bp).get();
        assertShows(detail, "Ann");
        assertShows(detail, "照片 1");
        // Each opening of the detail screen counts one visit: Ann's open inside upload plus Bob's
        // open give ClickNum 2.
        assertEquals("2", backend.list("broadcasts").get(0).get("ClickNum").toString());
        waitUntil(() -> detail.findViewById(R.id.detail_item_checkbox) != null);
    }

    @Test
    public void createBroadcast() throws Exception {
        // Bob has to be followed first, or he would not be listed in the friend picker that invite
        // searches.
        follow("13800000001", "13800000002");
        ActivityController<LiveSendActivityActivity> c = fill("Night market");
        c.get().findViewById(R.id.ll_invitation).performClick();
        invite("Bob");
        // After confirming, the friend picker starts the create screen again, and returnTo hands
        // that intent to the open screen.
        returnTo(c, nextStarted());
        assertShows(c.get(), "已邀请1位好友");
        // Review is off here, which matches IsExamine "0" below.
        String bp = submit(c.get(), false);
        Map<String, Object> b = backend.list("broadcasts").get(0);
        assertEquals(bp, b.get("BPId"));
        assertEquals("Night market desc", b.get("Describe"));
        assertEquals("0", b.get("IsExamine"));
        assertTrue(b.get("CoverImg").toString().startsWith("http"));
        // The creator's own member row plus invited Bob make two, with Bob second.
        assertEquals(2, backend.list("broadcastMembers").size());
        assertEquals(backend.user("13800000002").get("UCode"), backend.list("broadcastMembers").get(1).get("UCode"));
    }

    @Test
    public void editBroadcast() throws Exception {
        String bp = create("Old title", false);
        PhotoliveDetailActivity detail = openDetail(bp).get();
        // float_set_btn on the creator's detail screen reopens the create screen in edit mode,
        // shown by the 设置 heading.
        tap(detail, R.id.float_set_btn);
        LiveSendActivityActivity edit = start(LiveSendActivityActivity.class, nextStarted());
        assertShows(edit, "设置");
        ((EditText) edit.findViewById(R.id.live_activity_title)).setText("New title");
        edit.findViewById(R.id.right_title).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("New title", backend.list("broadcasts").get(0).get("Title"));
        // Only the title was changed, so the description and the review flag must come back
        // unchanged from the edit.
        assertEquals("Old title desc", backend.list("broadcasts").get(0).get("Describe"));
        assertEquals("0", backend.list("broadcasts").get(0).get("IsExamine"));
    }

    @Test
    public void applyToPublish() throws Exception {
        String bp = create("Marathon", true);
        logIn("13800000002", "abc123");
        // With review on, applying only records a pending member row with IsPass "0" and shows the
        // waiting toast.
        apply(bp);
        assertEquals("申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> bob = backend.list("broadcastMembers").get(1);
        assertEquals(backend.user("13800000002").get("UCode"), bob.get("UCode"));
        assertEquals("0", bob.get("IsPass"));
    }

    @Test
    public void uploadPhotos() throws Exception {
        String bp = create("Zoo", true);
        ActivityController<PhotoliveDetailActivity> detail = openDetail(bp);
        upload(detail);
        List<Map<String, Object>> photos = backend.list("broadcastPhotos");
        assertEquals(1, photos.size());
        // The photo row belongs to the uploader (Ann), not to the broadcast as a whole.
        assertEquals(backend.user("13800000001").get("UCode"), photos.get(0).get("OwnerUCode"));
        assertTrue(detail.get().findViewById(R.id.detail_item_checkbox) != null);
    }

    @Test
    public void longPictureAndDeletePhotos() throws Exception {
        String bp = create("Bridge", true);
        ActivityController<PhotoliveDetailActivity> c = openDetail(bp);
        upload(c);
        PhotoliveDetailActivity detail = c.get();
        // float_topic_btn switches the grid into selection mode; ticking one photo updates the
        // bottom button to count 1.
        tap(detail, R.id.float_topic_btn);
        tap(detail, R.id.detail_item_checkbox);
        assertShows(detail, "开始拼图（1）");
        tap(detail, R.id.detail_bootom_topic);
        LiveLongPicActivity longPic = start(LiveLongPicActivity.class, nextStarted());
        // The save tap sits inside the condition, so it is repeated on every check until the saved
        // toast appears.
        waitUntil(() -> {
            tap(longPic, R.id.livesave);
            return "图片已保存到示例文件夹".equals(ShadowToast.getTextOfLatestToast());
        });
        // Cancel leaves selection mode so that the delete mode below starts from an empty
        // selection.
        tap(detail, R.id.detail_bootom_cancle);
        tap(detail, R.id.float_delete_btn);
        tap(detail, R.id.detail_item_checkbox);
        // In delete mode the same bottom button confirms deletion, which must both empty the
        // backend and drop the photo from the grid.
        tap(detail, R.id.detail_bootom_topic);
        waitUntil(() -> backend.list("broadcastPhotos").isEmpty());
        waitUntil(() -> detail.findViewById(R.id.detail_item_checkbox) == null);
    }

    @Test
    public void inviteAndRemoveMember() throws Exception {
        String bp = create("Open day", false);
        follow("13800000001", "13800000002");
        // The controller is kept so that the members screen can later receive the friend picker's
        // reply via returnTo.
        ActivityController<LiveMembersActivity> c = Robolectric.buildActivity(LiveMembersActivity.class,
                new Intent().putExtra("BPId", bp)).setup();
        LiveMembersActivity members = c.get();
        waitUntil(() -> visibleText(members.getWindow().getDecorView()).contains("Ann"));
        // right_title on the members screen opens the friend picker for inviting.
        members.findViewById(R.id.right_title).performClick();
        invite("Bob");
        waitUntil(() -> backend.list("broadcastMembers").size() == 2);
        Intent back = nextStarted();
        // The picker returns by starting the members screen with flash "1", which makes that
        // screen reload its list.
        assertEquals("1", back.getStringExtra("flash"));
        returnTo(c, back);
        waitUntil(() -> visibleText(members.getWindow().getDecorView()).contains("Bob"));
        members.findViewById(R.id.member_list_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> backend.list("broadcastMembers").size() == 1);
        waitUntil(() -> !visibleText(members.getWindow().getDecorView()).contains("Bob"));
    }

    @Test
    public void approveApplication() throws Exception {
        String bp = create("Harvest", true);
        logIn("13800000002", "abc123");
        // The broadcast was made with review on, so Bob's application stays pending until Ann
        // approves it.
        apply(bp);
        logIn("13800000001", "abc123");
        LiveMineActivity mine = start(LiveMineActivity.class, new Intent());
        // Ann's page counts pending applications, one here from Bob.
        waitUntil(() -> visibleText(mine.getWindow().getDecorView()).contains("新增1条审核"));
        mine.findViewById(R.id.live_mine_ll_check).performClick();
        LiveCheckListActivity check = start(LiveCheckListActivity.class, nextStarted());
        waitUntil(() -> visibleText(check.getWindow().getDecorView()).contains("Bob"));
        check.findViewById(R.id.check_list_btn).performClick();
        // Approving sets Bob's row, the second member row, to IsPass "1" and removes him from the
        // pending list.
        waitUntil(() -> "1".equals(backend.list("broadcastMembers").get(1).get("IsPass")));
        waitUntil(() -> !visibleText(check.getWindow().getDecorView()).contains("Bob"));
    }

    @Test
    public void myCreatedAndJoinedLists() throws Exception {
        String bp = create("Ann's trip", false);
        LiveMineActivity mine = start(LiveMineActivity.class, new Intent());
        // live_mine_ll_send opens LiveMyJoinActivity in the mode that lists broadcasts the user
        // created.
        mine.findViewById(R.id.live_mine_ll_send).performClick();
        LiveMyJoinActivity created = start(LiveMyJoinActivity.class, nextStarted());
        waitUntil(() -> visibleText(created.getWindow().getDecorView()).contains("Ann's trip"));
        assertShows(created, "我发起的图直播");
        logIn("13800000002", "abc123");
        // Review is off for this broadcast, so Bob's application joins him directly and the
        // broadcast shows in his joined list, type "2".
        apply(bp);
        LiveMyJoinActivity joined = start(LiveMyJoinActivity.class, new Intent().putExtra("type", "2"));
        waitUntil(() -> visibleText(joined.getWindow().getDecorView()).contains("Ann's trip"));
    }

    @Test
    public void income() throws Exception {
        LiveMineActivity mine = start(LiveMineActivity.class, new Intent());
        mine.findViewById(R.id.live_mine_ll_income).performClick();
        LiveMyIncomeActivity income = start(LiveMyIncomeActivity.class, nextStarted());
        // A user with no sales sees 0.00; the value arrives asynchronously, so it is awaited.
        waitUntil(() -> "0.00".equals(((TextView) income.findViewById(R.id.income_txt_doll)).getText().toString()));
        income.findViewById(R.id.my_income).performClick();
        assertEquals(PropertyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void adminRecommendsAndDeletes() throws Exception {
        create("Parade", true);
        // Root is the seeded admin, whose long press on a list row opens the admin menu that popup
        // uses.
        logIn("13800000003", "abc123");
        PhotoLiveFragment home = hostLiveHome();
        waitUntil(() -> visibleText(home.getView()).contains("Parade"));
        popup(home, R.id.set_recommend);
        // Recommending sets IsRecommend "1", after which the broadcast also appears in the
        // recommended pager.
        waitUntil(() -> "1".equals(backend.list("broadcasts").get(0).get("IsRecommend")));
        waitUntil(() -> visibleText(home.getView().findViewById(R.id.photolive_viewpager_tj)).contains("Parade"));
        popup(home, R.id.pop_del);
        waitUntil(() -> backend.list("broadcasts").isEmpty());
        waitUntil(() -> !visibleText(home.getView()).contains("Parade"));
    }

    // ---- rules and error paths ----

    @Test
    public void createRefusesMissingCoverOrTitle() throws Exception {
        LiveSendActivityActivity send = start(LiveSendActivityActivity.class, new Intent());
        // With nothing filled in, the title is checked before the cover, so the title toast comes
        // first.
        send.findViewById(R.id.right_title).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // fill supplies title, description and dates but no cover, so submitting now fails on the
        // cover check.
        ActivityController<LiveSendActivityActivity> c = fill("No cover");
        c.get().findViewById(R.id.right_title).performClick();
        assertEquals("封面不能为空", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        // Neither refused submit may have created a broadcast row.
        assertTrue(backend.list("broadcasts").isEmpty());
    }

    @Test
    public void secondApplicationIsRefusedAndOnlyCreatorManages() throws Exception {
        String bp = create("Regatta", true);
        logIn("13800000002", "abc123");
        apply(bp);
        // The second application is answered by a toast and must not add a member row: count stays
        // at the creator plus Bob.
        PhotoliveDetailActivity detail = apply(bp);
        assertEquals("您已申请，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.list("broadcastMembers").size());
        // Bob is a pending applicant rather than the creator, so the settings and members buttons
        // stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.float_set_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.float_member_btn).getVisibility());
    }

    @Test
    public void openBroadcastLetsApplicantUploadAtOnce() throws Exception {
        // Review off: an applicant joins at once and may upload immediately.
        String bp = create("Open air", false);
        logIn("13800000002", "abc123");
        ActivityController<PhotoliveDetailActivity> detail = openDetail(bp);
        // For Bob, not yet a member, the menu's first entry applies to join, which here succeeds
        // directly.
        menu(detail.get());
        waitUntil(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        upload(detail);
        assertEquals(backend.user("13800000002").get("UCode"), backend.list("broadcastPhotos").get(0).get("OwnerUCode"));
    }

    @Test
    public void adminDeletesPhotosOfAnotherUsersBroadcast() throws Exception {
        String bp = create("Fair", true);
        upload(openDetail(bp));
        logIn("13800000003", "abc123");
        PhotoliveDetailActivity detail = openDetail(bp).get();
        // Root sees the photo Ann uploaded, and as admin gets the delete button on a broadcast he
        // did not create.
        waitUntil(() -> detail.findViewById(R.id.detail_item_checkbox) != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.float_delete_btn).getVisibility());
        tap(detail, R.id.float_delete_btn);
        tap(detail, R.id.detail_item_checkbox);
        tap(detail, R.id.detail_bootom_topic);
        waitUntil(() -> backend.list("broadcastPhotos").isEmpty());
    }

    @Test
    public void creatorCannotBeRemovedAndEmptySearchAsksForKey() throws Exception {
        String bp = create("Solo", true);
        LiveMembersActivity members = start(LiveMembersActivity.class, new Intent().putExtra("BPId", bp));
        waitUntil(() -> visibleText(members.getWindow().getDecorView()).contains("Ann"));
        // The creator's own member row never offers removal.
        assertEquals(View.GONE, members.findViewById(R.id.member_list_del).getVisibility());
        // key "1" opens the list screen in search mode; searching with an empty field is refused
        // with a toast.
        LiveMyJoinActivity search = start(LiveMyJoinActivity.class, new Intent().putExtra("key", "1"));
        search.findViewById(R.id.search_live_put).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** A tap, then the pause a person leaves before the next one (ButterKnife drops a second click until then). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted on the main looper, so the next tap or check sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PhotoLiveFragment in a plain activity whose content frame is R.id.photo_frag, where the fragment looks for it. */
    private PhotoLiveFragment hostLiveHome() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.photo_frag);
        host.setContentView(frame);
        PhotoLiveFragment fragment = new PhotoLiveFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null when the caller
        // uses it.
        host.getSupportFragmentManager().beginTransaction().add(R.id.photo_frag, fragment).commitNow();
        return fragment;
    }

    /** Long-presses the first broadcast of the list and taps a choice of the admin menu. */
    private void popup(PhotoLiveFragment home, int choice) {
        ((ViewGroup) home.getView().findViewById(R.id.photolive_recycle)).getChildAt(0).performLongClick();
        // The long press shows the admin menu as a popup window; the latest one is that menu, and
        // choice picks its entry by id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(choice).performClick();
    }

    /** The create screen with title, description and dates filled in, but no cover. */
    private ActivityController<LiveSendActivityActivity> fill(String title) {
        // setup runs the screen through create, start and resume; the controller is returned so
        // replies can be delivered with newIntent.
        ActivityController<LiveSendActivityActivity> c = Robolectric.buildActivity(LiveSendActivityActivity.class,
                new Intent()).setup();
        LiveSendActivityActivity send = c.get();
        ((EditText) send.findViewById(R.id.live_activity_title)).setText(title);
        send.findViewById(R.id.ll_desc).performClick();
        // The description screen opens from ll_desc; confirming it starts the create screen again,
        // which newIntent hands to the open instance.
        LiveActivityDescActivity desc = start(LiveActivityDescActivity.class, nextStarted());
        ((EditText) desc.findViewById(R.id.edit_desc)).setText(title + " desc");
        desc.findViewById(R.id.right_title).performClick();
        c.newIntent(nextStarted());
        // Each date row opens a DatePickerDialog; pressing the positive button accepts the date it
        // preselected, and idling lets the row show it.
        for (int id : new int[]{R.id.ll_begin_date, R.id.ll_end_date}) {
            send.findViewById(id).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return c;
    }

    /** Creates a broadcast through the create screen (review on or off) and returns its BPId. */
    private String create(String title, boolean review) throws Exception {
        // fill leaves the cover empty; submit adds it, sets review and saves.
        return submit(fill(title).get(), review);
    }

    private String submit(LiveSendActivityActivity send, boolean review) throws Exception {
        ((SwitchButton) send.findViewById(R.id.switch_check_btn)).setChecked(review);
        send.findViewById(R.id.up_cover_image).performClick();
        pickInPicker(send, 1);
        // The count taken before saving lets the wait tell the new row apart: with one broadcast
        // already stored, it waits for two and returns the BPId at index 1.
        int before = backend.list("broadcasts").size();
        send.findViewById(R.id.right_title).performClick();
        waitUntil(() -> backend.list("broadcasts").size() > before && send.isFinishing());
        List<Map<String, Object>> all = backend.list("broadcasts");
        return all.get(all.size() - 1).get("BPId").toString();
    }

    private ActivityController<PhotoliveDetailActivity> openDetail(String bp) throws Exception {
        // goThis is the app's own way into the detail screen; the intent it starts is then built
        // into a controller here.
        PhotoliveDetailActivity.goThis(RuntimeEnvironment.getApplication(), bp);
        ActivityController<PhotoliveDetailActivity> c = Robolectric.buildActivity(PhotoliveDetailActivity.class,
                nextStarted()).setup();
        // Waits for the text 访问 before returning, so callers always get a loaded screen.
        waitUntil(() -> visibleText(c.get().getWindow().getDecorView()).contains("访问"));
        return c;
    }

    /** Taps the detail screen's top-right menu entry (申请发布 or 发布图片). */
    private void menu(PhotoliveDetailActivity detail) {
        // The top-right icon opens a popup whose first child is the single action offered, which
        // differs by membership.
        detail.findViewById(R.id.right_img).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0).performClick();
    }

    /** The logged-in user applies to publish in the broadcast from its detail screen. */
    private PhotoliveDetailActivity apply(String bp) throws Exception {
        PhotoliveDetailActivity detail = openDetail(bp).get();
        // Clearing old toasts makes the wait below end only on the toast raised by this
        // application.
        ShadowToast.reset();
        menu(detail);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return detail;
    }

    /** Uploads the picture to the broadcast from its detail screen, back to which the app then returns. */
    private void upload(ActivityController<PhotoliveDetailActivity> detail) throws Exception {
        menu(detail.get());
        LiveSendPictureActivity send = start(LiveSendPictureActivity.class, nextStarted());
        android.support.v7.widget.RecyclerView rv = send.findViewById(R.id.recycler_live_send);
        // The first tile of the picture grid opens the image picker.
        rv.getChildAt(0).performClick();
        pickInPicker(send, 1);
        send.findViewById(R.id.live_pic_up).performClick();
        waitUntil(send::isFinishing);
        Intent back = nextStarted();
        // The upload screen returns by restarting the detail screen with isRefresh "1"; delivering
        // it makes the grid reload and show the new photo.
        assertEquals("1", back.getStringExtra("isRefresh"));
        detail.newIntent(back);
        waitUntil(() -> detail.get().findViewById(R.id.detail_item_checkbox) != null);
    }

    /** Ticks the friend in the friend picker the app just opened and confirms. */
    private void invite(String name) throws Exception {
        ShareActivity share = start(ShareActivity.class, nextStarted());
        // Friends load asynchronously, so the name is awaited before ticking the selection box.
        waitUntil(() -> visibleText(share.getWindow().getDecorView()).contains(name));
        share.findViewById(R.id.circle_friend_sel).performClick();
        share.findViewById(R.id.share_push).performClick();
        waitUntil(share::isFinishing);
    }

    /** The picker answers by starting its opener again; a single-task screen gets that as a new intent. */
    private static void returnTo(ActivityController<?> controller, Intent intent) throws Exception {
        // Only a singleTask screen receives a restart as a new intent on the existing instance, so
        // both the target class and the launch mode are checked before calling newIntent.
        assertEquals(controller.get().getClass().getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode);
        controller.newIntent(intent);
    }

    /** The first user follows the second, as the app's follow button posts it. */
    private void follow(String phone, String otherPhone) throws Exception {
        // Sends the same form the app's follow button sends, with both users given by UCode.
        postForm("/api/attentionOption", "PCode", ucode(phone), "FCode", ucode(otherPhone));
    }
}

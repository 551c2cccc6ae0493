/*
 * Robolectric tests that drive the photo-publishing screens by clicking views as a person would,
 * then check toasts, dialogs, started intents and the records the backend holds. Before each test
 * the backend is seeded from DATA, ten small PNGs are written to the public Pictures directory for
 * the image picker, and the non-admin user logs in. The helpers build on one another: addPictures
 * taps the grid's last tile and picks in the picker, choose taps a row and picks from the list
 * dialog it opens, fill does both, and publish fills and submits a SendPictureActivity opened with
 * a given intent. Started activities are taken one at a time through nextStarted, so each test
 * must consume intents in the order the app starts them.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.selrevan.selrevan.dialog.Dialog_Bottom_Home;
import com.selrevan.selrevan.view.CircleActivity;
import com.selrevan.selrevan.view.CreateCircleActivity;
import com.selrevan.selrevan.view.ImageJokeActivity;
import com.selrevan.selrevan.view.LongPicActivity;
import com.selrevan.selrevan.view.MainActivity;
import com.selrevan.selrevan.view.ParticularsActivity;
import com.selrevan.selrevan.view.PopActivity;
import com.selrevan.selrevan.view.ReportActivity;
import com.selrevan.selrevan.view.SelectCircleActivity;
import com.selrevan.selrevan.view.SendPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a photo topic, push it into a circle, publish in a context, delete, admin, share, report. */
public class PublishJobsTest extends AppTestBase {

    /**
     * Two users, the second an admin; one category (TId 11) under key '0'; six tags, one more than
     * the five-tag cap tested below; one circle type and two complaint types. Assertions read back
     * these exact values, such as Tids "11" and the first tag "山水".
     */
    private static final String DATA = "{'users':[{'Telephone':'13800000001','Password':'abc123','NickName':'Ann'},"
            + "{'Telephone':'13800000002','Password':'abc123','NickName':'Boss','IsAdmin':'1'}],"
            + "'topicTypes':{'0':[{'TId':'11','TCName':'风光'}]},'topicTags':['山水','人像','街拍','夜景','花卉','动物'],"
            + "'circleTypes':[{'CTCode':'7','CName':'摄影'}],'complaintTypes':['广告','侵权']}";

    @Before
    public void setUp() throws Exception {
        startBackend(DATA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Ten files, so atMostNinePicturesAndFiveTags can pick one past the nine-picture cap; the
        // first pixel's colour changes with i, so the files' contents differ.
        for (int i = 0; i < 10; i++) {
            BufferedImage png = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            png.setRGB(0, 0, 0xff0000 + i);
            ImageIO.write(png, "png", new File(dir, "p" + i + ".png"));
        }
        // Every test starts as the first, non-admin user; adminActionsOnTopicCard switches to the
        // admin by logging in again.
        logIn("13800000001", "abc123");
    }

    @Test
    public void publishPhotoTopicFromPublishMenu() throws Exception {
        PopActivity pop = start(PopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PopActivity.class));
        pop.findViewById(R.id.ima_fabu_tp).performClick();
        // fill picks two pictures, the first category and the first tag, which is why the saved
        // topic has two photos, Tids "11" and Mark "山水".
        SendPictureActivity send = fill(opened(SendPictureActivity.class), 2);
        ((EditText) send.findViewById(R.id.public_edit_text)).setText("Hills");
        // The taps on the switch and on sendp_lay3 come before publishing because the isOnlyMoney
        // assertion below depends on them.
        send.findViewById(R.id.sendp_swb).performClick();
        send.findViewById(R.id.sendp_lay3).performClick();
        send.findViewById(R.id.public_text).performClick();
        waitUntil(send::isFinishing);
        assertEquals("发布成功+10", ShadowToast.getTextOfLatestToast());
        Map<String, Object> topic = backend.list("topics").get(0);
        assertEquals("11", topic.get("Tids"));
        assertEquals("山水", topic.get("Mark"));
        assertEquals("Hills", topic.get("Title"));
        assertEquals(2, ((List<?>) topic.get("photos")).size());
        assertEquals("1", topic.get("isOnlyMoney"));
    }

    @Test
    public void deletingAPictureBringsBackTheAddTile() throws Exception {
        SendPictureActivity send = start(SendPictureActivity.class, new Intent());
        // Nine pictures fill the grid, so the wait expects nine items and nine child views.
        addPictures(send, 9);
        RecyclerView rv = send.findViewById(R.id.sendp_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 9 && rv.getChildCount() == 9);
        // After a deletion the child count is expected to be nine again, eight pictures plus the
        // add tile as the last child.
        rv.getChildAt(0).findViewById(R.id.del_imge).performClick();
        waitUntil(() -> rv.getChildCount() == 9);
        rv.getChildAt(8).findViewById(R.id.del_imge).performClick();
        waitUntil(() -> rv.getChildCount() == 9);
        // Tapping the last tile after the deletions must open the picker again.
        rv.getChildAt(8).performClick();
        assertEquals(ImageGridActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushJustPublishedTopicIntoMyCircle() throws Exception {
        // Setting up MainActivity can start other screens; the loop drains those intents so later
        // nextStarted calls only see what the test's own steps start.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        while (nextStarted() != null) {
            continue;
        }
        // With no circle joined yet, publishing asks whether to go and join one, and the positive
        // button opens the circle list.
        assertEquals("您还没加入圈子,是否去加入圈子", message(publishAndWaitForDialog()));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CircleActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once a circle exists, the same publish flow asks instead whether to push the topic to a
        // circle.
        String cCode = createCircle();
        assertEquals("是否推送主题到圈子", message(publishAndWaitForDialog()));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        SelectCircleActivity select = opened(SelectCircleActivity.class);
        RecyclerView circles = select.findViewById(R.id.select_circle_recycler);
        waitUntil(() -> circles.getChildCount() > 0);
        circles.getChildAt(0).performClick();
        select.findViewById(R.id.right_title).performClick();
        waitUntil(select::isFinishing);
        // Index 1 is the second published topic; the first was published at the join prompt above.
        assertEquals(cCode, backend.list("topics").get(1).get("CCode"));
        main.destroy();
    }

    @Test
    public void publishIntoJokesCircleCompetitionAndTodaysContest() throws Exception {
        // Four topics are published in order, and index 0 to 3 of the backend list match that
        // order.
        String cCode = createCircle();
        ImageJokeActivity jokes = start(ImageJokeActivity.class, new Intent());
        // The jokes screen's title button starts the publish screen, and its intent is published
        // as is, so Tids becomes "11,4000": the chosen category followed by the jokes id.
        jokes.findViewById(R.id.right_title).performClick();
        publish(nextStarted());
        publish(new Intent().putExtra("ccode", cCode));
        // toThisActivity starts the publish screen for competition "C9", and the next started
        // intent is published, so the third topic's CampID is "C9".
        SendPictureActivity.toThisActivity(RuntimeEnvironment.getApplication(), "C9", "Spring");
        publish(nextStarted());
        // A TsCode extra sets the topic's TsCode and leaves Tids at the chosen category alone,
        // "11".
        publish(new Intent().putExtra("TsCode", "S5"));
        List<Map<String, Object>> topics = backend.list("topics");
        assertEquals("11,4000", topics.get(0).get("Tids"));
        assertEquals(cCode, topics.get(1).get("CCode"));
        assertEquals("C9", topics.get(2).get("CampID"));
        assertEquals("S5", topics.get(3).get("TsCode"));
        assertEquals("11", topics.get(3).get("Tids"));
    }

    @Test
    public void deleteMyTopicFromItsDetail() throws Exception {
        ParticularsActivity detail = openMyJokeDetail();
        detail.findViewById(R.id.theme_del).performClick();
        // The positive button confirms the deletion dialog the delete tap opens.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.list("topics").isEmpty());
    }

    @Test
    public void adminActionsOnTopicCard() throws Exception {
        publishJoke();
        // As a non-admin, a long press on the card must open no popup menu.
        jokeList().getChildAt(0).performLongClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        logIn("13800000002", "abc123");
        // jokeList starts a fresh jokes screen, so it reflects the admin login; the same list is
        // then reused for every action.
        RecyclerView list = jokeList();
        // Each action has its own effect: recommend and jingpin set the topic's IsRecommend and
        // IsBest, daka sets the author's IsFamous, baoliao appends 4001 to Tids, fenghao sets the
        // author's IsRecommend, and the delete entry removes both the topic and its card.
        adminAction(list, R.id.topic_set_recommend);
        waitUntil(() -> "1".equals(backend.list("topics").get(0).get("IsRecommend")));
        adminAction(list, R.id.topic_set_jingpin);
        waitUntil(() -> "1".equals(backend.list("topics").get(0).get("IsBest")));
        adminAction(list, R.id.topic_set_daka);
        waitUntil(() -> "1".equals(backend.user("13800000001").get("IsFamous")));
        adminAction(list, R.id.topic_set_baoliao);
        waitUntil(() -> "11,4001".equals(backend.list("topics").get(0).get("Tids")));
        adminAction(list, R.id.topic_set_fenghao);
        waitUntil(() -> "1".equals(backend.user("13800000001").get("IsRecommend")));
        adminAction(list, R.id.topic_pop_del);
        waitUntil(() -> backend.list("topics").isEmpty() && list.getChildCount() == 0);
    }

    @Test
    public void shareTopicAndMakeLongPicture() throws Exception {
        publishJoke();
        RecyclerView list = jokeList();
        list.getChildAt(0).findViewById(R.id.homefoot_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The test expects the WeChat share tap to leave the dialog showing and to start no
        // activity.
        share.findViewById(R.id.home_share_vx).performClick();
        assertTrue(share.isShowing());
        assertNull(nextStarted());
        share.findViewById(R.id.home_long_pic).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        LongPicActivity longPic = start(LongPicActivity.class, started[0]);
        // The long picture must be taller than three quarters of the display width; on a
        // 480-pixel-wide display it must exceed 360 pixels.
        assertTrue(Dialog_Bottom_Home.longBitmap.getHeight() > longPic.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        // Tapping the picture closes the long-picture screen.
        longPic.findViewById(R.id.long_image).performClick();
        assertTrue(longPic.isFinishing());
    }

    @Test
    public void reportTopic() throws Exception {
        ParticularsActivity detail = openMyJokeDetail();
        detail.findViewById(R.id.report).performClick();
        ReportActivity report = opened(ReportActivity.class);
        RadioGroup reasons = report.findViewById(R.id.report_radio_group);
        // Two radio buttons are expected, one for each complaint type seeded in DATA.
        waitUntil(() -> reasons.getChildCount() == 2);
        // Submitting before choosing a reason must be refused with a toast.
        report.findViewById(R.id.report_submit).performClick();
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
        // Choosing the second reason (index 1) is saved as Type "2".
        reasons.getChildAt(1).performClick();
        ((EditText) report.findViewById(R.id.edit_content)).setText("copied");
        ((EditText) report.findViewById(R.id.edit_tel)).setText("13800000009");
        report.findViewById(R.id.report_image).performClick();
        pickInPicker(report, 1);
        report.findViewById(R.id.report_submit).performClick();
        waitUntil(report::isFinishing);
        Map<String, Object> saved = backend.list("reports").get(0);
        // The report points at the topic by its TCode, with CodeType "1".
        assertEquals(backend.list("topics").get(0).get("TCode"), saved.get("Code"));
        assertEquals("1", saved.get("CodeType"));
        assertEquals("2", saved.get("Type"));
        assertEquals("copied", saved.get("Content"));
        assertEquals(1, ((List<?>) saved.get("Images")).size());
    }

    @Test
    public void publishNeedsPictureCategoryAndTag() throws Exception {
        SendPictureActivity send = start(SendPictureActivity.class, new Intent());
        View publish = send.findViewById(R.id.public_text);
        // Checks run in a fixed order, pictures first, then category, then tag, and each refusal
        // is shown in turn as one more requirement is met.
        publish.performClick();
        assertEquals("最少上传一张图片", ShadowToast.getTextOfLatestToast());
        addPictures(send, 1);
        publish.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        choose(send.findViewById(R.id.sendp_lay), 0);
        publish.performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.list("topics").isEmpty());
    }

    @Test
    public void atMostNinePicturesAndFiveTags() throws Exception {
        SendPictureActivity send = start(SendPictureActivity.class, new Intent());
        // Picking all ten files triggers the cap toast, and only nine pictures are kept, as the
        // saved photo count shows.
        addPictures(send, 10);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        choose(send.findViewById(R.id.sendp_lay), 0);
        // Six tag picks go through the list in order; the sixth is refused, so Mark joins the
        // first five with commas.
        for (int i = 0; i < 6; i++) {
            choose(send.findViewById(R.id.sendp_tg_lay), i);
        }
        assertEquals("最多添加五个标签哟", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.public_text).performClick();
        waitUntil(send::isFinishing);
        Map<String, Object> topic = backend.list("topics").get(0);
        assertEquals(9, ((List<?>) topic.get("photos")).size());
        assertEquals("山水,人像,街拍,夜景,花卉", topic.get("Mark"));
    }

    @Test
    public void salePriceIsInHundredsAndAtLeastTwoHundred() throws Exception {
        SendPictureActivity send = fill(start(SendPictureActivity.class, new Intent()), 1);
        ((com.suke.widget.SwitchButton) send.findViewById(R.id.sendp_swb)).toggle();
        // Toggling the sale switch shows the price row, which becomes visible only asynchronously.
        waitUntil(() -> send.findViewById(R.id.sendp_lay2).getVisibility() == View.VISIBLE);
        SeekBar price = send.findViewById(R.id.sendp_seekbar);
        // Progress 1 is raised to 2, the minimum; progress 5 reads as 500 units and 5 yuan, so
        // each step is worth 100.
        price.setProgress(1);
        assertEquals(2, price.getProgress());
        price.setProgress(5);
        assertEquals("500图贝5元", ((TextView) send.findViewById(R.id.sendp_price)).getText().toString());
        send.findViewById(R.id.public_text).performClick();
        waitUntil(send::isFinishing);
        Map<?, ?> photo = (Map<?, ?>) ((List<?>) backend.list("topics").get(0).get("photos")).get(0);
        // The saved photo holds IsSale as the number 1 and Price as the string "500".
        assertEquals(1, photo.get("IsSale"));
        assertEquals("500", photo.get("Price"));
    }

    // ---- steps a person takes ----

    private <T extends Activity> T opened(Class<T> type) {
        // Takes the next started intent, checks that it targets the expected class, and starts
        // that activity with it so its extras are kept.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Publishes as a person does on the screen the intent opens: one picture, the category, a tag. */
    private void publish(Intent intent) throws Exception {
        // setClass replaces whatever component the intent names but keeps its extras, so intents
        // started by other screens can be published here.
        intent.setClass(RuntimeEnvironment.getApplication(), SendPictureActivity.class);
        SendPictureActivity send = fill(start(SendPictureActivity.class, intent), 1);
        send.findViewById(R.id.public_text).performClick();
        waitUntil(send::isFinishing);
    }

    private void publishJoke() throws Exception {
        // TId 4000 marks the topic as a joke, giving Tids "11,4000" once fill picks the first
        // category.
        publish(new Intent().putExtra("TId", "4000"));
    }

    private SendPictureActivity fill(SendPictureActivity send, int pictures) throws Exception {
        // The order matches publish's checks: pictures, then the first category, then the first
        // tag.
        addPictures(send, pictures);
        choose(send.findViewById(R.id.sendp_lay), 0);
        choose(send.findViewById(R.id.sendp_tg_lay), 0);
        return send;
    }

    private void addPictures(SendPictureActivity send, int count) throws Exception {
        RecyclerView rv = send.findViewById(R.id.sendp_rv);
        // Waits until the grid has laid out at least one child, because the add tile is always
        // taken to be its last child.
        waitUntil(() -> rv.getChildCount() > 0);
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        pickInPicker(send, count);
    }

    /** Taps the row (again, until its list has arrived) and picks item index of the list it opens. */
    private void choose(View row, int index) throws Exception {
        // A new dialog is detected by identity against the latest dialog before tapping; the tap
        // is repeated because the row's list may still be loading when it is first tapped.
        Dialog before = ShadowDialog.getLatestDialog();
        waitUntil(() -> {
            row.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position and id passed are both the index.
        items.performItemClick(null, index, index);
    }

    private Dialog publishAndWaitForDialog() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        publish(new Intent());
        // Only a new support-library AlertDialog counts, so the platform AlertDialog that choose
        // opens while filling does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Reads the standard android.R.id.message view, so it works for any dialog built with a
        // plain message.
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    private static void clickButton(int which) throws Exception {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        waitUntil(() -> true);
    }

    /** Creates a circle on its screen and returns its code. */
    private String createCircle() throws Exception {
        // Picks one icon, fills in name and introduction, and chooses the only seeded circle type
        // before submitting.
        CreateCircleActivity create = start(CreateCircleActivity.class, new Intent());
        create.findViewById(R.id.create_circle_icon).performClick();
        pickInPicker(create, 1);
        ((EditText) create.findViewById(R.id.create_circle_name)).setText("Hills club");
        ((EditText) create.findViewById(R.id.create_circle_introduction)).setText("Hills");
        choose(create.findViewById(R.id.create_circle_select), 0);
        create.findViewById(R.id.create_circle_put).performClick();
        waitUntil(create::isFinishing);
        // Consumes the screen the app starts after creating the circle, so the calling test's next
        // nextStarted sees only later intents.
        nextStarted();
        // Index 0 is enough because each test creates at most one circle.
        return (String) backend.list("circles").get(0).get("CCode");
    }

    /** Publishes a joke, then opens it from the jokes list as a person taps its card. */
    private ParticularsActivity openMyJokeDetail() throws Exception {
        publishJoke();
        // The card is tapped on a fresh jokes screen, so it shows the topic just published.
        jokeList().getChildAt(0).performClick();
        return opened(ParticularsActivity.class);
    }

    /** Long-presses the first card and taps the action in the admin menu it opens. */
    private void adminAction(RecyclerView list, int action) {
        // The menu is looked up as the application's latest popup window; if the long press opened
        // none, the lookup yields null and this throws.
        list.getChildAt(0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action)
                .performClick();
    }

    /** The jokes list, once its cards have arrived. */
    private RecyclerView jokeList() throws Exception {
        // Each call starts a new jokes screen, so the list reflects the backend and the user
        // logged in at that moment.
        RecyclerView list = start(ImageJokeActivity.class, new Intent()).findViewById(R.id.recycler_joke);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }
}

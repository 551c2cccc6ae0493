/*
 * Tests the user-side screens: profiles and following, fan and follow lists, the QR invite, the
 * photographer list, rankings, notices and the guide, points and cash, withdrawal, the picture
 * bank and photo books. The @Before method seeds each test with the same backend data. Tests add
 * state by logging in and posting topics through postTopic or forms before starting a screen.
 * Checks read TextViews and RecyclerView adapters through the small helpers at the end, along with
 * the next started intent, toasts, dialogs and the backend's lists such as follows and orders.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selrevan.selrevan.adapter.RankFragmentAdapter;
import com.selrevan.selrevan.fragment.FragmentMainMine;
import com.selrevan.selrevan.view.BankActivity;
import com.selrevan.selrevan.view.BankListActivity;
import com.selrevan.selrevan.view.FansListActivity;
import com.selrevan.selrevan.view.GuideListActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.selrevan.selrevan.view.MyBookListActivity;
import com.selrevan.selrevan.view.NoticeActivity;
import com.selrevan.selrevan.view.PhotoMasterActivity;
import com.selrevan.selrevan.view.PropertyActivity;
import com.selrevan.selrevan.view.QRActivity;
import com.selrevan.selrevan.view.UserCenterActivity;
import com.selrevan.selrevan.view.WeiShootBookActivity;
import com.selrevan.selrevan.view.WebViewActivity;
import com.selrevan.selrevan.view.WithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** User pages, fans, QR invite, photographers, rankings, notices, money, bank, books. */
public class UserJobsTest extends AppTestBase {

    /**
     * Phone numbers serve as the keys passed to logIn, ucode and backend.user.
     */
    private static final String ANN = "13800000001";
    private static final String BOB = "13800000002";

    @Before
    public void backendWithAnnAndBob() throws Exception {
        // Ann starts with 120 points and 35.5 cash, and Bob is flagged IsFamous. Category 1 is the
        // one postTopic uses, and the two ranking types feed the two ranking tabs, the first
        // counted by topics.
        startBackend("{'users': [{'Telephone': '" + ANN + "', 'Password': 'abc123', 'NickName': 'Ann', 'Integration': 120,"
                + " 'AvailableCash': 35.5}, {'Telephone': '" + BOB + "', 'Password': 'abc123', 'NickName': 'Bob', 'IsFamous': '1'}],"
                + " 'topicTypes': {'1': [{'TId': '1', 'TCName': '风光'}]},"
                + " 'rankingTypes': [{'name': '作品榜', 'tid': '7', 'type': 3, 'by': 'topics'}, {'name': '故事榜', 'tid': '8', 'type': 2}],"
                + " 'notices': [{'Ncode': 'N1', 'NTitle': '维护通知', 'NDetail': '今晚维护', 'NLink': 'http://x.example/n1',"
                + " 'CreateDate': 1700000000}],"
                + " 'guides': [{'Ugcode': 'G1', 'Title': '如何发布', 'Content': '<p>+</p>'}]}");
    }

    @Test
    public void viewAUsersProfileAndFollowThem() throws Exception {
        postTopic(BOB, 2, "0");
        logIn(ANN, "abc123");
        MasterHpageActivity page = start(MasterHpageActivity.class, new Intent().putExtra("TUcode", ucode(BOB)));
        // One topic with two pictures makes the picture count 2 and the work list a single item.
        waitUntil(() -> "Bob".equals(text(page, R.id.hpage_name)) && items(page, R.id.rv_mine_tab) == 1);
        assertEquals("2", text(page, R.id.hpage_pic));
        assertShows(page, "图片银行");
        // The first tap on the follow image follows Bob and stores a record with Ann as PCode and
        // Bob as FCode.
        page.findViewById(R.id.hpage_gzimg).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> follow = backend.list("follows").get(0);
        assertEquals(ucode(ANN), follow.get("PCode"));
        assertEquals(ucode(BOB), follow.get("FCode"));
        // A second tap on the same image unfollows, which empties follows.
        page.findViewById(R.id.hpage_gzimg).performClick();
        waitUntil(() -> backend.list("follows").isEmpty());
        page.findViewById(R.id.hpage_lt).performClick();
        // The chat button starts an intent whose data URI carries Bob's code as targetId.
        assertEquals(ucode(BOB), nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void viewMyOwnPage() throws Exception {
        logIn(ANN, "abc123");
        postTopic(ANN, 1, "0");
        // A bare AppCompatActivity hosts FragmentMainMine; commitNow adds the fragment at once, so
        // its views can be found right away.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMainMine()).commitNow();
        // main_mine_image holds the count of Ann's pictures, 1 after the single one-picture topic.
        waitUntil(() -> "1".equals(text(host, R.id.main_mine_image)) && items(host, R.id.rv_mine_tab) == 1);
        assertShows(host, "Ann");
        host.findViewById(R.id.mine_zichan).performClick();
        assertEquals(PropertyActivity.class.getName(), nextStarted().getComponent().getClassName());
        host.findViewById(R.id.mine_erweima).performClick();
        assertEquals("Ann", nextStarted().getStringExtra("nickname"));
    }

    @Test
    public void seeAUsersFansAndFollows() throws Exception {
        logIn(ANN, "abc123");
        MasterHpageActivity page = start(MasterHpageActivity.class, new Intent().putExtra("TUcode", ucode(BOB)));
        waitUntil(() -> "Bob".equals(text(page, R.id.hpage_name)));
        // Ann follows Bob first, so Bob's fan list has one entry.
        page.findViewById(R.id.hpage_gzimg).performClick();
        waitUntil(() -> backend.list("follows").size() == 1);
        page.findViewById(R.id.hpage_fs).performClick();
        FansListActivity fans = start(FansListActivity.class, nextStarted());
        waitUntil(() -> visibleText(fans.getWindow().getDecorView()).contains("Ann"));
        assertEquals("粉丝", text(fans, R.id.fans_title));
        // Tapping the first fan opens Ann's page, whose follow list then shows Bob under the title
        // 关注.
        holder(fans, R.id.fans_rv).performClick();
        MasterHpageActivity ann = start(MasterHpageActivity.class, nextStarted());
        waitUntil(() -> "Ann".equals(text(ann, R.id.hpage_name)));
        ann.findViewById(R.id.hpage_gz).performClick();
        FansListActivity follows = start(FansListActivity.class, nextStarted());
        waitUntil(() -> items(follows, R.id.fans_rv) == 1);
        assertEquals("关注", text(follows, R.id.fans_title));
        assertShows(follows, "Bob");
    }

    @Test
    public void inviteWithMyQrCode() throws Exception {
        logIn(ANN, "abc123");
        QRActivity qr = start(QRActivity.class, new Intent().putExtra("nickname", "Ann"));
        assertShows(qr, "Ann");
        // The QR bitmap's ARGB pixels are handed to ZXing, which must read back a text ending in
        // u= followed by Ann's code.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_user)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(text, text.endsWith("u=" + ucode(ANN)));
        qr.findViewById(R.id.qr_fx).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void browsePhotographersAndFollowOne() throws Exception {
        postTopic(BOB, 3, "0");
        logIn(ANN, "abc123");
        PhotoMasterActivity masters = start(PhotoMasterActivity.class, new Intent());
        waitUntil(() -> items(masters, R.id.rv_master) == 1);
        assertShows(masters, "Bob");
        // Tapping the first row's follow button follows Bob, the single photographer listed.
        masters.findViewById(R.id.master_tab_item_rec).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ucode(ANN), backend.list("follows").get(0).get("PCode"));
        holder(masters, R.id.rv_master).performClick();
        assertEquals(ucode(BOB), nextStarted().getStringExtra("TUcode"));
    }

    @Test
    public void browseRankings() throws Exception {
        postTopic(BOB, 1, "0");
        postTopic(BOB, 1, "0");
        // Bob's story has two cover pictures and an empty content array; it is the entry the
        // second ranking tab lists.
        postForm("/api/addShoot", "Title", "Dunes", "Content", "[]", "CreateUCode", ucode(BOB),
                "CoverImg", "http://x.example/a.png,http://x.example/b.png");
        UserCenterActivity center = start(UserCenterActivity.class, new Intent());
        waitUntil(() -> items(center, R.id.common_recycle) == 1);
        assertShows(center, "作品榜");
        assertShows(center, "Bob");
        // Bob's two topics give the single row of the topic ranking the count 2.
        assertEquals("2", ((TextView) holder(center, R.id.common_recycle).findViewById(R.id.rank_click)).getText());
        holder(center, R.id.common_recycle).performClick();
        assertEquals(ucode(BOB), nextStarted().getStringExtra("TUcode"));
        ((TabLayout) center.findViewById(R.id.user_center_tab)).getTabAt(1).select();
        // The story ranking's list lives in the second fragment of the pager's RankFragmentAdapter
        // and is read after its tab is selected.
        RecyclerView stories = ((RankFragmentAdapter) ((ViewPager) center.findViewById(R.id.user_center_vp)).getAdapter())
                .getFragments().get(1).getView().findViewById(R.id.common_recycle);
        waitUntil(() -> stories.getChildCount() == 1);
        assertShows(stories, "Dunes");
    }

    @Test
    public void readNoticesAndTheUserGuide() throws Exception {
        NoticeActivity notices = start(NoticeActivity.class, new Intent());
        waitUntil(() -> visibleText(notices.getWindow().getDecorView()).contains("维护通知"));
        assertShows(notices, "今晚维护");
        GuideListActivity guide = start(GuideListActivity.class, new Intent());
        // The guide title is listed with its position, 1., in front.
        waitUntil(() -> visibleText(guide.getWindow().getDecorView()).contains("1.如何发布"));
        holder(guide, R.id.guide_list_recycler).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The Bundle's text form is searched, so Ugcode=G1 matches wherever it sits in the extras.
        assertTrue(web.getExtras().toString().contains("Ugcode=G1"));
    }

    @Test
    public void seeMyPointsAndCash() throws Exception {
        logIn(ANN, "abc123");
        postTopic(ANN, 1, "0");
        PropertyActivity property = start(PropertyActivity.class, new Intent());
        // 130 is Ann's seeded 120 points plus what the backend credits for her one topic, which
        // also adds one line to the points list.
        waitUntil(() -> "130".equals(text(property, R.id.tubei_count)) && items(property, R.id.tubei_rv) == 1);
        assertShows(property, "发布作品");
        ((TabLayout) property.findViewById(R.id.property_tab)).getTabAt(1).select();
        // The second tab shows the seeded cash of 35.5 with two decimals.
        waitUntil(() -> "35.50".equals(text(property, R.id.money_count)));
    }

    @Test
    public void withdrawChecksTheFormThenAsksWeChatForTheAccount() throws Exception {
        logIn(ANN, "abc123");
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent());
        // Validation checks the amount first and then the name, and each missing field stops the
        // tap with its own toast.
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.withdraw_edt_money, "10");
        waitUntil(() -> true); // the button takes the next tap once the looper has run
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.withdraw_edt_name, "Ann Lee");
        waitUntil(() -> true);
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        // With both fields filled, the screen turns to an external app for the account, which is
        // not installed here. So the screen stays open, no order is written and the cash is
        // unchanged.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("WeChat not installed"));
        assertFalse(withdraw.isFinishing());
        assertTrue(backend.list("orders").isEmpty());
        assertEquals(35.5, ((Number) backend.user(ANN).get("AvailableCash")).doubleValue(), 0.001);
    }

    @Test
    public void browseThePictureBank() throws Exception {
        postTopic(BOB, 1, "1");
        postTopic(BOB, 1, "0");
        logIn(ANN, "abc123");
        BankActivity bank = start(BankActivity.class, new Intent());
        waitUntil(() -> items(bank, R.id.bank_list_rv) == 1);
        // Of Bob's two topics, only the one posted with IsSale 1 is in the bank, shown with the
        // price 200 that postTopic sends.
        assertShows(bank, "200图贝");
        assertShows(bank, "Bob");
        // The category list takes the category name and id as extras and titles itself 图片银行-
        // followed by the name.
        BankListActivity list = start(BankListActivity.class, new Intent().putExtra("name", "风光").putExtra("ptid", "1"));
        waitUntil(() -> items(list, R.id.banklist_rv) == 1);
        assertShows(list, "图片银行-风光");
    }

    @Test
    public void previewAPhotoBookAndListMyBooks() throws Exception {
        WeiShootBookActivity book = start(WeiShootBookActivity.class, new Intent());
        waitUntil(() -> visibleText(book.getWindow().getDecorView()).contains("23123123123213"));
        assertShows(book, "预览打印");
        book.findViewById(R.id.book_image_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MyBookListActivity books = start(MyBookListActivity.class, new Intent());
        waitUntil(() -> items(books, R.id.common_recycle) == 3);
        assertShows(books, "摄影号文章");
    }

    @Test
    public void ownProfileHidesFollowAndChat() throws Exception {
        logIn(ANN, "abc123");
        MasterHpageActivity page = start(MasterHpageActivity.class, new Intent().putExtra("TUcode", ucode(ANN)));
        waitUntil(() -> "Ann".equals(text(page, R.id.hpage_name)));
        // On one's own page the follow and chat buttons are GONE.
        assertEquals(View.GONE, page.findViewById(R.id.hpage_gzimg).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.hpage_lt).getVisibility());
    }

    @Test
    public void followingWithoutLogInOpensTheLogInScreen() throws Exception {
        MasterHpageActivity page = start(MasterHpageActivity.class, new Intent().putExtra("TUcode", ucode(BOB)));
        waitUntil(() -> "Bob".equals(text(page, R.id.hpage_name)));
        // Without a session the follow tap opens LoginActivity and no follow record is stored.
        page.findViewById(R.id.hpage_gzimg).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(backend.list("follows").isEmpty());
    }

    @Test
    public void anEmptyRankingShowsTheServersMessage() throws Exception {
        start(UserCenterActivity.class, new Intent());
        // With no topics posted, the ranking comes back empty and the screen shows the server's
        // message as a toast.
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Publishes a topic of category 1 with this many pictures, as the publish screen sends it. */
    private void postTopic(String phone, int pictures, String sale) throws Exception {
        // Each picture is the same 4 by 4 RGB PNG, encoded in memory with ImageIO.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The form always sends category Tid 1 and Price 200; sale is passed through as IsSale, 1
        // or 0 in these tests.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("UCode", ucode(phone))
                .addFormDataPart("Tid", "1").addFormDataPart("IsSale", sale).addFormDataPart("Price", "200");
        for (int i = 0; i < pictures; i++) {
            // One TopicImg[] part per picture, named p0.png onward, so pictures sets how many
            // images the topic has.
            form.addFormDataPart("TopicImg[]", "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()));
        }
        post("/api/addTopic", form.build());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int items(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns -1 when the list or its adapter is not there yet, so a waitUntil comparing
        // against a count keeps waiting instead of failing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View holder(Activity activity, int id) {
        // Item view at the list's first position; the list must already be laid out, or the holder
        // lookup gives null and this throws.
        return ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(0).itemView;
    }
}

/*
 * Robolectric tests of social actions on a single topic: commenting, paging comments, likes,
 * follows, a reward payment and the message screens. Setup seeds Ann and Bob (Bob with 50 points)
 * and one official message, reads both UCodes from the backend, and posts a one-image topic for
 * Ann directly to /api/addTopic, so each test starts with exactly that topic. Tests arrange state
 * either through screens after logIn or by posting forms straight to the API, then check toasts,
 * drawable resource ids, text gathered by shown, and backend lists. The topic bean that opens
 * ParticularsActivity is fetched again from /api/getTopicList by topic(), so its contents depend
 * on who is logged in when it is fetched.
 */
package com.selrevan.selrevan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrevan.selrevan.dialog.Dialog_Bottom_dzllist;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.CommentActivity;
import com.selrevan.selrevan.view.CommentListActivity;
import com.selrevan.selrevan.view.ConcernedActivity;
import com.selrevan.selrevan.view.ConversationListActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.OfficialActivity;
import com.selrevan.selrevan.view.ParticularsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import cc.shinichi.library.bean.BeanTopicList;
import cc.shinichi.library.tool.GsonTools;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments, likes, follows, rewards and messages on Ann's topic. */
public class SocialJobsTest extends AppTestBase {

    private static final String ANN = "13800000001";
    private static final String BOB = "13800000002";
    private String ann;
    private String bob;

    @Before
    public void annAndBob() throws Exception {
        startBackend("{'users': [{'Telephone': '" + ANN + "', 'Password': 'abc123', 'NickName': 'Ann'},"
                + "{'Telephone': '" + BOB + "', 'Password': 'abc123', 'NickName': 'Bob', 'Integration': 50}],"
                + "'messages': [{'title': 'Welcome aboard', 'intro': 'hi', 'time': '2026-12-01 10:00', 'type': '1'}]}");
        // UCodes are assigned by the backend, so they can only be read after startBackend.
        ann = (String) backend.user(ANN).get("UCode");
        bob = (String) backend.user(BOB).get("UCode");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4×3 PNG, encoded in memory, serves as the topic's image.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        post("/api/addTopic", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("UCode", ann)
                .addFormDataPart("Title", "Sunset").addFormDataPart("TopicImg", "a.png",
                        RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build());
    }

    @Test
    public void commentOnATopic() throws Exception {
        logIn(BOB, "abc123");
        ParticularsActivity screen = open();
        ((EditText) screen.findViewById(R.id.pas_et)).setText("Lovely light");
        screen.findViewById(R.id.pas_send).performClick();
        // Sending is asynchronous, so the test waits for the toast; afterwards the comment must
        // appear in the list and the input must be empty.
        waitUntil(() -> "评论成功 +2".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> comment = backend.list("comments").get(0);
        assertEquals("Lovely light", comment.get("Contents"));
        assertEquals(bob, comment.get("UCode"));
        waitUntil(() -> shown(screen.findViewById(R.id.pas_rv)).contains("Lovely light"));
        assertEquals("", ((EditText) screen.findViewById(R.id.pas_et)).getText().toString());
    }

    @Test
    public void readAllComments() throws Exception {
        // Eleven comments, one more than the ten the comment list loads at first.
        for (int i = 1; i <= 11; i++) {
            post("/api/Comment/addComment", form("UCode", bob, "FCode", tcode(), "CType", "1", "Contents", "c" + i));
        }
        logIn(ANN, "abc123");
        open().findViewById(R.id.home_pl_more).performClick();
        CommentListActivity all = start(CommentListActivity.class, nextStarted());
        RecyclerView list = all.findViewById(R.id.commentlist_rv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The first page of ten already contains c11, the last one posted, so newer comments come
        // first.
        assertTrue(shown(list).contains("c11"));
        // Scrolling past the end loads the next page, bringing the count to eleven.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        // shown ends each text with a newline, so "c1\n" matches c1 only and not c10 or c11.
        assertTrue(shown(list).contains("c1\n"));
    }

    @Test
    public void likeATopicOnlyOnce() throws Exception {
        logIn(BOB, "abc123");
        // This bean is taken while Bob has not yet liked the topic, and it is reused below for a
        // screen that thinks no like exists.
        BeanTopicList.DataBean before = topic();
        ParticularsActivity screen = start(ParticularsActivity.class, detail(before));
        screen.findViewById(R.id.pas_detail_dz).performClick();
        waitUntil(() -> "点赞成功1".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.pas_detail_dz).isEnabled());
        assertEquals(bob, backend.list("likes").get(0).get("UCode"));
        // One like raises Bob's points from 50 to 51.
        assertEquals(51, ((Number) backend.user(BOB).get("Integration")).intValue());

        // liking again from a screen opened before: the stand-in answers -1 and nothing changes
        ParticularsActivity stale = start(ParticularsActivity.class, detail(before));
        stale.findViewById(R.id.pas_detail_dz).performClick();
        // The sleep gives the refused like's reply time to arrive before the checks that nothing
        // changed.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertTrue(stale.findViewById(R.id.pas_detail_dz).isEnabled());
        assertEquals(1, backend.list("likes").size());
        assertEquals(51, ((Number) backend.user(BOB).get("Integration")).intValue());
        // A screen opened from a freshly fetched bean shows the like as already given, with a
        // count of one.
        ParticularsActivity again = open();
        assertFalse(again.findViewById(R.id.pas_detail_dz).isEnabled());
        assertEquals("点赞人数1人", ((TextView) again.findViewById(R.id.homedzcount)).getText().toString());
    }

    @Test
    public void seeWhoLikedAndFollowThem() throws Exception {
        post("/api/zan", form("UCode", bob, "FCode", tcode(), "TUCode", ann, "GType", "1"));
        logIn(ANN, "abc123");
        open().findViewById(R.id.xqdz).performClick();
        Dialog likers = null;
        // Picks the last shown likers dialog; if none is shown, likers stays null and the next
        // line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            likers = d instanceof Dialog_Bottom_dzllist ? d : likers;
        }
        RecyclerView list = likers.findViewById(R.id.dialog_dz_rv);
        waitUntil(() -> shown(list).contains("Bob"));
        ImageView follow = list.getChildAt(0).findViewById(R.id.dia_good_gz);
        // group9 is the icon before following and mokuai2 after.
        assertEquals(R.mipmap.group9, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // In a follow record FCode is the followed user and PCode the follower: here Ann follows
        // Bob.
        assertEquals(bob, backend.list("follows").get(0).get("FCode"));
        assertEquals(ann, backend.list("follows").get(0).get("PCode"));
        follow = list.getChildAt(0).findViewById(R.id.dia_good_gz);
        assertEquals(R.mipmap.mokuai2, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void followThenUnfollowTheAuthor() throws Exception {
        logIn(BOB, "abc123");
        ParticularsActivity screen = open();
        ImageView follow = screen.findViewById(R.id.tapiclgz);
        // The same icon toggles: the first tap follows Ann, the second tap removes the follow and
        // restores the group9 icon.
        follow.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ann, backend.list("follows").get(0).get("FCode"));
        assertEquals(R.mipmap.mokuai2, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.list("follows").isEmpty());
        assertEquals(R.mipmap.group9, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rewardTheAuthorIsNotPaidWithoutWeChat() throws Exception {
        logIn(BOB, "abc123");
        ParticularsActivity screen = open();
        screen.findViewById(R.id.pas_detail_ds).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Chooses the radio3 payment option; without WeChat the payment ends unfinished and only
        // the order is stored.
        pay.findViewById(R.id.radio3).performClick();
        pay.findViewById(R.id.dialog_pay_put).performClick();
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The order keeps the topic's TCode and an amount of 10.0, while no reward is saved, Bob
        // keeps 50 points and the topic still shows the no-rewards text.
        Map<String, Object> order = backend.list("orders").get(0);
        assertEquals("10", order.get("type"));
        assertEquals("20", order.get("pay_type"));
        assertEquals(tcode(), order.get("Code"));
        assertEquals(10.0, (Double) order.get("num"), 0);
        assertEquals(10002, order.get("status"));
        assertTrue(backend.list("rewards").isEmpty());
        assertEquals(50, ((Number) backend.user(BOB).get("Integration")).intValue());
        assertTrue(shown(screen.findViewById(R.id.topic_reword__rv)).contains("暂时没有打赏"));
    }

    @Test
    public void readMyMessages() throws Exception {
        // Bob comments, likes and follows Ann through the API, so each message category has one
        // entry from Bob.
        post("/api/Comment/addComment", form("UCode", bob, "FCode", tcode(), "CType", "1", "Contents", "Nice one"));
        post("/api/zan", form("UCode", bob, "FCode", tcode(), "TUCode", ann, "GType", "1"));
        post("/api/attentionOption", form("PCode", bob, "FCode", ann, "tokenkey", ""));
        logIn(ANN, "abc123");
        // The message list shows the seeded official message, and each entry opens its own screen,
        // taken through nextStarted in tap order.
        ConversationListActivity messages = start(ConversationListActivity.class, new Intent());
        waitUntil(() -> shown(messages.getWindow().getDecorView()).contains("Welcome aboard"));
        messages.findViewById(R.id.msg_img_comment).performClick();
        CommentActivity comments = start(CommentActivity.class, nextStarted());
        waitUntil(() -> shown(comments.getWindow().getDecorView()).contains("Nice one"));
        assertShows(comments, "Bob");
        messages.findViewById(R.id.msg_img_like).performClick();
        CommentActivity likes = start(CommentActivity.class, nextStarted());
        waitUntil(() -> shown(likes.getWindow().getDecorView()).contains("点赞了您的照片"));
        assertShows(likes, "Bob");
        messages.findViewById(R.id.msg_img_concerned).performClick();
        ConcernedActivity fans = start(ConcernedActivity.class, nextStarted());
        waitUntil(() -> shown(fans.getWindow().getDecorView()).contains("Bob"));
        messages.findViewById(R.id.rel_guanfang).performClick();
        OfficialActivity official = start(OfficialActivity.class, nextStarted());
        waitUntil(() -> shown(official.getWindow().getDecorView()).contains("Welcome aboard"));
    }

    @Test
    public void emptyCommentNoLikersOwnTopicAndLoggedOutAreRefused() throws Exception {
        ParticularsActivity loggedOut = open();
        // While logged out, tapping follow starts the login screen instead.
        loggedOut.findViewById(R.id.tapiclgz).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((EditText) loggedOut.findViewById(R.id.pas_et)).setText("Lovely light");
        loggedOut.findViewById(R.id.pas_send).performClick(); // the stand-in answers -1: no user
        // The logged-out comment is sent anyway; the sleep and wait let its reply arrive, and the
        // final checks show it left no comment behind.
        Thread.sleep(300);
        waitUntil(() -> true);

        logIn(ANN, "abc123");
        ParticularsActivity screen = open();
        // With the input still empty, sending is refused before any request.
        screen.findViewById(R.id.pas_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.xqdz).performClick();
        assertEquals("还没有人点赞", ShadowToast.getTextOfLatestToast());
        // Ann viewing her own topic cannot follow herself; this refusal comes back asynchronously,
        // so the test waits for it.
        screen.findViewById(R.id.tapiclgz).performClick();
        waitUntil(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.list("comments").isEmpty());
        assertTrue(backend.list("follows").isEmpty());
    }

    /** Opens Ann's topic as the feeds do, as the logged-in user now sees it. */
    private ParticularsActivity open() throws Exception {
        // Fetches the bean fresh on each call, so the screen reflects the current login and any
        // likes or follows made so far.
        return start(ParticularsActivity.class, detail(topic()));
    }

    private static Intent detail(BeanTopicList.DataBean topic) {
        return new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class).putExtra("topiclist", topic);
    }

    private BeanTopicList.DataBean topic() throws Exception {
        // TId "0" is the value sent for the list request; the first item is taken because setup
        // creates exactly one topic.
        String json = post("/api/getTopicList",
                form("CurrentUCode", APP.getUcode(RuntimeEnvironment.getApplication()), "TId", "0"));
        return GsonTools.getObj(json, BeanTopicList.class).getData().get(0);
    }

    private String tcode() {
        return (String) backend.list("topics").get(0).get("TCode");
    }

    /** Text of a view tree, whether or not it is scrolled into sight. */
    private static String shown(android.view.View view) {
        // Walks the tree depth-first, adding each TextView's text (EditText included) followed by
        // a newline, and it looks at every child whether or not it is visible on screen.
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static RequestBody form(String... kv) {
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            b.add(kv[i], kv[i + 1]);
        }
        return b.build();
    }

}

/*
 * Exercises the pictorial template screens under Robolectric against a backend seeded with two
 * users, one topic type and two templates sharing one frame image: free P1 and VIP P2 priced 6.00.
 * Tests walk from the category screen into the maker, publish or pay, then check the backend's
 * topics and orders lists. Some starting states are made directly rather than through screens: by
 * posting to the backend's API (addCover, setBest, pay) or by setting a user flag through
 * reflection. The helpers page and text read views of the visible category fragment, including
 * rows scrolled off screen.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.selrevan.selrevan.view.AllPictorialActivity;
import com.selrevan.selrevan.view.MakePictorialActivity;
import com.selrevan.selrevan.view.MasterHpageActivity;
import com.selrevan.selrevan.view.PictorialActivity1;
import com.selrevan.selrevan.view.PictorialGoodActivity;
import com.selrevan.selrevan.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pictorials made from the operators' templates. */
public class PictorialJobsTest extends AppTestBase {

    private static final String ANN = "13800000001";
    private static final String BOB = "13800000002";
    /**
     * Each template places a 400 by 300 newspaper window at left 100, top 100 of its frame.
     */
    private static final String WINDOW = "'MakeInfo': {'newspaper': {'left': '100', 'top': '100', 'width': '400', 'height': '300'}}";

    @Before
    public void templates() throws Exception {
        File frame = File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        // A real 108 by 80 PNG on disk, which the backend serves as frame.png for every template
        // picture URL.
        ImageIO.write(new BufferedImage(108, 80, BufferedImage.TYPE_INT_RGB), "png", frame);
        String pic = "'PicUrl': 'http://img.example/files/frame.png', 'PicUrlpng': 'http://img.example/files/frame.png', ";
        // Backslashes become slashes so that a Windows path in the JSON seed is not read as escape
        // sequences.
        startBackend("{'files': {'frame.png': '" + frame.getAbsolutePath().replace('\\', '/') + "'},"
                + "'users': [{'Telephone': '" + ANN + "', 'Password': 'abc123', 'NickName': 'Ann', 'Integration': 10},"
                + "{'Telephone': '" + BOB + "', 'Password': 'abc123', 'NickName': 'Bob', 'IsAdmin': '1'}],"
                + "'topicTypes': {'7': [{'TId': '-2', 'TCName': '推荐'}, {'TId': '71', 'TCName': '节日'}]},"
                + "'templates': [{'CPId': 'P1', 'TId': '71', 'PicName': 'Spring', " + pic + WINDOW
                + ", 'PicPrice': '0.00', 'CoverName': '节日', 'IsVip': 0},"
                + "{'CPId': 'P2', 'TId': '71', 'PicName': 'Gold', " + pic + WINDOW
                + ", 'PicPrice': '6.00', 'CoverName': '节日', 'IsVip': 1}]}");
    }

    @Test
    public void makeAndPublishAPictorial() throws Exception {
        logIn(ANN, "abc123");
        PictorialActivity1 categories = start(PictorialActivity1.class, new Intent());
        // text joins each TextView's text with a newline, so name and price cells of one item read
        // as Spring, newline, 免费.
        waitUntil(() -> text(page(categories, R.id.recycler_free)).contains("Spring\n免费"));
        assertTrue(text(categories.findViewById(R.id.tableLayout)).contains("节日"));
        assertTrue(text(page(categories, R.id.recycler_vip)).contains("Gold\n6.00元"));
        page(categories, R.id.ll_free).performClick();
        AllPictorialActivity free = start(AllPictorialActivity.class, nextStarted());
        RecyclerView grid = free.findViewById(R.id.recycler_all);
        waitUntil(() -> text(grid).contains("Spring\n免费"));
        grid.getChildAt(0).findViewById(R.id.item_board_image).performClick();
        MakePictorialActivity maker = start(MakePictorialActivity.class, nextStarted());
        waitUntil(() -> maker.findViewById(R.id.btn_use).getVisibility() == View.VISIBLE);
        // Filling the template's window with a picture is what enables publishing.
        pickPicture(maker);
        waitUntil(() -> true);
        maker.findViewById(R.id.right_title).performClick();
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(maker.isFinishing());
        Map<String, Object> pictorial = backend.list("topics").get(0);
        assertEquals("P1", pictorial.get("CPId"));
        // The stored Mark joins the fixed tag 画报, the template's CoverName and its PicName with
        // commas.
        assertEquals("1", pictorial.get("cover"));
        assertEquals("画报,节日,Spring", pictorial.get("Mark"));
        assertEquals(backend.user(ANN).get("UCode"), pictorial.get("UCode"));
        // Publishing closes the whole chain of category, grid and maker screens.
        assertTrue(categories.isFinishing() && free.isFinishing());
    }

    @Test
    public void payingForAVipTemplateWithoutWeChatLeavesItLocked() throws Exception {
        logIn(ANN, "abc123");
        MakePictorialActivity maker = goldMaker();
        // Ann has neither VIP status nor a paid use, so the maker shows the per-use price and the
        // VIP button.
        waitUntil(() -> "6.00元/次".equals(((TextView) maker.findViewById(R.id.text_use)).getText().toString()));
        assertEquals(View.VISIBLE, maker.findViewById(R.id.btn_vip).getVisibility());
        maker.findViewById(R.id.btn_use).performClick();
        // A locked template opens no picker; the tap shows a pay dialog instead.
        assertNull(nextStarted());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("Gold", ((TextView) pay.findViewById(R.id.dialog_who)).getText().toString());
        pay.findViewById(R.id.dialog_pay_rbwx).performClick();
        pay.findViewById(R.id.dialog_pay_put).performClick();
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The unfinished payment still leaves an order: type 6 for a template, Code P2, amount 6.0
        // and status 10002, and no pictorial.
        Map<String, Object> order = backend.list("orders").get(0);
        assertEquals("6", order.get("type"));
        assertEquals("P2", order.get("Code"));
        assertEquals(6.0, (Double) order.get("num"), 0);
        assertEquals(10002, order.get("status"));
        assertTrue(backend.list("topics").isEmpty());
        // The template stays locked after the failed payment: tapping use again starts nothing,
        // and the VIP button leads to a web page.
        maker.findViewById(R.id.btn_use).performClick();
        assertNull(nextStarted());
        maker.findViewById(R.id.btn_vip).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pictorialVipOrPaidUsesUnlockAVipTemplate() throws Exception {
        buyPictorialVip(BOB);
        logIn(BOB, "abc123");
        // Bob's CoverVip flag lets the use button go straight to the image picker.
        goldMaker().findViewById(R.id.btn_use).performClick();
        assertEquals(ImageGridActivity.class.getName(), nextStarted().getComponent().getClassName());

        // paid with points (图贝) by the test, as a finished payment would be
        post("/pay/index/index", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UCode", (String) backend.user(ANN).get("UCode")).addFormDataPart("type", "6")
                .addFormDataPart("pay_type", "30").addFormDataPart("Code", "P2").addFormDataPart("num", "6").build());
        logIn(ANN, "abc123");
        MakePictorialActivity maker = goldMaker();
        // One paid order gives Ann one remaining use and hides the VIP button.
        waitUntil(() -> "剩余1次".equals(((TextView) maker.findViewById(R.id.text_use)).getText().toString()));
        assertEquals(View.GONE, maker.findViewById(R.id.btn_vip).getVisibility());
        maker.findViewById(R.id.btn_use).performClick();
        assertEquals(ImageGridActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void browseQualityPictorials() throws Exception {
        String ann = (String) backend.user(ANN).get("UCode");
        // Twelve pictorials: Ann's first is not marked quality, Bob's ten are, and Ann's last is.
        publish(ann, false);
        for (int i = 0; i < 10; i++) {
            publish((String) backend.user(BOB).get("UCode"), true);
        }
        publish(ann, true);
        logIn(ANN, "abc123");
        PictorialGoodActivity good = start(PictorialGoodActivity.class, new Intent());
        RecyclerView grid = good.findViewById(R.id.pico_good_rv);
        // The first page holds 10 items; waiting for more than one child ensures the rows below
        // are compared.
        waitUntil(() -> grid.getAdapter().getItemCount() == 10 && grid.getChildCount() > 1);
        // Only the user's own pictorial shows a delete button; the top row is Ann's quality one,
        // published last, and the next is Bob's.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.theme_del).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.theme_del).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A downward drag from y 350 to 50 over the refresh layout pulls the next page.
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 350}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 50}}) {
            good.findViewById(R.id.smart_pico_good).dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        // Eleven is every quality pictorial: Bob's ten plus Ann's one; her unmarked one never
        // appears.
        waitUntil(() -> grid.getAdapter().getItemCount() == 11);
        good.findViewById(R.id.enter_jingpin).performClick();
        assertEquals(PictorialActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deleteMyPictorialsFromMyPage() throws Exception {
        String ann = (String) backend.user(ANN).get("UCode");
        publish(ann, false);
        publish(ann, false);
        logIn(ANN, "abc123");
        MasterHpageActivity page = start(MasterHpageActivity.class, new Intent().putExtra("TUcode", ann));
        ((TabLayout) page.findViewById(R.id.master_hpage_tab)).getTabAt(5).select();
        waitUntil(() -> myPictorials(page).getChildCount() == 2);
        deleteFirst(myPictorials(page));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && myPictorials(page).getChildCount() == 1);
        assertEquals(1, backend.list("topics").size());
        // Deleting the remaining pictorial behind the screen's back leaves the list stale, so
        // deleting from it hits a missing pictorial.
        postForm("/api/delTopic", "TCode", (String) backend.list("topics").get(0).get("TCode"), "UCode", ann); // on another phone
        deleteFirst(myPictorials(page));
        waitUntil(() -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView myPictorials(MasterHpageActivity page) {
        ViewPager pager = page.findViewById(R.id.master_hpage_vp);
        // The list sits in the fragment the pager adapter gives for position 5, the same tab
        // selected above.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView().findViewById(R.id.rv_mine_tab);
    }

    private static void deleteFirst(RecyclerView list) {
        // Deletion asks for confirmation; only the positive button sends it.
        list.getChildAt(0).findViewById(R.id.theme_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The maker for the VIP template Gold, as the VIP grid of the first category page opens it. */
    private static MakePictorialActivity goldMaker() throws Exception {
        PictorialActivity1 categories = start(PictorialActivity1.class, new Intent());
        waitUntil(() -> text(page(categories, R.id.recycler_vip)).contains("Gold"));
        ((RecyclerView) page(categories, R.id.recycler_vip)).getChildAt(0).findViewById(R.id.item_board_image).performClick();
        MakePictorialActivity maker = start(MakePictorialActivity.class, nextStarted());
        // Callers act only once the maker's dialog is no longer showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return maker;
    }

    /** A view of the category page on screen. */
    private static View page(PictorialActivity1 categories, int id) {
        // Category pages live in fragments; the one with the user-visible hint set and a view is
        // the page on screen. With none, null is returned, and text(null) gives an empty string,
        // so waits keep polling.
        for (Fragment f : categories.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private static void pickPicture(Activity screen) throws Exception {
        // The use button starts the picker, which then chooses the freshly stored me.png.
        putPicture("me.png");
        screen.findViewById(R.id.btn_use).performClick();
        pickInPicker(screen, 1);
    }

    /** A pictorial of template P1 by this user, published through the stand-in, marked quality by Bob (admin) or not. */
    private void publish(String ucode, boolean best) throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        // Sends the form the maker sends when publishing: a 40 by 30 JPEG, template P1 and the
        // same Mark the app builds.
        String json = post("/api/addCover", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UCode", ucode).addFormDataPart("CPId", "P1").addFormDataPart("Mark", "画报,节日,Spring")
                .addFormDataPart("Files", "selrevan", RequestBody.create(MediaType.parse("image/jpg"), jpg.toByteArray()))
                .build());
        if (best) {
            // Marking quality needs an admin, so Bob's UCode is sent, with the TCode cut out of
            // the addCover reply by a regex.
            post("/api/setBest", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("UCode", (String) backend.user(BOB).get("UCode"))
                    .addFormDataPart("TCode", json.replaceAll("(?s).*\"TCode\":\"([^\"]+)\".*", "$1")).build());
        }
    }

    /** Text of a view tree, whether or not it is scrolled into sight. */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Walks the tree depth first, so texts come out in layout order whether or not the views
        // are on screen.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Makes the user a pictorial VIP, as a finished purchase would: only a test may, by reaching into the stand-in. */
    @SuppressWarnings("unchecked")
    private void buyPictorialVip(String phone) throws Exception {
        // The backend keeps its users in a list inside its api object; changing the map there sets
        // CoverVip "1" without any order or payment.
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Field users = api.get(backend).getClass().getDeclaredField("users");
        users.setAccessible(true);
        for (Map<String, Object> user : (List<Map<String, Object>>) users.get(api.get(backend))) {
            if (phone.equals(user.get("Telephone"))) {
                user.put("CoverVip", "1");
            }
        }
    }
}

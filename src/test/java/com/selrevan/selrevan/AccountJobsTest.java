/*
 * Account flows run against a test backend that startBackend seeds before each test with one user,
 * Ann. Each test drives real activities by typing into EditTexts and clicking views, and waits
 * with waitUntil for asynchronous replies. It then checks the backend's stored user rows, the
 * latest toast, the next started intent and the login state APP keeps. The helpers at the end find
 * a login-pager page, replace a field's text and fill the change-password form.
 */
package com.selrevan.selrevan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.selrevan.selrevan.fragment.FragmentLogin;
import com.selrevan.selrevan.fragment.FragmentRegister;
import com.selrevan.selrevan.interfa.APP;
import com.selrevan.selrevan.view.AddLiveActivity;
import com.selrevan.selrevan.view.BindPhoneActivity;
import com.selrevan.selrevan.view.ForgetActivity;
import com.selrevan.selrevan.view.IDActivity;
import com.selrevan.selrevan.view.LiveActivity;
import com.selrevan.selrevan.view.LoginActivity;
import com.selrevan.selrevan.view.MainActivity;
import com.selrevan.selrevan.view.RealnameActivity;
import com.selrevan.selrevan.view.RenameActivity;
import com.selrevan.selrevan.view.RepasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in, registering and the account screens. */
public class AccountJobsTest extends AppTestBase {

    /**
     * ANN is the seeded account with password abc123. NEW has no row at the start, and tests that
     * register it, log in with it by code or bind it check that a row for it appears.
     */
    private static final String ANN = "13800000001";
    private static final String NEW = "13900000002";

    @Before
    public void backendWithAnn() throws Exception {
        // The seed gives no UCode, so the tests compare APP's stored UCode with whatever
        // backend.user(...) holds for the number.
        startBackend("{'users': [{'Telephone': '" + ANN + "', 'Password': 'abc123', 'NickName': 'Ann'}]}");
    }

    @Test
    public void logInWithPassword() throws Exception {
        // LoginActivity shows its forms as pager fragments, so fields are looked up under the view
        // that page() returns.
        LoginActivity login = start(LoginActivity.class, new Intent());
        View form = page(login, FragmentLogin.class);
        type(form, R.id.login_name, ANN);
        type(form, R.id.login_pwd, "abc123");
        form.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is the sign that the asynchronous login has answered, and
        // only after it are the toast, the next activity and the UCode checked.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(backend.user(ANN).get("UCode"), APP.getUcode(login));
    }

    @Test
    public void logInWithSmsCodeCreatesTheAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View form = page(login, FragmentLogin.class);
        // This is clicked before typing, because the login then uses the login_yzm code field
        // instead of login_pwd.
        form.findViewById(R.id.login_login_yzm).performClick();
        type(form, R.id.login_name, NEW);
        form.findViewById(R.id.login_sendyzm).performClick();
        // The SMS code is read back from the backend, so no real message is needed; the final
        // check shows a code login leaves NEW with a UCode.
        waitUntil(() -> backend.smsCode(NEW) != null);
        type(form, R.id.login_yzm, backend.smsCode(NEW));
        form.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(backend.user(NEW).get("UCode"), APP.getUcode(login));
    }

    @Test
    public void weChatLogInWithoutWeChatShowsTheReason() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Without WeChat the tap may only show a toast: the login screen stays open and no login
        // info is stored.
        page(login, FragmentLogin.class).findViewById(R.id.login_wx).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WeChat not installed"));
        assertFalse(login.isFinishing());
        assertNull(APP.mApp.getLoginIfo());
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The activity's register_tv switches the pager to the register form; the form's own
        // register_tv, clicked later, submits it.
        login.findViewById(R.id.register_tv).performClick();
        View form = page(login, FragmentRegister.class);
        type(form, R.id.register_tel, NEW);
        form.findViewById(R.id.register_sendyzm).performClick();
        waitUntil(() -> backend.smsCode(NEW) != null);
        type(form, R.id.register_yzm, backend.smsCode(NEW));
        type(form, R.id.register_pwd, "pass88");
        form.findViewById(R.id.register_tv).performClick();
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // The password stored in NEW's row is the evidence that registration reached the backend.
        assertEquals("pass88", backend.user(NEW).get("Password"));
    }

    @Test
    public void resetPasswordThenLoggedIn() throws Exception {
        ForgetActivity forget = start(ForgetActivity.class, new Intent());
        // ForgetActivity has no pager, so its fields are found from the window's decor view.
        type(forget.getWindow().getDecorView(), R.id.forget_tel, ANN);
        forget.findViewById(R.id.forget_sendyzm).performClick();
        waitUntil(() -> backend.smsCode(ANN) != null);
        type(forget.getWindow().getDecorView(), R.id.forget_yzm, backend.smsCode(ANN));
        type(forget.getWindow().getDecorView(), R.id.forget_pwd, "new456");
        forget.findViewById(R.id.forget_tv).performClick();
        // A successful reset changes Ann's stored password and also logs her in, opening
        // MainActivity.
        waitUntil(forget::isFinishing);
        assertEquals("new456", backend.user(ANN).get("Password"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(backend.user(ANN).get("UCode"), APP.getUcode(forget));
    }

    @Test
    public void changeAvatar() throws Exception {
        // logIn gives the screens below a logged-in Ann, and each of them checks its change in
        // Ann's backend row.
        logIn(ANN, "abc123");
        IDActivity id = start(IDActivity.class, new Intent());
        pickPicture(id, R.id.id_head, 1000);
        waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((String) backend.user(ANN).get("UserHead")).startsWith("http://"));
    }

    @Test
    public void changeNickname() throws Exception {
        logIn(ANN, "abc123");
        // The current name arrives in the "name" extra, and the intent started after saving
        // carries the new name under the same key.
        RenameActivity rename = start(RenameActivity.class, new Intent().putExtra("name", "Ann"));
        type(rename.getWindow().getDecorView(), R.id.rename_update_username, "Anna");
        rename.findViewById(R.id.rename_put).performClick();
        waitUntil(rename::isFinishing);
        assertEquals("Anna", backend.user(ANN).get("NickName"));
        assertEquals("Anna", nextStarted().getStringExtra("name"));
    }

    @Test
    public void changePassword() throws Exception {
        logIn(ANN, "abc123");
        RepasswordActivity screen = start(RepasswordActivity.class, new Intent());
        // All three fields are filled and pw_ok is tapped in one step; the screen finishing marks
        // success.
        fillPasswords(screen, "abc123", "xyz789", "xyz789");
        waitUntil(screen::isFinishing);
        assertEquals("xyz789", backend.user(ANN).get("Password"));
    }

    @Test
    public void bindAnotherPhone() throws Exception {
        logIn(ANN, "abc123");
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        type(bind.getWindow().getDecorView(), R.id.phone_edit, NEW);
        bind.findViewById(R.id.bind_phone_sendyzm).performClick();
        waitUntil(() -> backend.smsCode(NEW) != null);
        type(bind.getWindow().getDecorView(), R.id.bind_phone_putyzm, backend.smsCode(NEW));
        bind.findViewById(R.id.bind_phone_sure).performClick();
        waitUntil(bind::isFinishing);
        // After binding, NEW's row carries Ann's nickname and the app's login info shows NEW as
        // the telephone.
        assertEquals("Ann", backend.user(NEW).get("NickName"));
        assertEquals(NEW, APP.mApp.getLoginIfo().getTelephone());
    }

    @Test
    public void realNameVerification() throws Exception {
        logIn(ANN, "abc123");
        RealnameActivity real = start(RealnameActivity.class, new Intent());
        real.findViewById(R.id.real_push).performClick(); // no ID-card photo picked yet: nothing is sent
        waitUntil(() -> true);
        // Without a picked photo, the first tap must leave IDCardImg empty in the backend.
        assertEquals("", backend.user(ANN).get("IDCardImg"));
        pickPicture(real, R.id.real_idcard, 1111);
        real.findViewById(R.id.real_push).performClick();
        waitUntil(() -> "提交成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((String) backend.user(ANN).get("IDCardImg")).startsWith("http://"));
    }

    @Test
    public void addShippingAddress() throws Exception {
        logIn(ANN, "abc123");
        LiveActivity list = start(LiveActivity.class, new Intent());
        list.findViewById(R.id.live_add).performClick();
        // The add screen is started from the intent that the list screen fired, so any extras that
        // intent carries are kept.
        AddLiveActivity add = start(AddLiveActivity.class, nextStarted());
        type(add.getWindow().getDecorView(), R.id.edt_name, "Ann Lee");
        type(add.getWindow().getDecorView(), R.id.edt_tel, ANN);
        type(add.getWindow().getDecorView(), R.id.edt_detail_address, "1 Road, Town");
        add.findViewById(R.id.addlive_ok).performClick();
        waitUntil(add::isFinishing);
        // The first address row must hold the typed address, with Ann's UCode stored as uid.
        Map<String, Object> row = backend.list("addresses").get(0);
        assertEquals("1 Road, Town", row.get("address"));
        assertEquals(backend.user(ANN).get("UCode"), row.get("uid"));
        LiveActivity again = start(LiveActivity.class, new Intent());
        // A freshly started list screen must load the saved address from the backend and show the
        // name with it.
        waitUntil(() -> visibleText(again.getWindow().getDecorView()).contains("1 Road, Town"));
        assertShows(again, "Ann Lee");
    }

    @Test
    public void logOut() throws Exception {
        logIn(ANN, "abc123");
        IDActivity id = start(IDActivity.class, new Intent());
        // Confirming the dialog's positive button logs out. An empty UCode is the signal to wait
        // for, after which the login info must be cleared and LoginActivity started.
        id.findViewById(R.id.id_exitLogin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> APP.getUcode(id).isEmpty());
        assertNull(APP.mApp.getLoginIfo());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndLogsNobodyIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View form = page(login, FragmentLogin.class);
        type(form, R.id.login_name, ANN);
        type(form, R.id.login_pwd, "abc124");
        form.findViewById(R.id.login_btn).performClick();
        // The backend's refusal appears only as the toast; the login screen stays open and the
        // UCode stays empty.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", APP.getUcode(login));
    }

    @Test
    public void passwordMustMixLettersAndDigits() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.register_tv).performClick();
        View form = page(login, FragmentRegister.class);
        type(form, R.id.register_tel, NEW);
        // A made-up code is typed without one being sent, so a password that passes the client
        // check gets as far as the backend and is refused there.
        type(form, R.id.register_yzm, "123456");
        type(form, R.id.register_pwd, "abcdefg");
        form.findViewById(R.id.register_tv).performClick();
        // abcdefg has no digit, so the screen rejects it before any request and the toast can be
        // checked right after the click.
        assertEquals("请输入6-18位数字及字母的组合的密码", ShadowToast.getTextOfLatestToast());
        // a mix that starts and ends with a digit is a letters+digits password: it goes to the backend
        type(form, R.id.register_pwd, "12abc34");
        form.findViewById(R.id.register_tv).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts stops the next wait from matching the earlier toast with the same
        // text.
        ShadowToast.reset();
        // No code is typed on the reset screen, so the backend's code check refuses the mixed
        // password there too.
        ForgetActivity forget = start(ForgetActivity.class, new Intent());
        type(forget.getWindow().getDecorView(), R.id.forget_tel, ANN);
        type(forget.getWindow().getDecorView(), R.id.forget_pwd, "12abc34");
        forget.findViewById(R.id.forget_tv).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither rejected attempt may create NEW's account or change Ann's password.
        assertNull(backend.user(NEW));
        assertEquals("abc123", backend.user(ANN).get("Password"));
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() throws Exception {
        logIn(ANN, "abc123");
        RepasswordActivity screen = start(RepasswordActivity.class, new Intent());
        fillPasswords(screen, "abc123", "xyz789", "xyz788");
        // The mismatch is caught on the screen itself, so the toast is checked at once, with no
        // wait.
        assertEquals("俩次新密码不同,请重新输入", ShadowToast.getTextOfLatestToast());
        fillPasswords(screen, "abc999", "xyz789", "xyz789");
        // A wrong old password reaches the backend and is refused; the screen stays open and the
        // stored password stays abc123.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("abc123", backend.user(ANN).get("Password"));
    }

    /** The view of the login screen's page of this type, once the pager has shown it. */
    private static View page(AppCompatActivity host, Class<? extends Fragment> type) throws Exception {
        // A one-element array lets the lambda hand the fragment out. waitUntil repeats the scan
        // until the pager has created a matching fragment with a view, and the last match found
        // wins.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    private static void type(View root, int id, String text) {
        EditText edit = root.findViewById(id);
        // All existing text is replaced in place, so a field typed twice, as the register password
        // is, holds only the newest value.
        edit.getText().replace(0, edit.length(), text);
    }

    private static void fillPasswords(Activity screen, String old, String new1, String new2) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.pw_old, old);
        type(root, R.id.pw_new, new1);
        type(root, R.id.pw_new_again, new2);
        // Only the tap is done here; callers wait for the result or check the toast themselves.
        screen.findViewById(R.id.pw_ok).performClick();
    }
    /** Puts a small PNG in the device's pictures folder, taps the view, picks it in the picker, hands it back. */
    private static void pickPicture(Activity screen, int viewId, int requestCode) throws Exception {
        putPicture("me.png");
        screen.findViewById(viewId).performClick();
        pickInPicker(screen, 1);
    }

}

/*
 * Drives the account screens through Robolectric against the stub server, clicking real views and
 * then checking the next started activity and what LocalShared, App's statics and the server's
 * store hold. Each test starts from the store AppTestCase reloads before it. signIn and main() set
 * up a logged-in user without passing through the login screen. Toast checks go through
 * awaitToast, so expected texts must appear in the listed order, each newer than the one before.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.HouseSelectActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.MainTabActivity;
import com.quavanor.mobile.fdt.ui.RegisterActivity;
import com.quavanor.mobile.fdt.util.LocalShared;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class AccountTest extends AppTestCase {

    @Test
    public void logInLandsOnMain() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();

        // A plain login lands on MainActivity, not the tab version, and LocalShared must hold user
        // id 1001 and a non-empty token taken from the login answer.
        assertStarted(MainActivity.class, started(login));
        LocalShared shared = new LocalShared(login);
        assertEquals(1001, shared.getUserId());
        assertFalse(shared.getToken().isEmpty());
    }

    /** Log-in's checks: the phone's form, an empty password, and the stand-in refusing a wrong password. */
    @Test
    public void logInRefusesBadInput() {
        LoginActivity login = open(LoginActivity.class);
        // Ten digits fail the phone format check, and the format toast is expected before any
        // password check.
        type(login, R.id.et_phone_number, "1380000000");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("手机号码格式不正确");
        // The password field is still empty here, so only the empty-password check can fire.
        type(login, R.id.et_phone_number, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast(app().getString(R.string.input_pwd));
        // A well-formed but wrong password passes every local check, so the refusal toast can only
        // come from the server's answer.
        type(login, R.id.et_pwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("手机号或密码错误");
        // None of the three attempts may have started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A token the stand-in does not know (1015) makes the screen log in again in the background. */
    @Test
    public void expiredTokenLogsInAgain() throws Exception {
        signIn("13800000001", "123456");
        LocalShared shared = new LocalShared(app());
        // Overwriting the saved token and reloading App's copy makes the next request carry a
        // token the server does not know.
        shared.setToken("expired");
        App.initTokenAndUserId();
        open(HouseSelectActivity.class);
        // await runs the main looper until the background login stores a new token; App.token must
        // then equal it, so both copies were refreshed together.
        await(() -> !shared.getToken().equals("expired"));
        assertEquals(shared.getToken(), App.token);
    }

    /** Started by the host: a new phone registers, is stored and goes on to the tab version. */
    @Test
    public void registerLandsOnTabs() {
        RegisterActivity register = open(RegisterActivity.class);
        // The phone is absent from the store, so registration goes through.
        fillRegister(register, "13900000009", "abc123", "abc123", "新城花园", "销售经理");
        register.findViewById(R.id.btn_register).performClick();

        assertStarted(MainTabActivity.class, started(register));
        // The store is read directly: the new user row keeps the password as typed, and its houses
        // field holds the id of a house named after the project entry.
        Store.Row user = store().table("users").find("phone", "13900000009");
        assertEquals("abc123", user.s("password"));
        assertEquals("新城花园", store().table("houses").find("houseId", user.s("houses")).s("name"));
        LocalShared shared = new LocalShared(app());
        assertEquals(user.i("userId"), shared.getUserId());
        assertEquals("abc123", shared.getPassword());
    }

    /** Registration's checks in their order, then 40451 for a phone already registered. */
    @Test
    public void registerRefusesBadInput() {
        RegisterActivity register = open(RegisterActivity.class);
        // Each row is phone, password, confirmation, project, role, then the expected toast. Each
        // row satisfies every check before the one it breaks, so the rows follow the order of the
        // checks. The last row uses a phone already in the store, passes every local check and is
        // refused by the server.
        String[][] cases = {
                {"", "a", "a", "p", "r", app().getString(R.string.input_phone_number)},
                {"1390000000", "a", "a", "p", "r", "手机号码格式不正确"},
                {"13900000009", "", "a", "p", "r", app().getString(R.string.input_pwd)},
                {"13900000009", "a", "", "p", "r", app().getString(R.string.input_pwd_sure)},
                {"13900000009", "a", "a", "", "r", app().getString(R.string.input_project_number)},
                {"13900000009", "a", "a", "p", "", "请输入职位名称"},
                {"13900000009", "a", "b", "p", "r", "两次密码不一致"},
                {"13800000001", "a", "a", "p", "r", "该手机号已注册"},
        };
        for (String[] c : cases) {
            // The same activity is refilled for every row, so each field is overwritten each time.
            fillRegister(register, c[0], c[1], c[2], c[3], c[4]);
            register.findViewById(R.id.btn_register).performClick();
            awaitToast(c[5]);
        }
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** The located city is saved and RegisterActivity shows it. */
    @Test
    public void registerShowsLocatedCity() {
        // System properties outlive the test in the JVM, so the property set here is cleared in
        // finally.
        System.setProperty("location.city", "杭州");
        try {
            RegisterActivity register = open(RegisterActivity.class);
            // The city shows up asynchronously, so await polls the text view; it must also have
            // been saved in LocalShared and App.city.
            await(() -> "杭州".equals(text(register, R.id.tv_house_city)));
            assertEquals("杭州", new LocalShared(app()).getHouseCity());
            assertEquals("杭州", App.city);
        } finally {
            System.clearProperty("location.city");
        }
    }

    /** The side menu's password entry; the stand-in checks the old password, then the new one logs in. */
    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        MainActivity main = main("13800000001");
        // main() has already waited for MainActivity's data, so the side menu's password entry can
        // be clicked at once.
        main.findViewById(R.id.rel_password).performClick();
        AccountInfoActivity account = next(main, AccountInfoActivity.class);
        changePassword(account, "123456", "abcdef", "abcdef");
        awaitToast(app().getString(R.string.relogin));
        // A successful change shows the relogin toast and empties the saved password.
        assertEquals("", new LocalShared(app()).getPassword());

        LoginActivity login = next(account, LoginActivity.class);
        // LoginActivity opens with the phone filled in; the new password must then log in and be
        // saved.
        assertEquals("13800000001", text(login, R.id.et_phone_number));
        type(login, R.id.et_pwd, "abcdef");
        login.findViewById(R.id.btn_login).performClick();
        assertStarted(MainActivity.class, started(login));
        assertEquals("abcdef", new LocalShared(app()).getPassword());
    }

    /** The password change's checks: empty fields, new passwords that differ, and a wrong old password (refused by the stand-in). */
    @Test
    public void changePasswordRefusesBadInput() throws Exception {
        signIn("13800000001", "123456");
        // signIn has stored the session, so AccountInfoActivity opens directly without the side
        // menu.
        AccountInfoActivity account = open(AccountInfoActivity.class);
        // Rows are old, new and confirmation password, then the expected toast. The four local
        // checks come first, in row order. The last row has matching new passwords, so only the
        // server can refuse it.
        String[][] cases = {
                {"", "b", "b", app().getString(R.string.old_password_hint)},
                {"a", "", "b", app().getString(R.string.new_password_hint)},
                {"a", "b", "", app().getString(R.string.pwd_sure_hint)},
                {"a", "b", "c", app().getString(R.string.input_diff)},
                {"654321", "b", "b", "原密码错误"},
        };
        for (String[] c : cases) {
            changePassword(account, c[0], c[1], c[2]);
            awaitToast(c[3]);
        }
        // Besides each awaited toast, the password_error text must have been shown, and the stored
        // password stays 123456.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.password_error)));
        assertEquals("123456", store().table("users").find("userId", 1001).s("password"));
    }

    /** The side menu's log-out clears the saved log-in and returns to LoginActivity. */
    @Test
    public void logOut() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.loginout).performClick();
        // next fails unless LoginActivity was started; MainActivity must also be finishing, with
        // the phone, the token and App.token all emptied.
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        LocalShared shared = new LocalShared(app());
        assertEquals("", shared.getPhoneNumber());
        assertEquals("", shared.getToken());
        assertEquals("", App.token);
    }

    /** HomeFragment's house button lists the user's houses; picking one reloads MainActivity for it. */
    @Test
    public void switchHouse() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.right_imbtn).performClick();
        // pickHouse clicks position 1, the second of the user's houses, and hands the result back
        // to MainActivity.
        HouseSelectActivity select = pickHouse(main);
        assertEquals(2, ((ListView) select.findViewById(R.id.lv_house)).getAdapter().getCount());
        assertTrue(select.isFinishing());
        // MainActivity reloads asynchronously; await waits for data of house 2, whose name then
        // shows in the menu header and becomes App.houseId.
        await(() -> main.getData() != null && main.getData().homePage.getHouseId() == 2);
        assertEquals("滨江一号", text(main, R.id.menu_top_name));
        assertEquals(2, App.houseId);
    }

    /**
     * Sets the text without focus or keyboard; clicks then read whatever the fields hold.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills all five fields, empty strings included, so no value carries over from the previous
     * case.
     */
    private static void fillRegister(Activity screen, String phone, String pwd, String sure, String project, String post) {
        type(screen, R.id.et_phone_number, phone);
        type(screen, R.id.et_pwd, pwd);
        type(screen, R.id.et_pwd_sure, sure);
        type(screen, R.id.et_project_name, project);
        type(screen, R.id.et_role, post);
    }

    /**
     * Fills the three fields and submits once per call.
     */
    private static void changePassword(Activity screen, String old, String pwd, String sure) {
        type(screen, R.id.old_password_et, old);
        type(screen, R.id.new_password_et, pwd);
        type(screen, R.id.password_sure_et, sure);
        screen.findViewById(R.id.change_sure_btn).performClick();
    }
}

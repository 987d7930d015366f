/*
 * Walks the login flows through the app's real screens under Robolectric: phone login with an SMS
 * code, the picture captcha once a number's free sends are used up, WeChat sign-in with a phone
 * bind, logout and the session check at start. Robolectric only records started activities, so
 * each child screen is built from the recorded intent and its result is handed back with
 * receiveResult. SMS codes, send counts, captcha texts and linked accounts are read straight from
 * the fake server's LoginRoutes maps. The logged-in user sits in the LoginService singleton, so an
 * @After hook clears it after each test.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ss.android.girls.main.feed.MainTabActivity;
import com.ss.android.girls.main.navigation.BrowserNavigator;
import com.ss.android.girls.main.setting.SettingActivity;
import com.ss.android.girls.module.login.presenter.LoginService;
import com.ss.android.girls.module.login.view.LoginActivity;
import com.ss.android.girls.module.login.view.mobile.MobileLoginActivity;
import com.ss.android.girls.module.login.view.third.WXAuthorizeActivity;
import com.ss.android.girls.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Backend;

/** Phone login with SMS code and picture captcha, WeChat sign-in with phone bind, check-in, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the fake server once for the class.
        AppDriver.startServer();
    }

    /** Leaves nobody logged in: the login state lives in process-wide singletons that outlast a test. */
    @After
    public void logOut() {
        // Clearing the user with null logs out. The settle lets the listeners that react to it run
        // before the next test.
        LoginService.getInstance().updateUser(null);
        AppDriver.settle(300);
    }

    /** Opens the login screen from the drawer of the started app. */
    private static Activity openLogin(Activity main) {
        AppDriver.drawer(main, R.id.drawer_username);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The drawer tap must start the login screen. The intent is taken from the recorded starts
        // and built into a real activity.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Starts the activity the caller started for a result. */
    private static Activity child(Activity caller, Class<? extends Activity> expected) {
        // Takes the start that the caller made for a result, and checks which screen it names
        // before building it.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void submitNumber(Activity mobile, String number) {
        ((EditText) mobile.findViewById(R.id.edit_mobile_number)).setText(number);
        mobile.findViewById(R.id.ic_next).performClick();
        // Waits for the send-code request to finish before the next step.
        AppDriver.settle(800);
    }

    /** Types the code digit by digit into the four boxes; the fourth sends it. */
    private static void typeCode(Activity mobile, String code) {
        int[] boxes = {R.id.edit_captcha_0, R.id.edit_captcha_1, R.id.edit_captcha_2, R.id.edit_captcha_3};
        // Fills one box per character. The code must have at least four characters, or substring
        // throws.
        for (int i = 0; i < 4; i++) {
            ((EditText) mobile.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        AppDriver.settle(800);
    }

    /** Logs in by phone on the mobile screen (SMS code read from the server, as from the SMS). */
    private static void phoneLogin(Activity mobile, String number) {
        submitNumber(mobile, number);
        typeCode(mobile, smsFor(number));
        // A successful login finishes the mobile screen with RESULT_OK.
        assertTrue(mobile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mobile).getResultCode());
    }

    private static String smsFor(String number) {
        // SMS holds the code the server last sent to each number. A number that got none fails the
        // assertion with its number.
        String code = server.LoginRoutes.SMS.get(number);
        assertNotNull("no SMS for " + number, code);
        return code;
    }

    @Test
    public void phoneLoginWithWrongThenRightCodeShowsUserAndLogoutClearsIt() throws Exception {
        // Only this test resets the server, since it checks the exact session and send counts.
        Backend.reset();
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        assertEquals(MainTabActivity.class, main.getClass());
        AppDriver.drawer(main, 0);
        // On failure the message dumps the screen's view tree.
        assertTrue(AppDriver.tree(main.getWindow().getDecorView()), AppDriver.texts(main.getWindow().getDecorView()).contains("Tap to log in"));

        Activity login = openLogin(main);
        login.findViewById(R.id.tv_mobile_phone_login).performClick();
        Activity mobile = child(login, MobileLoginActivity.class);
        submitNumber(mobile, "13800000001");
        // back to the number and Next again: the same number gets a new code and the code step
        mobile.onBackPressed();
        submitNumber(mobile, "13800000001");
        // Both presses of Next reached the server, so the number's send count is 2.
        assertEquals(Integer.valueOf(2), server.LoginRoutes.SENDS.get("13800000001"));
        assertTrue(mobile.findViewById(R.id.edit_captcha_0).isShown());
        String code = smsFor("13800000001");
        // Bumps the last digit by one, modulo 10, so the code always differs. For example, 4829
        // becomes 4820 and 4825 becomes 4826.
        String wrong = code.substring(0, 3) + (char) ('0' + (code.charAt(3) - '0' + 1) % 10);
        typeCode(mobile, wrong);
        // The wrong code leaves the screen open and shows a toast.
        assertEquals("Wrong verification code", AppDriver.toast());
        assertFalse(mobile.isFinishing());
        // The user deletes the last digit and types the right one.
        EditText last = mobile.findViewById(R.id.edit_captcha_3);
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // Filling the last box again submits the whole code.
        last.setText(code.substring(3));
        AppDriver.settle(800);
        assertTrue(mobile.isFinishing());
        // Hands the finished mobile screen's result to the login screen by hand, which then
        // finishes too.
        shadowOf(login).receiveResult(mobile.getIntent(), shadowOf(mobile).getResultCode(), null);
        assertTrue(login.isFinishing());
        AppDriver.settle(1500);

        // Exactly one session exists on the server, owned by user 1001, and logging in recorded a
        // check-in for that user.
        assertEquals(List.of(1001L), List.copyOf(Backend.sessions.values()));
        assertTrue(Backend.checkIns.containsKey(1001L));
        AppDriver.drawer(main, 0);
        List<String> texts = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Lily"));

        main.findViewById(R.id.drawer_setting).performClick();
        AppDriver.frames(main, 1200);
        // The settings screen is built from the start that the drawer's setting entry recorded.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.logout_holder).performClick();
        // Confirms the logout in the dialog that the logout row opens.
        clickText(ShadowDialog.getLatestDialog(), "Log out");
        AppDriver.settle(1500);
        assertTrue(Backend.sessions.isEmpty());
        // After logout the stored user_id is 0 rather than absent, which the default of -1 would
        // show.
        assertEquals(0L, main.getSharedPreferences("user_info", 0).getLong("user_id", -1));
        AppDriver.drawer(main, 0);
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Tap to log in"));
        // The login container holds a single child again.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.login_view_container)).getChildCount());

        // another user logs in in the same run: the like reaches the server as that user
        login = openLogin(main);
        login.findViewById(R.id.tv_mobile_phone_login).performClick();
        phoneLogin(child(login, MobileLoginActivity.class), "13800000002");
        AppDriver.settle(1500);
        FeedTest.bar(FeedTest.feed(main, 0), "Weekend trip").findViewById(R.id.like).performClick();
        AppDriver.settle(800);
        // The like is stored under 1002, so requests after the second login carry the new user.
        assertTrue(Backend.likes.get(6003L).contains(1002L));
    }

    @Test
    public void weChatSignInOfNewUserBindsPhoneAndLogsIn() {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        Activity login = openLogin(main);
        // Without WeChat installed the app says so and stays on the login screen.
        login.findViewById(R.id.wechat_login).performClick();
        // With no WeChat package present, the authorize screen finishes at once and shows a toast.
        Activity auth = child(login, WXAuthorizeActivity.class);
        assertTrue(auth.isFinishing());
        assertEquals("\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", AppDriver.toast());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering a package under that name in the shadow package manager makes the app treat
        // WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        login.findViewById(R.id.wechat_login).performClick();
        auth = child(login, WXAuthorizeActivity.class);
        // sentRequests lists the requests sent through the SDK. The last one must ask for the
        // snsapi_userinfo scope.
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(sent.size() - 1)).scope);
        // WeChat answers through the app's entry screen with an authorization code.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(main, WXEntryActivity.class).putExtra("wx_resp_type", 1)
                .putExtra("wx_resp_err_code", 0).putExtra("wx_resp_code", "wx-code-7").putExtra("wx_resp_state", "wx_state")).setup();
        AppDriver.settle(1000);
        // The server does not know this WeChat account: the app asks for a phone number to bind.
        Activity bind = child(auth, MobileLoginActivity.class);
        // The bind screen shows right_btn, which the plain phone login does not check for.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.right_btn).getVisibility());
        phoneLogin(bind, "13800000002");
        // Hands the bind screen's result to the authorize screen, which then finishes with
        // RESULT_OK.
        shadowOf(auth).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        AppDriver.settle(1000);
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // The server has now linked the WeChat code to user 1002, and the app stores 1002 as its
        // user.
        assertEquals(Long.valueOf(1002), server.LoginRoutes.ACCOUNTS.get("weixin:wx-code-7"));
        assertEquals(1002L, main.getSharedPreferences("user_info", 0).getLong("user_id", 0));
        // Passing the authorize result on finishes the login screen.
        shadowOf(login).receiveResult(auth.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void numberRulesPictureCaptchaAndSessionCheckAtStart() {
        Activity main = AppDriver.launch();
        AppDriver.settle(800);
        Activity login = openLogin(main);
        login.findViewById(R.id.tv_mobile_phone_login).performClick();
        Activity mobile = child(login, MobileLoginActivity.class);
        EditText number = mobile.findViewById(R.id.edit_mobile_number);
        // Next stays disabled while the number field is empty and also with a ten-digit number.
        assertFalse(mobile.findViewById(R.id.ic_next).isEnabled());
        number.setText("1380000000");
        assertFalse(mobile.findViewById(R.id.ic_next).isEnabled());

        // This number already had its free codes: the server asks for the picture code.
        server.LoginRoutes.SENDS.put("13800000009", server.LoginRoutes.FREE_SENDS);
        submitNumber(mobile, "13800000009");
        assertNull(server.LoginRoutes.SMS.get("13800000009"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The captcha dialog is showing and its image has loaded.
        assertNotNull(((ImageView) dialog.findViewById(R.id.captcha)).getDrawable());
        dialog.findViewById(R.id.change_btn).performClick();
        AppDriver.settle(800);
        // The change button asks the server for a new captcha picture.
        assertTrue(String.join("\n", Backend.LOG).contains("/user/refresh_captcha"));
        // The user reads the picture: the text the server drew for this client's captcha cookie.
        String sid = CookieManager.getInstance().getCookie("https://i.service.example").replaceAll(".*captcha_sid=([0-9a-f]+).*", "$1");
        ((EditText) dialog.findViewById(R.id.captcha_edit)).setText(server.LoginRoutes.CAPTCHAS.get(sid));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(800);
        // With the right captcha text the server sends the SMS, and the code step shows the
        // number.
        assertNotNull(server.LoginRoutes.SMS.get("13800000009"));
        assertTrue(AppDriver.texts(mobile.getWindow().getDecorView()).toString().contains("13800000009"));

        // Next start: a stored user whose session the server no longer knows is logged out.
        main.getSharedPreferences("user_info", 0).edit().putLong("user_id", 1003).putString("session_key", "gone").commit();
        LoginService.getInstance().showLoginDialog(main.getApplication(), new BrowserNavigator());
        AppDriver.settle(1000);
        // The server rejects the stored session, so the app resets user_id to 0.
        assertEquals(0L, main.getSharedPreferences("user_info", 0).getLong("user_id", -1));
    }

    private static void clickText(Dialog dialog, String text) {
        View v = AppDriver.withText(dialog.getWindow().getDecorView(), text);
        // On failure the message dumps the dialog's view tree.
        assertNotNull(text + " in " + AppDriver.tree(dialog.getWindow().getDecorView()), v);
        v.performClick();
    }

}

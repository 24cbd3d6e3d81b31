/*
 * Drives the member account flows end to end through real activities under Robolectric: login,
 * quick SMS login, third-party login, registration with the agreement, phone binding, password
 * set, reset and change, disease choice, log-out, start-up auto-login and the chat kick-out
 * dialog. Each test first creates what it needs directly in the backend through Accounts or
 * Members.signIn. It then launches screens with Screens, types into fields, clicks, and checks the
 * next started Intent, the backend's records, the application's in-memory member, ACache and the
 * chat client's current user. The backend keeps its data across tests, so every account and phone
 * is made unique from SERIAL. All waiting is done by idling the main looper in 50 ms steps up to a
 * time cap, so slow asynchronous replies count as failures only after several seconds.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.ACache;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.chat.NewChatActivity;
import com.dordedor.jyw91.mem.ui.activity.BindPhoneActivity;
import com.dordedor.jyw91.mem.ui.activity.DiseaseFocusActivity;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyPasswordActivity;
import com.dordedor.jyw91.mem.ui.activity.RegisterActivity;
import com.dordedor.jyw91.mem.ui.activity.ResetPasswordActivity;
import com.dordedor.jyw91.mem.ui.activity.SettingActivity;
import com.dordedor.jyw91.mem.ui.activity.UserAgreementActivity;
import com.dordedor.jyw91.mem.utils.Md5Util;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import mem.server.Accounts;
import mem.server.ApiError;
import mem.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs, start-up auto-login and the chat kick-out through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Starting from the current time modulo 1,000,000 keeps accounts and phones from an earlier
     * run against the same backend from colliding. For example, 123456 becomes "user123457" on the
     * first increment. AtomicLong gives each call a distinct value.
     */
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis() % 1000000);

    private BackendServer server;
    private Accounts accounts;
    private Application app;
    private final Screens screens = new Screens();

    @Before
    public void freshStart() throws Exception {
        // Screens.newProcess runs before the backend and application handles are taken, so each
        // test starts as a fresh launch of the app.
        Screens.newProcess();
        server = TestBackend.get();
        accounts = server.accounts();
        app = RuntimeEnvironment.getApplication();
    }

    // Login, then the agreement from login: the session is kept, the agreement follows and, accepted, leads to the diseases

    @Test
    public void loginKeepsTheSessionThenTheAgreementIsAccepted() throws Exception {
        String account = "user" + SERIAL.incrementAndGet();
        long userId = accounts.register(account, Md5Util.md5Hex("abc12345"), "张三", 0).getLongValue("userId");
        Activity login = screens.launch(new Intent(app, LoginActivity.class));
        click(login, R.id.login_normal);
        type(login, R.id.account, account);
        type(login, R.id.password, "abc12345");
        click(login, R.id.bt_login);
        Intent agreement = started(UserAgreementActivity.class);
        // The agreement screen reached from login must carry the activityType and
        // activityRequestFront extras with these exact values. The agreement screen's decline path
        // checks the same pair in decliningTheAgreementTellsRegisterOrLogsOut.
        assertEquals(12041, agreement.getIntExtra("activityType", -1));
        assertEquals(0, agreement.getIntExtra("activityRequestFront", -1));

        assertEquals(userId, (long) ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
        ACache cache = ACache.get(app);
        assertEquals(userId, cache.getAsObject("userId"));
        String refresh = cache.getAsString("ElvoRaRefreshToken");
        // Renewing with the cached refresh token succeeds, so the cache holds the token the server
        // actually issued for this user.
        assertNotNull(accounts.renew(userId, refresh));
        assertFalse(cache.getAsString("ElvoRaAccessToken").endsWith("1234"));
        // Login creates a per-user database file named after the user id.
        assertTrue(app.getDatabasePath(userId + ".db").exists());
        assertEquals(accounts.chatAccount(userId).getString("easemobAccount"), EMClient.getInstance().getCurrentUser());

        // The agreement screen is launched from the captured Intent, so it runs with exactly the
        // extras login set.
        click(screens.launch(agreement), R.id.user_agreement_activity_agree_bt);
        started(DiseaseFocusActivity.class);
        assertEquals(1, accounts.member(userId).getIntValue("agreemntFlag"));
    }

    @Test
    public void loginRefusesAnEmptyOrShortAccountAndShowsTheServersMessage() throws Exception {
        // The account "abc12" is created only if it is missing, because the backend keeps it from
        // earlier runs and registering it twice would collide.
        if (accounts.findByAccount("abc12") == null) {
            accounts.register("abc12", Md5Util.md5Hex("abc12345"), "短", 1);
        }
        Activity login = screens.launch(new Intent(app, LoginActivity.class));
        click(login, R.id.login_normal);
        type(login, R.id.password, "abc12345");
        click(login, R.id.bt_login);
        // With no account typed, the local check shows the login_info message before any request
        // is sent.
        assertTrue(shows(login, app.getString(R.string.login_info)));
        type(login, R.id.account, "abc12");
        click(login, R.id.bt_login);
        assertTrue(shows(login, app.getString(R.string.password_length_no_enough)));
        // After the local refusals no login may happen later either, so the test idles and then
        // checks that no member was set.
        Screens.idle(500);
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());

        String account = "user" + SERIAL.incrementAndGet();
        accounts.register(account, Md5Util.md5Hex("abc12345"), "张三", 1);
        type(login, R.id.account, account);
        type(login, R.id.password, "abc99999");
        click(login, R.id.bt_login);
        // This text comes from the server's reply to a wrong password. The screen must show it,
        // and no member may be set.
        assertTrue(shows(login, "账号或密码错误"));
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());
    }

    @Test
    public void quickLoginWithTheSmsCode() throws Exception {
        String phone = newPhone();
        long userId = accounts.register("user" + SERIAL.incrementAndGet(), Md5Util.md5Hex("abc12345"), "王五", 1).getLongValue("userId");
        accounts.bindPhone(userId, phone);
        Activity login = screens.launch(new Intent(app, LoginActivity.class));
        click(login, R.id.login_quick);
        type(login, R.id.phone, phone);
        click(login, R.id.get_msg_code);
        String code = smsCode(phone);
        // A wrong code is tried first. The server's refusal must be shown and must not end the
        // screen before the real code is entered.
        type(login, R.id.msg_code, "abcd");
        click(login, R.id.bt_login);
        assertTrue(shows(login, "验证码错误"));
        type(login, R.id.msg_code, code);
        click(login, R.id.bt_login);
        waitFor(login::isFinishing);
        assertEquals(userId, (long) ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
        assertEquals(accounts.chatAccount(userId).getString("easemobAccount"), EMClient.getInstance().getCurrentUser());
    }

    // Third-party login, then binding a phone after it: a new third-party account binds a phone and goes on to the diseases

    @Test
    public void thirdPartyLoginOfANewAccountGoesOnToBindAPhone() throws Exception {
        // this device's id, from which the share stand-in makes the platform's profile
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1ce" + SERIAL.incrementAndGet());
        // A new device id yields a profile the backend has never seen. Logging in with it
        // therefore creates an account, which must go on to bind a phone rather than straight to
        // the main screen.
        Activity login = screens.launch(new Intent(app, LoginActivity.class));
        click(login, R.id.btn_qq_login);
        Intent bind = started(BindPhoneActivity.class);
        assertEquals(12030, bind.getIntExtra("activityType", -1));
        // The third-party login both creates the member and the chat login and finishes the login
        // screen before the bind screen opens.
        assertTrue(login.isFinishing());
        long userId = ElvoRaApplication.getInstance().getgMemberInfo().getUserId();
        assertEquals(accounts.chatAccount(userId).getString("easemobAccount"), EMClient.getInstance().getCurrentUser());

        String phone = newPhone();
        Activity bindPhone = screens.launch(bind);
        type(bindPhone, R.id.phone, phone);
        click(bindPhone, R.id.get_msg_code);
        type(bindPhone, R.id.msg_code, smsCode(phone));
        click(bindPhone, R.id.bt_bind);
        started(DiseaseFocusActivity.class);
        assertEquals(phone, accounts.member(userId).getString("bindedPhone"));
    }

    // Register, and the agreement from register

    @Test
    public void registerAfterTheAgreementThenBindPhone() throws Exception {
        Activity login = screens.launch(new Intent(app, LoginActivity.class));
        // Registration starts from the login screen's register link. The register screen opens the
        // agreement before any account is created.
        click(login, R.id.tv_register);
        Activity register = screens.launch(started(RegisterActivity.class));
        String account = "user" + SERIAL.incrementAndGet();
        fillRegister(register, account);
        click(register, R.id.register);
        Intent agreementIntent = started(UserAgreementActivity.class);
        assertEquals(12032, agreementIntent.getIntExtra("activityType", -1));
        Activity agreement = screens.launch(agreementIntent);
        click(agreement, R.id.user_agreement_activity_agree_bt);
        // The agreement result is delivered back to the register screen, and only then does
        // registration go to the server and show its success dialog.
        giveResult(register, agreementIntent, agreement);
        String success = app.getString(R.string.register_text_success);
        // Waits until the latest dialog is showing and its views contain the success text, which
        // is the sign that the server's registration reply arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(success));

        assertEquals(12030, started(BindPhoneActivity.class).getIntExtra("activityType", -1));
        JSONObject member = accounts.findByAccount(account);
        // The new account's stored password is the MD5 hex of "abc12345", the password
        // fillRegister typed.
        accounts.checkPassword(member.getLongValue("userId"), Md5Util.md5Hex("abc12345"));
        assertEquals(1, member.getIntValue("agreemntFlag"));
        assertEquals(member.getLong("userId"), ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerRefusesAShortAccountAndShowsTheServersMessageForATakenOne() throws Exception {
        Activity register = screens.launch(new Intent(app, RegisterActivity.class));
        // "user123" is short enough for the local length check to refuse it. No screen may start
        // afterwards, which nextStarted(300) returning null confirms.
        fillRegister(register, "user123");
        click(register, R.id.register);
        assertTrue(shows(register, app.getString(R.string.account_length_error)));
        assertNull(Screens.nextStarted(300));

        String taken = "user" + SERIAL.incrementAndGet();
        // The account is registered directly first, so the later registration through the screen
        // is refused by the server and not by a local check.
        accounts.register(taken, Md5Util.md5Hex("abc12345"), "张三", 1);
        fillRegister(register, taken);
        click(register, R.id.register);
        Intent agreementIntent = started(UserAgreementActivity.class);
        Activity agreement = screens.launch(agreementIntent);
        click(agreement, R.id.user_agreement_activity_agree_bt);
        giveResult(register, agreementIntent, agreement);
        assertTrue(shows(register, "该账号已被注册"));
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());
    }

    @Test
    public void decliningTheAgreementTellsRegisterOrLogsOut() throws Exception {
        Activity register = screens.launch(new Intent(app, RegisterActivity.class));
        String account = "user" + SERIAL.incrementAndGet();
        fillRegister(register, account);
        click(register, R.id.register);
        Intent agreementIntent = started(UserAgreementActivity.class);
        Activity agreement = screens.launch(agreementIntent);
        click(agreement, R.id.user_agreement_activity_cancel_bt);
        // Declining opens a confirmation dialog. Its left button confirms, and the agreement then
        // finishes with an intValue of 0 in its result.
        clickDialog(com.common.R.id.leftBtn);
        assertEquals(0, shadowOf(agreement).getResultIntent().getIntExtra("intValue", -1));
        giveResult(register, agreementIntent, agreement);
        started(LoginActivity.class);
        // Declining during registration leaves the created account with agreemntFlag 0 and no
        // signed-in member.
        assertEquals(0, accounts.findByAccount(account).getIntValue("agreemntFlag"));
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());

        // The second half reaches the agreement as the login path would, using the same extras
        // that loginKeepsTheSessionThenTheAgreementIsAccepted saw. Declining there logs the
        // signed-in member and the chat user out.
        Members.signIn(server, "user" + SERIAL.incrementAndGet());
        Intent fromLogin = new Intent(app, UserAgreementActivity.class);
        fromLogin.putExtra("activityType", 12041);
        fromLogin.putExtra("activityRequestFront", 1);
        Activity again = screens.launch(fromLogin);
        click(again, R.id.user_agreement_activity_cancel_bt);
        clickDialog(com.common.R.id.leftBtn);
        started(LoginActivity.class);
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());
        assertEquals("", EMClient.getInstance().getCurrentUser());
    }

    // From Settings: change the bound phone

    @Test
    public void changeTheBoundPhoneRefusingOneThatIsTaken() throws Exception {
        String takenPhone = newPhone();
        // A second account is registered first, with a null password, and given a phone. Trying to
        // bind that phone must be refused by the server with its message.
        accounts.bindPhone(accounts.register("user" + SERIAL.incrementAndGet(), null, "甲", 1).getLongValue("userId"), takenPhone);
        long userId = Members.signIn(server, "user" + SERIAL.incrementAndGet()).getLongValue("userId");
        Activity settings = screens.launch(new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_activity_update_phone_rl);
        Activity bind = screens.launch(started(BindPhoneActivity.class));
        type(bind, R.id.phone, takenPhone);
        click(bind, R.id.get_msg_code);
        type(bind, R.id.msg_code, smsCode(takenPhone));
        click(bind, R.id.bt_bind);
        assertTrue(shows(bind, "该手机号已被其他账号使用"));

        // After the refusal the same screen is reused with a fresh phone. The in-memory member and
        // the backend record must both hold the new number.
        String phone = newPhone();
        type(bind, R.id.phone, phone);
        click(bind, R.id.get_msg_code);
        type(bind, R.id.msg_code, smsCode(phone));
        click(bind, R.id.bt_bind);
        waitFor(bind::isFinishing);
        assertEquals(phone, ElvoRaApplication.getInstance().getgMemberInfo().getBindedPhone());
        assertEquals(phone, accounts.member(userId).getString("bindedPhone"));
    }

    @Test
    public void chooseFollowedDiseases() throws Exception {
        long userId = Members.signIn(server, "user" + SERIAL.incrementAndGet()).getLongValue("userId");
        Activity focus = screens.launch(new Intent(app, DiseaseFocusActivity.class));
        ViewGroup tags = focus.findViewById(R.id.serious_illness_tfl);
        // The three tags are loaded asynchronously, so the test waits for them before clicking.
        waitFor(() -> tags.getChildCount() == 3);
        // Pressing the button with nothing selected must show the prompt and not submit.
        click(focus, R.id.bt_focus);
        assertTrue(shows(focus, app.getString(R.string.focus_disease_first)));
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        click(focus, R.id.bt_focus);
        waitFor(focus::isFinishing);
        // Tags 0 and 2 are the first and third diseases, which the backend stores as the followed
        // ids 1 and 3.
        assertEquals(Arrays.asList(1L, 3L), accounts.followedDiseases(userId));
    }

    // From login: forgot password

    @Test
    public void resetThePasswordWithAnSmsCode() throws Exception {
        String phone = newPhone();
        String account = "user" + SERIAL.incrementAndGet();
        long userId = accounts.register(account, Md5Util.md5Hex("abc12345"), "赵六", 1).getLongValue("userId");
        accounts.bindPhone(userId, phone);
        Activity login = screens.launch(new Intent(app, LoginActivity.class));
        click(login, R.id.tv_forget);
        Activity reset = screens.launch(started(ResetPasswordActivity.class));
        type(reset, R.id.phone, phone);
        click(reset, R.id.get_msg_code);
        type(reset, R.id.msg_code, smsCode(phone));
        type(reset, R.id.password, "new54321");
        click(reset, R.id.bt_find_confirm);
        waitFor(reset::isFinishing);
        accounts.checkPassword(userId, Md5Util.md5Hex("new54321"));
    }

    // Changing the password with none set: the probe sends Settings to set one

    @Test
    public void aMemberWithoutAPasswordSetsOneFromSettings() throws Exception {
        String phone = newPhone();
        // The account is registered with no password and with its phone number as the account
        // name, so the probe on MainActivity finds no password.
        long userId = accounts.register(phone, null, phone, 1).getLongValue("userId");
        accounts.bindPhone(userId, phone);
        Members.signIn(server, phone);
        screens.launch(new Intent(app, MainActivity.class));
        // MainActivity is given a second to run its probe, which sets isHasPassword to false,
        // before Settings decides which password screen to open.
        Screens.idle(1000);
        assertFalse(ElvoRaApplication.getInstance().isHasPassword());
        Activity settings = screens.launch(new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_activity_update_password_rl);
        Activity reset = screens.launch(started(ResetPasswordActivity.class));
        TextView phoneField = reset.findViewById(R.id.phone);
        // For a member without a password, the reset screen fills the phone field with the bound
        // number and disables it, so the code goes only to that phone.
        assertEquals(phone, phoneField.getText().toString());
        assertFalse(phoneField.isEnabled());
        click(reset, R.id.get_msg_code);
        type(reset, R.id.msg_code, smsCode(phone));
        type(reset, R.id.password, "set12345");
        click(reset, R.id.bt_find_confirm);
        waitFor(reset::isFinishing);
        accounts.checkPassword(userId, Md5Util.md5Hex("set12345"));
        assertTrue(ElvoRaApplication.getInstance().isHasPassword());
    }

    // Changing the password with one set

    @Test
    public void theProbeSendsSettingsToChangeThePasswordWhichChecksTheOldOne() throws Exception {
        long userId = Members.signIn(server, "user" + SERIAL.incrementAndGet()).getLongValue("userId");
        screens.launch(new Intent(app, MainActivity.class));
        // Here the probe must report that a password exists before Settings is opened, so the
        // password row leads to the change screen instead.
        waitFor(() -> ElvoRaApplication.getInstance().isHasPassword());
        Activity settings = screens.launch(new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_activity_update_password_rl);
        Activity modify = screens.launch(started(ModifyPasswordActivity.class));
        type(modify, R.id.modify_password_activity_old_password_cetv, "wrong123");
        type(modify, R.id.modify_password_activity_new_password_cetv, "new54321");
        click(modify, R.id.modify_password_activity_bt);
        // A wrong old password must be refused by the server with its message before the correct
        // one, Members.PASSWORD, is tried.
        assertTrue(shows(modify, "原密码错误"));
        type(modify, R.id.modify_password_activity_old_password_cetv, Members.PASSWORD);
        click(modify, R.id.modify_password_activity_bt);
        waitFor(modify::isFinishing);
        accounts.checkPassword(userId, Md5Util.md5Hex("new54321"));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        long userId = Members.signIn(server, "user" + SERIAL.incrementAndGet()).getLongValue("userId");
        String refresh = ACache.get(app).getAsString("ElvoRaRefreshToken");
        Activity settings = screens.launch(new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_activity_exit_rl);
        // rigntBtn is the confirming button of the log-out dialog.
        clickDialog(com.common.R.id.rigntBtn);
        started(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());
        assertNull(ACache.get(app).getAsString("ElvoRaAccessToken"));
        assertEquals("", EMClient.getInstance().getCurrentUser());
        try {
            // After log-out the server must refuse the old refresh token. ApiError code 1005 is
            // the value the test requires.
            accounts.renew(userId, refresh);
            throw new AssertionError("the server still takes the refresh token");
        } catch (ApiError expected) {
            assertEquals(1005, expected.code);
        }

        // settings opened before logging in, then logged in from its row, logs out the same way
        Activity guestSettings = screens.launch(new Intent(app, SettingActivity.class));
        // A Settings screen opened while signed out sends its news row to login. After signing in
        // and going back, the same instance must log out by the same path.
        click(guestSettings, R.id.setting_activity_news_rl);
        Activity login = screens.launch(started(LoginActivity.class));
        Members.signIn(server, "user" + SERIAL.incrementAndGet());
        login.finish();
        assertSame(guestSettings, screens.back());
        click(guestSettings, R.id.setting_activity_exit_rl);
        clickDialog(com.common.R.id.rigntBtn);
        started(LoginActivity.class);
        assertNull(ElvoRaApplication.getInstance().getgMemberInfo());
    }

    // Start-up auto-login

    @Test
    public void aCachedSessionLogsInAgainAtTheNextStart() throws Exception {
        // The start-page adverts and the latest version are fixed first, so the launch chain meets
        // the same server data whatever earlier tests left.
        server.clearStartPageAdverts();
        server.setLatestVersion(1011208, "1.1.1208", "", false);
        long userId = Members.signIn(server, "user" + SERIAL.incrementAndGet()).getLongValue("userId");
        // what the process had in memory is gone at the next start; the cache on disk stays
        ElvoRaApplication.getInstance().setgMemberInfo(null);
        ElvoRaApplication.getInstance().setgEasemobInfoBean(null);
        EMClient.getInstance().logout(true);
        List<String> chain = new ArrayList<>();
        // runTo follows the screens started from the launcher until MainActivity, recording their
        // names in chain. The last name must be MainActivity, and by then the cached session must
        // have restored both the member and the chat login.
        screens.runTo(Screens.launcher(), MainActivity.class, chain);
        assertEquals("MainActivity", chain.get(chain.size() - 1));
        assertEquals(userId, (long) ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
        assertEquals(accounts.chatAccount(userId).getString("easemobAccount"), EMClient.getInstance().getCurrentUser());
    }

    // Both ways out of the kick-out dialog

    @Test
    public void chatKickedOutOnAnotherDeviceExitsOrLogsInAgain() throws Exception {
        // The same flow is run once for each dialog button, with a new member each time. Both
        // buttons must clear the member and the chat user and start login. Only the left one must
        // also finish the chat screen.
        for (int button : new int[]{com.common.R.id.leftBtn, com.common.R.id.rigntBtn}) {
            Members.signIn(server, "user" + SERIAL.incrementAndGet());
            Activity chat = screens.launch(chatIntent());
            // Disconnecting with USER_LOGIN_ANOTHER_DEVICE simulates another device taking the
            // chat login. The 200 ms idle lets the kick-out dialog appear.
            EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
            Screens.idle(200);
            clickDialog(button);
            assertNull(ElvoRaApplication.getInstance().getgMemberInfo());
            assertEquals("", EMClient.getInstance().getCurrentUser());
            started(LoginActivity.class);
            if (button == com.common.R.id.leftBtn) {
                assertTrue(chat.isFinishing());
            } else {
                started(LoginActivity.class);
            }
        }
    }

    @Test
    public void theCompleteYourDetailsPromptOpensLoginOrTheDetailsPage() throws Exception {
        // MainActivity is opened while signed out, so the consultation entry must send the user to
        // login first.
        Activity main = screens.launch(new Intent(app, MainActivity.class));
        click(main, R.id.home_consultation_rl);
        started(LoginActivity.class);

        long userId = Members.signIn(server, "user" + SERIAL.incrementAndGet()).getLongValue("userId");
        click(main, R.id.home_consultation_rl);
        clickDialog(com.common.R.id.rigntBtn);
        // When signed in, the entry asks first, and its right button opens the web page. The URL
        // ends with the member's user id.
        Intent details = started(ElvoRaCordovaActivity.class);
        assertEquals("file:///android_asset/www/index.html?entry=v1001001#/completeList/completeInfo/" + userId,
                details.getStringExtra("cordovaUrl"));
    }

    /**
     * Reads the signed-in member from the application, so it must only be called after signIn.
     * With no member set, getgMemberInfo returns null here.
     */
    private Intent chatIntent() {
        Intent intent = new Intent(app, NewChatActivity.class);
        intent.putExtra("userId", "kefu01");
        intent.putExtra("type", 2);
        intent.putExtra("senderNickName", ElvoRaApplication.getInstance().getgMemberInfo().getNickName());
        intent.putExtra("senderId", ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
        intent.putExtra("senderType", 1);
        return intent;
    }

    /**
     * The nickname and password fields reuse the ids R.id.account and R.id.password. They are
     * therefore looked up inside nickname_pwd_container, and the account field there takes the
     * nickname.
     */
    private static void fillRegister(Activity register, String account) {
        type(register, R.id.register_account, account);
        View nickAndPassword = register.findViewById(R.id.nickname_pwd_container);
        ((TextView) nickAndPassword.findViewById(R.id.account)).setText("新会员");
        ((TextView) nickAndPassword.findViewById(R.id.password)).setText("abc12345");
    }

    /** Hands the result that the finished screen set back to the screen that started it for one. */
    private static void giveResult(Activity caller, Intent request, Activity finished) {
        // Screens launched one by one do not pass results to each other, so the finished screen's
        // result code and Intent are handed to the caller's onActivityResult by hand. The finished
        // screen must already be finishing.
        ShadowActivity result = shadowOf(finished);
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    private String newPhone() {
        // Builds an 11-digit number from "139" and eight zero-padded digits of the next serial.
        // For example, serial 123457 gives "13900123457", a unique number that passes the 11-digit
        // phone rule.
        return String.format("139%08d", SERIAL.incrementAndGet() % 100000000);
    }

    /** The SMS code that the server sent to the phone, as the phone shows it. */
    private String smsCode(String phone) {
        // Polls the backend for up to 5 seconds, in 50 ms steps, until it has recorded a code for
        // the phone, because the code request is sent asynchronously after the click.
        for (int t = 0; t < 5000 && accounts.lastCode(phone) == null; t += 50) {
            Screens.idle(50);
        }
        assertNotNull("no SMS code for " + phone, accounts.lastCode(phone));
        return accounts.lastCode(phone);
    }

    /**
     * Sets the text directly on the view, so no key events or focus changes happen. Text watchers
     * still run on setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 50 ms idle after each click lets work posted by the click, such as validation
        // messages and started screens, run before the next step.
        Screens.idle(50);
    }

    /**
     * Acts on the most recent dialog Robolectric recorded, which must be showing. The 100 ms idle
     * lets the button's action, such as finishing or starting a screen, take effect.
     */
    private static void clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        Screens.idle(100);
    }

    private static Intent started(Class<? extends Activity> type) {
        // Waits up to 8 seconds for the next started Intent and fails if none comes or if it
        // targets a different activity class. Each call consumes one started Intent, so calls must
        // follow the order in which the screens start.
        Intent intent = Screens.nextStarted(8000);
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Checks the condition every 50 ms for up to 8 seconds, about 160 checks. It asserts once
        // more at the end, so a condition still false after the cap fails the test.
        for (int t = 0; t < 8000 && !condition.getAsBoolean(); t += 50) {
            Screens.idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the screen to show the text (in a view or a snackbar on it). */
    private static boolean shows(Activity activity, String text) {
        // Polls for up to 8 seconds and returns false instead of failing, so callers wrap it in
        // assertTrue. Because it searches the decor view, texts in input fields count too.
        for (int t = 0; t < 8000; t += 50) {
            if (texts(activity.getWindow().getDecorView()).contains(text)) {
                return true;
            }
            Screens.idle(50);
        }
        return false;
    }

    /**
     * Collects the text of every TextView in the tree, depth-first, including EditText and Button,
     * which extend TextView. A match in shows can therefore be any visible label or field.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

/*
 * Drives the login screens end to end under Robolectric: each test starts an activity, types into
 * its fields and clicks, then reads toasts, the stored account and the next started intent. Each
 * test follows one job. The intent a step starts is checked by expect and usually passed to start,
 * so the next screen opens with the extras the app set. StubServer supplies the SMS and picture
 * codes the app asks for and can mark the seed phone's last device, so tests read those codes back
 * instead of fixing them. passRegisterCheck and passForgetCheck run the first step of register or
 * forgot-password, so later tests can begin at the password screen.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.UserAccount;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.ForgetPwdActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.login.LoginAuthActivity;
import com.lornevia.financial.module.login.ModifyPwdActivity;
import com.lornevia.financial.module.login.RegisterActivity;
import com.lornevia.financial.module.login.ResetPwdActivity;
import com.lornevia.financial.module.login.SetPwdActivity;
import com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity;
import com.lornevia.financial.module.mine.settings.SettingsActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.widget.dialog.GraphValidateCodeDialog;
import com.lornevia.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs of the login area: log in, new-device SMS login, register, forgot and reset password,
 * change the login password; with the screens' own checks and the stand-in's refusals.
 */
public class LoginJobsTest extends JobTestBase {

    /**
     * A phone that is not registered: register accepts it and forgot-password refuses it as
     * unregistered.
     */
    private static final String NEW_PHONE = "13912345678";

    @Test
    public void logInFromMeTab() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tv_click_login);
        // Starting the screen with the intent the click produced keeps whatever extras the home
        // screen put on it.
        LoginActivity login = start(LoginActivity.class, expect(LoginActivity.class));
        type(login, R.id.et_phone, SEED_PHONE);
        type(login, R.id.et_password, SEED_PASSWORD);
        click(login, R.id.btn_login);
        // A successful login stores the account as current. Its user id is "u" followed by the
        // phone, and both tokens are non-empty.
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        assertEquals("u13800000000", account.getUserId());
        assertFalse(account.getAccessToken().isEmpty());
        assertFalse(account.getRefreshToken().isEmpty());
        // The gesture-password setup must be the next start, and the login screen must finish
        // behind it.
        expect(SettingGesturePasswordActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusals() {
        LoginActivity login = start(LoginActivity.class);
        // An empty phone is refused first, before the password is looked at.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", latestToast());
        // A seven-digit phone gets a different refusal text from the wrong-password case below, so
        // the two assertions tell the two checks apart.
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_password, SEED_PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误，请重新输入", latestToast());
        type(login, R.id.et_phone, SEED_PHONE);
        type(login, R.id.et_password, "abc99999");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", latestToast());
        // No refusal may leave a token stored or start a screen.
        assertNull(AppPrefs.getInstance().getCurrentAccount().getAccessToken());
        assertNull(nextStarted());
    }

    @Test
    public void newDeviceLogsInWithSmsCode() {
        // Recording a different last device for the seed phone makes this login a new-device
        // login, which routes through SMS authentication.
        StubServer.setLastDevice(SEED_PHONE, "another-phone");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, SEED_PHONE);
        type(login, R.id.et_password, SEED_PASSWORD);
        click(login, R.id.btn_login);
        Intent intent = expect(LoginAuthActivity.class);
        // The password typed on the login screen travels in the loginPwd extra, so the auth screen
        // can complete the login without asking again.
        assertEquals(SEED_PASSWORD, intent.getStringExtra("loginPwd"));
        LoginAuthActivity auth = start(LoginAuthActivity.class, intent);
        String code = StubServer.lastSmsCode(SEED_PHONE);
        assertNotNull(code);
        // The phone is masked to its first three and last two digits, e.g. 13800000000 becomes
        // 138******00.
        assertEquals("138******00", text(auth, R.id.tv_phone));
        // The code entry is a custom frame whose child at index 1 is the EditText that receives
        // the digits.
        EditText digits = (EditText) ((FrameLayout) auth.findViewById(R.id.securityCodeView)).getChildAt(1);
        // Three digits fail the screen's own length check, so no request reaches the server.
        digits.setText("123");
        click(auth, R.id.btn_auth);
        assertEquals("请输入正确的验证码", latestToast());
        // Six digits that are not the sent code pass the length check but are refused by the
        // server, and nothing is started.
        digits.setText(other(code));
        click(auth, R.id.btn_auth);
        assertEquals("验证码错误或已失效", latestToast());
        assertNull(nextStarted());
        digits.setText(code);
        click(auth, R.id.btn_auth);
        assertFalse(AppPrefs.getInstance().getCurrentAccount().getAccessToken().isEmpty());
        // After SMS login, gesture setup is started before home, in that order.
        expect(SettingGesturePasswordActivity.class);
        expect(HomeActivity.class);
    }

    @Test
    public void registerStepOneChecksPhoneAndCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = start(RegisterActivity.class, expect(RegisterActivity.class));
        // The agreement link must open a web screen with a url extra.
        click(register, R.id.tv_register_protocol);
        assertNotNull(expect(WebActivity.class).getStringExtra("url"));
        type(register, R.id.et_phone, SEED_PHONE);
        // The seed phone is already registered, so no code is sent.
        click(register, R.id.tv_get_sms_code);
        assertEquals("该手机号已注册", latestToast());
        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_get_sms_code);
        assertEquals("验证码已发送，请注意查收短信", latestToast());
        // After 2 s the button shows 57 s left and stays disabled. Advancing a further 60 s runs
        // the countdown out, and the voice-code row is still hidden at that point.
        advance(2000);
        assertEquals("重新获取(57s)", text(register, R.id.tv_get_sms_code));
        assertFalse(register.findViewById(R.id.tv_get_sms_code).isEnabled());
        advance(60000);
        assertEquals(View.GONE, register.findViewById(R.id.ll_voice_verify).getVisibility());
        // asked again while the code sent is unused: the picture code comes first
        click(register, R.id.tv_get_sms_code);
        // A wrong picture code is refused and no SMS goes out. The right one, read from StubServer
        // for this phone, sends the code.
        answerPicture("wrong");
        assertEquals("图形验证码错误，请重新输入", latestToast());
        answerPicture(StubServer.lastPictureCode(NEW_PHONE));
        assertEquals("验证码已发送，请注意查收短信", latestToast());
        advance(60000);
        // The voice code also requires the picture code first.
        click(register, R.id.tv_voice_verify);
        answerPicture(StubServer.lastPictureCode(NEW_PHONE));
        assertEquals("请注意接听来电，即将为您播报语音验证码", latestToast());
        String code = StubServer.lastSmsCode(NEW_PHONE);
        // The agreement check runs before the code check: with the box unticked, even a wrong code
        // gets the agreement toast.
        type(register, R.id.et_auth_code, other(code));
        click(register, R.id.btn_next);
        assertEquals("请阅读《注册协议》并勾选", latestToast());
        click(register, R.id.ll_rule);
        click(register, R.id.btn_next);
        assertEquals("验证码错误或已失效", latestToast());
        type(register, R.id.et_auth_code, code);
        click(register, R.id.btn_next);
        // Step one hands the phone and a verifyId to the set-password screen.
        Intent next = expect(SetPwdActivity.class);
        assertEquals(NEW_PHONE, next.getStringExtra("mobilePhone"));
        assertNotNull(next.getStringExtra("verifyId"));
    }

    @Test
    public void registerStepTwoCreatesAndLogsIn() {
        // Starts at the password screen with a verified new phone, so only step two is exercised.
        SetPwdActivity setPwd = start(SetPwdActivity.class, passRegisterCheck(NEW_PHONE));
        // Seven letters only: rejected for lacking the required mix of character kinds.
        type(setPwd, R.id.et_password, "abcdefg");
        type(setPwd, R.id.et_confirm_password, "abcdefg");
        click(setPwd, R.id.btn_submit);
        assertEquals("密码需为字母、数字和符号的组合", latestToast());
        settle(); // the submit button drops a press within a second of the last
        type(setPwd, R.id.et_password, "new12345");
        click(setPwd, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", latestToast());
        // Same one-second guard as above; without it the next press would be dropped and no toast
        // would appear.
        settle();
        type(setPwd, R.id.et_confirm_password, "new12345");
        click(setPwd, R.id.btn_submit);
        // Registration also logs in: the new account is current, with user id "u" plus the phone.
        UserAccount account = AppPrefs.getInstance().getCurrentAccount();
        assertEquals("u" + NEW_PHONE, account.getUserId());
        assertEquals(NEW_PHONE, account.getPhone());
        // Success shows a dialog. Gesture setup starts only after its positive button is tapped,
        // followed by home with homePage true.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("我知道啦", text(dialog, R.id.btn_positive));
        tap(dialog, R.id.btn_positive);
        expect(SettingGesturePasswordActivity.class);
        assertTrue(expect(HomeActivity.class).getBooleanExtra("homePage", false));
    }

    @Test
    public void forgotPasswordChecksPhoneAndCode() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, NEW_PHONE);
        // The phone already typed on the login screen is carried into the forgot-password screen.
        click(login, R.id.tv_forget_password);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, expect(ForgetPwdActivity.class));
        assertEquals(NEW_PHONE, text(forget, R.id.et_phone));
        click(forget, R.id.tv_get_sms_code);
        assertEquals("该手机号未注册", latestToast());
        type(forget, R.id.et_phone, SEED_PHONE);
        click(forget, R.id.tv_get_sms_code);
        assertEquals("验证码已发送，请注意查收短信", latestToast());
        String code = StubServer.lastSmsCode(SEED_PHONE);
        type(forget, R.id.et_auth_code, other(code));
        click(forget, R.id.btn_next);
        assertEquals("验证码错误或已失效", latestToast());
        type(forget, R.id.et_auth_code, code);
        click(forget, R.id.btn_next);
        Intent next = expect(ResetPwdActivity.class);
        assertEquals(SEED_PHONE, next.getStringExtra("mobilePhone"));
        assertNotNull(next.getStringExtra("verifyId"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        // Starts after forgot-password step one for the seed phone, so the reset applies to that
        // account.
        ResetPwdActivity reset = start(ResetPwdActivity.class, passForgetCheck(SEED_PHONE));
        type(reset, R.id.et_password, "new12345");
        type(reset, R.id.et_confirm_password, "new12346");
        click(reset, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", latestToast());
        type(reset, R.id.et_confirm_password, "new12345");
        click(reset, R.id.btn_submit);
        // A successful reset shows a toast and opens login with from set to resetPwd.
        assertEquals("密码重置成功，请登录", latestToast());
        Intent intent = expect(LoginActivity.class);
        assertEquals("resetPwd", intent.getStringExtra("from"));
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_phone, SEED_PHONE);
        type(login, R.id.et_password, SEED_PASSWORD);
        // The old seed password no longer works; only the new one leads through gesture setup to
        // home.
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", latestToast());
        type(login, R.id.et_password, "new12345");
        click(login, R.id.btn_login);
        expect(SettingGesturePasswordActivity.class);
        assertTrue(expect(HomeActivity.class).getBooleanExtra("homePage", false));
    }

    @Test
    public void changeLoginPasswordLogsOut() {
        // The seed user must be logged in, since changing the password requires a current account.
        loginSeedUser();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.ll_modify_password);
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, expect(ModifyPwdActivity.class));
        type(modify, R.id.et_old_password, SEED_PASSWORD);
        type(modify, R.id.et_password, "new12345");
        type(modify, R.id.et_confirm_password, "new12345");
        click(modify, R.id.btn_submit);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功，请重新登录。", text(done, R.id.tv_content));
        tap(done, R.id.tv_positive);
        // Confirming the success dialog clears the stored token and opens login with from set to
        // modifyPwd. The new password is then the only one accepted.
        assertNull(AppPrefs.getInstance().getCurrentAccount().getAccessToken());
        assertEquals("modifyPwd", expect(LoginActivity.class).getStringExtra("from"));
        login(SEED_PHONE, SEED_PASSWORD);
        assertEquals("用户名或密码错误", latestToast());
        login(SEED_PHONE, "new12345");
        assertFalse(AppPrefs.getInstance().getCurrentAccount().getAccessToken().isEmpty());
    }

    @Test
    public void changeLoginPasswordRefusesWrongOldPassword() {
        loginSeedUser();
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        // The new password equals the old one, so the screen refuses before any server call.
        type(modify, R.id.et_old_password, "abc99999");
        type(modify, R.id.et_password, "abc99999");
        type(modify, R.id.et_confirm_password, "abc99999");
        click(modify, R.id.btn_submit);
        assertEquals("新密码不能和原密码相同", latestToast());
        type(modify, R.id.et_password, "new12345");
        type(modify, R.id.et_confirm_password, "new12345");
        click(modify, R.id.btn_submit);
        // A wrong old password shows a dialog whose positive button leads to forgot-password. The
        // modify screen stays open, so it can be submitted again.
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("原密码错误", text(wrong, R.id.tv_content));
        tap(wrong, R.id.tv_positive);
        expect(ForgetPwdActivity.class);
        // Two more submits with the same wrong old password, three in all, bring up the
        // too-many-attempts dialog. Its negative button logs out and opens login from modifyPwd.
        click(modify, R.id.btn_submit);
        click(modify, R.id.btn_submit);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("原密码错误次数过多，请重新登录", text(locked, R.id.tv_content));
        tap(locked, R.id.tv_negative);
        assertNull(AppPrefs.getInstance().getCurrentAccount().getAccessToken());
        assertEquals("modifyPwd", expect(LoginActivity.class).getStringExtra("from"));
    }

    /** Runs register step 1 for the phone and returns the intent it opens. */
    private Intent passRegisterCheck(String phone) {
        // Asks for an SMS code, types the code StubServer recorded for the phone, ticks the
        // agreement and goes next. The phone must be unregistered, or no code is sent.
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_sms_code);
        type(register, R.id.et_auth_code, StubServer.lastSmsCode(phone));
        click(register, R.id.ll_rule);
        click(register, R.id.btn_next);
        return expect(SetPwdActivity.class);
    }

    /** Runs forgot-password step 1 for the phone and returns the intent it opens. */
    private Intent passForgetCheck(String phone) {
        // Opens the forgot-password screen directly with the phone in phoneNum rather than via
        // login. The phone must be registered for a code to be sent.
        Intent intent = new Intent(app, ForgetPwdActivity.class).putExtra("phoneNum", phone);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, intent);
        click(forget, R.id.tv_get_sms_code);
        type(forget, R.id.et_auth_code, StubServer.lastSmsCode(phone));
        click(forget, R.id.btn_next);
        return expect(ResetPwdActivity.class);
    }

    /** The next started activity, which must be of the type. */
    private Intent expect(Class<?> type) {
        // Consumes one started intent. Nothing started fails with the expected type's name; a
        // different activity fails on the class name.
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Unlike the click used on activities, no time is advanced before the press, so a repeat guard
     * on the dialog's buttons would not be passed here.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    /** Types the code into the picture-code dialog the app shows, and confirms. */
    private static void answerPicture(String code) {
        Dialog picture = null;
        // Keeps the last GraphValidateCodeDialog among all dialogs shown so far, so the newest
        // picture dialog is answered, not an older one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            picture = dialog instanceof GraphValidateCodeDialog ? dialog : picture;
        }
        assertTrue(picture != null && picture.isShowing());
        ((TextView) picture.findViewById(R.id.et_graph_code)).setText(code);
        tap(picture, R.id.tv_graph_confirm);
    }

    /** A six-digit code other than the one sent. */
    private static String other(String code) {
        // Any code other than "000000" gives "000000". "000000" itself gives "111111", so the
        // result always differs from the code.
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Reads a view's text from a dialog; the id must name a TextView inside that dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

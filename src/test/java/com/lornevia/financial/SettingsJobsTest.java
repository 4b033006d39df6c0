/*
 * Runs the Me tab's message centre and settings flows against StubServer, most starting from
 * meTab() and one from its own login. Screens are built from the intents the app starts. Lists
 * inside the ViewPager and the gesture grid are measured and laid out to fixed sizes here, so rows
 * exist to tap and touch points land on nodes. Gesture tests either store a pattern directly in
 * AppPrefs through turnGestureOn or draw one with synthetic touches. The unlock gate is reached by
 * pausing and resuming activity controllers. Checks compare screen text, drawables, toasts and
 * dialogs with StubServer records and AppPrefs.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.module.mine.FingerprintActivity;
import com.lornevia.financial.module.mine.gesture.SettingGesturePasswordActivity;
import com.lornevia.financial.module.mine.gesture.VerifyGesturePasswordActivity;
import com.lornevia.financial.module.mine.message.MessageCenterActivity;
import com.lornevia.financial.module.mine.message.MessageDetailActivity;
import com.lornevia.financial.module.mine.settings.SettingsActivity;
import com.lornevia.financial.module.web.WebActivity;
import com.lornevia.financial.widget.dialog.VerifyLoginPasswordDialog;
import com.lornevia.financial.widget.gesture.GestureLockLayout;
import com.lornevia.stub.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Jobs of the Me tab's bell and settings: messages, announcements, message detail, the settings
 * switches and logout, the screens under settings, fingerprint, and the gesture password (set,
 * verify before change and before off, and the unlock gate when the app comes back).
 */
public class SettingsJobsTest extends JobTestBase {

    /**
     * The stored form of the stroke through nodes 0, 1, 2 and 5 (top row, then the middle of the
     * right column). gesturePasswordIsDrawnTwiceAndSaved proves that drawing that stroke stores
     * exactly this text, so turnGestureOn matches a real drawing.
     */
    private static final String PATTERN = "[0,1,2,5]";

    /** Draws across the nodes (numbered row by row) with one finger stroke. */
    private static void draw(Activity activity, Integer... nodes) {
        GestureLockLayout layout = (GestureLockLayout) activity.findViewById(R.id.l_gesture_view);
        // The view is laid out at 300x300 px, so each cell of the 3x3 grid is 100 px wide and
        // high.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Node n sits in column n%3 and row n/3, at cell centre 50+100·column, 50+100·row. For
            // example, node 5 is column 2, row 1, so the touch is at (250, 150).
            layout.onTouchEvent(MotionEvent.obtain(t, t, action, 50 + 100 * (nodes[i] % 3), 50 + 100 * (nodes[i] / 3), 0));
        }
        // The up event ends the stroke; only the nodes the down and move events crossed count.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    private static int imageOf(Activity activity, int id) {
        // The drawable is identified by the resource it was created from, so a switch's state can
        // be compared with bg_switch_on or bg_switch_off.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView list(Activity activity, int page) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        // Takes the pager's child at that index and looks up its list. It relies on the children
        // being in page order.
        return (RecyclerView) ((android.view.ViewGroup) pager.getChildAt(page)).findViewById(R.id.recyclerView);
    }

    /** Scrolls the list to the row and lays it out, as the screen shows it. */
    private static void show(RecyclerView list, int position) {
        // Scrolling alone creates no rows. Measuring at 720x1200 and laying out makes the list
        // bind holders, without which findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        settle();
    }

    private static void tapRow(RecyclerView list, int position) {
        show(list, position);
        // Only works for rows the list has bound; show() above ensures that.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** The stand-in's count of unread ("1") messages of the seed user. */
    private static String unread() {
        int count = 0;
        for (com.google.gson.JsonElement e : StubServer.user(SEED_PHONE).getAsJsonArray("messages")) {
            // Only isRead "1" counts as unread. For example, values "1", "2" and "1" give "2",
            // returned as text to compare with the badge.
            count += "1".equals(e.getAsJsonObject().get("isRead").getAsString()) ? 1 : 0;
        }
        return String.valueOf(count);
    }

    private static java.util.List<?> data(RecyclerView list) {
        // getData is the adapter's whole backing list, including rows added by paging, not just
        // the rows on screen.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static void tapDialog(int id) {
        // Acts on the most recent dialog, so it must follow the tap that opened it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    private void turnGestureOn() {
        // Sets the switch and the answer directly, as if the pattern had been drawn and saved
        // before.
        AppPrefs.getInstance().setGestureSwitchState(true);
        AppPrefs.getInstance().setGestureAnswer(PATTERN);
    }

    @Test
    public void messagesAreListedAndDeletedInEditMode() throws Exception {
        MessageCenterActivity centre = open(meTab(), R.id.fl_news);
        RecyclerView messages = list(centre, 0);
        // The seed user has two messages, and the badge shows the count of unread ones on the
        // server.
        assertEquals(2, data(messages).size());
        assertEquals(unread(), text(centre, R.id.tv_message_count));

        click(centre, R.id.tv_edit);
        // In edit mode the button reads cancel and the bottom delete bar appears.
        assertEquals("取消", text(centre, R.id.tv_edit));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.message_edit_bottom_l).getVisibility());
        // In edit mode a row tap selects the row instead of opening it.
        tapRow(messages, 0);
        click(centre, R.id.tv_delete);
        tapDialog(R.id.tv_positive);
        assertEquals("刪除成功", latestToast());
        assertEquals(1, data(messages).size());
        assertEquals(unread(), text(centre, R.id.tv_message_count));
        // The deletion reached the server as well as the list.
        assertEquals(1, StubServer.user(SEED_PHONE).getAsJsonArray("messages").size());

        // With nothing selected, the confirm dialog still opens; the refusal toast comes only
        // after it is confirmed.
        click(centre, R.id.tv_delete);
        tapDialog(R.id.tv_positive);
        assertEquals("请选择消息", latestToast());
    }

    @Test
    public void announcementsPageOnAndOpenTheirLink() throws Exception {
        // Twelve copies of the second announcement, each with its own batchNo and no url, are
        // added before the screen loads. The seed's two plus twelve makes 14: a first page of ten
        // and a second page of four.
        JsonArray seeded = StubServer.seed().getAsJsonArray("announcements");
        for (int i = 0; i < 12; i++) {
            JsonObject more = seeded.get(1).getAsJsonObject().deepCopy();
            more.addProperty("batchNo", "B" + i);
            more.remove("url");
            seeded.add(more);
        }
        MessageCenterActivity centre = open(meTab(), R.id.fl_news);
        ((android.support.v4.view.ViewPager) centre.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        // The edit button is hidden on the announcements tab.
        assertEquals(View.GONE, centre.findViewById(R.id.tv_edit).getVisibility());
        RecyclerView notices = list(centre, 1);
        show(notices, notices.getAdapter().getItemCount() - 1);
        // pages of ten: the second page follows when the list reaches its end
        assertEquals(14, data(notices).size());

        // The first announcement has a url and opens WebActivity; row 13 is a copy without one and
        // opens the detail screen with type "1".
        tapRow(notices, 0);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/h5/notice/A001"));
        tapRow(notices, 13);
        Intent detail = nextStarted();
        assertEquals("1", detail.getStringExtra("type"));
        assertEquals("系统公告", text(start(MessageDetailActivity.class, detail), R.id.tv_title));
    }

    @Test
    public void messageDetailIsShownAndMarkedRead() throws Exception {
        MessageCenterActivity centre = open(meTab(), R.id.fl_news);
        // Tapping row 1 below relies on the list following the order of the server's messages
        // array.
        JsonObject read = StubServer.user(SEED_PHONE).getAsJsonArray("messages").get(1).getAsJsonObject();
        String before = text(centre, R.id.tv_message_count);
        tapRow(list(centre, 0), 1);
        MessageDetailActivity detail = start(MessageDetailActivity.class, nextStarted());
        assertEquals(read.get("subject").getAsString(), text(detail, R.id.tv_message_title));
        assertEquals(read.get("content").getAsString(), text(detail, R.id.tv_content));
        // Opening the detail marks the message read on the server ("2"), and the badge of the
        // still-open centre drops by one.
        assertEquals("2", read.get("isRead").getAsString());
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), text(centre, R.id.tv_message_count));
        assertEquals(unread(), text(centre, R.id.tv_message_count));

        // from a notification: only the batch number and the type come in
        Intent notice = new Intent(app, MessageDetailActivity.class).putExtra("is_from_notice", true)
                .putExtra("batchNo", read.get("batchNo").getAsString()).putExtra("type", "0");
        MessageDetailActivity fromNotice = start(MessageDetailActivity.class, notice);
        assertEquals(read.get("subject").getAsString(), text(fromNotice, R.id.tv_message_title));
        assertEquals(read.get("content").getAsString(), text(fromNotice, R.id.tv_content));
        // Both ways in show the same time text for the same message.
        assertEquals(text(detail, R.id.tv_time), text(fromNotice, R.id.tv_time));
    }

    @Test
    public void settingsSwitchPushClearCacheAndLogOut() throws Exception {
        HomeActivity home = meTab();
        SettingsActivity settings = open(home, R.id.cl_my_setting);
        // Push starts off. The first tap turns it on and leaves JPush running; the second turns it
        // off and stops JPush.
        assertEquals(R.drawable.bg_switch_off, imageOf(settings, R.id.cb_switch_push));
        click(settings, R.id.cb_switch_push);
        assertEquals(R.drawable.bg_switch_on, imageOf(settings, R.id.cb_switch_push));
        assertFalse(JPushInterface.isPushStopped(app));
        click(settings, R.id.cb_switch_push);
        assertTrue(JPushInterface.isPushStopped(app));

        click(settings, R.id.ll_clear_cache);
        tapDialog(R.id.tv_positive);
        // After confirming the clear, the cache size shows as "0B".
        assertEquals("0B", text(settings, R.id.tv_cache));

        click(settings, R.id.btn_logout);
        tapDialog(R.id.tv_positive);
        assertTrue(settings.isFinishing());
        // Logout leaves the token null or empty; either counts as logged out.
        assertTrue(AppPrefs.getInstance().getCurrentAccount().getAccessToken() == null
                || AppPrefs.getInstance().getCurrentAccount().getAccessToken().isEmpty());
        // The home screen stays alive, now shows its login prompt, and its avatar tap starts the
        // login screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_click_login).getVisibility());
        click(home, R.id.iv_avatar);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutUsDevicesAndFeedbackOpenFromSettings() throws Exception {
        SettingsActivity settings = open(meTab(), R.id.cl_my_setting);
        Activity about = open(settings, R.id.ll_about_us);
        // Only the prefix is checked, so the version number itself can change.
        assertTrue(text(about, R.id.tv_version).startsWith("当前版本 V"));
        click(about, R.id.ll_about_platform);
        assertEquals(com.lornevia.financial.config.AppConstants.ABOUT_CRF_URL, nextStarted().getStringExtra("url"));

        Activity devices = open(settings, R.id.ll_device_management);
        click(devices, R.id.tv_bind_device);
        assertEquals("已绑定", text(devices, R.id.tv_bind_device));
        // Binding sends the device id held in AppPrefs, and the server records exactly that id.
        assertEquals(AppPrefs.getInstance().getDeviceId(), StubServer.user(SEED_PHONE).get("boundDevice").getAsString());

        Activity feedback = open(settings, R.id.ll_feedback);
        click(feedback, R.id.tv_submit);
        assertEquals("请输入反馈内容", latestToast());
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback, R.id.tv_submit);
        assertEquals("感谢您的反馈", latestToast());
        assertTrue(feedback.isFinishing());
        // The first feedback entry on the server holds the text sent.
        assertEquals("希望增加夜间模式", StubServer.user(SEED_PHONE).getAsJsonArray("feedback").get(0).getAsString());
    }

    @Test
    public void fingerprintListensAndShowsTheOutcome() throws Exception {
        SettingsActivity settings = open(meTab(), R.id.cl_my_setting);
        FingerprintActivity noSensor = open(settings, R.id.ll_fingerprint);
        // Without the fingerprint system feature, the screen refuses before looking at the sensor.
        click(noSensor, R.id.btn_start);
        assertEquals("设备不支持指纹", latestToast());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        // With the feature present and hardware detected but no enrolled fingerprint, a different
        // refusal comes.
        sensor.setIsHardwareDetected(true);
        FingerprintActivity page = open(settings, R.id.ll_fingerprint);
        click(page, R.id.btn_start);
        assertEquals("没有录入指纹", latestToast());
        sensor.setDefaultFingerprints(1);
        // This tap starts listening; the shadow's fail and succeed calls only reach the screen
        // after it.
        click(page, R.id.btn_start);
        sensor.authenticationFails();
        settle();
        assertEquals("指纹认证失败，请重试", latestToast());
        sensor.authenticationSucceeds();
        settle();
        assertEquals("指纹认证成功", latestToast());
    }

    @Test
    public void gesturePasswordIsDrawnTwiceAndSaved() throws Exception {
        SettingsActivity settings = open(meTab(), R.id.cl_my_setting);
        // The modify row is hidden while the gesture switch is off.
        assertEquals(View.GONE, settings.findViewById(R.id.cb_modify_gesture_container_l).getVisibility());
        SettingGesturePasswordActivity set = open(settings, R.id.cb_switch_gesture);
        draw(set, 0, 1, 2);
        // Three nodes are too few; the minimum is four.
        assertEquals("最少连接4个点，请重新绘制", text(set, R.id.tv_gesture_hint));
        draw(set, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", text(set, R.id.tv_gesture_hint));
        // back offers to leave; 设置 keeps the user here and starts the drawing over
        click(set, R.id.tv_gesture_back);
        tapDialog(R.id.tv_positive);
        assertFalse(set.isFinishing());
        assertEquals("为了您的账户安全，请设置手势密码", text(set, R.id.tv_gesture_hint));
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 4);
        // A second drawing that differs from the first is refused, and the switch stays off.
        assertEquals("与上次绘制不一致，请重新绘制", text(set, R.id.tv_gesture_hint));
        assertFalse(AppPrefs.getInstance().getGestureSwitchState());
        draw(set, 0, 1, 2, 5);
        assertEquals("手势密码设置成功", latestToast());
        // The matching second drawing stores PATTERN and clears the need-to-set flag.
        assertEquals(PATTERN, AppPrefs.getInstance().getGestureAnswer());
        assertFalse(AppPrefs.getInstance().isNeedSettingGesture());
        // The screen finishes only after a delay: advance moves the looper clock 300 ms so the
        // posted finish runs.
        advance(300);
        assertTrue(set.isFinishing());
        // Back on settings, the switch drawable shows on and the modify row appears.
        assertEquals(R.drawable.bg_switch_on, imageOf(settings, R.id.cb_switch_gesture));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cb_modify_gesture_container_l).getVisibility());
    }

    @Test
    public void gestureIsVerifiedBeforeChangeAndBeforeOff() throws Exception {
        SettingsActivity settings = open(meTab(), R.id.cl_my_setting);
        turnGestureOn();
        VerifyGesturePasswordActivity modify = open(settings, R.id.cb_modify_gesture_l);
        assertEquals("暂不修改", text(modify, R.id.tv_gesture_left));
        draw(modify, 0, 1, 2, 5);
        Intent next = nextStarted();
        assertEquals(SettingGesturePasswordActivity.class.getName(), next.getComponent().getClassName());
        // After the right pattern, the set screen is started with pageStyle 1, and the verify
        // screen closes.
        assertEquals(1, next.getIntExtra("pageStyle", 0));
        assertTrue(modify.isFinishing());

        // before turning off: the login password stands in for the pattern
        VerifyGesturePasswordActivity off = open(settings, R.id.cb_switch_gesture);
        assertEquals("暂不关闭", text(off, R.id.tv_gesture_left));
        draw(off, 6, 7, 8, 5);
        // The first wrong pattern leaves four tries, so five are allowed in all.
        assertEquals("密码错误，您还可以输入4次", text(off, R.id.tv_gesture_hint));
        click(off, R.id.tv_gesture_right);
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password instanceof VerifyLoginPasswordDialog);
        type(password, R.id.et_password, "wrong123");
        tapDialog(R.id.tv_positive);
        // A wrong login password shows an error hint inside the dialog, and the switch stays on.
        assertEquals(View.VISIBLE, password.findViewById(R.id.tv_error_hint).getVisibility());
        assertTrue(AppPrefs.getInstance().getGestureSwitchState());
        Thread.sleep(1000);
        type(password, R.id.et_password, SEED_PASSWORD);
        // The second try is made on the dialog held in password rather than on the latest dialog.
        password.findViewById(R.id.tv_positive).performClick();
        settle();
        assertEquals("手势密码已关闭", latestToast());
        assertFalse(AppPrefs.getInstance().getGestureSwitchState());
        // Turning off reaches settings too: the switch drawable goes back to off.
        assertEquals(R.drawable.bg_switch_off, imageOf(settings, R.id.cb_switch_gesture));
    }

    @Test
    public void wrongPatternsRunOutAndLogOut() throws Exception {
        SettingsActivity settings = open(meTab(), R.id.cl_my_setting);
        turnGestureOn();
        VerifyGesturePasswordActivity verify = open(settings, R.id.cb_modify_gesture_l);
        for (int i = 0; i < 5; i++) {
            // Five wrong strokes use up every try.
            draw(verify, 6, 7, 8, 5);
        }
        assertEquals("多次错误", text(verify, R.id.tv_gesture_hint));
        Dialog tooMany = ShadowDialog.getLatestDialog();
        assertEquals("多次输入错误，需要重新登录", text(tooMany, R.id.tv_content));
        // Running out logs the user out, turns the gesture off and marks it as needing to be set,
        // all before the dialog is answered.
        assertTrue(AppPrefs.getInstance().getCurrentAccount().getAccessToken() == null
                || AppPrefs.getInstance().getCurrentAccount().getAccessToken().isEmpty());
        assertFalse(AppPrefs.getInstance().getGestureSwitchState());
        assertTrue(AppPrefs.getInstance().isNeedSettingGesture());
        // Nothing is started until the dialog is confirmed; then the login screen opens and the
        // verify screen finishes.
        assertNull(nextStarted());
        tapDialog(R.id.tv_positive);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void unlockGateOpensWhenTheAppComesBack() throws Exception {
        // Login is driven through a controller so its screen can be destroyed; otherwise it would
        // stay resumed and the app would not be in the background later.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.et_phone, SEED_PHONE);
        type(login.get(), R.id.et_password, SEED_PASSWORD);
        click(login.get(), R.id.btn_login);
        login.pause().stop().destroy();
        while (nextStarted() != null) {
            // the screens the login opened are not shown here
        }
        // Home is built as a controller so backAndFront can pause, stop, restart and resume it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        backAndFront(home);
        // With the gesture off, coming back starts no gate.
        assertNull(nextStarted());

        turnGestureOn();
        backAndFront(home);
        Intent gate = nextStarted();
        assertEquals(VerifyGesturePasswordActivity.class.getName(), gate.getComponent().getClassName());
        // The gate opened on coming back uses pageStyle 0.
        assertEquals(0, gate.getIntExtra("pageStyle", -1));
        ActivityController<VerifyGesturePasswordActivity> unlock = Robolectric.buildActivity(VerifyGesturePasswordActivity.class, gate).setup();
        settle();
        // This flag stays true while a gate is open; the next backAndFront sees it and starts no
        // second gate.
        assertTrue(AppPrefs.getInstance().getBoolen("gesture_page_is_open"));
        // to the background and back while the gate is still open: no second gate
        unlock.pause().stop();
        backAndFront(home);
        assertNull(nextStarted());
        unlock.restart().resume();
        draw(unlock.get(), 0, 1, 2, 5);
        assertTrue(unlock.get().isFinishing());
        unlock.pause().stop().destroy();
        // Once the gate is drawn correctly and destroyed, the flag is false again, so the next
        // return opens a new gate.
        assertFalse(AppPrefs.getInstance().getBoolen("gesture_page_is_open"));

        // switch account on the gate: logged out, the gesture kept for the next login
        backAndFront(home);
        ActivityController<VerifyGesturePasswordActivity> again = Robolectric.buildActivity(VerifyGesturePasswordActivity.class, nextStarted()).setup();
        settle();
        assertEquals("切换账号", text(again.get(), R.id.tv_gesture_right));
        click(again.get(), R.id.tv_gesture_right);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
        // Switching account starts login and finishes the gate, but the switch stays on for the
        // next login.
        assertTrue(AppPrefs.getInstance().getGestureSwitchState());
        backAndFront(home);
        // With the account logged out, coming back starts no gate although the switch is on.
        assertNull(nextStarted());
    }

    @Test
    public void forgottenGestureOnTheGateLogsInWithThePassword() {
        loginSeedUser();
        turnGestureOn();
        // Started directly, as the app starts it on return, with the gesture already on.
        VerifyGesturePasswordActivity gate = start(VerifyGesturePasswordActivity.class);
        assertEquals("请绘制手势密码", text(gate, R.id.tv_gesture_hint));
        assertEquals("忘记手势密码", text(gate, R.id.tv_gesture_left));
        click(gate, R.id.tv_gesture_left);
        tapDialog(R.id.tv_positive);
        // Confirming the forgot dialog opens login, turns the gesture off, marks it as needing to
        // be set and finishes the gate.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppPrefs.getInstance().getGestureSwitchState());
        assertTrue(AppPrefs.getInstance().isNeedSettingGesture());
        assertTrue(gate.isFinishing());
    }

    /** The app goes to the background (its only screen stops) and comes back. */
    private static void backAndFront(ActivityController<?> screen) {
        // Stopping the only screen puts the app in the background; restart and resume bring it
        // back, and settle lets the work started on resume run.
        screen.pause().stop();
        screen.restart().resume();
        settle();
    }

    /**
     * Dialog overload of the base class's Activity text helper; it reads a TextView inside the
     * dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Dialog overload of the base class's type helper; it sets the text without any key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((android.widget.TextView) dialog.findViewById(id)).setText(text);
    }
}

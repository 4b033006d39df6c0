package com.lornevia.financial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.login.LoginActivity;
import com.lornevia.financial.widget.bottombar.BottomTabLayout;
import com.lornevia.stub.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

/**
 * Base of the job tests: the backend stand-in runs (fresh seed state for each test), the app's
 * singletons start anew with each test's application, and the helpers start screens, let the
 * network calls and the main looper run, and log in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static final String SEED_PHONE = "13800000000";
    protected static final String SEED_PASSWORD = "abc12345";
    /** The second seed user (same password), whose debt list awaits confirmation. */
    protected static final String UNCONFIRMED_PHONE = "13600000000";

    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        // a test run earlier in this JVM may have loaded AppConstants before the stand-in's URL was set
        com.lornevia.financial.config.AppConstants.API_BASE_URL = StubServer.start();
        StubServer.reset();
        clearSingleton(AppPrefs.class);
        clearSingleton(RetrofitHelper.class);
        clearSingleton(RxBus.class);
        // FileProvider keeps the paths of the first test's data folder
        Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // a tap whose re-enabling post was dropped with the last test's looper would block every tap
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // the home ad is offered once a process, and each test starts the app anew
        Field adPending = com.lornevia.financial.module.home.HomeFragmentNew.class.getDeclaredField("isHomeAdPending");
        adPending.setAccessible(true);
        adPending.set(null, true);
        app = RuntimeEnvironment.getApplication();
    }

    /** Clears the static field of its own type that holds a singleton. */
    private static void clearSingleton(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Starts the activity with the intent and lets its first calls finish. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Rx io-scheduler work (the app's network calls) running now; settle waits for it. */
    private static final AtomicInteger NETWORK = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                return new Action0() {
                    @Override
                    public void call() {
                        boolean io = Thread.currentThread().getName().startsWith("RxIoScheduler");
                        NETWORK.addAndGet(io ? 1 : 0);
                        try {
                            action.call();
                        } finally {
                            NETWORK.addAndGet(io ? -1 : 0);
                        }
                    }
                };
            }
        });
    }

    /**
     * Lets network calls (on their own threads) and the main looper run until both are quiet:
     * at least 600 ms, and on while a call runs or ran in the last 150 ms (at most 10 s).
     */
    protected static void settle() {
        for (int i = 0, quiet = 0; i < 40 || (quiet < 10 && i < 670); i++) {
            quiet = NETWORK.get() > 0 ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The activity the app asked to start last, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The user allows storage at the system prompt, and the answer reaches the screen that asked. */
    protected void allowStorage(Activity screen, int requestCode) {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(requestCode, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    /** Taps an option of a choice row, which a user can reach only where it is shown with a width. */
    protected static void tapOption(View option) {
        assertTrue(option.isShown() && option.getWidth() > 0);
        option.performClick();
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and starts the screen the tap asked for. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Activity from, int id) throws Exception {
        click(from, id);
        Intent next = nextStarted();
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Logs in through the login screen, as a user does. */
    protected void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        while (nextStarted() != null) {
            // drops the screens the login opened
        }
    }

    protected void loginSeedUser() {
        login(SEED_PHONE, SEED_PASSWORD);
    }

    /** Logs the seed user in and opens the home screen's Me tab. */
    protected HomeActivity meTab() {
        loginSeedUser();
        HomeActivity home = start(HomeActivity.class);
        ((BottomTabLayout) home.findViewById(R.id.bottomTabLayout)).getTab(3).performClick();
        settle();
        while (nextStarted() != null) {
            // drops what the home screen opened on its own
        }
        return home;
    }
}

/*
 * Renders the app's start-up path to images. It starts StubServer, grants READ_PHONE_STATE,
 * resolves the launcher activity and runs it twice in one application, so the second run sees
 * whatever the first left there. Each run builds an activity, advances time so its work and
 * network replies can finish, and draws its window into a PNG. It then follows the next activity
 * that one asked to start. The shot counter runs across both runs, so file names stay in order and
 * never collide.
 */
package com.lornevia.financial;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lornevia.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host part (README): starts the backend stand-in, launches the manifest's
 * launcher activity under Robolectric as Android would, lets each screen route on, and writes a
 * PNG of each screen shown to target/screens/. It launches the app once as a first start and
 * once more as a later start. No assertions and no taps: it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Relative to the working directory.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Counts screens across both runs for file numbering.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The server is started before any activity can send requests.
        StubServer.start();
        SCREENS.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so start-up code that checks this permission finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        System.out.println("first start:");
        run(launcher(app));
        System.out.println("later start:");
        run(launcher(app));
    }

    /** The activity of the manifest's MAIN/LAUNCHER filter. */
    private static Intent launcher(Application app) {
        // Restricted to this package, so only the app's own MAIN/LAUNCHER entry matches.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first match is taken; an empty result throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    /** Starts the intent's activity and follows each activity it starts, five screens at most. */
    private void run(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most five screens per run, so a cycle of activities still ends.
        for (int i = 0; i < 5 && intent != null; i++) {
            // setup() takes the activity through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            settle(4000);
            screenshot(activity);
            // Takes the next started intent off Robolectric's queue; an intent without a component
            // ends the run.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
    }

    /** Lets the main looper and the network calls run for about the given time. */
    private static void settle(long millis) throws InterruptedException {
        // For 4000 ms this is 40 rounds, each a 20 ms real sleep for network threads plus 100 ms
        // of looper time: about 0.8 s of real time and 4 s of main-thread time.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With w360dp-h640dp at xhdpi (density 2), this comes to 720 by 1280 pixels.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at exactly the screen size, so the drawing does not depend on an
        // earlier layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap gets real pixels because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        // For example, a HomeActivity shown as the third screen is saved as 03-HomeActivity.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen " + activity.getClass().getSimpleName() + " -> " + file);
    }
}

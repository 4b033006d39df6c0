/*
 * Drives the app's start-up screens under Robolectric and checks where each one sends the user.
 * Each test either boots SplashActivity or opens WelcomeActivity or GuideActivity directly,
 * advances the looper clock, and asserts on the intent started next and on what AppPrefs stored.
 * Routing depends on shared state set before the boot: the guide flag in AppPrefs (see seeGuide),
 * granted permissions on the shadow application, and the StubServer seed that decides whether an
 * opening ad exists. Tests that boot several times read one started intent per boot.
 */
package com.lornevia.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.account.ClientInfo;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.module.splash.GuideActivity;
import com.lornevia.financial.module.splash.SplashActivity;
import com.lornevia.financial.module.splash.WelcomeActivity;
import com.lornevia.financial.service.GetLocationService;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs of the start: boot and route, the opening ad, the first-run guide, the location capture.
 */
public class SplashJobsTest extends JobTestBase {

    /** Starts the splash as the launcher does and returns the screen it routes to after its 2 s. */
    private Intent boot() {
        // Started the way the launcher would start it, so the splash runs its normal creation
        // path, including the permission check.
        SplashActivity splash = start(SplashActivity.class);
        // Lets the splash's delayed routing run. The caller's later assertions depend on the
        // screen having finished first.
        advance(2000);
        assertTrue(splash.isFinishing());
        // The intent the splash launched is the routing result. Callers read its target with
        // screen.
        return nextStarted();
    }

    private static String screen(Intent intent) {
        // The explicit component's class name. If nothing was started, the intent is null and this
        // throws.
        return intent.getComponent().getClassName();
    }

    private void seeGuide() {
        // Passing false marks the guide as not needed for the current version code, so a boot then
        // skips GuideActivity. Passing true, as some tests do, brings the guide route back.
        AppPrefs.getInstance().setGuide(false, AppInfoUtil.getVersionCode());
    }

    @Test
    public void bootStoresClientInfoAndRoutesFirstRunToGuide() {
        // Granted up front so no permission request interrupts the boot and the device id can be
        // read for ClientInfo.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent next = boot();
        assertEquals(GuideActivity.class.getName(), screen(next));
        ClientInfo info = AppPrefs.getInstance().getClientInfo();
        assertEquals(AppInfoUtil.getVersionName(), info.getVersionName());
        // A non-empty device id shows that the granted phone-state permission was used when
        // ClientInfo was built.
        assertFalse(info.getDeviceId().isEmpty());
    }

    @Test
    public void bootGoesOnWhenPhoneStateIsDenied() {
        // The guide is marked seen, so a denied permission has only one correct outcome: routing
        // straight to Home.
        seeGuide();
        SplashActivity splash = start(SplashActivity.class);
        // the permission was asked for; the user denies it
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // The denial is delivered straight to the activity's callback. The splash must still route
        // afterwards and still store a ClientInfo, only without phone-state data.
        splash.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        advance(2000);
        assertEquals(HomeActivity.class.getName(), screen(nextStarted()));
        assertNotNull(AppPrefs.getInstance().getClientInfo());
    }

    /** The routing table: no ad, image ad and mp4 ad, each on a first and a later start. */
    @Test
    public void bootRoutesByAdAndGuideFlag() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Guide seen and no ad in the seed: the baseline route is Home.
        seeGuide();
        assertEquals(HomeActivity.class.getName(), screen(boot()));

        // With the splash ad enabled, the image ad routes through WelcomeActivity. The ad's
        // address travels in the "url" extra.
        StubServer.setSplashAd(true);
        Intent image = boot();
        assertEquals(WelcomeActivity.class.getName(), screen(image));
        assertTrue(image.getStringExtra("url").endsWith("/files/splash.png"));

        // Edits the seed's first splashAd entry in place, so the later boots in this test receive
        // an mp4 iconUrl from StubServer.
        JsonObject ad = StubServer.seed().getAsJsonArray("splashAd").get(0).getAsJsonObject();
        ad.addProperty("iconUrl", ad.get("iconUrl").getAsString().replace("splash.png", "open.mp4"));
        // With the guide already seen, the video ad is not shown and the boot goes straight to
        // Home.
        assertEquals(HomeActivity.class.getName(), screen(boot()));
        // Once the guide flag asks for the guide again, the same video ad does route to
        // WelcomeActivity.
        AppPrefs.getInstance().setGuide(true, AppInfoUtil.getVersionCode());
        Intent video = boot();
        assertEquals(WelcomeActivity.class.getName(), screen(video));
        assertTrue(video.getStringExtra("url").endsWith("open.mp4"));
    }

    @Test
    public void openingAdShowsImageThenRoutesAndSkipGoesAtOnce() {
        seeGuide();
        // Builds the image address by swapping the stub's API path for its files path.
        String url = StubServer.start().replace("/webp2p_interface_mysql/", "/files/splash.png");
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class).putExtra("url", url));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_welcome).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.fullScreenVideoView).getVisibility());
        // The image is still up after 2000 ms, so nothing has been started yet.
        advance(2000);
        assertNull(nextStarted());
        advance(1000);
        // After 3000 ms in total the welcome screen leaves for Home, because the guide is marked
        // seen.
        assertEquals(HomeActivity.class.getName(), screen(nextStarted()));

        // a first run with a video ad: Skip leaves at once for the guide
        AppPrefs.getInstance().setGuide(true, AppInfoUtil.getVersionCode());
        // The guide flag was set to true just before, so leaving this video ad must lead to
        // GuideActivity instead of Home.
        WelcomeActivity video = start(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class).putExtra("url", url.replace("splash.png", "open.mp4")));
        assertEquals(View.VISIBLE, video.findViewById(R.id.fullScreenVideoView).getVisibility());
        // Skip does not wait for any timer: the next screen is started and the activity finishes
        // at once.
        click(video, R.id.tv_skip);
        assertEquals(GuideActivity.class.getName(), screen(nextStarted()));
        assertTrue(video.isFinishing());
    }

    @Test
    public void firstRunGuideShowsFourPagesAndLastPageBottomOpensHome() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Nothing in this test marks the guide seen, so the first boot lands on GuideActivity.
        assertEquals(GuideActivity.class.getName(), screen(boot()));
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last of the four pages (index 3) without animation. settle then lets the
        // page-change handling hide the dot indicator.
        pager.setCurrentItem(3, false);
        settle();
        assertEquals(View.GONE, guide.findViewById(R.id.ll_dot).getVisibility());

        int height = guide.getResources().getDisplayMetrics().heightPixels;
        // A press in the middle of the last page's image starts nothing. Only a press near the
        // bottom edge, 10 px above it, opens Home.
        touchPages(pager, height / 2);
        assertNull(nextStarted());
        touchPages(pager, height - 10);
        assertEquals(HomeActivity.class.getName(), screen(nextStarted()));

        // the next start skips the guide
        assertEquals(HomeActivity.class.getName(), screen(boot()));
    }

    /** A press at the screen's height y on the image of each page the pager holds; only the last page listens. */
    private static void touchPages(ViewPager pager, int y) {
        // Visits every page the pager currently holds, not only the shown one. Pages that ignore
        // the press still have to receive it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv_guide);
            int[] at = new int[2];
            image.getLocationOnScreen(at);
            // Checks that y falls inside the image's on-screen bounds, so the event cannot miss
            // the view.
            assertTrue(y >= at[1] && y < at[1] + image.getHeight());
            // The event's y is made local to the image. For example, with the image's top at 50
            // and y at 1910, the view gets y 1860. x is fixed at 10.
            image.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y - at[1], 0));
        }
    }

    @Test
    public void locationIsCapturedOnlyWithFineLocationAndGpsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        seeGuide();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is on but fine location is not granted, so the boot must not start any service.
        boot();
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission granted but GPS off: still no service.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        boot();
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        // Supplies a fix on the shadow manager for the service to read when it runs.
        shadowOf(manager).simulateLocation(here);
        boot();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GetLocationService.class.getName(), service.getComponent().getClassName());
        // Only creating the service runs the capture. Starting it from the splash merely records
        // the intent.
        Robolectric.buildService(GetLocationService.class, service).create();
        ClientInfo info = AppPrefs.getInstance().getClientInfo();
        // The coordinates are stored as their decimal strings.
        assertEquals("31.23", info.getLocationInfo().getLatitude());
        assertEquals("121.47", info.getLocationInfo().getLongitude());
        // The version name set at boot survives, so the location is written into the existing
        // ClientInfo rather than a new one.
        assertEquals(AppInfoUtil.getVersionName(), info.getVersionName());
    }
}

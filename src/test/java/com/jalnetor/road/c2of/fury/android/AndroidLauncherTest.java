/*
 * Drives the Android launcher under Robolectric and checks the ad fields it exposes. Each test
 * starts the launcher from the package's launch intent. It then reports pages through CallbackPage
 * from a separate thread and checks the status, show count and show time fields. failLoad hands a
 * no-fill error straight to the launcher's listener, without going through any ad object.
 * Main-looper work runs only when a test asks: idle runs everything queued, while runOneTask stops
 * after one task so a state in between can be checked.
 */
package com.jalnetor.road.c2of.fury.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    /**
     * Compared with mAdsCurrentlyStatus, so these must equal the launcher's own status codes or
     * every status assertion fails.
     */
    private static final int LOADED = 1000;
    private static final int SHOWING = 2000;
    private static final int CLOSED = 1020;

    private AndroidLauncher launcher;

    @Before
    public void startFromTheLauncherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalnetor.road.c2of.fury");
        // setup() takes the activity through its start-up lifecycle, so the game and its first ad
        // request exist before any test body runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class, intent).setup().get();
    }

    /** Reports a page as the game does, from its own thread, then lets the UI thread run. */
    private void report(int page) throws InterruptedException {
        // join makes sure the callback has finished, so anything it posted to the main thread is
        // queued before the looper runs.
        Thread gameThread = new Thread(() -> launcher.CallbackPage(page));
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void failLoad() {
        launcher.new MyLibgdxAdmobAdLister().onAdFailedToLoad(com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL);
    }

    @Test
    public void launcherRunsTheGameAwakeAndLoadsAnAd() {
        assertTrue(Gdx.app.getApplicationListener() instanceof RoadOfFury);
        assertSame(launcher, RoadOfFury.adInterface);
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The first ad loaded and, ads being allowed at start, was shown and closed.
        assertEquals(CLOSED, launcher.mAdsCurrentlyStatus);
        assertTrue(launcher.mShowAdsActTime > 0);
    }

    @Test
    public void gameSceneHoldsAnAdThatTheMainMenuThenShows() throws Exception {
        report(AdInterface.GAME_SCENE);
        failLoad();
        // The failed load is retried on the next callback; in the game it is not shown.
        report(AdInterface.GO_BUTTON);
        assertEquals(0, launcher.mShowInterstitialAds);
        assertEquals(LOADED, launcher.mAdsCurrentlyStatus);
        report(AdInterface.MAIN_SCENE);
        assertEquals(CLOSED, launcher.mAdsCurrentlyStatus);
    }

    @Test
    public void garageAndGameOverShowALoadedAdOnlyOnce() throws Exception {
        // Both passes use the same launcher, so the second scene starts from the state the first
        // pass left.
        for (int scene : new int[] {AdInterface.EQUIP_SCENE, AdInterface.GAMEOVER_SCENE}) {
            report(AdInterface.GAME_SCENE);
            failLoad();
            report(AdInterface.GAME_SCENE);
            assertEquals(LOADED, launcher.mAdsCurrentlyStatus);
            Thread gameThread = new Thread(() -> launcher.CallbackPage(scene));
            gameThread.start();
            gameThread.join();
            // Runs only the first queued main task, leaving later ones queued, so the SHOWING
            // status can be seen before they run.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(SHOWING, launcher.mAdsCurrentlyStatus);
            shadowOf(Looper.getMainLooper()).idle();
            // Taken after the ad closed; an unchanged value after the repeated report shows no
            // second show.
            long shownAt = launcher.mShowAdsActTime;
            report(scene);
            assertEquals(CLOSED, launcher.mAdsCurrentlyStatus);
            assertEquals(shownAt, launcher.mShowAdsActTime);
        }
    }
}

/*
 * Robolectric tests of start-up: the application and the static objects it installs, the splash
 * screen (logo choice and placement, the one-second hand-off to AppActivity, the fatal-error
 * dialog, the orientation buttons and the billing test panel), and the game activity's system-bar
 * hiding and screen metrics. startGame is the shared path: it sets up the splash, moves the looper
 * one second and builds AppActivity from the intent the splash started. Billing actions run in the
 * background, so finishBackgroundWork waits for them and then drains the main looper so their
 * results reach the list. Several tests change JVM-wide state, such as the default Locale, the
 * dialog record and the BillingManager records.
 */
package com.velnolor.dc3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import app.activity.FullscreenController;
import app.activity.SplashActivity;
import app.bridge.EmptyLifecycleListener;
import app.bridge.PurchaseBridge;
import app.game.GameControllerBase;
import app.plugin.PluginAdapter;

import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.BillingManager;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.ralverex.FriendsApplication;
import com.telvator.dc3.FlavorGamePreferences;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * BillingManager keeps its test records under this package, and the panel's queries must use
     * the same key for the one-item list asserted below to appear.
     */
    private static final String BILLING_PACKAGE = "com.buongiorno.android.billingtest.trivialdrivesample.huawei";
    /**
     * assertBarsHidden requires every one of these bits to be set, and any other bits are ignored.
     */
    private static final int[] VIEW_FLAGS = {View.SYSTEM_UI_FLAG_FULLSCREEN, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY};

    /** Launches the splash as the launcher does and follows it to the game activity. */
    public static AppActivity startGame() {
        // setup() runs create, start, postCreate, resume and makes the activity visible, so the
        // delayed hand-off is posted by the time the clock moves.
        Robolectric.buildActivity(AppSplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the started intent passes along any extras the splash put in it.
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    @Test
    public void appStartLoadsPreferencesAndAnalytics() {
        // Robolectric creates the manifest's application before each test, so whatever it installs
        // at start-up is already in place here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FriendsApplication);
        assertTrue(FriendsApplication.getGamePreferences() instanceof FlavorGamePreferences);
        assertTrue(PurchaseBridge.getPurchaseController() instanceof PluginAdapter);
    }

    @Test
    public void splashShowsLogoAndLaunchesGameAfterOneSecond() {
        // Stops short of drawing, which moves the clock on.
        Activity splash = Robolectric.buildActivity(AppSplashActivity.class).create().start().postCreate(null).get();
        // The splash layout is the first child of the content view and the logo is its second
        // child, at index 1; reordering that layout breaks these casts.
        ViewGroup logoLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ImageView logo = (ImageView) logoLayout.getChildAt(1);
        assertEquals(R.drawable.logo_en, shadowOf(logo.getDrawable()).getCreatedFromResId());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logo.getLayoutParams();
        // The 276x285 logo is centred in 320x470 with integer division: leftMargin (320-276)/2 =
        // 22 and topMargin (470-285)/2 = 92, the half pixel being dropped.
        assertEquals(276, params.width);
        assertEquals(285, params.height);
        assertEquals((320 - 276) / 2, params.leftMargin);
        assertEquals((470 - 285) / 2, params.topMargin);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());

        // After 999 ms the start is not yet due; the next 1 ms reaches it exactly, which pins the
        // delay at one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLogoFollowsLanguage() {
        // The default Locale is read when the activity is created. CANADA_FRENCH still gives the
        // fr logo, so only the language decides.
        Locale.setDefault(Locale.GERMAN);
        assertEquals(R.drawable.logo_de, logoOf(Robolectric.buildActivity(AppSplashActivity.class).setup().get()));
        Locale.setDefault(Locale.CANADA_FRENCH);
        assertEquals(R.drawable.logo_fr, logoOf(Robolectric.buildActivity(AppSplashActivity.class).setup().get()));
        // Restores English so later tests in the same JVM see the usual logo.
        Locale.setDefault(Locale.ENGLISH);
    }

    private static int logoOf(Activity splash) {
        ViewGroup logoLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(((ImageView) logoLayout.getChildAt(1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fatalErrorStopsTheSplashUntilTheMainActivityIsScheduled() {
        // Only create() has run, so the dialog is raised before the hand-off is scheduled; after
        // the resume, even two seconds of looper time start nothing.
        ActivityController<AppSplashActivity> controller = Robolectric.buildActivity(AppSplashActivity.class).create();
        SplashActivity.showFatalError("Broken assets");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Broken assets", shadowOf(dialog).getMessage());
        controller.start().postCreate(null).resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Clears the recorded dialog so that the null below shows the second call raised none,
        // once a full setup has already scheduled the main activity.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(AppSplashActivity.class).setup();
        SplashActivity.showFatalError("Too late");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void orientationButtonsSetTheRequestedOrientation() {
        Activity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // Each row pairs a button id with the orientation it must request; every click overwrites
        // the previous request, so each row is checked on its own.
        int[][] expected = {
                {R.id.buttonSLock, ActivityInfo.SCREEN_ORIENTATION_LOCKED},
                {R.id.buttonPSLock, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                {R.id.buttonLLock, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE},
                {R.id.buttonPLock, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
                {R.id.buttonRLock, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT},
                {R.id.buttonRPLock, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT},
                {R.id.buttonOUnLock, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR}};
        for (int[] button : expected) {
            splash.findViewById(button[0]).performClick();
            assertEquals(button[1], splash.getRequestedOrientation());
        }
    }

    @Test
    public void billingPanelListsBuysConsumesAndOpensSubscriptions() throws Exception {
        SkuDetail gas = new SkuDetail("gas", "inapp", "Gas");
        // Registered before the splash is built, so the first retrieval already finds it.
        BillingManager.addSkuDetail(BILLING_PACKAGE, gas);
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        ListView list = splash.findViewById(R.id.listView);

        // With no product selected yet, Buy starts nothing.
        splash.findViewById(R.id.buttonBuy).performClick();
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        splash.findViewById(R.id.buttonRetrieveSkuDetails).performClick();
        finishBackgroundWork();
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 stores that SkuDetail in mProductDetails, which the next Buy uses to
        // start BillingActivity_ for a result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(gas, splash.mProductDetails);
        splash.findViewById(R.id.buttonBuy).performClick();
        assertEquals(BillingActivity_.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Once the purchase is recorded, retrieval lists it and consuming it empties the list.
        BillingManager.recordPurchase(BILLING_PACKAGE, gas);
        splash.findViewById(R.id.buttonRetrievePurchases).performClick();
        finishBackgroundWork();
        assertEquals("Gas", list.getAdapter().getItem(0).toString());
        splash.findViewById(R.id.buttonConsume).performClick();
        finishBackgroundWork();
        assertEquals(0, list.getAdapter().getCount());

        // The sign-in work is drained before Manage Subs is clicked, and that click opens an
        // ACTION_VIEW intent.
        splash.findViewById(R.id.buttonSignIn).performClick();
        finishBackgroundWork();
        splash.findViewById(R.id.buttonManageSubs).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
    }

    private static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this latch task runs only after every
        // task queued before it has finished.
        AsyncTask.execute(done::countDown);
        // The 5-second bound makes a stuck task fail the test instead of hanging it; idle() then
        // delivers whatever those tasks posted back to the main thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void gameActivityHidesTheSystemBarsAgain() throws Exception {
        AppActivity game = startGame();
        View decor = game.getWindow().getDecorView();
        assertBarsHidden(decor);
        assertTrue(GameControllerBase.getInstance() instanceof PurchaseBridge);
        assertTrue(GameControllerBase.getInstance().getDelegate() instanceof EmptyLifecycleListener);

        // Clearing the flags and dispatching the change lets the activity's listener set them
        // again before the assertion.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertBarsHidden(decor);

        // Without the listener only the timer, every 6 s, hides them again.
        decor.setOnSystemUiVisibilityChangeListener(null);
        decor.setSystemUiVisibility(0);
        // The timer runs on real time, not on the looper clock, so this polls for up to 100 x 100
        // ms = 10 s. Each idle() runs what the timer posted, and the loop stops as soon as any bit
        // is set.
        for (int i = 0; i < 100 && decor.getSystemUiVisibility() == 0; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertBarsHidden(decor);
    }

    @Test
    public void destroyedGameActivityStopsHidingTheBars() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(null);
        // After destroy, 6.5 s of real time is longer than one 6-second period, so flags still at
        // 0 show that the timer has stopped.
        controller.pause().stop().destroy();
        decor.setSystemUiVisibility(0);
        Thread.sleep(6500);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, decor.getSystemUiVisibility());
    }

    private static void assertBarsHidden(View decor) {
        for (int flag : VIEW_FLAGS) {
            // Masking each flag in turn lets the check pass whatever other bits are set.
            assertEquals(flag, decor.getSystemUiVisibility() & flag);
        }
    }

    @Test
    public void screenMetricsForTheEngine() {
        startGame();
        Point size = FullscreenController.getRealSize();
        // Width comes first, so the reported size is landscape.
        assertEquals(new Point(470, 320), size);
        assertTrue(FullscreenController.shouldReserveNavBar());
        assertTrue(ShadowLog.getLogsForTag("ActivityOrientationController").stream()
                .anyMatch(log -> log.msg.equals("_isHasCutout = false")));
        // The soft-keys result is matched by prefix only, so either value passes.
        assertTrue(ShadowLog.getLogsForTag("ActivityOrientationController").stream()
                .anyMatch(log -> log.msg.startsWith("_isHasSoftKeys = ")));
    }

    @Test
    public void landscapeRulesAroundFourThree() {
        Point portrait = new Point(1080, 2340);
        // ensureLandscape swaps the point in place and returns true only when it swapped:
        // 1080x2340 becomes 2340x1080.
        assertTrue(FullscreenController.ensureLandscape(portrait));
        assertEquals(new Point(2340, 1080), portrait);
        Point nearFourThree = new Point(760, 1000);
        // 760x1000 is portrait but is left as it is because 1000/760 ≈ 1.316 counts as near 4:3
        // (as the 1000x760 check shows), while 1024x768, exactly 1.333, does not.
        assertFalse(FullscreenController.ensureLandscape(nearFourThree));
        assertEquals(new Point(760, 1000), nearFourThree);
        assertFalse(FullscreenController.isNearFourThree(new Point(1024, 768)));
        assertTrue(FullscreenController.isNearFourThree(new Point(1000, 760)));
        // A point that is already landscape is not swapped and gives false.
        assertFalse(FullscreenController.ensureLandscape(new Point(2340, 1080)));
    }
}

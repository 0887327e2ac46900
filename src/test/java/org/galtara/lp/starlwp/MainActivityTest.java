/*
 * Robolectric tests of MainActivity. They cover its preview drawing stars on a Host.Surface and
 * following preference changes, the set button's live-wallpaper intent, the like button's snackbar
 * and store link, and the pro flag set from billing. Each test restarts the app first.
 * BillingClient's static purchases list is cleared afterwards so a purchase added in one test
 * cannot make later tests pro.
 */
package org.galtara.lp.starlwp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's preview, its set and like buttons, and the pro check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Host.startApp();
    }

    @After
    public void forgetPurchases() {
        BillingClient.purchases.clear();
    }

    @Test
    public void previewDrawsTheStarField() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.Surface surface = new Host.Surface();
        Host.showSurface(main.findViewById(R.id.previewView), surface);
        // More than three frames with stars shows the draw loop keeps running rather than drawing
        // once.
        assertTrue(Host.waitFor(() -> surface.frames.get() > 3 && surface.stars.get() > 0));
        // Every frame fills the background at least once, so fills never fall behind frames.
        assertTrue(surface.fills.get() >= surface.frames.get());

        // A preference change alone, with no restart, must reach the running preview's star
        // colour.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("starcolor", 0xFF00FFFF).apply();
        assertTrue(Host.waitFor(() -> surface.starColor == 0xFF00FFFF));
    }

    @Test
    public void setButtonOpensTheLiveWallpaperPickerOnThisService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        // The picker is given this app's own wallpaper service as the component to preselect.
        assertEquals(new ComponentName(app, StarLiveWallpaperService.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void rateItOpensTheStorePage() {
        // With an app that handles the market: link installed, the rate action opens it directly.
        Uri page = Uri.parse("market://details?id=" + app.getPackageName());
        install(page);
        assertEquals(page, rate().getData());
    }

    @Test
    public void rateItOpensTheWebPageWithoutAStore() {
        // Only the web viewer that rate always installs is present, so the link falls back to the
        // web page.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()), rate().getData());
    }

    /** An app on the phone that views the page. */
    private void install(Uri page) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = page.getScheme();
        viewer.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), viewer);
    }

    /** Likes the app, checks the snackbar, taps its action and gives the page that opened. */
    private Intent rate() {
        install(Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // With checkActivities on, starting an intent that nothing resolves fails, so the
        // installed viewers decide which page can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.likeFab).performClick();
        // The snackbar appears through main-looper work, so the looper is idled before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Like the App?", text.getText().toString());
        TextView action = main.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Rate it!", action.getText().toString());
        action.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void proIsSetOnlyWhenTheStoreKnowsAPurchase() {
        // With no purchase known, the pro key is never written, not even as false.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(app.getSharedPreferences("default", 0).contains("pro"));

        // A purchase known to the store makes the next MainActivity start save pro as true in the
        // "default" preferences.
        BillingClient.purchases.add(new Purchase(0));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(app.getSharedPreferences("default", 0).getBoolean("pro", false));
    }
}

/*
 * Robolectric tests of BackgroundSelectDialog, the activity that picks the wallpaper background.
 * They cover three ways to choose: a grid row confirmed with OK, a colour from the colour picker,
 * and an own image, which needs pro. Each test restarts the app through Host.startApp and builds
 * the dialog fresh. Results are checked in the bgList and bgConfig preferences and in the main
 * StarConfig, which shows the change reached the live config. BillingClient.products is a static
 * list the dialog reads for its purchase offer, so it is emptied after each test.
 */
package org.galtara.lp.starlwp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background picker's grid, colour and own image. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSelectDialogTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void start() throws Exception {
        // Resets and reruns the application start so each test begins from the configuration in
        // the preferences.
        Host.startApp();
    }

    @After
    public void emptyTheStore() {
        // The list is static and would otherwise carry the pro offer into later tests.
        BillingClient.products.clear();
    }

    private BackgroundSelectDialog open() {
        // setup runs create, start and resume, so the grid has holders that
        // findViewHolderForAdapterPosition can return.
        return Robolectric.buildActivity(BackgroundSelectDialog.class).setup().get();
    }

    @Test
    public void okSavesTheSelectionFirstAndAsBgConfig() throws Exception {
        BackgroundSelectDialog dialog = open();
        RecyclerView grid = dialog.findViewById(R.id.bgGrid);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Position 2, after the colour row at 0, holds the stock resource TWO.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.okButton).performClick();

        assertTrue(dialog.isFinishing());
        String selection = "{\"type\":\"res\",\"value\":\"TWO\"}";
        // The stored bgList array starts with the chosen entry, so the colour entry moves to index
        // 1.
        JSONArray list = new JSONArray(dialog.getSharedPreferences("backgroundPreferences", 0).getString("bgList", null));
        assertEquals(selection, list.getJSONObject(0).toString());
        assertEquals("{\"type\":\"color\",\"value\":\"#000000\"}", list.getJSONObject(1).toString());
        // The same JSON becomes bgConfig, and the main config already holds it as a resource
        // background without a restart.
        assertEquals(selection, prefs.getString("bgConfig", null));
        StarConfig config = StarWallpaperConfigManager.companion.getInstance().getMainConfig();
        assertEquals(StarConfig.companion.getBgTypeResource(), config.getBgType());
        assertEquals("TWO", config.getBgImage());
    }

    @Test
    public void chosenColourBecomesTheBackground() {
        BackgroundSelectDialog dialog = open();
        dialog.findViewById(R.id.selectColorButton).performClick();
        // The picker is a fragment added by a transaction; running pending transactions makes it
        // findable by its tag.
        dialog.getFragmentManager().executePendingTransactions();
        ColorPickerDialog picker = (ColorPickerDialog) dialog.getFragmentManager().findFragmentByTag("color-picker-dialog");
        // Sets the colour directly, as moving the picker would, before the positive button
        // confirms it.
        picker.onColorChanged(0xFF3366CC);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button left queued on the main looper before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
        // 0xFF3366CC is stored with alpha dropped as "#3366CC" and reads back with full alpha.
        assertEquals("{\"type\":\"color\",\"value\":\"#3366CC\"}", prefs.getString("bgConfig", null));
        assertEquals(0xFF3366CC, StarWallpaperConfigManager.companion.getInstance().getMainConfig().getBgColor());
    }

    @Test
    public void withoutProThePayDialogOffersThePurchaseWhichBuysNothing() {
        // One store product, pro, priced 1.99 EUR; the dialog builds its pay button label from
        // this price.
        BillingClient.products.add(new SkuDetails("pro", "1.99 EUR"));
        BackgroundSelectDialog dialog = open();
        // No pro flag is in the default store, so the image button shows the pay dialog instead of
        // an image chooser.
        dialog.findViewById(R.id.selectImageButton).performClick();

        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getString(R.string.proDialogText), ((TextView) pay.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Pay 1.99 EUR", pay.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The purchase flow ends here without a purchase, so pro stays false, is never saved, and
        // no chooser starts.
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isPro);
        assertFalse(dialog.getSharedPreferences("default", 0).contains("pro"));
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    @Test
    public void withProAPickedImageIsCopiedAndSelected() throws Exception {
        BackgroundSelectDialog dialog = proDialogPickingImage();
        // A three-byte temp file is the picked image; its length later shows the copy is complete.
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Answers the queued chooser request with RESULT_OK and a file URI, as the system would
        // after a pick.
        shadowOf(dialog).receiveResult(shadowOf(dialog).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        assertTrue(dialog.isFinishing());
        StarConfig config = StarWallpaperConfigManager.companion.getInstance().getMainConfig();
        assertEquals(StarConfig.companion.getBgTypeUri(), config.getBgType());
        // The selected background is a URI to a copy under the app data directory's images folder,
        // not the picked file.
        File copy = new File(Uri.parse(config.getBgImage()).getPath());
        assertEquals(new File(dialog.getApplicationInfo().dataDir, "images"), copy.getParentFile());
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
    }

    @Test
    public void aMissingImageFileIsToldAndNothingChanges() throws Exception {
        BackgroundSelectDialog dialog = proDialogPickingImage();
        // Kept to show later that the failed pick leaves bgConfig untouched.
        String before = prefs.getString("bgConfig", null);
        shadowOf(dialog).receiveResult(shadowOf(dialog).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/no/such/image.png"))));

        // The read failure does not throw: the dialog stays open and reports it in a toast.
        assertFalse(dialog.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File not found"));
        assertEquals(before, prefs.getString("bgConfig", null));
    }

    /** Opens the picker with pro set and taps the image button, which opens an image chooser. */
    private BackgroundSelectDialog proDialogPickingImage() {
        // Written before the activity is built, so the dialog sees pro when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", 0).edit().putBoolean("pro", true).commit();
        BackgroundSelectDialog dialog = open();
        dialog.findViewById(R.id.selectImageButton).performClick();
        // peek leaves the request queued, so the calling test can still answer it through
        // getNextStartedActivity.
        Intent chooser = shadowOf(dialog).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual pick intent, which asks for any image type.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        return dialog;
    }
}

/*
 * Activity that lets the user choose a wallpaper background and hands the choice back to its
 * caller. BackgroundAdapter shows the presets in a grid. The color and image buttons add a custom
 * color, or a copy of a picked image, to the adapter and then close. Every close goes through
 * finish, which serializes the adapter's selection into the "selection" extra with RESULT_OK. A
 * Play Billing client connects at creation, and a successful "pro" purchase is saved in shared
 * preferences before the image picker opens.
 */
package org.galtara.lp.starlwp;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class BackgroundSelectDialog extends AppCompatActivity
        implements ColorPickerDialogListener, PurchasesUpdatedListener {
    /**
     * Built in onCreate with this activity as its purchases listener; launchPurchase needs it to
     * exist.
     */
    BillingClient billingClient;
    BackgroundAdapter adapter;
    /**
     * Mirrors the "pro" boolean in the "default" preferences; onCreate loads it and unlockPro sets
     * it.
     */
    boolean isPro = false;
    String price = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_background_select_dialog);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Mode 0 is MODE_PRIVATE, and unlockPro writes to the same "default" file.
        SharedPreferences preferences = this.getSharedPreferences("default", 0);
        if (preferences.getBoolean("pro", false)) {
            this.isPro = true;
        }

        RecyclerView gridView = (RecyclerView) this.findViewById(R.id.bgGrid);
        // Presets are laid out three per row.
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new BackgroundAdapter(new BackgroundListenerAdapter(this), this);
        gridView.setAdapter(this.adapter);
        this.findViewById(R.id.selectColorButton)
                .setOnClickListener(new ColorPickerClickListener(this));
        this.findViewById(R.id.selectImageButton)
                .setOnClickListener(new ActionClickListener(this));
        this.findViewById(R.id.okButton)
                .setOnClickListener(new CloseClickListener(this));
        // Registering this activity as listener routes purchase results to onPurchasesUpdated;
        // BillingSetupListener receives the outcome of the asynchronous connection.
        BillingClient.Builder billingConfiguration = new BillingClient.Builder(this);
        billingConfiguration.setListener(this);
        this.billingClient = billingConfiguration.build();
        this.billingClient.startConnection(new BillingSetupListener(this));
    }

    void showPayDialog() {
        AlertDialog.Builder payDialogBuilder = new AlertDialog.Builder(this);
        payDialogBuilder.setMessage(R.string.proDialogText);
        payDialogBuilder.setCancelable(true);
        // With no price known, the button reads just "Pay ".
        payDialogBuilder.setPositiveButton("Pay " + (this.price == null ? "" : this.price),
                new ConfirmClickListener(this));
        payDialogBuilder.show();
    }

    void launchPurchase() {
        BillingClient billingClient = this.billingClient;
        BillingFlowParams.Builder flowParamsBuilder = new BillingFlowParams.Builder();
        // An in-app item with SKU "pro"; the result arrives later in onPurchasesUpdated, not as a
        // return value.
        flowParamsBuilder.setType("inapp");
        flowParamsBuilder.setSku("pro");
        billingClient.launchBillingFlow(this, flowParamsBuilder.build());
    }

    void unlockPro() {
        SharedPreferences preferences = this.getSharedPreferences("default", 0);
        // apply writes in the background, so isPro is also set here for this instance to see the
        // unlock at once.
        preferences.edit().putBoolean("pro", true).apply();
        this.isPro = true;
    }

    void pickImage() {
        PackageManager pm = this.getPackageManager();
        Intent photoPickerIntent = new Intent("android.intent.action.PICK");
        photoPickerIntent.setType("image/*");
        // The chooser starts from ACTION_PICK handlers for images.
        Intent pickActivity = Intent.createChooser(photoPickerIntent, "Choose...");
        // From KitKat on, every OPEN_DOCUMENT image handler is added as an explicit LabeledIntent
        // with its app label and icon, so both kinds of picker appear in one chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent pickActivityNew = new Intent("android.intent.action.OPEN_DOCUMENT");
            pickActivityNew.setType("image/*");
            List<ResolveInfo> resInfo = pm.queryIntentActivities(pickActivityNew, 0);
            Intent[] extraIntents = new Intent[resInfo.size()];

            for (int i = 0; i < resInfo.size(); ++i) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
                intent.setType("image/*");
                CharSequence title = ri.loadLabel(pm);
                extraIntents[i] = new LabeledIntent(intent, packageName, title, ri.icon);
            }

            pickActivity.putExtra("android.intent.extra.INITIAL_INTENTS", extraIntents);
        }

        // Request code 4 is the one onActivityResult checks for.
        this.startActivityForResult(pickActivity, 4);
    }

    @Override
    public void finish() {
        try {
            // The result is set and super.finish runs only after saveSelection succeeds; a
            // JSONException is logged and the activity stays open.
            String selection = this.adapter.saveSelection();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selection", selection);
            this.setResult(RESULT_OK, resultIntent);
            super.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Masking with 0xFFFFFF drops the alpha byte, so a color of 0xFF336699 is stored as
        // "#336699".
        this.adapter.addBackground(new BackgroundAdapter.Background("color",
                String.format("#%06X", color & 16777215)));
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 && resultCode == RESULT_OK) {
            try {
                // The picked content is copied into the app's data directory under images/, and
                // the background refers to that local file URI instead of the picked content URI.
                Uri imageStream = data.getData();
                InputStream copyStream = this.getContentResolver().openInputStream(imageStream);
                File dataDir = new File(this.getApplicationInfo().dataDir + "/images/");
                dataDir.mkdirs();
                // A random UUID name gives each picked image its own file.
                File destFile = new File(dataDir, UUID.randomUUID().toString());
                this.copyStream(copyStream, destFile);
                this.adapter.addBackground(new BackgroundAdapter.Background("uri", destFile.toURI().toString()));
                this.finish();
            } catch (IOException e) {
                e.printStackTrace();
                // On any read or copy failure the user sees a toast and the dialog stays open.
                Toast.makeText(this,
                        "File not found :( Try a different Image or a different gallery app?", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1. Both streams are closed in finally, the
     * input even when the output file cannot be opened, and close errors are only logged.
     */
    private void copyStream(InputStream input, File output) throws IOException {
        OutputStream out = null;

        try {
            out = new FileOutputStream(output);
            byte[] buffer = new byte[1024];

            for (int read = 0; (read = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so onActivityResult can show its toast.
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (purchases != null) {
            // Only the first purchase is checked; when its state is 0, pro is unlocked and the
            // image picker opens right away.
            if (purchases.get(0).getPurchaseState() == 0) {
                this.unlockPro();
                this.pickImage();
            }
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}

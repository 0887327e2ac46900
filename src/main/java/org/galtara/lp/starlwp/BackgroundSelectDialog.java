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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class BackgroundSelectDialog extends android.support.v7.app.m
        implements com.jaredrummler.android.colorpicker.o, b.a.a.a.k {
    b.a.a.a.c_2 billingClient;
    BackgroundAdapter adapter;
    boolean isPro = false;
    String price = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_background_select_dialog);
        this.getWindow().setLayout(-1, -1);
        SharedPreferences preferences = this.getSharedPreferences("default", 0);
        if (preferences.getBoolean("pro", false)) {
            this.isPro = true;
        }

        RecyclerView gridView = (RecyclerView) this.findViewById(R.id.bgGrid);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new BackgroundAdapter(new BackgroundListenerAdapter(this), this);
        gridView.setAdapter(this.adapter);
        ((Button) this.findViewById(R.id.selectColorButton))
                .setOnClickListener(new ColorPickerClickListener(this));
        ((Button) this.findViewById(R.id.selectImageButton))
                .setOnClickListener(new ActionClickListener(this));
        ((Button) this.findViewById(R.id.okButton))
                .setOnClickListener(new CloseClickListener(this));
        b.a.a.a.c_2.Builder billingConfiguration = new b.a.a.a.c_2.Builder(this);
        billingConfiguration.a(this);
        this.billingClient = billingConfiguration.a();
        this.billingClient.a(new BillingSetupListener(this));
    }

    void showPayDialog() {
        android.support.v7.app.l.Builder payDialogBuilder = new android.support.v7.app.l.Builder(this);
        payDialogBuilder.b(R.string.proDialogText);
        payDialogBuilder.a(true);
        payDialogBuilder.a("Pay " + (this.price == null ? "" : this.price),
                new ConfirmClickListener(this));
        payDialogBuilder.c();
    }

    void launchPurchase() {
        b.a.a.a.c_2 billingClient = this.billingClient;
        b.a.a.a.i.Builder flowParamsBuilder = new b.a.a.a.i.Builder();
        flowParamsBuilder.b("inapp");
        flowParamsBuilder.a("pro");
        billingClient.a(this, flowParamsBuilder.a());
    }

    void unlockPro() {
        SharedPreferences preferences = this.getSharedPreferences("default", 0);
        preferences.edit().putBoolean("pro", true).apply();
        this.isPro = true;
    }

    void pickImage() {
        PackageManager pm = this.getPackageManager();
        Intent photoPickerIntent = new Intent("android.intent.action.PICK");
        photoPickerIntent.setType("image/*");
        Intent pickActivity = Intent.createChooser(photoPickerIntent, "Choose...");
        if (Build.VERSION.SDK_INT >= 19) {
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

        this.startActivityForResult(pickActivity, 4);
    }

    @Override
    public void finish() {
        try {
            String selection = this.adapter.saveSelection();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selection", selection);
            this.setResult(-1, resultIntent);
            super.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void a(int dialogId, int color) {
        this.adapter.addBackground(new BackgroundAdapter.Background("color",
                String.format("#%06X", Integer.valueOf(color & 16777215))));
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 && resultCode == -1) {
            try {
                Uri imageStream = data.getData();
                InputStream copyStream = this.getContentResolver().openInputStream(imageStream);
                File dataDir = new File(this.getApplicationInfo().dataDir + "/images/");
                dataDir.mkdirs();
                File destFile = new File(dataDir, UUID.randomUUID().toString());
                this.copyStream(copyStream, destFile);
                this.adapter.addBackground(new BackgroundAdapter.Background("uri", destFile.toURI().toString()));
                this.finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this,
                        "File not found :( Try a different Image or a different gallery app?", 1)
                        .show();
            }
        }
    }

    private void copyStream(InputStream input, File output) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(output);
            byte[] buffer = new byte[1024];

            for (int read = 0; (read = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
    public void a(int responseCode, List<b.a.a.a.j> purchases) {
        if (purchases != null) {
            if (purchases.get(0).a() == 0) {
                this.unlockPro();
                this.pickImage();
            }
        }
    }

    @Override
    public void a(int responseCode) {
    }
}

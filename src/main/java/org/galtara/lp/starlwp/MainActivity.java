/*
 * Main screen: it wires three buttons, connects a billing client and shows a live preview of the
 * star field driven by the shared main config. Views are looked up through a small cache keyed by
 * id, so repeated lookups skip findViewById. The billing client reports purchase updates to this
 * activity and connection events to ProPurchaseListener.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private HashMap viewCache;
    private BillingClient billingClient;

    /**
     * Gives code outside the class read access to the private billing client field.
     */
    public static final BillingClient getBillingClient(MainActivity activity) {
        return activity.billingClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.setButton).setOnClickListener(new ChooseWallpaperListener(this));
        findViewById(R.id.settingsButton).setOnClickListener(new OpenSettingsListener(this));
        findCachedView(ResourceIds.id.likeFab).setOnClickListener(new LikeSnackbarListener(this));
        Context context = this;
        BillingClient.Builder builder = new BillingClient.Builder(context);
        builder.setListener((PurchasesUpdatedListener) this);
        this.billingClient = builder.build();
        // startConnection returns at once; ProPurchaseListener receives the setup result later.
        this.billingClient.startConnection((BillingClientStateListener) new ProPurchaseListener(this));
        ((LiveWallpaperPreviewView) findCachedView(ResourceIds.id.previewView)).setWallpaperInterface(new StarField(context, StarWallpaperConfigManager.companion.getInstance().getMainConfig()));
    }

    public View findCachedView(int id) {
        // The cache is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A missing id, or one cached with a null view, triggers findViewById again; the result is
        // stored even when it is null.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override // PurchasesUpdatedListener
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
    }
}

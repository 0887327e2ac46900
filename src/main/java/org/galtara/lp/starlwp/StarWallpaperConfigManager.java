/*
 * Keeps one process-wide StarConfig in sync with the default SharedPreferences. The single
 * instance lives in Holder and is reached through Companion.getInstance, via a Kotlin lazy whose
 * initializer is InstanceInitializer. getMainConfig returns null until init has run. The first
 * init call loads the config and registers for changes, and later calls do nothing. Any change to
 * a default preference reloads the whole config and notifies its listeners.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class StarWallpaperConfigManager implements SharedPreferences.OnSharedPreferenceChangeListener {
   private boolean initialized;
   public StarConfig mainConfig;
   public static final StarWallpaperConfigManager.Companion companion = new StarWallpaperConfigManager.Companion(null);
   private static final kotlin.Lazy lazyInstance = kotlin.LazyKt.lazy(InstanceInitializer.INSTANCE);

   public final StarConfig getMainConfig() {
      return this.mainConfig;
   }

   public final void init(Context context) {
      if (!this.initialized) {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
         // SharedPreferences holds change listeners weakly; the static singleton keeps this one
         // reachable.
         prefs.registerOnSharedPreferenceChangeListener(this);
         // Mask 2 with a null config makes loadConfig start from the all-default StarConfig.
         this.mainConfig = StarConfig.Companion.loadConfig$default(StarConfig.companion, prefs, null, 2, null);
         this.initialized = true;
      }

   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences preferences, String name) {
      // The changed key is ignored; every change reloads all settings.
      this.mainConfig.loadFromPreferences(preferences);
   }

   private StarWallpaperConfigManager() {
   }

   public StarWallpaperConfigManager(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }

   public static final class Companion {
      private final kotlin.Lazy lazyInstance() {
         return StarWallpaperConfigManager.lazyInstance;
      }

      public final StarWallpaperConfigManager getInstance() {
         return (StarWallpaperConfigManager)this.lazyInstance().getValue();
      }

      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }

   static final class Holder {
      private static final StarWallpaperConfigManager instance = new StarWallpaperConfigManager(null);
      public static final StarWallpaperConfigManager.Holder INSTANCE = new StarWallpaperConfigManager.Holder();

      private Holder() {
      }

      public final StarWallpaperConfigManager getInstance() {
         return instance;
      }
   }
}

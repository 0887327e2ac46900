/*
 * A zero-argument Kotlin function used as the initializer of the lazy; invoke returns the single
 * instance kept in StarWallpaperConfigManager.Holder.
 */
package org.galtara.lp.starlwp;

// Supplies the lazily created config manager singleton
final class InstanceInitializer extends kotlin.jvm.internal.Lambda<StarWallpaperConfigManager> implements kotlin.jvm.functions.Function0<StarWallpaperConfigManager> {
   public static final InstanceInitializer INSTANCE = new InstanceInitializer();

   @Override
   public final StarWallpaperConfigManager invoke() {
      return StarWallpaperConfigManager.Holder.INSTANCE.getInstance();
   }

   InstanceInitializer() {
      // Arity 0 matches Function0.
      super(0);
   }
}

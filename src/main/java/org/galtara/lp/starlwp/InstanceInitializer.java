package org.galtara.lp.starlwp;

// Supplies the lazily created config manager singleton
final class InstanceInitializer extends c.b.b.j implements c.b.a.a_2<StarWallpaperConfigManager> {
   /**
    * Every call returns the one manager that Holder creates at class initialization.
    */
   public static final InstanceInitializer INSTANCE = new InstanceInitializer();

   @Override
   public final StarWallpaperConfigManager a() {
      return StarWallpaperConfigManager.Holder.INSTANCE.getInstance();
   }

   InstanceInitializer() {
      super(0);
   }
}

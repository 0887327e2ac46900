/*
 * Creates a wallpaper engine that draws a star field bound to the shared main config. init is
 * called here as well and does nothing if the application already ran it.
 */
package org.galtara.lp.starlwp;

import android.service.wallpaper.WallpaperService;

public class StarLiveWallpaperService extends BaseWallpaperService {
    @Override // android.service.wallpaper.WallpaperService
    public WallpaperService.Engine onCreateEngine() {
        StarWallpaperConfigManager instance = StarWallpaperConfigManager.companion.getInstance();
        instance.init(this);
        return new BaseWallpaperService.Engine(new StarField(this, instance.getMainConfig()));
    }
}

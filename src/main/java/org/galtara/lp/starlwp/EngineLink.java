/*
 * Pairs an engine with its enclosing service and is the CommunicationInterface given to each
 * WallpaperBase. It declares no methods, so it only carries these two references.
 */
package org.galtara.lp.starlwp;

class EngineLink implements WallpaperBase.CommunicationInterface {
    final BaseWallpaperService.Engine engine;
    final BaseWallpaperService wallpaperService;

    EngineLink(BaseWallpaperService.Engine engine, BaseWallpaperService wallpaperService) {
        this.engine = engine;
        this.wallpaperService = wallpaperService;
    }
}

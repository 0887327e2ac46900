/*
 * Abstract base for a wallpaper renderer. It holds a Context and a CommunicationInterface link,
 * and declares the surface, visibility, offset and touch callbacks that an engine or preview
 * passes to it.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class WallpaperBase {
    private final Context context;
    /**
     * Set after construction through setCommunicationInterface and null until then. Subclasses
     * must not assume a link exists.
     */
    public CommunicationInterface communicationInterface;

    public WallpaperBase(Context context) {
        super();
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setCommunicationInterface(CommunicationInterface communicationInterface) {
        this.communicationInterface = communicationInterface;
    }

    /**
     * Final entry point the engine uses for visibility. It passes straight to the subclass's
     * onVisibilityChanged.
     */
    public final void dispatchVisibility(boolean visible) {
        onVisibilityChanged(visible);
    }

    public abstract void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels);

    public abstract void onTouchEvent(MotionEvent event);

    public abstract void onSurfaceCreated(SurfaceHolder holder);

    public abstract void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    public abstract void onSurfaceDestroyed(SurfaceHolder holder);

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onSurfaceRedrawNeeded(SurfaceHolder holder);

    /**
     * Declares no methods, so implementations such as EngineLink only carry references.
     */
    public interface CommunicationInterface {

    }
}

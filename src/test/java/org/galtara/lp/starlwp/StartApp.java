package org.galtara.lp.starlwp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (see README): Robolectric plays Android. It starts the application class and
 * the launcher activity from the manifest and leaves them running, gives the preview its surface,
 * and runs the live wallpaper's engine from onCreateEngine on a surface, visible. It prints what
 * the main screen shows and how many frames each drew.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Main screen (" + main.getTitle() + "):");
        print(main.findViewById(android.R.id.content));

        Host.Surface preview = new Host.Surface();
        shadowOf(Looper.getMainLooper()).idle();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) main.findViewById(R.id.previewView)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.holder());
            callback.surfaceChanged(preview.holder(), PixelFormat.RGBA_8888, 320, 480);
        }

        WallpaperService.Engine engine = Robolectric.setupService(StarLiveWallpaperService.class).onCreateEngine();
        Host.Surface wallpaper = new Host.Surface();
        engine.onSurfaceCreated(wallpaper.holder());
        engine.onSurfaceChanged(wallpaper.holder(), PixelFormat.RGBA_8888, 320, 480);
        engine.onVisibilityChanged(true);
        Host.waitFor(() -> preview.frames.get() >= 30 && wallpaper.frames.get() >= 30);
        System.out.println("Preview: " + preview.frames + " frames, " + preview.stars + " stars drawn");
        System.out.println("Live wallpaper: " + wallpaper.frames + " frames, " + wallpaper.stars + " stars drawn");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof android.support.design.widget.FloatingActionButton)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println("  " + view.getClass().getSimpleName());
        }
    }
}

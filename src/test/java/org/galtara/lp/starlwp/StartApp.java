/*
 * Runs the app under Robolectric. It starts the launcher activity named by the package manager's
 * launch intent and prints its visible view tree. It then attaches one Host.Surface to the
 * activity's preview view and starts the wallpaper engine on a second surface. After Host.waitFor
 * has been given the condition that both surfaces have counted 30 frames, it prints the frame and
 * star counts. The preview surface needs the activity's view, so the activity must be set up
 * first.
 */
package org.galtara.lp.starlwp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The class comes from the manifest's launcher entry rather than being named here. If the
        // package has no launcher activity, launch is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before views are looked up. asSubclass fails if the launcher class is not an Activity.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Main screen (" + main.getTitle() + "):");
        // android.R.id.content holds only the activity's own layout, not the window decor.
        print(main.findViewById(android.R.id.content));

        Host.Surface preview = new Host.Surface();
        Host.showSurface(main.findViewById(R.id.previewView), preview);
        Host.Surface wallpaper = new Host.Surface();
        Host.startEngine(wallpaper);
        // Both counts must reach 30, so a surface that stalls at 29 keeps the wait going.
        Host.waitFor(() -> preview.frames.get() >= 30 && wallpaper.frames.get() >= 30);
        System.out.println("Preview: " + preview.frames + " frames, " + preview.stars + " stars drawn");
        System.out.println("Live wallpaper: " + wallpaper.frames + " frames, " + wallpaper.stars + " stars drawn");
    }

    /**
     * Recursive walk. A view that is not VISIBLE is skipped with its whole subtree. TextViews,
     * buttons included, print their text. Groups print nothing themselves and recurse into their
     * children. Any other view prints only its class name.
     */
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

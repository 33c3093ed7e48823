/*
 * Drives the real launcher and menu screens in Robolectric's host against whichever server the
 * splash request reaches. It builds SplashActivity, waits for it to finish, replays the intent it
 * started into MainActivity, waits for the dish list to fill, then prints the tabs and the visible
 * rows and draws the window into a PNG.
 */
package com.veltenix.littleindia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltenix.littleindia.activities.MainActivity;
import com.veltenix.littleindia.activities.SplashActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app in its host, as the README's start command does (not part of the test run): the
 * launcher, then the menu it opens; prints the tabs and the first tab's dishes and writes a
 * screenshot to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash calls finish only from openMenu, after its request has answered or failed, so
        // isFinishing marks the point where the next intent exists.
        TestSupport.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The recorded intent carries the TabList extra when there was one, so MainActivity starts
        // as it would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView dishes = main.findViewById(R.id.mContentRecycler);
        // Waits for both an adapter and at least one laid-out row, since an adapter alone can
        // still show nothing.
        TestSupport.waitFor(() -> dishes.getAdapter() != null && dishes.getChildCount() > 0);

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // Only laid-out rows are children, so a long category prints just the dishes that fit in
        // the 411 by 891 dp screen set in Config.
        for (int i = 0; i < dishes.getChildCount(); i++) {
            View row = dishes.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.foodTitle)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.foodPrice)).getText());
        }

        View screen = main.getWindow().getDecorView();
        // ARGB_8888 with native graphics mode gives real pixels; the target directory must already
        // exist, or opening the file throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/menu.png");
    }
}

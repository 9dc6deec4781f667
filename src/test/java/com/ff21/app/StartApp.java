/*
 * Runs one launch end to end under Robolectric. An ApiServer on a free loopback port publishes its
 * URLs as system properties. SplashActivity is built from a launcher intent, the main looper's
 * clock is advanced so its pending work runs, and the activity it asked for is built by hand from
 * the recorded intent. That window is then drawn into a bitmap and written as a PNG.
 */
package com.ff21.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ff21.app.activity.SplashActivity;
import com.ff21.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as a phone would: the stand-in API server on loopback, then SplashActivity from the launcher,
 * through to the screen it opens. Prints that screen and saves a screenshot to target/screenshot.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("ff21.api.url", server.baseUrl());
        System.setProperty("ff21.images.url", server.imagesUrl());
        System.out.println("Stand-in API server: " + server.baseUrl());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the paused main looper's clock 4 seconds ahead. If the splash has started nothing
        // by then, next is null and the build below throws a NullPointerException.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric only records started intents and does not launch them, which is why the next
        // screen is built here by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // This relies on the layout done by setup(). A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen up: " + screen.getClass().getSimpleName() + " (screenshot: target/screenshot.png)");
        server.stop();
    }
}

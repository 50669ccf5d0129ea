/*
 * Runs the app under Robolectric from its manifest launcher intent, with DataServer answering
 * requests from its default folder. The test lets the app work for about three seconds and saves
 * the drawn screen as target/start.png. The server starts before the activity, so the app's first
 * requests find it, and it is stopped at the end.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.DataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the Android host: the App from the manifest, then the activity that
 * the manifest's launcher intent resolves to, with the data stand-in answering. The screen it shows
 * is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        DataServer server = DataServer.start(DataServer.DEFAULT_FOLDER);
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the manifest rather than named in the test, so
        // the test follows whichever activity the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 30 rounds of 100 ms give about 3 s: idle runs the work posted to the main thread, and
        // the sleep gives background requests time to finish and post their replies.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the qualifiers give 360 by 640 dp at
        // xhdpi, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The server is stopped only when nothing above throws.
        server.stop();
    }
}

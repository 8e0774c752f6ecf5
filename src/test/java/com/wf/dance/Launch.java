package com.wf.dance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import standin.StandInServer;

/**
 * The launcher (`mvn -q test -Dtest=Launch`): starts the stand-in server, starts the app as Android does
 * (the manifest's application, then its LAUNCHER activity), runs the main looper until the first screen
 * has loaded, prints that screen's texts and saves it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's LAUNCHER entry, not from a fixed name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        final View screen = activity.getWindow().getDecorView();
        // Arrays let the lambda update these values between polls.
        final List<?>[] last = {null};
        // The starting 0 never ends the wait early: the first poll's texts differ from null and
        // reset it.
        final long[] stableSince = {0};
        // Loaded: the screen's texts have not changed for two seconds.
        AppRunner.idleUntil(() -> {
            List<String> texts = AppRunner.texts(screen);
            if (!texts.equals(last[0])) {
                last[0] = texts;
                stableSince[0] = System.currentTimeMillis();
            }
            // A screen that keeps changing never holds still for 2 s, and idleUntil fails it after
            // 30 s.
            return System.currentTimeMillis() - stableSince[0] > 2000;
        });
        for (Object text : last[0]) {
            System.out.println(text);
        }
        // Bitmap.createBitmap throws if the screen has not been laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Only NATIVE graphics mode makes draw produce real pixels.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/launch.png");
    }
}

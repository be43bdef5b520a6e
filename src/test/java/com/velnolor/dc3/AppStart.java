/*
 * Runs a full cold start under Robolectric, the way the launcher would. It resolves the launcher
 * activity from the package manager and sets it up, then moves the main looper clock one second so
 * the splash's delayed start fires, and builds whichever activity it asked for. Each screen's
 * decor view is drawn into a bitmap and written out as a PNG. The bridge queries are printed only
 * after the game activity has been set up, so they see the state it leaves behind.
 */
package com.velnolor.dc3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralverex.bigfish.BigFishNativeBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, with Robolectric as the host: the application from the
 * manifest, then its launcher activity, until the game activity runs. Saves a PNG of both screens
 * under target/screens/ and prints what the game's first bridge queries return.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and in that case this line throws NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        save(splash, "splash.png");

        // Moves the paused main looper one second ahead, which runs anything the splash posted for
        // that time; getNextStartedActivity gives null if nothing was started, and then the next
        // line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(application).getNextStartedActivity();
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(main, next).setup().get();
        // Runs tasks that are already due without moving the clock, so work posted during create
        // and resume is done before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        save(game, "game.png");

        System.out.println("GetGameVersion() = " + BigFishNativeBridge.GetGameVersion());
        System.out.println("GetDeviceInfo() = " + BigFishNativeBridge.GetDeviceInfo());
        System.out.println("IsFullGame() = " + BigFishNativeBridge.IsFullGame());
        System.out.println("AudioStreamFactory_GetAudioEngineName() = " + BigFishNativeBridge.AudioStreamFactory_GetAudioEngineName());
        System.out.println("UserDefaults_Get(\"volume\") = \"" + BigFishNativeBridge.UserDefaults_Get("volume") + "\"");
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The size comes from the layout pass done by setup(); a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which under Maven is the
        // module root.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name).getAbsolutePath());
    }
}

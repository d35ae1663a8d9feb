package com.quavanor.mobile.fdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavanor.mobile.fdt.util.LocalShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the server stand-in, then the launcher activity, followed screen by screen until one
 * settles; its picture goes to target/launch.png. -Dlaunch.login=PHONE/PASSWORD starts it with
 * that saved log-in (so it shows MainActivity's home page). Run: mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        String login = System.getProperty("launch.login", "");
        if (!login.isEmpty()) {
            signIn(login.split("/")[0], login.split("/")[1]);
            LocalShared shared = new LocalShared(app());
            shared.setAppVersion(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName);
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (Intent next; ; ) {
            for (int i = 0; i < 3; i++) settle(); // the screen's timers, requests and animations
            if ((next = shadowOf(screen).getNextStartedActivity()) == null) break;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LaunchApp: " + screen.getClass().getSimpleName() + " drawn to " + png);
    }
}

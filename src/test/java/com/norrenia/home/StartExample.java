/*
 * Runs the launch once and dumps the resulting screen: it waits for the splash to finish, opens
 * MainTabActivity from the splash's next intent, lets background work settle, prints every visible
 * non-empty text, then renders the decor view into a PNG. Native graphics mode together with the
 * fixed screen qualifiers gives the bitmap real pixels and repeatable dimensions.
 */
package com.norrenia.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.home.ui.activity.splash.SplashActivity;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the host's part only. Starts the stand-in server, launches SplashActivity, follows it
 * to MainTabActivity, prints the texts on screen and writes target/start.png.
 * Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // Waits until the apps request has reached the server.
        TestServer.await(() -> TestServer.served("GET /public/apps"));
        // Ten rounds of a 300 ms sleep followed by an await with an always-true condition, about 3
        // s in all, give late background results time to reach the views before the capture.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(300);
            TestServer.await(() -> true);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("screen: " + main.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps alpha and full colour,
        // and drawing the root paints the whole view tree into it.
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // try-with-resources closes the file even when compression throws; PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void printTexts(View v) {
        // Stops at a hidden view, so the texts of a GONE or INVISIBLE parent's children are never
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Prints depth first, parent before children, each line indented by two spaces; empty
        // texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}

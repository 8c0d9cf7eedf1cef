/*
 * Runs the app's start as a user would see it. main runs this class through JUnitCore, prints any
 * failure traces and exits with 0 or 1. start builds the splash screen and follows the activity it
 * starts. When that is the introduction, it pages to the last guide page and taps any page that
 * has a click listener. It then checks that the main screen comes next, builds it visible, prints
 * its texts and draws its decor view into a bitmap saved as a PNG, which native graphics mode
 * renders with real pixels.
 */
package com.torravio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravio.activity.IntroductionActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as a person sees it: the app's Application and launcher activity under Robolectric,
 * with the backend stand-in up; through the splash and, on a first visit, the introduction, to the
 * main screen, whose texts it prints and whose picture it writes to target/main-screen.png.
 * Run by the README's start command (not a test: its name keeps it out of the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric run so that it applies to it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a shell command tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + texts(splash.getWindow().getDecorView()));
        Intent next = waitForStartedActivity();
        if (next.getComponent().getClassName().equals(IntroductionActivity.class.getName())) {
            IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
            ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
            System.out.println("Introduction: " + pager.getAdapter().getCount() + " guide pages");
            // The last page is shown first so that its view is among the pager's children. Only
            // children with a click listener are tapped.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    pager.getChildAt(i).performClick();
                }
            }
            next = waitForStartedActivity();
        }
        assertTrue(next.getComponent().getClassName().equals(MainActivity.class.getName()));
        // visible() attaches the window so the decor view is laid out with a real width and height
        // for the bitmap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        settle();
        View screen = main.getWindow().getDecorView();
        System.out.println("Main screen: " + texts(screen));
        // createBitmap needs a non-zero width and height, which the visible window above provides.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

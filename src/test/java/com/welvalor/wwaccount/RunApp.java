/*
 * Runs the app once as a test method and prints the simple class name of every activity it
 * resumes. It first launches from the splash screen and agrees to the agreement if that dialog
 * shows. It then builds the home activity the app started, draws its window into a bitmap and
 * writes that bitmap out as a PNG file. The stub server is already running when run() begins,
 * because the base class starts it before each test.
 */
package com.welvalor.wwaccount;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.welvalor.wwaccount.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see the README): starts the stand-in server, then the app from its launcher
 * activity as a user does on first launch, prints each screen it reaches and saves a picture of
 * the last one to target/last-screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The callbacks are registered on the application before launch(), so the splash screen
        // and every later screen are printed. Only onActivityResumed prints anything; the other
        // callbacks are empty because the interface requires them.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                System.out.println("screen: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        System.out.println("stand-in server: " + server.baseUrl());
        launch();
        Dialog agreement = latestDialog();
        // The dialog is only tapped when it is showing, so a later run without the dialog skips
        // straight to the home screen.
        if (agreement != null && agreement.isShowing()) {
            System.out.println("dialog: agreement, agreeing");
            agreement.findViewById(R.id.sz_btn_agree).performClick();
            idle();
        }
        // next() fails the run if the last activity started is not MainActivity.
        MainActivity main = next(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's current size. Bitmap.createBitmap throws if that width
        // or height is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, resolved against the working directory of the run.
        File file = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 is ignored for PNG because PNG is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved: " + file.getAbsolutePath());
    }
}

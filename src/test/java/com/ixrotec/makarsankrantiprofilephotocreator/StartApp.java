/*
 * Launches the home screen once, prints the label of every child of the camera button's parent,
 * and draws the window's decor view into a PNG. It expects that parent to hold only Buttons, since
 * any other child makes the cast throw ClassCastException.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app: `mvn test -Dtest=StartApp` prints the home screen's buttons and writes a picture
 * of it to target/home.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity home = AppHost.launch();
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.cameraButton).getParent();
        System.out.println("Started " + home.getClass().getSimpleName() + ", showing:");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
        }
        View screen = home.getWindow().getDecorView();
        // The decor view has a size only because setup laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so it resolves against the working directory, and the target folder
        // must already exist there or the stream can't be opened.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

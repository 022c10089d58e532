/*
 * Checks the home screen against the manifest: launching must land on FolderActivity, each button
 * must start its screen by explicit intent, the camera one with id 0 and a showing loading dialog,
 * and the about screen must load its page and finish on back.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    /**
     * Takes and removes the newest started intent, so each click's result is checked before the
     * next click.
     */
    private static Intent click(Activity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherShowsHomeWhoseButtonsOpenEachScreen() throws Exception {
        Activity home = AppHost.launch();
        assertTrue(home instanceof FolderActivity);
        assertEquals("Gallery", ((Button) home.findViewById(R.id.galleryButton)).getText().toString());
        assertEquals(ShowAllImages.class.getName(), click(home, R.id.galleryButton).getComponent().getClassName());
        assertEquals(webviewact.class.getName(), click(home, R.id.aboutButton).getComponent().getClassName());
        Intent camera = click(home, R.id.cameraButton);
        assertEquals(MainCamera.class.getName(), camera.getComponent().getClassName());
        assertEquals(0, camera.getIntExtra("cameraid", -1));
        // Still showing because MainCamera was only asked to start and never built, so nothing has
        // closed the dialog yet.
        assertTrue(FolderActivity.dialog.isShowing());
    }

    @Test
    public void aboutLoadsItsPageAndBackClosesIt() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.aboutButton).performClick();
        webviewact about = (webviewact) AppHost.follow(home);
        WebView page = about.findViewById(R.id.webview);
        assertEquals("http://maker-blog.example/2018/06/about.html", shadowOf(page).getLastLoadedUrl());
        // Back must finish the activity outright.
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }
}

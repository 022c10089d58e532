/*
 * Routes the home screen's three buttons to explicit activity intents. Only the camera route adds
 * state: a static ProgressDialog is shown before MainCamera starts, so the next screen, not this
 * one, is the one that closes it.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: opens the camera, the gallery and the about page. The loading dialog shown on the
 * way to the camera is dismissed by MainCamera once its preview starts.
 */
public class FolderActivity extends Activity {
    /**
     * Static, so it outlives the click that made it and can be reached without a reference to this
     * activity; it stays null until the first camera tap, and each tap replaces it.
     */
    static ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        findViewById(R.id.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before startActivity so the dialog is already up while the camera screen
                // is built and its camera opened.
                dialog = ProgressDialog.show(FolderActivity.this, null, "Loading....");
                Intent i = new Intent(FolderActivity.this, MainCamera.class);
                // Camera id 0 is the one MainCamera opens first, as MainCameraTest checks through
                // ShadowCamera's last opened id.
                i.putExtra("cameraid", 0);
                startActivity(i);
            }
        });
        findViewById(R.id.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FolderActivity.this, ShowAllImages.class));
            }
        });
        findViewById(R.id.aboutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FolderActivity.this, webviewact.class));
            }
        });
    }
}

/*
 * Decodes the whole file named by the extra on the main thread, unscaled, and shows it; a missing
 * extra or an unreadable file makes decodeFile return null, which leaves the view empty.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the image file whose path comes in extra "myimg".
 */
public class FullScreenImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ImageView image = findViewById(R.id.fullImage);
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("myimg")));
    }
}

/*
 * Shows a live camera preview with an overlay image and, on capture, merges the photo with that
 * overlay into a 1200x1200 JPEG in a folder on external storage, then opens FullScreenImage on it.
 * onCreate wires the views, the sticker strip whose taps set both the on-screen overlay and
 * newdrawable, and the two camera toggles. start_camera opens the camera named by cameraId and
 * starts the preview; it runs again from onResume, surfaceChanged and orientation changes.
 * jpegCallback reads cameraId, the orientation and newdrawable at capture time, so the saved
 * overlay is the one picked last. Banner and interstitial ads are requested alongside.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainCamera extends Activity implements SurfaceHolder.Callback {
    private final static int DRAG = 1;
    private final static int NONE = 0;
    private final static int ZOOM = 2;
    private InterstitialAd mInterstitialAd;
    /**
     * Index handed to Camera.open; it starts from the "cameraid" extra and is set by the two
     * toggles. jpegCallback only builds an image for 0 and 1.
     */
    int cameraId;
    private final String tag = "VideoServer";
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    boolean isPreviewRunning;
    Camera camera;
    ImageView capture, mainimg, front, back, galleryView;
    FrameLayout.LayoutParams parms;
    /**
     * Static, so shared by every instance; jpegCallback reuses them as scratch for the current
     * bitmap size.
     */
    private static int wid = 0, hgt = 0;
    /**
     * newdrawable is the overlay drawn into each capture; drawable is a working reference to it
     * that is cleared after each save.
     */
    Drawable drawable, newdrawable;
    LinearLayout layout;
    private AdView mAdView;

    RecyclerView recycler_view_2;
    Button start, stop;
    private int mode = NONE;
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;

    float dx, dy, x, y, angle;

    private File myImage;
    int finalWidth, finalHeight, startwidth, startheight, newWid, newHgt;
    float scalediff;
    File storagePath;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_camera);
        // The launching intent must carry extras; a missing "cameraid" key reads as 0.
        cameraId = getIntent().getExtras().getInt("cameraid");
        capture = findViewById(R.id.capture);
        mainimg = findViewById(R.id.mainimg);
        front = findViewById(R.id.front);
        back = findViewById(R.id.back);
        galleryView = findViewById(R.id.galleryView);


        // initializing the interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        // setting ad unit id for interstitial ad
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAd_UNIT_ID));
        // now load it
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        surfaceView = findViewById(R.id.surfes);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        layout = findViewById(R.id.llayout);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(MainCamera.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_2 = findViewById(R.id.recycler_view_2);
        recycler_view_2.setLayoutManager(horizontalLayoutManagaer);
        // The strip shows AppConstant.Category, but a tap indexes AppConstant.mainimage by the
        // same position, so the two arrays must line up and mainimage must be at least as long.
        StickerListAdapter stickerListAdapter = new StickerListAdapter(MainCamera.this, AppConstant.Category);
        recycler_view_2.setAdapter(stickerListAdapter);
        recycler_view_2.addOnItemTouchListener(
                new RecyclerItemClickListener(MainCamera.this, recycler_view_2, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The resource is decoded twice: once for the on-screen ImageView and once
                        // more into newdrawable, which jpegCallback later stretches over the
                        // photo.
                        Bitmap bit = BitmapFactory.decodeResource(getResources(),
                                AppConstant.mainimage[position]);

                        mainimg.setImageBitmap(bit);
                        newdrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                                AppConstant.mainimage[position]));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }

                })
        );

        MobileAds.initialize(this, getString(R.string.APP_ID));
        // Setup your AdView for banner ad.
        mAdView = findViewById(R.id.CameraadView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        // A failed banner load requests a new one at once, so failures repeat the request until
        // one loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);
            }
        });


        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainCamera.this, ShowAllImages.class));
            }
        });

        // onResume follows onCreate and calls start_camera too, and start_camera releases any held
        // camera first, so the camera is opened more than once at startup.
        start_camera();
        // 1 shows the front toggle and hides the back one, 0 the reverse; any other id leaves both
        // as the layout set them.
        if (cameraId == 1) {
            front.setVisibility(View.VISIBLE);
            back.setVisibility(View.INVISIBLE);
        } else if (cameraId == 0) {
            front.setVisibility(View.INVISIBLE);
            back.setVisibility(View.VISIBLE);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the current camera, switches to camera 1 and reopens through
                // start_camera.
                camera.release();
                cameraId = 1;
                start_camera();

                if (cameraId == 1) {
                    front.setVisibility(View.VISIBLE);
                    back.setVisibility(View.INVISIBLE);
                }

            }
        });

        front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the back toggle, but switches to camera 0.
                camera.release();
                cameraId = 0;
                start_camera();
                if (cameraId == 0) {
                    front.setVisibility(View.INVISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(MainCamera.this, "ELse", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sets a default overlay on screen and in newdrawable, so a capture before any sticker tap
        // still gets one.
        newdrawable = getResources().getDrawable(R.drawable.m1);
        mainimg.setImageDrawable(getResources().getDrawable(R.drawable.m1));

        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });
    }


    private void captureImage() {
        // takePicture stops the preview; jpegCallback restarts it in every orientation.
        camera.takePicture(shutterCallback, rawCallback, jpegCallback);
    }


    @SuppressWarnings("deprecation")
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Log.i("Log", "onShutter'd");
        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.d("Log", "onPictureTaken - raw");
        }
    };

    /**
     * An image is saved only when the activity is in portrait, and the viewer opens only once it is
     * written. Camera 0 is scaled to 1280x720 and turned 90 degrees.
     * Camera 1 is turned 270 degrees and mirrored. Either result is overlaid, squared to 1200x1200
     * and written as JPEG.
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap cameraBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            if (cameraId == 0) {

                // wid and hgt hold the sensor size here only to get the scale factors; a 4160x3120
                // photo gives 1280/4160 ≈ 0.308 and 720/3120 ≈ 0.231, so it shrinks to 1280x720.
                wid = cameraBitmap.getWidth();
                hgt = cameraBitmap.getHeight();

                float scaleWidth = ((float) 1280) / wid;
                float scaleHeight = ((float) 720) / hgt;
                matrix.postScale(scaleWidth, scaleHeight);

                // Camera 0 in landscape falls through every branch to the final startPreview
                // without saving.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    matrix.postRotate(90);
                    Bitmap bOutput = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
                    // After the 90 degree turn the size is swapped, e.g. 720x1280, and these
                    // values bound the overlay so it is stretched over the whole photo.
                    wid = bOutput.getWidth();
                    hgt = bOutput.getHeight();

                    Bitmap newImage = Bitmap.createBitmap(wid, hgt, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newImage);

                    canvas.drawBitmap(bOutput, 0, 0, null);
                    drawable = newdrawable;
                    if (drawable != null) {
                        drawable.setBounds(0, 0, wid, hgt);
                        drawable.draw(canvas);
                    }
                    // save image into the app folder on external storage
                    storagePath = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));

                    if (!storagePath.exists()) {
                        storagePath.mkdirs();
                    }

                    // BITMAP_RESIZER ignores aspect ratio, so a 720x1280 result is stretched about
                    // 1.67 times across and squeezed to 0.9375 down.
                    newImage = BITMAP_RESIZER(newImage, 1200, 1200);
                    // Named by the current time in milliseconds; two saves in the same millisecond
                    // share a name.
                    myImage = new File(storagePath, Long.toString(System.currentTimeMillis()) + ".jpg");
                    try {
                        String path = String.valueOf(myImage);
                        FileOutputStream outputStream = new FileOutputStream(myImage);
                        newImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // The viewer opens only once the JPEG is written.
                        Intent i = new Intent(MainCamera.this, FullScreenImage.class);
                        i.putExtra("myimg", path);
                        startActivity(i);
                    } catch (FileNotFoundException e) {
                        Log.d("In Saving File", "" + e);
                    } catch (IOException e) {
                        Log.d("In Saving File", "" + e);

                    }
                    // Runs whether or not the write succeeded, so a failed save still resumes the
                    // preview.
                    camera.startPreview();
                    drawable = null;
                    newImage.recycle();
                    cameraBitmap.recycle();
                    cameraBitmap = null;
                }
            }
            if (cameraId == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                // setRotate replaces the matrix rather than adding to it, so camera 1 gets no
                // 1280x720 scaling and keeps the sensor size with width and height swapped.
                matrix.setRotate(270);
                Bitmap bOutputone = Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
                Matrix matrixfront = new Matrix();
                // A negative x scale flips the rotated photo left to right before the overlay is
                // drawn.
                matrixfront.preScale(-1.0f, 1.0f);
                Bitmap bOutput = Bitmap.createBitmap(bOutputone, 0, 0, bOutputone.getWidth(), bOutputone.getHeight(), matrixfront, true);
                wid = bOutput.getWidth();
                hgt = bOutput.getHeight();

                Bitmap newImage = Bitmap.createBitmap(wid, hgt, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newImage);

                canvas.drawBitmap(bOutput, 0, 0, null);
                drawable = newdrawable;
                if (drawable != null) {
                    drawable.setBounds(0, 0, wid, hgt);
                    drawable.draw(canvas);
                }

                // Squared before the folder is checked, whereas camera 0 squares after; the
                // written image is the same either way.
                newImage = BITMAP_RESIZER(newImage, 1200, 1200);
                // save image into the app folder on external storage
                storagePath = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));

                if (!storagePath.exists()) {
                    storagePath.mkdirs();
                }

                myImage = new File(storagePath, Long.toString(System.currentTimeMillis()) + ".jpg");

                try {
                    String path = String.valueOf(myImage);
                    FileOutputStream outputStream = new FileOutputStream(myImage);
                    newImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    Intent i = new Intent(MainCamera.this, FullScreenImage.class);
                    i.putExtra("myimg", path);
                    startActivity(i);
                } catch (FileNotFoundException e) {
                    Log.d("In Saving File", "" + e);
                } catch (IOException e) {
                    Log.d("In Saving File", "" + e);

                }

                camera.startPreview();
                drawable = null;
                newImage.recycle();
                cameraBitmap.recycle();
            }
            // Nothing is saved in landscape, but takePicture stopped the preview all the same.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                camera.startPreview();
            }
        }
    };

    /**
     * Both branches release any held camera, open the one for cameraId, attach the surface and
     * start the preview; if opening throws, it logs and returns with no preview. Only the portrait
     * branch turns the display 90 degrees and dismisses FolderActivity.dialog.
     */
    private void start_camera() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                if (camera == null) {
                    camera = Camera.open(cameraId);
                } else {
                    camera.release();
                    camera = Camera.open(cameraId);
                }
            } catch (RuntimeException e) {
                Log.e(tag, "init_camera: " + e);
                return;
            }
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception ex) {
                Log.e(tag, "init_camera: " + ex);
            }
        } else {
            try {
                if (camera == null) {
                    camera = Camera.open(cameraId);
                } else {
                    camera.release();
                    camera = Camera.open(cameraId);
                }
            } catch (RuntimeException e) {
                Log.e(tag, "init_camera: " + e);
                return;
            }
            // The parameters are read and written back unchanged around the orientation call.
            Camera.Parameters param = camera.getParameters();
            // Turns the preview 90 degrees so the sensor image shows upright in portrait; the
            // saved photo is turned separately in jpegCallback.
            camera.setDisplayOrientation(90);
            camera.setParameters(param);

            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                // FolderActivity.dialog is a static field; any exception from dismissing it is
                // only logged, and because it runs after startPreview the preview keeps running.
                FolderActivity.dialog.dismiss();
            } catch (Exception ex) {
                Log.e(tag, "init_camera: " + ex);
            }
        }
    }

    private void stop_camera() {
        camera.stopPreview();
        camera.release();
    }

    /**
     * Every size or format change reopens the camera and restarts the preview.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        start_camera();
    }

    /**
     * Only opens the camera; attaching the surface and starting the preview are left to
     * start_camera from surfaceChanged.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            Toast.makeText(MainCamera.this, String.valueOf(cameraId), Toast.LENGTH_SHORT).show();
            camera = Camera.open(cameraId);
        } else {
            camera.release();
            camera = Camera.open(cameraId);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches call start_camera, which reads the orientation again itself.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            start_camera();
        } else {
            start_camera();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; the camera is then released and
        // FolderActivity started.
        camera.release();
        startActivity(new Intent(MainCamera.this, FolderActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each orientation stops, releases and reopens the camera so start_camera applies that
        // orientation's setup; other values leave the camera as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            camera.stopPreview();
            camera.release();
            start_camera();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.stopPreview();
            camera.release();
            start_camera();
        }
    }

    /**
     * Stretches bitmap to exactly newWidth x newHeight, ignoring aspect ratio. The source is drawn
     * centred on the target's middle and scaled about that same point, so its edges land on the
     * target's edges. For 720x1280 into 1200x1200: ratioX ≈ 1.667, ratioY = 0.9375, drawn at (240,
     * -40); scaling about (600, 600) moves that corner to (0, 0).
     */
    public Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // getWidth() / 2 is integer division, so an odd size is off-centre by half a pixel.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

}

/*
 * Drives MainCamera from the home screen, with ShadowFrameCamera handing it a fixed JPEG frame,
 * and checks preview state, camera switching, the overlay strip, the saved photo's size, turn and
 * overlay, refusal in landscape, and release on back. Colors are compared per channel with a
 * tolerance because JPEG compression shifts them.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

import standin.ShadowFrameCamera;

@RunWith(RobolectricTestRunner.class)
public class MainCameraTest {
    /**
     * Colors the tests expect from overlay frames: RED from the first one shown, GREEN from the
     * one at strip position 2.
     */
    private static final int RED = 0xFFE53935, GREEN = 0xFF43A047;

    private static MainCamera openFromHome() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.cameraButton).performClick();
        return (MainCamera) AppHost.follow(home);
    }

    /** A camera frame, yellow on its left half and cyan on its right. */
    private static byte[] frame() {
        // 320 by 240, wider than tall, so the saved 1200 square shows which way MainCamera turned
        // it: the yellow half ends on top for the back camera and at the bottom for the front one.
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.CYAN);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        new Canvas(frame).drawRect(0, 0, 160, 240, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG error small, so the solid colors stay within assertColor's
        // tolerance.
        frame.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return jpeg.toByteArray();
    }

    /** Takes a photo and returns what it saved, as FullScreenImage, started with its path, shows it. */
    private static Bitmap capture(MainCamera camera) throws Exception {
        // The frame is held statically by the shadow, so it is set before each click; takePicture
        // then calls the jpeg callback synchronously inside performClick.
        ShadowFrameCamera.setFrame(frame());
        camera.capture.performClick();
        // MainCamera has to start the viewer itself after saving; follow builds it from that
        // intent.
        Activity shown = AppHost.follow(camera);
        File saved = new File(shown.getIntent().getStringExtra("myimg"));
        assertEquals(AppHost.pictures(), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        ImageView full = shown.findViewById(R.id.fullImage);
        // Matching widths ties the shown bitmap to the saved file; the file itself must be 1200 by
        // 1200 whatever the 320 by 240 input.
        assertEquals(photo.getWidth(), ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());
        assertEquals(1200, photo.getWidth());
        assertEquals(1200, photo.getHeight());
        return photo;
    }

    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 cover blue, green and red, and alpha is skipped. Example: expected
        // red E5 against actual D0 differs by 21, under 40, so that channel passes.
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), channel < 40);
        }
    }

    private static int overlayColor(MainCamera camera) {
        // Reads the overlay ImageView's bitmap at (5, 5), so this check needs its drawable to be a
        // BitmapDrawable.
        return ((BitmapDrawable) camera.mainimg.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void homeOpensCameraWithPreviewAndFirstFrame() throws Exception {
        MainCamera camera = openFromHome();
        assertEquals(0, camera.getIntent().getIntExtra("cameraid", -1));
        // ShadowCamera records the id last passed to Camera.open, so this shows the extra reached
        // the open call.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        // Starting the preview must have closed the dialog the home screen left showing.
        assertFalse(FolderActivity.dialog.isShowing());
        // On camera 0 only the back button is visible; the front one appears after switching, as
        // backAndFrontSwitchCameras checks.
        assertEquals(View.VISIBLE, camera.back.getVisibility());
        assertEquals(View.INVISIBLE, camera.front.getVisibility());
        assertColor(RED, overlayColor(camera));
        camera.galleryView.performClick();
        assertEquals(ShowAllImages.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAFrameInTheStripMakesItTheOverlay() throws Exception {
        MainCamera camera = openFromHome();
        RecyclerView strip = camera.recycler_view_2;
        assertEquals(AppConstant.Category.length, strip.getChildCount());
        // Thumbnails may arrive later through the main looper, so the wait idles it until every
        // row has a drawable.
        AppHost.waitFor(() -> {
            for (int i = 0; i < strip.getChildCount(); i++) {
                if (((ImageView) strip.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        });
        View third = strip.getChildAt(2);
        // Aims at the middle of the third row; getX and getY are relative to the strip, the same
        // space findChildViewUnder uses.
        float x = third.getX() + third.getWidth() / 2f, y = third.getY() + third.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at one point make a single tap for GestureDetector, which
        // RecyclerItemClickListener reports as a click at position 2.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertColor(GREEN, overlayColor(camera));
        // The chosen overlay must also reach the saved photo, sampled at the top centre (600, 20).
        assertColor(GREEN, capture(camera).getPixel(600, 20));
    }

    @Test
    public void backAndFrontSwitchCameras() throws Exception {
        MainCamera camera = openFromHome();
        camera.back.performClick();
        // The back button switches to camera 1 and must restart the preview on it.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        assertEquals(View.VISIBLE, camera.front.getVisibility());
        assertEquals(View.INVISIBLE, camera.back.getVisibility());
        camera.front.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        assertEquals(View.INVISIBLE, camera.front.getVisibility());
        assertEquals(View.VISIBLE, camera.back.getVisibility());
    }

    @Test
    public void captureTurnsTheFrameAndDrawsTheOverlayOnBothCameras() throws Exception {
        MainCamera camera = openFromHome();
        Bitmap back = capture(camera);
        // Back camera: overlay red at the top edge, the frame's yellow left half turned to the top
        // and cyan to the bottom.
        assertColor(RED, back.getPixel(600, 20));
        assertColor(Color.YELLOW, back.getPixel(600, 400));
        assertColor(Color.CYAN, back.getPixel(600, 800));
        camera.back.performClick();
        Bitmap front = capture(camera);
        // Front camera: overlay red at the left edge (20, 600), and the frame turned the other
        // way, cyan on top and yellow at the bottom.
        assertColor(RED, front.getPixel(20, 600));
        assertColor(Color.CYAN, front.getPixel(600, 400));
        assertColor(Color.YELLOW, front.getPixel(600, 800));
    }

    @Test
    public void captureInLandscapeSavesNothingAndKeepsThePreview() throws Exception {
        // The landscape qualifier holds for every activity built after it in this test, home
        // included.
        RuntimeEnvironment.setQualifiers("+land");
        MainCamera camera = openFromHome();
        ShadowFrameCamera.setFrame(frame());
        camera.capture.performClick();
        assertNull(shadowOf(camera).getNextStartedActivity());
        // The pictures folder must not exist afterwards, which shows nothing was written, not even
        // the folder.
        assertFalse(AppHost.pictures().exists());
        // The preview must be running again, though the shadow's takePicture stopped it before the
        // callbacks.
        assertTrue(shadowOf(camera.camera).isPreviewing());
    }

    @Test
    public void backReleasesTheCameraAndGoesHome() throws Exception {
        MainCamera camera = openFromHome();
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
        // Back must release the camera and start the home screen explicitly, not only finish.
        assertTrue(shadowOf(camera.camera).isReleased());
        assertEquals(FolderActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }
}

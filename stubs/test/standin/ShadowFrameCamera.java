package standin;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/*
 * Stand-in for the camera device (this machine has none): Robolectric's camera shadow, whose
 * takePicture stops the preview and calls shutter, raw and jpeg in that order as a device does,
 * handing jpeg the JPEG frame that its caller gave through setFrame. It makes no frame of its own.
 */
@Implements(Camera.class)
public class ShadowFrameCamera extends ShadowCamera {
    private static byte[] frame;
    @RealObject
    private Camera camera;

    public static void setFrame(byte[] jpeg) {
        frame = jpeg;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        // All callbacks run synchronously inside takePicture, unlike a real Camera, which delivers
        // them later through its event looper.
        stopPreview();
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(frame, camera);
        }
    }
}

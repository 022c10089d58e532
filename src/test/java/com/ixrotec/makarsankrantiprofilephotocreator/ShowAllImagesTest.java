/*
 * Seeds the app's picture folder with JPEG files and checks ShowAllImages: a two-column grid of
 * every file, full-screen view on tap, three share buttons that copy the photo to a sibling folder
 * and send it through a chooser, a toast when that copy can't be written, deletion of one row, and
 * back to home.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShowAllImagesTest {
    /** Saves a photo of the given size in the folder that MainCamera writes. */
    private static File photo(String name, int width, int height) throws Exception {
        // mkdirs first, since nothing creates the folder before MainCamera saves a photo.
        AppHost.pictures().mkdirs();
        File file = new File(AppHost.pictures(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap saved as JPEG; only its size matters, and the tests tell files apart
            // by width, 200 against 120.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static ShowAllImages openFromHome() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.galleryButton).performClick();
        return (ShowAllImages) AppHost.follow(home);
    }

    private static View row(ShowAllImages gallery, int position) {
        // findViewHolderForAdapterPosition gives null until that position is laid out, so this
        // must run after setup or a wait, or it throws NullPointerException.
        return gallery.Image_recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void galleryShowsEverySavedPhotoInTwoColumns() throws Exception {
        // Opening before any photo exists, with no folder yet, must give an empty grid rather than
        // fail.
        assertEquals(0, openFromHome().Image_recycler.getAdapter().getItemCount());
        photo("1.jpg", 200, 100);
        photo("2.jpg", 120, 90);
        ShowAllImages gallery = openFromHome();
        RecyclerView grid = gallery.Image_recycler;
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The loading animation must be running once setup returns.
        assertTrue(gallery.animationDrawable.isRunning());
        // Thumbnails arrive later, so both rows are polled until their drawables appear.
        AppHost.waitFor(() -> ((ImageView) row(gallery, 0).findViewById(R.id.thumbImage)).getDrawable() != null
                && ((ImageView) row(gallery, 1).findViewById(R.id.thumbImage)).getDrawable() != null);
    }

    @Test
    public void aFolderThatCannotBeListedGivesAnEmptyGrid() throws Exception {
        // A plain file at the folder's path makes listFiles return null, which the gallery must
        // treat as an empty list.
        assertTrue(AppHost.pictures().createNewFile());
        assertEquals(0, openFromHome().Image_recycler.getAdapter().getItemCount());
    }

    @Test
    public void tappingAPhotoShowsItFullScreen() throws Exception {
        File saved = photo("1.jpg", 200, 100);
        ShowAllImages gallery = openFromHome();
        row(gallery, 0).findViewById(R.id.thumbImage).performClick();
        Activity full = AppHost.follow(gallery);
        assertEquals(saved.getPath(), full.getIntent().getStringExtra("myimg"));
        ImageView image = full.findViewById(R.id.fullImage);
        // A width of 200 matches the file saved for this row, so the viewer shows that photo.
        assertEquals(200, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareButtonsSendACopyToTheirApps() throws Exception {
        photo("1.jpg", 200, 100);
        ShowAllImages gallery = openFromHome();
        // Parallel arrays: the gallery share button sets no package, so any app may answer, while
        // the other two target one app each.
        int[] buttons = {R.id.ShareGalleryImage, R.id.ShareWhatsapp, R.id.ShareInstaImage};
        String[] packages = {null, "com.whatsapp", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            row(gallery, 0).findViewById(buttons[i]).performClick();
            // The copy finishes behind a dialog through the main looper, so the wait needs both
            // the chooser intent and the dialog closed; peek leaves the intent for the next line
            // to take.
            AppHost.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null
                    && !ShadowDialog.getLatestDialog().isShowing());
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            assertEquals(packages[i], send.getPackage());
            File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            // The copy goes beside the pictures folder, in a folder named like it with "
            // SharedImage" appended, not inside it.
            assertEquals(new File(AppHost.pictures() + " SharedImage"),
                    copy.getParentFile());
            // A width of 200 shows the copy holds the photo from row 0.
            assertEquals(200, BitmapFactory.decodeFile(copy.getPath()).getWidth());
        }
    }

    @Test
    public void shareWithoutWritableStorageSharesNothingAndSaysSo() throws Exception {
        photo("1.jpg", 200, 100);
        ShowAllImages gallery = openFromHome();
        // Made next to the pictures folder, in the test's own storage; as a storage root, a plain
        // file makes every folder under it impossible to create.
        File notAFolder = new File(AppHost.pictures().getParentFile(), "removed");
        assertTrue(notAFolder.createNewFile());
        // The storage root changes only after the gallery opened, so listing worked but the copy's
        // folder can't be made.
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        row(gallery, 0).findViewById(R.id.ShareGalleryImage).performClick();
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOnly() throws Exception {
        File one = photo("1.jpg", 200, 100), two = photo("2.jpg", 120, 90);
        ShowAllImages gallery = openFromHome();
        row(gallery, 0).findViewById(R.id.DeleteGalleryImage).performClick();
        // The wait ends when one row is left; the test doesn't fix which file goes, only that
        // exactly one does.
        AppHost.waitFor(() -> gallery.Image_recycler.getChildCount() == 1);
        assertEquals(1, gallery.Image_recycler.getAdapter().getItemCount());
        assertTrue(one.exists() != two.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());

        // With the file behind the remaining row gone, the second delete finds nothing: the row
        // must stay and no second toast may appear.
        File left = one.exists() ? one : two;
        assertTrue(left.delete());
        row(gallery, 0).findViewById(R.id.DeleteGalleryImage).performClick();
        assertEquals(1, gallery.Image_recycler.getAdapter().getItemCount());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backGoesHome() throws Exception {
        ShowAllImages gallery = openFromHome();
        gallery.onBackPressed();
        // Back must explicitly start the home screen.
        assertEquals(FolderActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Static fields that one screen sets and the next reads. Nothing here clears them, so values stay
 * in place as long as the process lives.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * What the screens hand on to each other: the picked photo, the saved picture and where it was
 * written.
 */
public class AppState {

    public static Bitmap selectedBitmap;

    public static Bitmap resultBitmap;

    public static String savedImagePath;

    /**
     * The folder under external storage that saved pictures go to.
     */
    public static String folderName = "ArtGalleryPhotoFrame";
}

/*
 * Robolectric tests of MainActivity's start: once set up, it must at once ask for an image through
 * ACTION_GET_CONTENT, then either start EditImageActivity and finish on a picked photo, or just
 * finish on a cancelled pick.
 */
package selvirix.artgalleryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        // sameAs compares size, config and pixels, so the editor must show the photo unscaled and
        // unchanged.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 120, 200));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file decodes back to exactly these pixels.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Returns the temp file's URI as if the picker had chosen it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The editor is built from the intent MainActivity started, so that intent alone must
        // carry enough to load the photo.
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_main_img)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(photo));
    }

    @Test
    public void cancelledPickFinishesWithoutTheEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent pick = shadowOf(main).getNextStartedActivity();
        // A null result intent, as a cancelled picker gives, must start nothing.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }
}

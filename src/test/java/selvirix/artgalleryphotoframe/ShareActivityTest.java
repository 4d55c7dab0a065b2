/*
 * Checks that ShareActivity shows the bitmap held in AppState and that its share button starts a
 * chooser around an ACTION_SEND of the saved JPEG, given as a file URI.
 */
package selvirix.artgalleryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareButtonSendsTheSavedPictureThroughAChooser() throws Exception {
        // The activity takes its picture and path from these statics, so both are set before it is
        // created.
        AppState.resultBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A real temp file gives a path; the test only compares the file URI built from it.
        AppState.savedImagePath = File.createTempFile("saved", ".jpeg").getPath();
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        ImageView result = activity.findViewById(R.id.iv_result);
        assertSame(AppState.resultBitmap, ((BitmapDrawable) result.getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(AppState.savedImagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

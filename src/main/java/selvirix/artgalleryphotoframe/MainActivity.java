/*
 * Opens the system content picker for any image as soon as the activity is created. It decodes the
 * returned image into AppState.selectedBitmap and starts EditImageActivity only if decoding
 * produced a bitmap. Whatever the outcome, the activity finishes once the result arrives, so it
 * never stays on the back stack.
 */
package selvirix.artgalleryphotoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

import unnamed.AppState;

/**
 * The launcher: asks for a photo and opens the editor with it. A cancelled pick closes the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult. onActivityResult does not compare it, because
     * this is the only request the activity makes.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                AppState.selectedBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // decodeStream gives null for data it cannot decode, so the editor opens only when a
            // bitmap was actually set.
            if (AppState.selectedBitmap != null) {
                startActivity(new Intent(this, EditImageActivity.class));
            }
        }
        // Runs on every outcome, after startActivity when the editor opens, so pressing back in
        // the editor leaves the app instead of returning here.
        finish();
    }
}

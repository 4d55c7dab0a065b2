/*
 * Displays AppState.resultBitmap. On the share button, it sends the file at
 * AppState.savedImagePath through the system chooser as an image/jpeg stream. Both fields must be
 * set before this activity starts.
 */
package selvirix.artgalleryphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.AppState;

/**
 * Shows the saved picture and shares the JPEG that EditImageActivity wrote.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_result)).setImageBitmap(AppState.resultBitmap);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The URI is a file URI built from the stored path. savedImagePath must be non-null here,
        // since new File throws on a null path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedImagePath)));
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}

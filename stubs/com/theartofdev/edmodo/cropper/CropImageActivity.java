// Small replacement for the image cropper library (served in no version here).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the given picture; the Crop button writes its centred square to a JPEG file in the cache
 * folder and answers RESULT_OK with that file's Uri. Back answers RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        // A plain Crop button stands in for the library's crop menu item.
        cropButton.setOnClickListener(this);
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(
                getIntent().getStringExtra(CropImage.EXTRA_GUIDELINES)));
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(source.getPath()));
        layout.addView(cropButton);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // The crop is always the largest centred square, whatever the user does; in the library
        // the user sets the crop window.
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }
}

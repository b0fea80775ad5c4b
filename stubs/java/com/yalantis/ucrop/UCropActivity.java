// Stand-in for uCrop's crop screen. There is no interactive crop frame: it decodes the source
// image, cuts the largest centred region of the requested aspect ratio (the whole image when no
// ratio is given), writes it as JPEG to the destination Uri (file: or content:) and finishes
// with RESULT_OK and the destination in the result. The toolbar options colour the screen while
// it works. Needs a manifest entry.
package com.yalantis.ucrop;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final String TAG = "UCropActivity";
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        applyOptions(intent);
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, output, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "crop failed for " + source, e);
            // The result carries no Intent, so the caller gets no error detail back.
            setResult(RESULT_FIRST_USER); // not RESULT_OK: nothing was written
        }
        finish();
    }

    private void applyOptions(Intent intent) {
        CharSequence title = intent.getStringExtra(UCrop.Options.EXTRA_TOOLBAR_TITLE);
        if (title != null && intent.hasExtra(UCrop.Options.EXTRA_TOOLBAR_WIDGET_COLOR)) {
            SpannableString coloured = new SpannableString(title);
            coloured.setSpan(new ForegroundColorSpan(intent.getIntExtra(UCrop.Options.EXTRA_TOOLBAR_WIDGET_COLOR, 0)),
                    0, coloured.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            title = coloured;
        }
        if (title != null) {
            setTitle(title);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null && intent.hasExtra(UCrop.Options.EXTRA_TOOLBAR_COLOR)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(intent.getIntExtra(UCrop.Options.EXTRA_TOOLBAR_COLOR, 0)));
        }
        if (Build.VERSION.SDK_INT >= 21 && intent.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
    }

    private void crop(Uri source, Uri output, float ratioX, float ratioY) throws IOException {
        if (source == null || output == null) {
            throw new IOException("source and destination are both needed");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // The source is decoded at a power-of-two sample size until its longer side is at most
        // 2048 px, so the output can be smaller than the source. For example, 5000×3000 gives 2500
        // at size 2, which is still too large, and 1250 at size 4, so the image decodes to
        // 1250×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap image;
        try (InputStream in = open(source)) {
            image = BitmapFactory.decodeStream(in, null, decode);
        }
        if (image == null) {
            throw new IOException("not a decodable image: " + source);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Takes the largest centred region of the ratio. For example, a 1:1 ratio on 1250×750
        // gives ratio 1, and since 1250 > 750, width becomes 750 and the cut starts at x = (1250 −
        // 750) / 2 = 250, y = 0.
        if (ratioX > 0f && ratioY > 0f) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                width = Math.max(1, Math.round(height * ratio));
            } else {
                height = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                (image.getHeight() - height) / 2, width, height);
        try (OutputStream out = create(output)) {
            // The stub always writes JPEG at quality 90, whatever format the destination name
            // suggests.
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("could not encode the cropped image");
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }

    private OutputStream create(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        return out;
    }
}

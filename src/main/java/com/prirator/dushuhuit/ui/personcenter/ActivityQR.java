/*
 * Reads a barcode or QR code from a still picture instead of the camera and hands the text back to
 * the caller. initData decodes at once when the Intent carries a data Uri or a "path" extra;
 * otherwise the screen waits until the album button opens the system picker, and onActivityResult
 * feeds the chosen Uri into the same decode. decode loads a downsampled bitmap through load, runs
 * the ZXing reader on its pixels and always ends by setting a result bundle and finishing the
 * activity.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;

/**
 * Scan screen without a camera: it reads the code in a picture, given as the Intent's data Uri or
 * its "path" extra, or else picked from the gallery, and returns CodeUtils.RESULT_TYPE
 * (RESULT_SUCCESS / RESULT_FAILED) and CodeUtils.RESULT_STRING.
 */
public class ActivityQR extends BaseActivity {
    private static final int PICK_IMAGE = 1;
    /**
     * Upper bound in pixels for the longer side after sampling; it keeps the pixel array small,
     * since 1600 x 1600 is 2,560,000 ints, about 10 MB.
     */
    private static final int MAX_SIDE = 1600;
    private View bt_qr_album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_qr);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("扫一扫");
    }

    @Override
    public void initViews() {
        bt_qr_album = findViewById(R.id.bt_qr_album);
    }

    @Override
    public void initListeners() {
        bt_qr_album.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        // A data Uri wins over the "path" extra; with neither, nothing is decoded until a picture
        // is picked.
        if (getIntent().getData() != null) {
            decode(getIntent().getData());
        } else if (path != null) {
            decode(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_qr_album) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no Uri, sets no result and leaves this screen
        // open for another try.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData());
        }
    }

    /**
     * Every outcome finishes with RESULT_OK, so the caller tells success from failure only by
     * RESULT_TYPE; an unreadable Uri, an undecodable picture or a picture with no code all end as
     * RESULT_FAILED with an empty string.
     */
    private void decode(Uri uri) {
        String text = null;
        try {
            Bitmap bmp = load(uri);
            if (bmp != null) {
                int w = bmp.getWidth(), h = bmp.getHeight();
                int[] px = new int[w * h];
                bmp.getPixels(px, 0, w, 0, 0, w, h);
                // Pixels go in as ARGB ints, become luminance and then a black-and-white matrix;
                // TRY_HARDER spends more time to find codes that are small or skewed, and when
                // none is found decode throws, which the catch below turns into a failure.
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            }
        } catch (Exception e) {
            text = null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, text != null ? CodeUtils.RESULT_SUCCESS : CodeUtils.RESULT_FAILED);
        bundle.putString(CodeUtils.RESULT_STRING, text != null ? text : "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /** The picture, sampled down so that its longer side is at most MAX_SIDE. */
    private Bitmap load(Uri uri) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the size, so no pixel memory is spent.
        opts.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        int sample = 1;
        // Doubles the sample size until the longer side fits: a 4000 x 3000 picture goes 4000 >
        // 1600, 2000 > 1600, 1000, so sample is 4 and about 1000 x 750 pixels are decoded. A
        // stream that is not an image leaves a width of -1, the loop stops at 1, and the second
        // decode returns null.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds so this pass really decodes pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        // The Uri is opened again because the bounds pass has already consumed the first stream.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }
}

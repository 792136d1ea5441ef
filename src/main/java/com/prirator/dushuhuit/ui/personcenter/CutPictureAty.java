/*
 * Crops a picture to its centred square and saves the square for the caller. initData decodes the
 * file named by the "path" extra, sampled down so its longer side stays at or under MAX_SIDE, and
 * shows it; the confirm button cuts the middle square from that sampled bitmap and writes it to
 * the cache folder as a JPEG, while cancel just closes. The bitmap field set in initData is what
 * onClick crops, so a missing picture ends the screen before any button can be used.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crops the picture at extra "path" to its centred square (previewed as such); on confirm it
 * writes the square as a JPEG in the cache folder and returns that file as extra "path" (RESULT_OK).
 */
public class CutPictureAty extends BaseActivity {
    /**
     * Longer-side limit in pixels for the decoded bitmap, and so for the saved square.
     */
    private static final int MAX_SIDE = 1440;
    private ImageView iv_cut_picture;
    private View bt_cut_sure;
    private View bt_cut_cancel;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cut_picture_aty);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("裁剪图片");
    }

    @Override
    public void initViews() {
        iv_cut_picture = (ImageView) findViewById(R.id.iv_cut_picture);
        bt_cut_sure = findViewById(R.id.bt_cut_sure);
        bt_cut_cancel = findViewById(R.id.bt_cut_cancel);
    }

    @Override
    public void initListeners() {
        bt_cut_sure.setOnClickListener(this);
        bt_cut_cancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        if (path != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // Bounds-only pass that fills outWidth and outHeight without decoding pixels.
            BitmapFactory.decodeFile(path, opts);
            opts.inSampleSize = 1;
            // Example: 3000 x 2000 gives 3000 > 1440, then 1500 > 1440, then 750, so inSampleSize
            // is 4 and the bitmap is 750 x 500.
            while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            // The same Options object is reused with its sample size, so bounds mode must be
            // switched off here.
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);
        }
        // No path or an unreadable file shows a toast and closes with no result set.
        if (bitmap == null) {
            showToast("图片没找到");
            finish();
            return;
        }
        iv_cut_picture.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_cut_cancel) {
            finish();
        } else if (v.getId() == R.id.bt_cut_sure) {
            // The square uses the shorter side and centres on the longer one: 750 x 500 gives side
            // 500 at x offset 125 and y offset 0.
            int w = bitmap.getWidth(), h = bitmap.getHeight(), side = Math.min(w, h);
            Bitmap square = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
            // A timestamped name gives each confirm its own file instead of overwriting an earlier
            // crop.
            File file = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                // On a write failure the screen stays open and no result is sent, so the user can
                // confirm again.
                showToast("图片保存失败");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            finish();
        }
    }
}

/*
 * Draws its picture as a circle by masking it off-screen. onSizeChanged builds a path covering
 * everything outside the largest centred circle, and onDraw lets the ImageView draw into a
 * separate layer, then erases that outside region and composites the layer back.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that crops its picture to fill the view and draws it inside the largest centred circle. */
public class ATCircleImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();

    public ATCircleImageView(Context context) {
        this(context, null);
    }

    public ATCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre crop fills the whole view, so the circle is always fully covered by the picture.
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT clears the pixels already drawn wherever the mask paints, and inverse fill makes
        // the mask paint outside the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mask.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mask.reset();
        // Example: a 200 x 100 view gets its circle at (100, 50) with radius 50.
        mask.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The separate layer limits the erasing to the picture; without it the mask would also
        // clear the background under the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(mask, maskPaint);
        canvas.restoreToCount(layer);
    }
}

// Stand-in for the wheel-picker library's WheelView: five rows around the selected item, dragged
// up or down; on release it settles on the nearest item and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the adapter's items as text rows centred on the middle line and moves them with the
 * finger's drag, clamping at the ends when not cyclic. On release or cancel it jumps straight to
 * the nearest item and calls the listener only if the index changed. Unlike the library's
 * WheelView, it has no fling or smooth scroll after release.
 */
public class WheelView extends View {
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int current;
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2.2f;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Fractional index of the item at the centre line. */
    private float position() {
        float p = current - offset / itemHeight;
        return cyclic ? p : Math.max(0, Math.min(count() - 1, p));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (itemHeight * ROWS), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float cy = getHeight() / 2f, pos = position();
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        int first = (int) Math.floor(pos) - ROWS / 2 - 1;
        for (int k = first; k <= first + ROWS + 2; k++) {
            if (!cyclic && (k < 0 || k >= n)) {
                continue;
            }
            float y = cy + (k - pos) * itemHeight;
            paint.setColor(Math.abs(k - pos) < 0.5f ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(String.valueOf(adapter.getItem(((k % n) + n) % n)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int n = count();
        if (n == 0) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += e.getY() - lastY;
                lastY = e.getY();
                if (!cyclic) {
                    offset = (current - position()) * itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int selected = ((Math.round(position()) % n) + n) % n;
                boolean changed = selected != current;
                current = selected;
                offset = 0;
                invalidate();
                if (changed && listener != null) {
                    listener.onItemSelected(current);
                }
                break;
        }
        return true;
    }
}

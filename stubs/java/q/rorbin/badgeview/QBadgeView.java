// Stand-in for the badge library's QBadgeView: draws a red count badge over the bound view (in a frame
// that takes the view's place); a count of 0 hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number, gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY, padding;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(11));
        padding = dp(5);
        offsetX = offsetY = dp(1);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public QBadgeView bindTarget(View view) {
        target = view;
        if (view.getParent() instanceof ViewGroup) {
            // a frame takes the target's place and holds the target with the badge over it, so the
            // badge is drawn with the window
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(view, new FrameLayout.LayoutParams(params.width, params.height));
            frame.addView(this);
            parent.addView(frame, index, params);
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
    }

    public void setBadgeNumber(int number) {
        this.number = number;
        invalidate();
    }

    public void setBadgeTextSize(float size, boolean isDp) {
        paint.setTextSize(isDp ? dp(size) : size);
        invalidate();
    }

    public void setBadgePadding(float padding, boolean isDp) {
        this.padding = isDp ? dp(padding) : padding;
        invalidate();
    }

    public void setGravityOffset(float x, float y, boolean isDp) {
        offsetX = isDp ? dp(x) : x;
        offsetY = isDp ? dp(y) : y;
        invalidate();
    }

    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        // A negative count is drawn here as its digits, such as "-3" inside the red badge, unlike
        // the library's QBadgeView, which shows a small dot with no text for any number below
        // zero.
        String text = number > 99 ? "99+" : String.valueOf(number);
        float h = paint.descent() - paint.ascent() + 2 * padding;
        float w = Math.max(h, paint.measureText(text) + 2 * padding);
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float cx = (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? offsetX + w / 2
                : (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - offsetX - w / 2 : getWidth() / 2f;
        float cy = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? offsetY + h / 2
                : (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - offsetY - h / 2 : getHeight() / 2f;
        paint.setColor(Color.RED);
        canvas.drawRoundRect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

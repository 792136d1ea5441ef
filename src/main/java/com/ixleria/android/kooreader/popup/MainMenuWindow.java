/*
 * A RelativeLayout that fades itself in and out over 420 ms and consumes every touch event it
 * receives. show() and hide() each post a task to run 100 ms later; on API 11 and up that task
 * runs an alpha animation, and below that it only switches visibility. Both transitions share one
 * animator field. Starting either transition first ends any running animator, whose end listener
 * clears the field. The end listeners are created in initAnimator, which the constructors call on
 * API 11 and up (the two-argument constructor calls it always).
 */
package com.ixleria.android.kooreader.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MainMenuWindow extends RelativeLayout {
    /**
     * Holds the show or hide fade that is currently running, or null once that fade ends.
     */
    private Animator myShowHideAnimator;
    private Animator.AnimatorListener myEndShowListener;
    private Animator.AnimatorListener myEndHideListener;

    public MainMenuWindow(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            initAnimator();
        }
    }

    public MainMenuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public MainMenuWindow(Context context,
                          AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            initAnimator();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initAnimator() {
        myEndShowListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                myShowHideAnimator = null;
                requestLayout();
            }
        };
        // The fade-out leaves the view transparent, and setting GONE here removes it from layout
        // only after the animation completes.
        myEndHideListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                myShowHideAnimator = null;
                setVisibility(GONE);
            }
        };
    }

    public void show() {
        // A Handler created this way binds to the calling thread's Looper, so show must be called
        // from such a thread; the visibility change happens after show returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    showAnimatedInternal();
                } else {
                    setVisibility(VISIBLE);
                }
            }
        }, 100);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showAnimatedInternal() {
        // end() jumps the running animator to its final value and fires its end listener. For
        // example, if a hide is in progress, its listener sets GONE, so the visibility check below
        // passes and the fade-in starts.
        if (myShowHideAnimator != null) {
            myShowHideAnimator.end();
        }
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        // The view starts fully transparent, so the fade runs from alpha 0 to 1.
        setAlpha(0);

        final Animator animator = new AnimatorSet();
        animator.setDuration(420);
        ((AnimatorSet) animator).play(
                ObjectAnimator.ofFloat(this, "alpha", 1)
        );
        animator.addListener(myEndShowListener);

        myShowHideAnimator = animator;
        animator.start();
    }

    public void hide() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    hideAnimatedInternal();
                } else {
                    setVisibility(GONE);
                }
            }
        }, 100);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideAnimatedInternal() {
        // Ending an unfinished fade-in leaves the view VISIBLE at alpha 1, so the fade-out below
        // still runs.
        if (myShowHideAnimator != null) {
            myShowHideAnimator.end();
        }
        if (getVisibility() == GONE) {
            return;
        }

        setAlpha(1);

        final Animator animator = new AnimatorSet();
        animator.setDuration(420);
        ((AnimatorSet) animator).play(
                ObjectAnimator.ofFloat(this, "alpha", 0)
        );
        animator.addListener(myEndHideListener);

        myShowHideAnimator = animator;
        animator.start();
    }

    /**
     * Returning true also claims ACTION_DOWN, so the rest of that gesture is delivered here too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // true to prevent KOOReader getting the event
        return true;
    }
}

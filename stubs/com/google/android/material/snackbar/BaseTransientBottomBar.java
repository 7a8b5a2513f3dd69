// Stand-in for Material BaseTransientBottomBar: the bar view (getView) with its content
// (contentViewCallback), laid at the bottom of a FrameLayout. It slides in, stays 2.75 s and
// slides out; a bar that replaces one still on screen fades in while the old one fades out. The
// animations run through the app's listeners in app.snackbar.listeners, which call back
// onViewShown() and onViewHidden().
package com.google.android.material.snackbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.snackbar.listeners.DismissAnimListener;
import app.snackbar.listeners.DismissRunnable;
import app.snackbar.listeners.ShownAnimListener;
import app.snackbar.listeners.SnackbarHideAnimListener;
import app.snackbar.listeners.SnackbarShowAnimListener;

public abstract class BaseTransientBottomBar {
    private static final long DURATION = 2750;
    // Dismiss events handed to the hide listeners (they keep them but do not read them).
    private static final int EVENT_TIMEOUT = 2;
    private static final int EVENT_CONSECUTIVE = 4;
    // The bar on screen: one at a time, a new bar replaces it.
    private static BaseTransientBottomBar current;

    private final FrameLayout parent;
    private final FrameLayout view;
    public final SnackbarContentLayout contentViewCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> hide(false);
    private Animator animator;
    private boolean hiding;
    private boolean removed;

    protected BaseTransientBottomBar(FrameLayout parent, CharSequence text) {
        this.parent = parent;
        float dp = parent.getResources().getDisplayMetrics().density;
        contentViewCallback = new SnackbarContentLayout(parent.getContext());
        contentViewCallback.getMessageView().setText(text);
        view = new FrameLayout(parent.getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF323232);
        background.setCornerRadius(4 * dp);
        view.setBackground(background);
        view.setElevation(6 * dp);
        view.addView(contentViewCallback);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Taken off screen with its window (the activity went away): clean up later.
                if (!removed) {
                    handler.post(new DismissRunnable(BaseTransientBottomBar.this));
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    /** The view's nearest CoordinatorLayout or content frame, else the last FrameLayout met. */
    static FrameLayout suitableParent(View view) {
        FrameLayout fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (FrameLayout) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (FrameLayout) view;
                }
                fallback = (FrameLayout) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No FrameLayout holds the given view");
        }
        return fallback;
    }

    public void show() {
        BaseTransientBottomBar replaced = current;
        current = this;
        float dp = parent.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.setMargins((int) (8 * dp), 0, (int) (8 * dp), (int) (8 * dp));
        parent.addView(view, params);
        if (replaced != null) {
            replaced.hide(true);
            animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1).setDuration(150);
            animator.addListener(new ShownAnimListener(this));
        } else {
            ValueAnimator slide = ValueAnimator.ofFloat(1, 0).setDuration(250);
            slide.addUpdateListener(a -> view.setTranslationY((float) a.getAnimatedValue() * distance()));
            slide.addListener(new SnackbarShowAnimListener(this));
            view.setTranslationY(distance());
            animator = slide;
        }
        animator.start();
    }

    /** How far down the bar goes to be out of sight: the parent's height until it is laid out. */
    private float distance() {
        return view.getHeight() > 0
                ? view.getHeight() + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin
                : parent.getHeight();
    }

    private void hide(boolean fade) {
        if (hiding) {
            return;
        }
        hiding = true;
        handler.removeCallbacks(timeout);
        if (animator != null) {
            animator.cancel();
        }
        if (fade) {
            animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0).setDuration(150);
            animator.addListener(new DismissAnimListener(this, EVENT_CONSECUTIVE));
        } else {
            ValueAnimator slide = ValueAnimator.ofFloat(0, 1).setDuration(250);
            slide.addUpdateListener(a -> view.setTranslationY((float) a.getAnimatedValue() * distance()));
            slide.addListener(new SnackbarHideAnimListener(this, EVENT_TIMEOUT));
            animator = slide;
        }
        animator.start();
    }

    /** Hidden: the bar's view leaves the screen. */
    public void onViewHidden() {
        if (removed) {
            return;
        }
        removed = true;
        hiding = true;
        handler.removeCallbacks(timeout);
        if (current == this) {
            current = null;
        }
        parent.removeView(view);
    }

    /** Shown: the bar stays for a while, then hides. */
    public void onViewShown() {
        if (!hiding) {
            handler.postDelayed(timeout, DURATION);
        }
    }
}

package app.snackbar.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Hides the bar once the animation ends, which also happens when it is cancelled; key is kept but
 * not read here.
 */
public final class DismissAnimListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int key;

    public DismissAnimListener(BaseTransientBottomBar bar, int key) {
        this.bar = bar;
        this.key = key;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        bar.onViewHidden();
    }
}

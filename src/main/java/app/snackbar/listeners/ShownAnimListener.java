package app.snackbar.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Calls bar.onViewShown() at the end; onAnimationEnd also fires after a cancel, so this runs
 * either way.
 */
public final class ShownAnimListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public ShownAnimListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.onViewShown();
    }
}

/*
 * Drives the content fade of a Material snackbar while it appears. When the bar's show animation
 * starts, the message and, if visible, the action fade from transparent to opaque over 180 ms
 * after a 70 ms delay. When the animation ends, even after a cancel, bar.onViewShown() is called.
 */
package app.snackbar.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarShowAnimListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;


    public SnackbarShowAnimListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Start the content views transparent and fade them in.
        SnackbarContentLayout contentLayout = bar.contentViewCallback;
        contentLayout.getMessageView().setAlpha(0);

        long startDelay = 70;
        contentLayout.getMessageView()
                .animate()
                .alpha(1)
                .setDuration(180)
                .setStartDelay(startDelay)
                .start();

        // A hidden action view is left untouched, so it stays invisible.
        if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
            contentLayout.getActionView().setAlpha(0);


            contentLayout.getActionView().animate().alpha(1).setDuration(180).setStartDelay(startDelay).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.onViewShown();
    }
}

package app.snackbar.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Mirror of the show listener: the content fades out over 180 ms with no delay, then the bar hides
 * at the end; flag is kept but not read.
 */
public final class SnackbarHideAnimListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int flag;

    public SnackbarHideAnimListener(BaseTransientBottomBar bar, int flag) {
        this.bar = bar;
        this.flag = flag;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SnackbarContentLayout contentLayout = bar.contentViewCallback;
        // Forced back to full opacity so the fade out starts from 1 even if a show fade was still
        // running.
        contentLayout.getMessageView().setAlpha(1);

        contentLayout.getMessageView().animate().alpha(0).setDuration(180).setStartDelay(0).start();

        // Same visibility rule as on show: a hidden view is left alone.
        if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
            contentLayout.getActionView().setAlpha(1);

            contentLayout.getActionView().animate().alpha(0).setDuration(180).setStartDelay(0).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.onViewHidden();
    }
}

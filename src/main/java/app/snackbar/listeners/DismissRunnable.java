package app.snackbar.listeners;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Posted so that bar.onViewHidden() runs later on whatever handler it is given, not at once.
 */
public final class DismissRunnable implements Runnable {
    public final BaseTransientBottomBar bar;

    public DismissRunnable(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.onViewHidden();
    }
}

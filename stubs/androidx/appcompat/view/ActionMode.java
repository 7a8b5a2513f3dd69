// Stand-in for AndroidX ActionMode: a framework action mode (started by
// AppCompatDelegate.startSupportActionMode) whose events go to the Callback.
package androidx.appcompat.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class ActionMode implements android.view.ActionMode.Callback {
    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    public final Callback callback;
    /** The framework action mode; its getMenu() holds the items shown in the bar. */
    public android.view.ActionMode frameworkMode;

    public ActionMode(Callback callback) {
        this.callback = callback;
    }

    public MenuInflater getMenuInflater() {
        return frameworkMode.getMenuInflater();
    }

    /** Calls prepare again and refreshes the bar. */
    public void invalidate() {
        frameworkMode.invalidate();
    }

    /** Ends the mode; the callback's onDestroyActionMode runs once. */
    public void finish() {
        frameworkMode.finish();
    }

    public void setTitle(CharSequence title) {
        frameworkMode.setTitle(title);
    }

    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        frameworkMode = mode;
        return callback.onCreateActionMode(this, menu);
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        return callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        callback.onDestroyActionMode(this);
    }
}

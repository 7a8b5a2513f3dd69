// Stand-in for AndroidX ActionMode: a framework action mode (started by f.l_2.A) whose events go
// to the a_3 callback: b create, c prepare, a item clicked, d destroy.
package k;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class a_2 implements ActionMode.Callback {
    public interface a_3 {
        boolean b(a_2 mode, Menu menu);

        boolean c(a_2 mode, Menu menu);

        boolean a(a_2 mode, MenuItem item);

        void d(a_2 mode);
    }

    public final a_3 callback;
    /** The framework action mode; its getMenu() holds the items shown in the bar. */
    public ActionMode m;

    public a_2(a_3 callback) {
        this.callback = callback;
    }

    public MenuInflater f() {
        return m.getMenuInflater();
    }

    /** Calls prepare again and refreshes the bar. */
    public void i() {
        m.invalidate();
    }

    /** Ends the mode; the callback's d runs once. */
    public void c() {
        m.finish();
    }

    public void o(CharSequence title) {
        m.setTitle(title);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        m = mode;
        return callback.b(this, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return callback.c(this, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.a(this, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.d(this);
    }
}

// Stand-in for AndroidX FragmentTransaction (BackStackRecord): puts a fragment in a container
// through a framework fragment transaction; g/i put it on the back stack under a name.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class a_2 {
    /** Add this transaction to the back stack on commit. */
    public boolean g;
    /** Whether this transaction may be added to the back stack. */
    public boolean h = true;
    /** The back stack entry's name. */
    public String i;

    private final FragmentTransaction transaction;

    public a_2(a0_2 manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** Puts the fragment in the container, in place of what it shows, under the tag. */
    public void d(int containerId, n_2 fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
    }

    /** Commits. */
    public int f() {
        if (g) {
            transaction.addToBackStack(i);
        }
        return transaction.commit();
    }
}

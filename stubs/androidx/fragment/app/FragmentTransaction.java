// Stand-in for AndroidX FragmentTransaction: puts a fragment in a container through a framework
// fragment transaction; mAddToBackStack and mName put it on the back stack under a name.
package androidx.fragment.app;

public class FragmentTransaction {
    /** Add this transaction to the back stack on commit. */
    public boolean mAddToBackStack;
    /** Whether this transaction may be added to the back stack. */
    public boolean mAllowAddToBackStack = true;
    /** The back stack entry's name. */
    public String mName;

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** Puts the fragment in the container, in place of what it shows, under the tag. */
    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    public int commit() {
        if (mAddToBackStack) {
            transaction.addToBackStack(mName);
        }
        return transaction.commit();
    }
}

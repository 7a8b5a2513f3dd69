// Stand-in for AndroidX FragmentManager: wraps the activity's framework fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(Activity activity) {
        manager = activity.getFragmentManager();
    }

    /** The fragment added under this tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}

// Stand-in for AndroidX FragmentManager: wraps the activity's framework fragment manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class a0_2 {
    final FragmentManager manager;

    public a0_2(Activity activity) {
        manager = activity.getFragmentManager();
    }

    /** The fragment added under this tag, or null. */
    public n_2 F(String tag) {
        return (n_2) manager.findFragmentByTag(tag);
    }
}

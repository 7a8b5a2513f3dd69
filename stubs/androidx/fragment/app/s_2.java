// Stand-in for AndroidX FragmentActivity: the activity type that hosts n_2 fragments (through the
// framework's fragment manager) and that n_2.j() returns. The AppCompatActivity stand-in extends it.
package androidx.fragment.app;

import android.app.FragmentManager;

public class s_2 extends android.app.Activity {
    /** Back first pops the fragment back stack (a nested screen returns to the one before). */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getFragmentManager();
        if (!manager.isStateSaved() && manager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}

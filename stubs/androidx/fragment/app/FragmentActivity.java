// Stand-in for AndroidX FragmentActivity: the activity type that hosts Fragments (through the
// framework's fragment manager). The AppCompatActivity stand-in extends it.
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {
    /** Back first pops the fragment back stack (a nested screen returns to the one before). */
    @Override
    public void onBackPressed() {
        android.app.FragmentManager manager = getFragmentManager();
        if (!manager.isStateSaved() && manager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}

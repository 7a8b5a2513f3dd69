// Stand-in for AndroidX PreferenceFragmentCompat's callbacks: f_2 is the activity's callback
// (OnPreferenceStartScreenCallback) for a tapped nested PreferenceScreen.
package androidx.preference;

public final class b_2 {
    private b_2() {
    }

    public interface f_2 {
        void u(PreferenceScreen screen);
    }
}

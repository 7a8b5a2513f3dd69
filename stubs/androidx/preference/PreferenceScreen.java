// Stand-in for AndroidX PreferenceScreen: the root of pref.xml, or a nested screen whose tap
// asks the activity (PreferenceFragmentCompat.OnPreferenceStartScreenCallback) to show it.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

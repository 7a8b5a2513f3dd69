// Stand-in for AndroidX PreferenceScreen: the root of pref.xml, or a nested screen whose tap
// asks the activity (b_2.f_2) to show it.
package androidx.preference;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void click(Activity host) {
        if (host instanceof b_2.f_2) {
            ((b_2.f_2) host).u(this);
        }
        super.click(host);
    }
}

// Stand-in for AndroidX PreferenceManager: the default shared preferences file and the screen
// a PreferenceFragmentCompat shows.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /** The editor writes share while mNoCommit is set. */
    public SharedPreferences.Editor mEditor;
    /** While set, writes go to mEditor and are not applied. */
    public boolean mNoCommit;
    /** The screen shown. */
    public PreferenceScreen mPreferenceScreen;

    final Context context;
    /** Rebinds the list when a preference changes. */
    Runnable onChange;
    private SharedPreferences preferences;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    /** The default shared preferences file name. */
    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getSharedPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    SharedPreferences.Editor editor() {
        if (!mNoCommit) {
            return getSharedPreferences().edit();
        }
        if (mEditor == null) {
            mEditor = getSharedPreferences().edit();
        }
        return mEditor;
    }

    void save(SharedPreferences.Editor editor) {
        if (!mNoCommit) {
            editor.apply();
        }
    }
}

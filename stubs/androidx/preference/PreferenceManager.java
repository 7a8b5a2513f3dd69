// Stand-in for AndroidX PreferenceManager: the default shared preferences file and the screen
// a PreferenceFragmentCompat shows. d editor, e no-commit flag, g current screen, c() the
// shared preferences, static a(Context) the default file name.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /** The editor writes share while e is set. */
    public SharedPreferences.Editor d;
    /** While set, writes go to d and are not applied. */
    public boolean e;
    /** The screen shown. */
    public PreferenceScreen g;

    final Context context;
    /** Rebinds the list when a preference changes. */
    Runnable onChange;
    private SharedPreferences preferences;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    /** The default shared preferences file name. */
    public static String a(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences c() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(a(context), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    SharedPreferences.Editor editor() {
        if (!e) {
            return c().edit();
        }
        if (d == null) {
            d = c().edit();
        }
        return d;
    }

    void save(SharedPreferences.Editor editor) {
        if (!e) {
            editor.apply();
        }
    }
}

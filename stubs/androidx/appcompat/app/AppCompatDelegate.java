// Stand-in for AndroidX AppCompatDelegate: the default night mode applied to the AppCompatActivity
// screens, and action modes started for one activity.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.view.ActionMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;

    private static int sDefaultNightMode = MODE_NIGHT_UNSPECIFIED;
    private static final ArrayList<WeakReference<AppCompatActivity>> activities = new ArrayList<>();

    public final AppCompatActivity activity;

    public AppCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Sets the night mode; every live activity whose night setting differs is recreated. */
    public static void setDefaultNightMode(int mode) {
        if (mode != MODE_NIGHT_NO && mode != MODE_NIGHT_YES && mode != MODE_NIGHT_FOLLOW_SYSTEM
                && mode != MODE_NIGHT_UNSPECIFIED) {
            return;
        }
        sDefaultNightMode = mode;
        for (WeakReference<AppCompatActivity> ref : new ArrayList<>(activities)) {
            AppCompatActivity a = ref.get();
            if (a != null && !a.isFinishing() && !a.isDestroyed()
                    && night(a) != (a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
                a.recreate();
            }
        }
    }

    public static int getDefaultNightMode() {
        return sDefaultNightMode;
    }

    /** The framework loads vector drawables from resources itself: nothing to switch on. */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }

    /** The night bits of the uiMode that the default night mode gives for this context. */
    static int night(Context context) {
        if (sDefaultNightMode == MODE_NIGHT_NO) return Configuration.UI_MODE_NIGHT_NO;
        if (sDefaultNightMode == MODE_NIGHT_YES) return Configuration.UI_MODE_NIGHT_YES;
        return context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** Tracks the created activities of the running application. */
    static void live(AppCompatActivity activity, boolean created) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            AppCompatActivity a = activities.get(i).get();
            if (a == null || a == activity || a.getApplication() != activity.getApplication()) {
                activities.remove(i);
            }
        }
        if (created) {
            activities.add(new WeakReference<>(activity));
        }
    }

    /** Starts an action mode showing the callback's menu; null if the window refused it. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode mode = new ActionMode(callback);
        return activity.startActionMode(mode) != null ? mode : null;
    }
}

// Stand-in for AndroidX AppCompatDelegate: the default night mode (h, set by w) applied to the
// j_2 activities, and action modes started for one activity (A).
package f;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class l_2 {
    /** The default night mode: 1 light, 2 dark, -1 follow the system, -100 not set. */
    public static int h = -100;
    private static final ArrayList<WeakReference<j_2>> activities = new ArrayList<>();

    public final j_2 activity;

    public l_2(j_2 activity) {
        this.activity = activity;
    }

    /** Sets the night mode; every live activity whose night setting differs is recreated. */
    public static void w(int mode) {
        if (mode != 1 && mode != 2 && mode != -1) {
            return;
        }
        h = mode;
        for (WeakReference<j_2> ref : new ArrayList<>(activities)) {
            j_2 a = ref.get();
            if (a != null && !a.isFinishing() && !a.isDestroyed()
                    && night(a) != (a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
                a.recreate();
            }
        }
    }

    /** The night bits of the uiMode that h gives for this context. */
    static int night(Context context) {
        if (h == 1) return Configuration.UI_MODE_NIGHT_NO;
        if (h == 2) return Configuration.UI_MODE_NIGHT_YES;
        return context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** Tracks the created activities of the running application. */
    static void live(j_2 activity, boolean created) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            j_2 a = activities.get(i).get();
            if (a == null || a == activity || a.getApplication() != activity.getApplication()) {
                activities.remove(i);
            }
        }
        if (created) {
            activities.add(new WeakReference<>(activity));
        }
    }

    /** Starts an action mode showing the callback's menu; null if the window refused it. */
    public k.a_2 A(k.a_2.a_3 callback) {
        k.a_2 mode = new k.a_2(callback);
        return activity.startActionMode(mode) != null ? mode : null;
    }
}

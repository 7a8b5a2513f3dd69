// Stand-in for AndroidX ContextCompat: getColor gives a colour resource's colour for the context's
// theme.
package androidx.core.content;

import android.content.Context;
import android.os.Build;

public final class ContextCompat {
    private ContextCompat() {
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }
}

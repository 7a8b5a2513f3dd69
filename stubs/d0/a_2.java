// Stand-in for AndroidX ContextCompat: b gives a colour resource's colour for the context's theme.
package d0;

import android.content.Context;
import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings("deprecation")
    public static int b(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }
}

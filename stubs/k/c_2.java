// Stand-in for AndroidX ContextThemeWrapper: a context with a theme overlay.
package k;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}

// Stand-in for AndroidX SupportMenuInflater: the framework menu inflater.
package k;

import android.content.Context;
import android.view.MenuInflater;

public class g_2 extends MenuInflater {
    public g_2(Context context) {
        super(context);
    }
}

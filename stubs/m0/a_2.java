// Stand-in for AndroidX SplashScreen on API 31 and later: the system shows its own splash
// window, so installing it adds nothing to b_2's.
package m0;

import android.app.Activity;

public class a_2 extends b_2 {
    public a_2(Activity activity) {
        super(activity);
    }
}

// Stand-in for AndroidX SplashScreen (before API 31): a() installs it. The app declares no
// splash theme to leave, so its own theme simply stays and there is nothing to do.
package m0;

import android.app.Activity;

public class b_2 {
    public b_2(Activity activity) {
    }

    public void a() {
    }
}

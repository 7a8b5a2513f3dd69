// Stand-in for AndroidX SplashScreen's implementations: Impl before API 31, Impl31 from it, where
// the system shows its own splash window. install() installs it; the app declares no splash theme
// to leave, so its own theme simply stays and there is nothing to do.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {
    private SplashScreen() {
    }

    public static class Impl {
        public Impl(Activity activity) {
        }

        public void install() {
        }
    }

    public static class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }
    }
}

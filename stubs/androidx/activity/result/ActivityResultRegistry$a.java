// Stand-in for AndroidX ActivityResultLauncher (ActivityResultRegistry's launcher): starts an
// activity for a result; the activity's result goes to the callback registered with f.j_2.B.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultRegistry$a {
    public final Activity activity;
    public final int requestCode;

    public ActivityResultRegistry$a(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void a(Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }
}

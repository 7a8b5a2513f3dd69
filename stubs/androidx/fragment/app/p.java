// Stand-in for AndroidX ActivityResultLauncher as a fragment registers it (n_2.a0): a(Intent)
// starts the activity for a result from the fragment, whose onActivityResult calls the callback.
package androidx.fragment.app;

import android.content.Intent;

public class p {
    final n_2 fragment;
    final int code;
    final androidx.activity.result.b_2 callback;

    p(n_2 fragment, int code, androidx.activity.result.b_2 callback) {
        this.fragment = fragment;
        this.code = code;
        this.callback = callback;
    }

    public void a(Intent intent) {
        fragment.startActivityForResult(intent, code);
    }
}

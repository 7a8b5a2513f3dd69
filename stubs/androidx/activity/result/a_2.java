// Stand-in for AndroidX ActivityResult: the result code (h) and data (i) an activity returned.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int h;
    public final Intent i;

    public a_2(int h, Intent i) {
        this.h = h;
        this.i = i;
    }
}

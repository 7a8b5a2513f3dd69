// Stand-in for AndroidX AlertController: only its AlertParams, what o4.b_2 puts in the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public final Context a;
        /** Title. */
        public CharSequence d;
        /** Message. */
        public CharSequence f;
        /** List items and the listener told the picked index. */
        public CharSequence[] n;
        public DialogInterface.OnClickListener p;
        /** Custom content view. */
        public View q;
        /** Single-choice list, with u the checked index. */
        public boolean t;
        public int u = -1;

        public AlertParams(Context context) {
            a = context;
        }
    }
}

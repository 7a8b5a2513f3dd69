/*
 * Stateless dialog button handler for the score screen that cancels the dialog; the one INSTANCE
 * is shared by all callers.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ScoreCancelListener implements android.content.DialogInterface.OnClickListener {

    public static final ScoreCancelListener INSTANCE = new ScoreCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

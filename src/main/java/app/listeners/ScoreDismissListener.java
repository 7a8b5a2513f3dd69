/*
 * Dialog button handler that cancels the dialog and nothing more; one shared INSTANCE serves all
 * uses.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ScoreDismissListener implements android.content.DialogInterface.OnClickListener {

    public static final ScoreDismissListener INSTANCE = new ScoreDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

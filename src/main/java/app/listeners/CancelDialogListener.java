/*
 * Stateless dialog button handler that only cancels the dialog, so the one shared INSTANCE serves
 * every caller.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

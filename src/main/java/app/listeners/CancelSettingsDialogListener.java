/*
 * Cancels the dialog whose button was pressed; it keeps no state, so a single static instance
 * serves every caller.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelSettingsDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    public static final CancelSettingsDialogListener instance = new CancelSettingsDialogListener();
}

/*
 * Stateless dialog button handler that cancels its dialog; one shared INSTANCE serves every dialog
 * that uses it.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogCancelAction implements DialogInterface.OnClickListener {
    public static final DialogCancelAction INSTANCE = new DialogCancelAction();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

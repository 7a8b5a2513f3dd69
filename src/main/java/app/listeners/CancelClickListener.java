/*
 * A stateless dialog button listener that cancels its dialog; the shared INSTANCE can be reused by
 * any dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

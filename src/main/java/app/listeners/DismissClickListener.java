/*
 * A stateless dialog button listener that cancels its dialog; the shared INSTANCE can be reused by
 * any dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

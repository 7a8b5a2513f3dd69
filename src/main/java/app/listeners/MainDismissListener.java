/*
 * Stateless dialog button handler shared through INSTANCE; it only cancels the dialog it was
 * clicked in.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MainDismissListener implements android.content.DialogInterface.OnClickListener {

    public static final MainDismissListener INSTANCE = new MainDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

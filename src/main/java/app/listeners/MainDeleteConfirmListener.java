/*
 * Confirm handler for deleting the games selected in the main list. Each game flagged as selected
 * in the adapter is deleted from the database; then editor mode ends and the list and action mode
 * are refreshed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class MainDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainDeleteConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity instance = this.activity;
        for (Game game : instance.adapter.games) {
            if (game.selected) {
                instance.database.deleteGame(game.id);
            }
        }
        // Editor mode is cleared before the refresh and the action-mode update, both of which run
        // only after all deletes are done.
        instance.editorMode = false;
        instance.refreshUi();
        instance.updateActionMode();
        com.google.android.material.snackbar.Snackbar.make(instance.findViewById(android.R.id.content), R.string.msg_items_deleted).show();
    }
}

/*
 * Confirm handler for emptying the trash. Every game in the shared game list whose state is 2, the
 * state the trash listeners set, is deleted from the database; then editor mode ends and the
 * screen refreshes.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class MainClearConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainClearConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity instance = this.activity;
        for (Game game : MainActivity.games) {
            if (game.state == 2) {
                instance.database.deleteGame(game.id);
            }
        }
        instance.editorMode = false;
        instance.refreshUi();
        instance.updateActionMode();
        // The snackbar is shown last, after the refresh.
        com.google.android.material.snackbar.Snackbar.make(instance.findViewById(android.R.id.content), R.string.msg_items_clear).show();
    }
}

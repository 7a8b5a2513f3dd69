/*
 * Confirm handler that deletes the one game given at construction from the database, shows a
 * snackbar, and refreshes the main list and action mode.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class MainDeleteItemListener implements android.content.DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final Game game;

    public MainDeleteItemListener(MainActivity activity, Game game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity instance = this.activity;
        // Deletes the game outright by id, unlike the trash listeners, which only mark the game as
        // state 2 and keep the record.
        instance.database.deleteGame(this.game.id);
        com.google.android.material.snackbar.Snackbar.make(instance.findViewById(android.R.id.content), R.string.msg_items_deleted).show();
        instance.refreshUi();
        instance.updateActionMode();
    }
}

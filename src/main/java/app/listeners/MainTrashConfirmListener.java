/*
 * Confirm handler that moves one game to the trash: the record is kept and marked rather than
 * deleted, and then the main list refreshes.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class MainTrashConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final Game game;

    public MainTrashConfirmListener(MainActivity activity, Game game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity instance = this.activity;
        Game game = this.game;
        // The delete time is stamped and the state set to 2 before updateGame, so both reach the
        // database in one write; the clear listener later removes games in state 2.
        game.dateDelete = MainActivity.currentTimeMillis();
        game.state = 2;
        instance.database.updateGame(game);
        com.google.android.material.snackbar.Snackbar.make(instance.findViewById(android.R.id.content), R.string.msg_items_moved_to_trash).show();
        instance.refreshUi();
        instance.updateActionMode();
    }
}

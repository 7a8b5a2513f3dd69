/*
 * Confirm-button handler that moves every selected game to the trash. Each one gets a delete time
 * and a new state and is saved back to the database, so its row stays stored. Then editor mode
 * ends, the list and action mode refresh, and a snackbar confirms the move.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class MoveToTrashConfirmListener implements DialogInterface.OnClickListener {

    public final MainActivity.ActionModeCallback owner;

    public MoveToTrashConfirmListener(MainActivity.ActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (Game game : owner.getMainActivity().adapter.games) {
            if (game.selected) {
                game.dateDelete = MainActivity.currentTimeMillis();
                // 2 marks the game as trashed
                game.state = 2;
                owner.getMainActivity().database.updateGame(game);
            }
        }
        owner.getMainActivity().editorMode = false;
        owner.getMainActivity().refreshUi();
        owner.getMainActivity().updateActionMode();
        Snackbar.make(owner.getMainActivity().findViewById(android.R.id.content), R.string.msg_items_moved_to_trash).show();
    }
}

/*
 * Confirm-button handler that permanently deletes every selected game from the database by id,
 * then leaves editor mode, refreshes the list and action mode, and shows a snackbar.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MainActivity.ActionModeCallback owner;

    public DeleteConfirmListener(MainActivity.ActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (Game game : owner.getMainActivity().adapter.games) {
            if (game.selected) {
                owner.getMainActivity().database.deleteGame(game.id);
            }
        }
        // Editor mode is switched off first, so the refresh and the action-mode update that follow
        // run with it already off.
        owner.getMainActivity().editorMode = false;
        owner.getMainActivity().refreshUi();
        owner.getMainActivity().updateActionMode();
        Snackbar.make(owner.getMainActivity().findViewById(android.R.id.content), R.string.msg_items_deleted).show();
    }
}

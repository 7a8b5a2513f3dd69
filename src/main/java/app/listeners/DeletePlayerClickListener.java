/*
 * Positive button of a delete confirmation dialog in PlayersActivity. It removes the given player
 * from the database by id, then rebuilds the list so the row disappears.
 */
package app.listeners;

import android.content.DialogInterface;

import m.green.gamescore.PlayersActivity;

public final class DeletePlayerClickListener implements DialogInterface.OnClickListener {
    public final PlayersActivity activity;
    public final PlayerRecord player;

    public DeletePlayerClickListener(PlayersActivity playersActivity, PlayerRecord playerEntry) {
        this.activity = playersActivity;
        this.player = playerEntry;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlayersActivity playersActivity = this.activity;
        PlayerRecord playerEntry = this.player;
        // The record is captured when the listener is built, so the id deleted is the one the
        // dialog was created for.
        playersActivity.database.deletePlayer(playerEntry.id);
        playersActivity.refreshList();
    }
}

/*
 * Confirm handler that deletes every player whose hidden flag is set in the players list. It then
 * leaves editor and selection mode and reloads the list.
 */
package app.listeners;

import android.content.DialogInterface;

import m.green.gamescore.PlayersActivity;

public final class PlayersDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final PlayersActivity.PlayersDeleteDialog dialog;

    public PlayersDeleteConfirmListener(PlayersActivity.PlayersDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayersActivity.PlayersDeleteDialog instance = this.dialog;
        for (PlayerRecord playerEntry : instance.activity.adapter.players) {
            if (playerEntry.hidden) {
                instance.activity.database.deletePlayer(playerEntry.id);
            }
        }
        // The modes are reset before updateActionMode and refreshList, so both see the non-editing
        // state.
        PlayersActivity activity2 = instance.activity;
        activity2.editorMode = false;
        activity2.adapter.selectionMode = false;
        activity2.updateActionMode();
        instance.activity.refreshList();
    }
}

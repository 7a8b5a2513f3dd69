/*
 * Handles a tap on a player in the players screen in one of three ways. In select mode it returns
 * the player to the caller; in editor mode it toggles the player's hidden mark; otherwise it opens
 * the player editor.
 */
package app.listeners;

import android.content.Intent;

import m.green.gamescore.PlayerAdapter;
import m.green.gamescore.PlayerEditActivity;
import m.green.gamescore.PlayersActivity;

public final class PlayerSelectListener implements PlayerAdapter.OnPositionClickListener {

    public final PlayersActivity activity;

    public PlayerSelectListener(PlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionClick(int position) {
        PlayersActivity instance = this.activity;
        PlayerRecord playerEntry = instance.adapter.players.get(position);
        if (playerEntry.id > -1) {
            if (instance.selectMode) {
                Intent intent = new Intent();
                intent.putExtra("player", playerEntry.id);
                // -1 is Activity.RESULT_OK, and the id goes back under the "player" extra.
                instance.setResult(-1, intent);
                instance.finish();
            } else if (instance.editorMode) {
                // The hidden flag doubles as the delete mark that the players delete confirm
                // listener acts on.
                playerEntry.hidden ^= true;
                instance.adapter.notifyItemChanged(position);
                instance.updateActionMode();
            } else {
                Intent intentNew = new Intent(instance.activity, PlayerEditActivity.class);
                intentNew.putExtra("id", playerEntry.id);
                intentNew.putExtra("name", playerEntry.name);
                intentNew.putExtra("color", playerEntry.color);
                instance.editLauncher.launch(intentNew);
            }
        }
    }
}

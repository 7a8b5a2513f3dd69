package app.listeners;

import android.content.Intent;

import m.green.gamescore.EditActivity;

/**
 * Adds the player picked in the players list to the game being edited.
 */
public final class PlayerPickResultCallback implements androidx.activity.result.b_2 {

    public final EditActivity activity;

    public PlayerPickResultCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        EditActivity instance = this.activity;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
        if (result.h == -1) {
            Intent data = result.i;
            if (data != null) {
                // The default -1 means no player was returned, so nothing is added. The player
                // views are refreshed either way.
                int playerId = data.getIntExtra("player", -1);
                if (playerId > -1) {
                    instance.playerIds.add(playerId);
                }
                instance.updatePlayerViews();
            }
        }
    }
}

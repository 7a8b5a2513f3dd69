package common;

import android.content.Intent;

import app.listeners.PlayerRecord;
import m.green.gamescore.MainActivity;
import m.green.gamescore.PlayersActivity;

/**
 * Stores the name and colour the player editor returns on the player with the returned id.
 */
public final class PlayerEditResultCallback implements androidx.activity.result.b_2 {

    public final PlayersActivity activity;

    public PlayerEditResultCallback(PlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        PlayersActivity instance = this.activity;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
        if (result.h == -1) {
            Intent data = result.i;
            if (data != null) {
                int playerId = data.getIntExtra("id", -1);
                for (PlayerRecord playerEntry : MainActivity.allPlayers) {
                    if (playerEntry.id == playerId) {
                        playerEntry.name = data.getStringExtra("name");
                        playerEntry.color = data.getIntExtra("color", playerEntry.color);
                        instance.database.updatePlayer(playerEntry);
                    }
                }
                instance.refreshList();
            }
        }
    }
}

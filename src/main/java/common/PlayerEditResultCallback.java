/*
 * Handles the player editor's result. Only on RESULT_OK with data does it act: it finds each entry
 * of MainActivity.allPlayers whose id equals the returned id, overwrites that entry's name and
 * colour, and writes it to the database. Then it refreshes the players screen.
 */
package common;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listeners.PlayerRecord;
import m.green.gamescore.MainActivity;
import m.green.gamescore.PlayersActivity;

/**
 * Stores the name and colour the player editor returns on the player with the returned id.
 */
public final class PlayerEditResultCallback implements ActivityResultCallback<ActivityResult> {

    public final PlayersActivity activity;

    public PlayerEditResultCallback(PlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        PlayersActivity instance = this.activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The id falls back to -1 when the extra is missing, and the loop then changes no
                // entry unless a player has id -1.
                int playerId = data.getIntExtra("id", -1);
                for (PlayerRecord playerEntry : MainActivity.allPlayers) {
                    if (playerEntry.id == playerId) {
                        playerEntry.name = data.getStringExtra("name");
                        // A missing colour extra keeps the player's current colour.
                        playerEntry.color = data.getIntExtra("color", playerEntry.color);
                        instance.database.updatePlayer(playerEntry);
                    }
                }
                // The list is refreshed after the loop, even when no entry matched.
                instance.refreshList();
            }
        }
    }
}

/*
 * Receives the result of the add-player screen, stores the new player and shows it in the players
 * list. The holder is cast to PlayersActivity, so it must be one.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import base.ActivityHolder;
import m.green.gamescore.GameAdapter;
import m.green.gamescore.MainActivity;
import m.green.gamescore.PlayersActivity;

public final class PlayerAddResultCallback implements GameAdapter.OnGameLongClickListener, ActivityResultCallback<ActivityResult> {

    public final ActivityHolder activity;

    public PlayerAddResultCallback(ActivityHolder activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        PlayersActivity instance = (PlayersActivity) activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String name = data.getStringExtra("name");
                // The color falls back to black when the extra is missing.
                int color = data.getIntExtra("color", Color.BLACK);
                // New players go last: if the highest stored position is 4, the new order becomes
                // 5.
                int order = instance.database.getLastPlayerPosition() + 1;
                // The id starts as -1 and is replaced by the id savePlayer returns, before the
                // record joins the shared player list.
                PlayerRecord playerEntry = new PlayerRecord(-1, name, color, 0, order);
                int playerId = instance.database.savePlayer(playerEntry);
                playerEntry.id = playerId;
                MainActivity.allPlayers.add(playerEntry);
                instance.refreshList();
            }
        }
    }
}

/*
 * Applies the game editor's result to the score screen. It updates the game's name, description,
 * image and edit time, replaces the game's player list in the given order, then reloads the scores
 * and rebuilds the table. The holder must be a ScoreActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import base.ActivityHolder;
import m.green.gamescore.GameAdapter;
import m.green.gamescore.MainActivity;
import m.green.gamescore.ScoreActivity;

public final class ScoreResultCallback implements GameAdapter.OnGameMenuListener, ActivityResultCallback<ActivityResult> {

    public final ActivityHolder activity;

    public ScoreResultCallback(ActivityHolder activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ScoreActivity instance = (ScoreActivity) activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                int scoreCardId = data.getIntExtra("id", -1);
                Game game = MainActivity.games.get(MainActivity.indexOfGame(scoreCardId));
                // If no matching game is found, the field update is skipped, but the player list
                // is still replaced.
                if (game != null) {
                    game.name = data.getStringExtra("name");
                    game.description = data.getStringExtra("description");
                    game.image = data.getIntExtra("image", 0);
                    game.dateEdit = instance.currentTime();
                    instance.store.updateGame(game);
                }
                ArrayList<Integer> playerIds = data.getIntegerArrayListExtra("players");
                instance.store.deleteGamePlayers(scoreCardId); // Remove all players first, then add in the list order
                // A missing players extra leaves the game with no players, since they were all
                // removed just above.
                if (playerIds != null) {
                    // Each player is stored with its list index as its position; for example, the
                    // ids [4, 9] get positions 0 and 1.
                    int index = 0;
                    for (int playerId : playerIds) {
                        instance.store.addGamePlayer(scoreCardId, playerId, index);
                        index++;
                    }
                }
                instance.reloadScores();
                instance.buildScoreTable();
            }
        }
    }
}

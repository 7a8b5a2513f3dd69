/*
 * Despite its name, it handles the result of creating a new game. It builds a Game from the
 * returned extras, saves it to get its database id, adds it to MainActivity.games and stores its
 * player roster in order. Then it switches navigation back to the first section and refreshes the
 * UI.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import m.green.gamescore.MainActivity;

public final class NewPlayerResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public NewPlayerResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity owner = this.activity;
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String name = data.getStringExtra("name");
        String description = data.getStringExtra("description");
        int image = data.getIntExtra("image", 0);
        ArrayList<Integer> players = data.getIntegerArrayListExtra("players");
        long now = MainActivity.currentTimeMillis();
        // The new game goes one past the highest stored position, so it sorts last.
        int pos = owner.database.getLastGamePosition() + 1;
        // The id starts as -1 and is replaced by the row id that saveGame returns.
        Game game = new Game(-1, name, description, image, pos, now, now, 0L, 0);
        int id = owner.database.saveGame(game);
        game.id = id;
        MainActivity.games.add(game);
        // The id is new, so this delete should find no rows; the roster is then inserted with
        // positions 0, 1, 2 and so on.
        owner.database.deleteGamePlayers(id);
        if (players != null) {
            int position = 0;
            for (Integer integer : players) {
                int playerId = integer;
                owner.database.addGamePlayer(id, playerId, position++);
            }
        }
        // Resetting navId before refreshUi shows the section at index 0, where the new game
        // appears.
        owner.navId = 0;
        owner.refreshUi();
        owner.updateActionMode();
    }
}

/*
 * Applies the result of editing an existing game. It copies the returned name, description and
 * image onto the matching game in MainActivity.games and stamps its edit time. It then rebuilds
 * the game's player list in the database. Finally it clears selection, leaves editor mode and
 * refreshes the MainActivity UI.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import m.green.gamescore.MainActivity;

public final class MainResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public MainResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity owner = this.activity;
        // A cancelled or failed edit leaves every game and its players unchanged.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // If the extra is missing, id is -1, so no game matches, but the player rows for id -1 are
        // still rewritten below.
        int id = data.getIntExtra("id", -1);
        Game thisGame = null;
        for (Game g : MainActivity.games) {
            if (g.id == id) {
                thisGame = g;
                break;
            }
        }
        if (thisGame != null) {
            thisGame.name = data.getStringExtra("name");
            thisGame.description = data.getStringExtra("description");
            thisGame.image = data.getIntExtra("image", 0);
            thisGame.dateEdit = MainActivity.currentTimeMillis();
            owner.database.updateGame(thisGame);
        }
        ArrayList<Integer> players = data.getIntegerArrayListExtra("players");
        // The old roster is deleted before re-adding, and pos records each player's order as it
        // appears in the returned list.
        owner.database.deleteGamePlayers(id);
        if (players != null) {
            int pos = 0;
            for (Integer integer : players) {
                int code = integer;
                owner.database.addGamePlayer(id, code, pos++);
            }
        }
        // Selection is cleared and editor mode turned off before refreshUi, so the refreshed list
        // and action mode show nothing selected.
        for (Game g : owner.adapter.games) {
            if (g.selected) {
                g.selected = false;
            }
        }
        owner.editorMode = false;
        owner.refreshUi();
        owner.updateActionMode();
    }
}

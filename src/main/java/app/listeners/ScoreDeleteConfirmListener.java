/*
 * Confirm handler that permanently deletes the score screen's game, reports it through
 * MainActivity's message helper, and closes the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;
import m.green.gamescore.ScoreActivity;

public final class ScoreDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final ScoreActivity activity;

    public ScoreDeleteConfirmListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScoreActivity instance = this.activity;
        // The game is found in the shared list by the screen's game id, and only its id is used
        // for the delete.
        Game game = MainActivity.games.get(MainActivity.indexOfGame(instance.gameId));
        instance.store.deleteGame(game.id);
        MainActivity.showMessage(R.string.msg_items_deleted);
        instance.finish();
    }
}

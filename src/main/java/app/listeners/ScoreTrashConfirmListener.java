/*
 * Confirm handler on the score screen that moves its game to the trash by stamping a delete time
 * and setting state 2, then reports it and closes the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;
import m.green.gamescore.ScoreActivity;

public final class ScoreTrashConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final ScoreActivity activity;

    public ScoreTrashConfirmListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScoreActivity instance = this.activity;
        Game game = MainActivity.games.get(MainActivity.indexOfGame(instance.gameId));
        game.dateDelete = instance.currentTime();
        game.state = 2;
        // The game is updated, not deleted, so it stays stored until the trash is cleared.
        instance.store.updateGame(game);
        MainActivity.showMessage(R.string.msg_items_moved_to_trash);
        instance.finish();
    }
}

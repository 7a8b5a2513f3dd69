/*
 * Does the same trash move as MoveToTrashConfirmListener but holds the MainActivity directly
 * instead of reaching it through the action-mode callback. Each selected game is stamped with a
 * delete time, marked trashed and saved. Then editor mode ends, the list and action mode refresh
 * and a snackbar confirms.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class MoveToTrashListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MoveToTrashListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (Game game : activity.adapter.games) {
            if (game.selected) {
                game.dateDelete = MainActivity.currentTimeMillis();
                // 2 marks the game as trashed
                game.state = 2;
                activity.database.updateGame(game);
            }
        }
        activity.editorMode = false;
        activity.refreshUi();
        activity.updateActionMode();
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.msg_items_moved_to_trash).show();
    }
}

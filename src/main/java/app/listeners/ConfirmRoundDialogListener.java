package app.listeners;

import android.content.DialogInterface;

import java.util.Calendar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.RoundAdapter;

/**
 * The value dialog's "Reset to 0" button: sets the score at the given position to 0 and saves it.
 */
public final class ConfirmRoundDialogListener implements DialogInterface.OnClickListener {

    public final RoundAdapter host;
    public final int position;

    public ConfirmRoundDialogListener(RoundAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ScoreAccumulator round = host.rounds.get(position);
        // The value is reset to 0 before saving, whichever path runs.
        round.total = 0;
        // insert the score when it is not stored yet, else update it
        if (host.store.findScoreId(host.mode, round.playerId, round.roundId) < 0) {
            // The new row id is written back onto the score object.
            round.id = host.store.insertScore(round);
        } else {
            host.store.updateScore(round);
        }
        // host.mode serves as the game id, both for the score lookup and here. lastModified is
        // bumped on every confirm.
        Game updatedGame = MainActivity.games.get(MainActivity.indexOfGame(host.mode));
        updatedGame.dateEdit = Calendar.getInstance().getTimeInMillis();
        host.store.updateGame(updatedGame);
        host.notifyItemChanged(position);
    }
}

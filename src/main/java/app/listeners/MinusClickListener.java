package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.RoundActivity;
import m.green.gamescore.RoundAdapter;

/**
 * Minus button of a round row: takes 1 from the player's value and stores it, as
 * RoundScoreClickListener adds 1.
 */
public final class MinusClickListener implements View.OnClickListener {
    public final RoundAdapter owner;
    public final RoundAdapter.RoundViewHolder viewHolder;

    public MinusClickListener(RoundAdapter owner, RoundAdapter.RoundViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {

        RoundAdapter owner = this.owner;
        RoundAdapter.RoundViewHolder viewHolder = this.viewHolder;
        View root = viewHolder.root;
        int position = viewHolder.getLayoutPosition();
        // -1: the row is being removed or rebound, so there is no score to change.
        if (position < 0) {
            return;
        }
        // Assumes the value listener is a RoundActivityCallbackTwo; the cast throws otherwise.
        RoundActivity roundActivity = ((RoundActivityCallbackTwo) owner.valueListener).activity;
        ScoreAccumulator score = roundActivity.adapter.rounds.get(position);
        // A non-empty result is an error message, and the score is not saved.
        String error = score.addToTotal(-1);
        if (!error.isEmpty()) {
            Snackbar.make(roundActivity.findViewById(android.R.id.content), error).show();
        } else if (roundActivity.database.findScoreId(roundActivity.gameId, score.playerId, roundActivity.roundId) < 0) {
            score.id = roundActivity.database.insertScore(score);
        } else {
            roundActivity.database.updateScore(score);
        }
        // Runs whether or not the score was saved, so the game's edit date always moves.
        Game game = MainActivity.games.get(MainActivity.indexOfGame(roundActivity.gameId));
        game.dateEdit = Calendar.getInstance().getTimeInMillis();
        roundActivity.database.updateGame(game);
        roundActivity.adapter.notifyItemChanged(position);
        MainActivity.playSound(roundActivity.activity, MainActivity.Sound);
        if (MainActivity.vibration) {
            // 0 is HapticFeedbackConstants.LONG_PRESS.
            root.performHapticFeedback(0);
        }
    }
}

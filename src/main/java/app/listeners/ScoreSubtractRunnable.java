/*
 * Repeat step for the minus button of a RoundAdapter score row. It subtracts 1 from the row's
 * total, stores the score, shows the new total, and then posts the holder's plusRepeater through
 * the holder's handler after 250 ms.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.RoundAdapter;

/**
 * Subtracts 1 from a score and reposts itself every 250 ms while handler is set. Clearing
 * that handler ends the loop.
 */
public final class ScoreSubtractRunnable implements Runnable {
    public final RoundAdapter adapter;
    public final RoundAdapter.RoundViewHolder holder;

    public ScoreSubtractRunnable(RoundAdapter roundAdapter, RoundAdapter.RoundViewHolder roundViewHolder) {
        this.adapter = roundAdapter;
        this.holder = roundViewHolder;
    }

    @Override
    public final void run() {
        RoundAdapter roundAdapter = this.adapter;
        RoundAdapter.RoundViewHolder roundViewHolder = this.holder;
        View view = roundViewHolder.minusButton;
        // The minus button's tag holds the row's adapter position. Without a tag, no score changes
        // in this step, but the posting below still happens.
        if (view != null && view.getTag() != null) {
            int intValue = ((Integer) roundViewHolder.minusButton.getTag()).intValue();
            ScoreAccumulator scoreAccumulator = roundAdapter.rounds.get(intValue);
            // For example, a total of 5 becomes 4. A non-empty return is an error, which is shown
            // as a Snackbar, and the score is then neither saved nor redisplayed.
            String error = scoreAccumulator.addToTotal(-1);
            if (!error.isEmpty()) {
                Snackbar.make(roundViewHolder.root, error).show();
            } else {
                int scoreId = roundAdapter.store.findScoreId(roundAdapter.mode, scoreAccumulator.playerId, scoreAccumulator.roundId);
                GameDatabaseHelper gameDatabaseHelper = roundAdapter.store;
                // A negative id means no stored row exists yet for this mode, player and round, so
                // the score is inserted and its new id kept. Later steps update that row instead.
                if (scoreId < 0) {
                    scoreAccumulator.id = gameDatabaseHelper.insertScore(scoreAccumulator);
                } else {
                    gameDatabaseHelper.updateScore(scoreAccumulator);
                }
                roundViewHolder.valueView.setText(String.valueOf(scoreAccumulator.total));
            }
        }
        // Repeat while the button is held
        Handler handler = roundViewHolder.handler;
        if (handler != null) {
            // The posting continues only while handler is non-null, so clearing it or removing the
            // callback stops the chain.
            handler.postDelayed(roundViewHolder.plusRepeater, 250);
        }
    }
}
